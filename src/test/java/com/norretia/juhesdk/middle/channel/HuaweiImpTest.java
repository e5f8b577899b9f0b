package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinefen.zhetian.AppHarness;
import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * Channel 9 (Huawei) from the launcher, over the Huawei stand-ins and the JuHe server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiImpTest {
    private static final String PAY = "pay {\"orderId\":\"hw1\",\"amount\":\"6\",\"productId\":\"gem6\",\"roleLevel\":\"1\"}";
    private final AppHarness app = new AppHarness();

    @BeforeClass
    public static void huaweiChannel() {
        System.setProperty("juhe.juheChannel", "9");
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    @After
    public void reset() {
        System.clearProperty("juhe.account");
        AppHarness.SERVER.paysOrders = false;
    }

    private JSONObject signIn(String account) throws Exception {
        System.setProperty("juhe.account", account);
        app.launch();
        app.play("click tv_agree");
        app.play("login");
        return new JSONObject(app.last("OnLogin"));
    }

    @Test
    public void signsInOnTheSignInScreenThenSilently() throws Exception {
        JSONObject login = signIn("hw_alice");
        assertTrue(app.shown().contains("screen SignInStandInActivity"));
        assertEquals("hw_alice", login.getString("userId"));
        assertEquals("hw_alice", AppHarness.SERVER.tokenOwner(login.getString("accessToken")).get("channelUserId"));
        app.play("login");
        assertEquals(2, app.sent("OnLogin").size());
        assertEquals(1, app.shown().stream().filter("screen SignInStandInActivity"::equals).count());
    }

    @Test
    public void anEmptyAccountCancelsTheSignIn() throws Exception {
        JSONObject login = signIn("");
        assertEquals(-1, login.getInt("code"));
    }

    @Test
    public void refusingThePrivacyTermsAsksToExitWithoutInit() {
        app.launch();
        app.play("click tv_noagree");
        assertTrue(app.shown().contains("dialog AlertDialog 退出游戏 / 确定要退出游戏吗？"));
        assertNull(app.last("OnOrientation"));
    }

    @Test
    public void payIsCancelledWhileUnpaidAndValidatedWhenPaid() throws Exception {
        signIn("hw_payer");
        app.play(PAY);
        assertEquals(JUHE_RESULT.PAY_CANCEL.msg, app.last("OnPayFail"));

        StandIn.paid = true;
        AppHarness.SERVER.paysOrders = true;
        app.play(PAY);
        assertEquals("success", app.last("OnPaySuccess"));
        List<JSONObject> orders = AppHarness.SERVER.orders();
        assertEquals(1, orders.get(orders.size() - 1).getInt("status"));
    }

    @Test
    public void aPurchaseTheServerHasNotSeenPaidIsRecoveredAtTheNextStart() throws Exception {
        signIn("hw_recover");
        StandIn.paid = true;
        app.play(PAY);
        assertEquals("订单未支付", app.last("OnPayFail"));
        List<JSONObject> orders = AppHarness.SERVER.orders();
        String juheOrderId = orders.get(orders.size() - 1).getString("juheOrderId");

        AppHarness.SERVER.paysOrders = true;
        AppHarness restart = new AppHarness();
        restart.launch();
        for (JSONObject order : AppHarness.SERVER.orders()) {
            if (order.getString("juheOrderId").equals(juheOrderId)) {
                assertEquals(1, order.getInt("status"));
            }
        }
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() throws Exception {
        signIn("hw_roles");
        int before = AppHarness.SERVER.reports.size();
        app.play("statisCreateRole {\"roleId\":\"r1\",\"roleName\":\"Hero\"}");
        app.play("statisLevelup {\"roleId\":\"r1\",\"roleLevel\":\"2\"}");
        assertEquals(before + 2, AppHarness.SERVER.reports.size());
        assertEquals(2, StandIn.events.size());
        assertTrue(StandIn.events.get(0).contains("roleId=r1") && StandIn.events.get(0).contains("openId=hw_roles"));
    }

    @Test
    public void exitAsksTwiceBeforeLeaving() {
        app.launch();
        app.play("sdkExitGame");
        assertTrue(app.shown().contains("dialog AlertDialog 你确定要退出游戏吗？ / "));
        app.play("click button1");
        assertTrue(app.shown().contains("dialog AlertDialog 退出游戏 / 确定要退出游戏吗？"));
    }
}
