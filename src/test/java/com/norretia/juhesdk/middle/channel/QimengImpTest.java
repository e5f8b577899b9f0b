/*
 * Runs the shared channel jobs for channel 65, where agreeing means pressing button1 on the SDK's
 * agreement dialog. Init and any login played before that press are held until the player agrees.
 * Pressing button2 instead leaves both unsent. Pay without a sign-in and an account switch, which
 * must send an empty OnLogout, are checked as well.
 */
package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 65 (Qimeng) over its SDK's stand-in: the jobs of every channel once the player agrees to
 * the SDK's user agreement, the agreement itself, and account switch.
 */
public class QimengImpTest extends ChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "65");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.QIMENG_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"isCreateRole=true", "isCreateRole=false", "roleLevel=2"};
    }

    @Override
    void agree() {
        app.play("click button1");
    }

    @Test
    public void initAndAnEarlySignInWaitForTheAgreement() throws Exception {
        System.setProperty("juhe.account", "patient");
        app.launch();
        // This login comes before the agreement. It must produce nothing until button1 is clicked,
        // then resolve with code 0.
        app.play("login");
        assertNull(app.last("OnOrientation"));
        assertNull(app.last("OnLogin"));
        app.play("click button1");
        assertNotNull(app.last("OnOrientation"));
        assertEquals(0, new JSONObject(app.last("OnLogin")).getInt("code"));
    }

    @Test
    public void refusingTheAgreementLeavesTheGameUnstarted() {
        System.setProperty("juhe.account", "refuser");
        app.launch();
        app.play("click button2");
        // This login is played after the refusal, so neither it nor init may reach the game.
        app.play("login");
        assertNull(app.last("OnOrientation"));
        assertNull(app.last("OnLogin"));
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
