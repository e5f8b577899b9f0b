package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * Channel 19 (Mumu, with MuMuApp) from the launcher, over MuMu's SDK stand-in and the JuHe server
 * stand-in. Init reaches the game only when MuMuApp set the SDK up in the application.
 */
@RunWith(RobolectricTestRunner.class)
public class MumuImpTest extends ChannelRun {
    @BeforeClass
    public static void mumu() {
        System.setProperty("juhe.juheChannel", "19");
    }

    @Test
    public void signsInWithTheVendorAccount() throws Exception {
        assertSignedIn(signIn("mumu_alice", false), "mumu_alice", 19);
    }

    @Test
    public void anEmptyAccountPassesTheVendorsFailureOn() throws Exception {
        assertEquals("{\"code\":-1,\"msg\":\"用户取消登录\"}", signIn("", false).toString());
    }

    @Test
    public void payCreatesAnOrderAndFollowsTheVendor() throws Exception {
        signIn("mumu_payer", false);
        assertPays("支付未完成", "success");
        assertTrue(StandIn.events.get(0).contains("goodsPrice=600"));
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() throws Exception {
        signIn("mumu_roles", false);
        List<String> handed = reportRoles();
        assertTrue(handed.get(0).contains("ROLE_CREATE_SUCCESS"));
        assertTrue(handed.get(1).contains("LOGIN_SUCCESS"));
        assertTrue(handed.get(2).contains("ROLE_UPGRADE roleId=r1 roleName=Hero roleLevel=2"));
    }

    @Test
    public void logoutAndExitFollowTheVendor() throws Exception {
        assertLogoutAndExit("mumu_leaver", false);
    }
}
