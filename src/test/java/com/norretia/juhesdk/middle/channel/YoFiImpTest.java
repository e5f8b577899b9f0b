package com.norretia.juhesdk.middle.channel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 68 (YoFi) from the launcher, over YoFi's SDK stand-in and the JuHe server stand-in.
 */
public class YoFiImpTest extends VendorChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "68");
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
