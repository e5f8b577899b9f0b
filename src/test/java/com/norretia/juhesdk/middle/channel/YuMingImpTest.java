package com.norretia.juhesdk.middle.channel;

import org.junit.BeforeClass;

/**
 * Channel 22 (YuMing) from the launcher, over YuMin's SDK stand-in and the JuHe server
 * stand-in.
 */
public class YuMingImpTest extends YoFiSdkChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "22");
    }
}
