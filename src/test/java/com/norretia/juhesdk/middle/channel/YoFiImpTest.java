package com.norretia.juhesdk.middle.channel;

import org.junit.BeforeClass;

/**
 * Channel 68 (YoFi) from the launcher, over YoFi's SDK stand-in and the JuHe server stand-in.
 */
public class YoFiImpTest extends YoFiSdkChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "68");
    }

    /** The login data reports the adapter's channel id field. */
    @Override
    int channelId() {
        return 1;
    }
}
