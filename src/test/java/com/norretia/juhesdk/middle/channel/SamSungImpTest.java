package com.norretia.juhesdk.middle.channel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Channel 43 (SamSung) from the launcher, over the Samsung account SDK's stand-in: privacy terms
 * first, role reports go to the JuHe server only, logout tells nobody, and exit opens the
 * adapter's own prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class SamSungImpTest extends PrivacyChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "43");
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    @Override
    int channelId() {
        return 43;
    }

    @Override
    int vendorReports() {
        return 0;
    }

    @Override
    boolean logoutReachesTheGame() {
        return false;
    }

    /** The adapter opens its own exit prompt; the player answers it. */
    @Override
    void exit(boolean leave) {
        app.play("sdkExitGame");
        app.play(leave ? "click button1" : "click button2");
    }
}
