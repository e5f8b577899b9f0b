package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinefen.zhetian.AppHarness;
import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * Channel 27 (Gp) from the launcher, over the Gp stand-in and the JuHe server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GpImpTest {
    private static final String PAY = "pay {\"orderId\":\"gp1\",\"amount\":\"6\",\"productId\":\"gem6\",\"roleLevel\":\"1\"}";
    private final AppHarness app = new AppHarness();

    @BeforeClass
    public static void gpChannel() {
        System.setProperty("juhe.juheChannel", "27");
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    @After
    public void noAccount() {
        System.clearProperty("juhe.account");
    }

    private JSONObject signIn(String account) throws Exception {
        System.setProperty("juhe.account", account);
        app.launch();
        app.play("click tv_agree");
        app.play("login");
        return new JSONObject(app.last("OnLogin"));
    }

    @Test
    public void signsInWithTheUinAndTheServersToken() throws Exception {
        JSONObject login = signIn("gp_alice");
        assertEquals("gp_alice", login.getString("userId"));
        assertEquals("gp_alice", AppHarness.SERVER.tokenOwner(login.getString("accessToken")).get("channelUserId"));
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        assertEquals(JUHE_RESULT.GP_ERROR.code, signIn("").getInt("code"));
    }

    @Test
    public void payFailsWhileUnpaidAndSucceedsWhenPaid() throws Exception {
        signIn("gp_payer");
        app.play(PAY);
        assertTrue(app.last("OnPayFail").startsWith(JUHE_RESULT.GP_ERROR.msg + ":1"));
        StandIn.paid = true;
        app.play(PAY);
        assertEquals("success", app.last("OnPaySuccess"));
    }

    @Test
    public void roleReportsReachTheServerAndTheVendorWithItsTypes() throws Exception {
        signIn("gp_roles");
        int before = AppHarness.SERVER.reports.size();
        app.play("statisCreateRole {\"roleId\":\"r1\"}");
        app.play("statisLogin {\"roleId\":\"r1\"}");
        app.play("statisLevelup {\"roleId\":\"r1\"}");
        assertEquals(before + 3, AppHarness.SERVER.reports.size());
        assertTrue(StandIn.events.get(0).contains("mType=102"));
        assertTrue(StandIn.events.get(1).contains("mType=100"));
        assertTrue(StandIn.events.get(2).contains("mType=101"));
    }

    @Test
    public void logoutAndExitFollowTheVendor() throws Exception {
        signIn("gp_leaver");
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        app.play("sdkExitGame");
        assertTrue(app.shown().stream().noneMatch(line -> line.startsWith("dialog AlertDialog")));
        StandIn.exit = true;
        app.play("sdkExitGame");
        assertTrue(app.shown().contains("dialog AlertDialog 退出游戏 / 确定要退出游戏吗？"));
    }
}
