package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * Channel 36 (ChangMeng) from the launcher, over ChangMeng's SDK stand-in and the JuHe server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangMengImpTest extends ChannelRun {
    @BeforeClass
    public static void changMeng() {
        System.setProperty("juhe.juheChannel", "36");
    }

    @Test
    public void signsInWithTheVendorAccount() throws Exception {
        assertSignedIn(signIn("cm_alice", false), "cm_alice", 36);
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        assertEquals(JUHE_RESULT.CHANGMENG_ERROR.code, signIn("", false).getInt("code"));
    }

    @Test
    public void payCreatesAnOrderAndFollowsTheVendor() throws Exception {
        signIn("cm_payer", false);
        app.play(PAY);
        assertTrue(app.last("OnPayFail").contains("msg=支付未完成"));
        StandIn.paid = true;
        app.play(PAY);
        assertEquals("success", app.last("OnPaySuccess"));
        assertEquals(2, StandIn.events.size());
        assertTrue(StandIn.events.get(0).contains("goodsId=gem6 goodsName=gems goodsDesc=gems orderAmount=600"));
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() throws Exception {
        signIn("cm_roles", false);
        List<String> handed = reportRoles();
        assertTrue(handed.get(0).contains("CREATE_ROLE"));
        assertTrue(handed.get(1).contains("ENTER_GAME"));
        assertTrue(handed.get(2).contains("ROLE_LEVELUP"));
        assertTrue(handed.get(2).contains("roleLevel=2"));
    }

    @Test
    public void logoutAndExitFollowTheVendor() throws Exception {
        assertLogoutAndExit("cm_leaver", false);
    }
}
