package com.norretia.juhesdk.middle.channel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Channel 12 (G360) from the launcher, over the 360 SDK's stand-in: no privacy terms, all three
 * role reports go to the vendor, and its quit screen decides whether the JuHe exit prompt opens.
 */
@RunWith(RobolectricTestRunner.class)
public class G360ImpTest extends ChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "12");
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    @Override
    int channelId() {
        return 12;
    }

    @Override
    int vendorReports() {
        return 3;
    }
}
