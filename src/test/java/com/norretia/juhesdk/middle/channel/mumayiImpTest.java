package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/**
 * Channel 41 (mumayi) from the launcher, over mumayi's SDK stand-in and the JuHe server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class mumayiImpTest extends ChannelRun {
    @BeforeClass
    public static void mumayi() {
        System.setProperty("juhe.juheChannel", "41");
    }

    @Test
    public void signsInWithTheVendorAccountAfterTheTerms() throws Exception {
        assertSignedIn(signIn("mmy_alice", true), "mmy_alice", 41);
    }

    @Test
    public void refusingTheTermsAsksToLeave() {
        assertRefusingTheTermsAsksToLeave();
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        assertEquals(JUHE_RESULT.NETWORK_ERROR.code, signIn("", true).getInt("code"));
    }

    @Test
    public void payCreatesAnOrderAndFollowsTheVendor() throws Exception {
        signIn("mmy_payer", true);
        assertPays("支付失败:支付未完成", "pay success");
        assertTrue(StandIn.events.get(0).contains("gems 6 JH"));
        assertTrue(StandIn.events.get(0).endsWith("area=S1 name=Hero level=12"));
    }

    @Test
    public void roleReportsReachTheServer() throws Exception {
        signIn("mmy_roles", true);
        reportRoles();
    }

    @Test
    public void logoutAndTheAdaptersOwnExitPrompt() throws Exception {
        signIn("mmy_leaver", true);
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        app.play("sdkExitGame");
        app.play("click button2");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        app.play("sdkExitGame");
        app.play("click button1");
        assertTrue(exitPromptShown());
    }
}
