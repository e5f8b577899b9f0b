package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Channel 32 (UmarkSdk) over its SDK's stand-in: the jobs of ChannelJobs.
 */
@RunWith(RobolectricTestRunner.class)
public class UmarkSdkImpTest extends VendorReportJobs {
    @BeforeClass
    public static void umarkSdkChannel() {
        System.setProperty("juhe.juheChannel", "32");
    }

    public UmarkSdkImpTest() {
        super(32, JUHE_RESULT.JSON_EXCEPTION.code, "createRole playerId=r1", "roleLogin playerId=r1",
                "roleLevel playerId=r1");
    }
}
