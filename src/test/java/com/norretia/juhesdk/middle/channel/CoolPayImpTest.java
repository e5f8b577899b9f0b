package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 5 (CoolPay) from the launcher, over CoolPay's SDK stand-in, which signs in by an auth
 * code that the JuHe server trades back for the account and its access token.
 */
public class CoolPayImpTest extends Issue10ChannelJobs {
    public CoolPayImpTest() {
        super(5, true);
    }

    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "5");
    }

    /** A cancelled sign-in is only logged. */
    @Override
    Integer emptyAccountCode() {
        return null;
    }

    @Test
    public void privacyTermsComeBeforeInit() {
        privacyTerms();
    }

    @Test
    public void logoutIsReportedAndExitAsksTwice() {
        signIn("v_leaver");
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        app.play("sdkExitGame");
        app.play("click button2");
        assertFalse(exitPromptShown());
        app.play("sdkExitGame");
        app.play("click button1");
        assertTrue(exitPromptShown());
        app.play("click button1");
        assertTrue(app.game().isFinishing());
    }
}
