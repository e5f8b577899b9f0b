package com.norretia.juhesdk.middle.channel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Channel 70 (YouGu) from the launcher, over the YouGu platform's stand-in: privacy terms first,
 * the login data reports the adapter's channel id field (57), create and login reports hand the
 * vendor the role and level-up its level, and exit opens the adapter's own prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class YouGuImpTest extends PrivacyChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "70");
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    @Override
    int channelId() {
        return 57;
    }

    @Override
    int vendorReports() {
        return 3;
    }

    /** The adapter opens its own exit prompt; the player answers it. */
    @Override
    void exit(boolean leave) {
        app.play("sdkExitGame");
        app.play(leave ? "click button1" : "click button2");
    }
}
