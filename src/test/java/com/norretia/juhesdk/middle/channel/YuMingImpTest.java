package com.norretia.juhesdk.middle.channel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 22 (YuMing) from the launcher, over YuMin's SDK stand-in and the JuHe server
 * stand-in.
 */
public class YuMingImpTest extends VendorChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "22");
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    @Test
    public void eventsAndTheReviewReachTheVendor() {
        super.eventsAndTheReviewReachTheVendor();
    }
}
