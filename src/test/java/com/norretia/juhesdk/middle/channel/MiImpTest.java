package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Channel 14 (Mi) from the launcher, over Xiaomi's SDK stand-in and the JuHe server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MiImpTest extends ChannelRun {
    @BeforeClass
    public static void mi() {
        System.setProperty("juhe.juheChannel", "14");
    }

    @Test
    public void signsInWithTheVendorAccountAfterTheTerms() throws Exception {
        assertSignedIn(signIn("mi_alice", true), "mi_alice", 14);
    }

    @Test
    public void refusingTheTermsAsksToLeave() {
        assertRefusingTheTermsAsksToLeave();
    }

    @Test
    public void aCancelledSignInIsOnlyLogged() throws Exception {
        assertNull(signIn("", true));
    }

    @Test
    public void payCreatesAnOrderAndFollowsTheVendor() throws Exception {
        signIn("mi_payer", true);
        assertPays("支付取消", "success");
    }

    @Test
    public void roleReportsReachTheServer() throws Exception {
        signIn("mi_roles", true);
        reportRoles();
    }

    @Test
    public void logoutAndExitFollowTheAdapter() throws Exception {
        assertLogoutAndExit("mi_leaver", true);
    }
}
