package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinefen.zhetian.AppHarness;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * Channel 10 (YSDK) from the launcher, over the YSDK stand-in and the JuHe server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class YSDKImpTest {
    private static final String PAY = "pay {\"orderId\":\"ys1\",\"amount\":\"6\",\"productId\":\"gem6\",\"serverId\":\"7\",\"roleLevel\":\"1\"}";
    private final AppHarness app = new AppHarness();

    @BeforeClass
    public static void ysdkChannel() {
        System.setProperty("juhe.juheChannel", "10");
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    @After
    public void noAccount() {
        System.clearProperty("juhe.account");
    }

    private void signIn(String account) {
        System.setProperty("juhe.account", account);
        app.launch();
        app.play("click tv_agree");
        app.play("login");
    }

    @Test
    public void signsInWithTheOpenIdAndTheServersToken() throws Exception {
        signIn("qq_alice");
        JSONObject login = new JSONObject(app.last("OnLogin"));
        assertEquals("qq_alice", login.getString("userId"));
        assertEquals(10, login.getInt("channelId"));
        assertEquals("qq_alice", AppHarness.SERVER.tokenOwner(login.getString("accessToken")).get("channelUserId"));
    }

    @Test
    public void anEmptyAccountLeavesTheFailureToTheSdksToast() {
        signIn("");
        assertNull(app.last("OnLogin"));
        assertEquals("用户取消授权", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusingThePrivacyTermsAsksToExitWithoutInit() {
        app.launch();
        app.play("click tv_noagree");
        assertTrue(app.shown().contains("dialog AlertDialog 退出游戏 / 确定要退出游戏吗？"));
        assertNull(app.last("OnOrientation"));
    }

    @Test
    public void payCarriesTheOpenIdToTheOrderAndFollowsTheVendor() throws Exception {
        signIn("qq_payer");
        app.play(PAY);
        List<JSONObject> orders = AppHarness.SERVER.orders();
        assertEquals("qq_payer", new JSONObject(orders.get(orders.size() - 1).getString("ext")).getString("openid"));
        assertEquals("用户取消支付", app.last("OnPayFail"));
        StandIn.paid = true;
        app.play(PAY);
        assertEquals("success", app.last("OnPaySuccess"));
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() {
        signIn("qq_roles");
        int before = AppHarness.SERVER.reports.size();
        app.play("statisCreateRole {\"roleId\":\"r1\",\"roleLevel\":\"1\"}");
        app.play("statisLevelup {\"roleId\":\"r1\",\"roleLevel\":\"2\"}");
        assertEquals(before + 2, AppHarness.SERVER.reports.size());
        assertTrue(StandIn.events.get(1).contains("roleId=r1, roleName=, roleLevel=2"));
    }
}
