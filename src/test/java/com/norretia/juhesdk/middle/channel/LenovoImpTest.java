package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Channel 7 (Lenovo) from the launcher, over Lenovo's SDK stand-in and the JuHe server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LenovoImpTest extends ChannelRun {
    @BeforeClass
    public static void lenovo() {
        System.setProperty("juhe.juheChannel", "7");
    }

    @Test
    public void signsInThroughTheVendorSessionAfterTheTerms() throws Exception {
        assertSignedIn(signIn("lenovo_alice", true), "lenovo_alice", 7);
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
        signIn("lenovo_payer", true);
        assertPays("支付未完成", "success");
    }

    @Test
    public void roleReportsReachTheServer() throws Exception {
        signIn("lenovo_roles", true);
        reportRoles();
    }

    @Test
    public void logoutAndExitFollowTheAdapter() throws Exception {
        assertLogoutAndExit("lenovo_leaver", true);
    }
}
