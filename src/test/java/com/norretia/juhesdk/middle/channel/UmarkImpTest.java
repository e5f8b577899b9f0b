package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 30 (Umark) over its UniSDK's stand-in: the jobs of every channel, and account switch.
 */
public class UmarkImpTest extends ChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "30");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.UMARK_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"dataType=1", "dataType=2", "dataType=3"};
    }

    /** The vendor lets the player go by closing the game screen. */
    @Override
    boolean letGo() {
        return app.shown().contains("closed AppActivity");
    }

    @Test
    public void payNeedsASignIn() {
        assertPayNeedsASignIn();
    }

    @Test
    public void switchingAccountSignsOut() throws Exception {
        signIn("switcher");
        app.play("sdkSwitchAccount");
        assertEquals("", app.last("OnLogout"));
    }
}
