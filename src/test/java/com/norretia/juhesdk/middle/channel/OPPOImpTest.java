package com.norretia.juhesdk.middle.channel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Channel 3 (OPPO) from the launcher, over the OPPO game SDK's stand-in: privacy terms first, all
 * three role reports go to the vendor, and its exit screen decides whether the JuHe exit prompt opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OPPOImpTest extends PrivacyChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "3");
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    @Override
    int channelId() {
        return 3;
    }

    @Override
    int vendorReports() {
        return 3;
    }
}
