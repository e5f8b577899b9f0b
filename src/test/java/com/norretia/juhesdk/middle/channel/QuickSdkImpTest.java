package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.brinefen.zhetian.AppHarness;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/**
 * Channel 66 (QuickSdk) from the launcher, over QuickSDK's stand-in and the JuHe server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickSdkImpTest {
    private static final String PAY = "pay {\"orderId\":\"qk1\",\"amount\":\"6\",\"productId\":\"p6\","
            + "\"productName\":\"gems\",\"roleLevel\":\"3\"}";
    private static final String ROLE = " {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"2\"}";
    private static final String TERMS = "dialog JuheXieYiDialog";
    private final AppHarness app = new AppHarness();

    @BeforeClass
    public static void quickSdkChannel() {
        System.setProperty("juhe.juheChannel", "66");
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
    public void initWaitsForThePrivacyTermsWhichAreAskedOnlyUntilAgreed() {
        app.launch();
        assertTrue(app.shown().contains(TERMS));
        assertNull(app.last("OnOrientation"));
        app.play("click tv_agree");
        assertNotNull(app.last("OnOrientation"));

        app.launch();
        assertEquals(1, Collections.frequency(app.shown(), TERMS));
        assertEquals(2, app.sent("OnOrientation").size());
    }

    @Test
    public void refusingThePrivacyTermsAsksToLeaveTheGame() {
        app.launch();
        app.play("click tv_noagree");
        assertEquals("退出游戏", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        assertNull(app.last("OnOrientation"));
    }

    @Test
    public void signsInWithTheVendorAccountAndTheServersToken() throws Exception {
        JSONObject login = signIn("qk_alice");
        assertEquals(0, login.getInt("code"));
        assertEquals("qk_alice", login.getString("userId"));
        assertEquals(66, login.getInt("channelId"));
        Map<String, String> owner = AppHarness.SERVER.tokenOwner(login.getString("accessToken"));
        assertEquals("qk_alice", owner.get("channelUserId"));
        assertEquals("66", owner.get("channelId"));
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = signIn("");
        assertEquals(-1, login.getInt("code"));
        assertFalse(login.has("accessToken"));
    }

    @Test
    public void payCreatesAnOrderAndFollowsTheVendorsAnswer() throws Exception {
        signIn("qk_payer");
        int before = AppHarness.SERVER.orders().size();
        app.play(PAY);
        List<JSONObject> orders = AppHarness.SERVER.orders();
        assertEquals(before + 1, orders.size());
        assertEquals("qk1", orders.get(before).optString("cpOrderId"));
        assertTrue(StandIn.events.get(0).contains("goodsID=p6"));
        assertEquals("支付未完成", app.last("OnPayFail"));
        assertNull(app.last("OnPaySuccess"));

        StandIn.paid = true;
        app.play(PAY);
        assertEquals("success", app.last("OnPaySuccess"));
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() throws Exception {
        signIn("qk_roles");
        int before = AppHarness.SERVER.reports.size();
        app.play("statisCreateRole" + ROLE);
        app.play("statisLogin" + ROLE);
        app.play("statisLevelup" + ROLE);
        assertEquals(before + 3, AppHarness.SERVER.reports.size());
        assertEquals("3", AppHarness.SERVER.reports.get(before + 2).get("type"));
        assertTrue(StandIn.events.get(0).contains("create=true"));
        assertTrue(StandIn.events.get(1).contains("create=false"));
        assertTrue(StandIn.events.get(2).contains("gameUserLevel=2"));
    }

    @Test
    public void logoutTellsTheGameAndLeavingTakesTheJuheExitPrompt() throws Exception {
        signIn("qk_leaver");
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        int dialogs = ShadowDialog.getShownDialogs().size();
        app.play("sdkExitGame");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        StandIn.exit = true;
        app.play("sdkExitGame");
        assertEquals("退出游戏", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        app.play("click button1");
        assertTrue(app.game().isFinishing());
    }
}
