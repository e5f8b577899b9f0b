/*
 * Tests the app on the demo channel 0 through AppHarness, which launches the game from its
 * launcher, plays text commands such as "login", "type id text", "click id" and "pay json", and
 * records what the game was sent and what was shown. The channel property is set before any test
 * launches the app and cleared after the class. AppHarness.SERVER is static and outlives each
 * test, so its flags are reset after every test, accounts get unique names, and order and report
 * counts are compared against a snapshot taken in the same test.
 */
package com.brinefen.zhetian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;
import com.norretia.juhesdk.middle.view.CheckUpdateView;
import com.norretia.juhesdk.utils.CommonUtils;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The app on the demo channel (0), from its launcher, with the JuHe server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoChannelTest {
    /**
     * The literal ",\"roleLevel\":\"12\"" must stay exactly as written, because one test strips it
     * with String.replace to send a pay with no role level.
     */
    private static final String PAY = "pay {\"orderId\":\"cp1\",\"amount\":\"6\",\"productId\":\"p6\","
            + "\"productName\":\"gems\",\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\","
            + "\"roleName\":\"Hero\",\"roleLevel\":\"12\"}";
    /**
     * Static because JUnit builds a new instance per test, so the count keeps rising across the
     * class.
     */
    private static int accounts;
    /**
     * A fresh harness per test, while the server behind it is shared.
     */
    private final AppHarness app = new AppHarness();

    @BeforeClass
    public static void demoChannel() {
        // Set in @BeforeClass so it is in place before the first launch reads it.
        System.setProperty("juhe.juheChannel", "0");
    }

    @AfterClass
    public static void shippedChannel() {
        // Cleared so test classes that run later see the channel the app ships with.
        System.clearProperty("juhe.juheChannel");
    }

    @After
    public void resetServer() {
        // SERVER is shared, so a newer version or paid orders left on by one test would change the
        // launch and pay results of the next.
        AppHarness.SERVER.latestVersionCode = 0;
        AppHarness.SERVER.paysOrders = false;
    }

    /**
     * Opens the demo login screen, fills the juhe_account and juhe_password fields, presses
     * juhe_login_btn and returns the most recent OnLogin payload, which is JSON here.
     */
    private String signIn(String account, String password) {
        app.play("login");
        app.play("type juhe_account " + account);
        app.play("type juhe_password " + password);
        app.play("click juhe_login_btn");
        return app.last("OnLogin");
    }

    private String newAccount() {
        // For example, the first call gives "player1_" followed by the current nanoTime, so the
        // name is new even to a server that already holds earlier accounts.
        return "player" + (++accounts) + "_" + System.nanoTime();
    }

    @Test
    public void startsAtTheSplashAndInitsTheGame() {
        AppActivity game = app.launch();
        assertNotNull(game);
        assertEquals(2, game.sdk_init);
        assertNotNull(app.last("OnOrientation"));
        assertTrue(app.shown().contains("closed JuheSplashActivity"));
    }

    @Test
    public void signsInOnTheDemoScreenWithTheServersToken() throws Exception {
        app.launch();
        String account = newAccount();
        // The accessToken must resolve through SERVER.tokenOwner back to the same account as
        // channelUserId.
        JSONObject login = new JSONObject(signIn(account, "secret"));
        assertEquals(0, login.getInt("code"));
        assertEquals(account, login.getString("userId"));
        Map<String, String> owner = AppHarness.SERVER.tokenOwner(login.getString("accessToken"));
        assertEquals(account, owner.get("channelUserId"));
        assertEquals(2, app.game().sdk_login);
        assertTrue(app.shown().contains("closed JuheDemoLoginActivity"));
    }

    @Test
    public void refusesAWrongPasswordForAKnownAccount() throws Exception {
        app.launch();
        String account = newAccount();
        // The first sign-in creates the account with "right", so the second one, with "wrong", is
        // refused with SERVER_ERROR and the server's message, and sdk_login stays 0.
        signIn(account, "right");
        JSONObject refused = new JSONObject(signIn(account, "wrong"));
        assertEquals(JUHE_RESULT.SERVER_ERROR.code, refused.getInt("code"));
        assertEquals("密码错误", refused.getString("msg"));
        assertEquals(0, app.game().sdk_login);
    }

    @Test
    public void payCreatesAnOrderAndFailsWhileUnpaid() {
        app.launch();
        signIn(newAccount(), "pw");
        // Snapshot, because orders from earlier tests stay on the shared server.
        int before = AppHarness.SERVER.orders().size();
        // A well-formed pay returns TRUE and creates the order even though it then fails as
        // unpaid, and no success is sent.
        assertEquals(Boolean.TRUE, app.play(PAY));
        List<org.json.JSONObject> orders = AppHarness.SERVER.orders();
        assertEquals(before + 1, orders.size());
        assertEquals("cp1", orders.get(orders.size() - 1).optString("cpOrderId"));
        assertEquals("支付失败", app.last("OnPayFail"));
        assertEquals(null, app.last("OnPaySuccess"));

        // With paysOrders on, the server reports the next order as paid, so the same pay now
        // reaches OnPaySuccess.
        AppHarness.SERVER.paysOrders = true;
        app.play(PAY);
        assertNotNull(app.last("OnPaySuccess"));
    }

    @Test
    public void payThatTheServerRefusesOrWithoutARoleLevelReachesTheGame() {
        app.launch();
        // Before any sign-in there is no token, so the server's token refusal is passed on to the
        // game.
        app.play(PAY);
        assertEquals("token无效", app.last("OnPayFail"));
        signIn(newAccount(), "pw");
        int before = AppHarness.SERVER.orders().size();
        // Without roleLevel the order is still created, and it fails only because it is unpaid.
        app.play(PAY.replace(",\"roleLevel\":\"12\"", ""));
        assertEquals(before + 1, AppHarness.SERVER.orders().size());
        assertEquals("支付失败", app.last("OnPayFail"));
    }

    @Test
    public void payWithMalformedParamsIsRefusedBeforeAnyOrder() {
        app.launch();
        int before = AppHarness.SERVER.orders().size();
        // Unparsable params return FALSE before the server is asked, so the order count is
        // unchanged.
        assertEquals(Boolean.FALSE, app.play("pay {not json"));
        assertEquals(before, AppHarness.SERVER.orders().size());
    }

    @Test
    public void roleReportsReachTheServerWithTheirType() {
        app.launch();
        signIn(newAccount(), "pw");
        int before = AppHarness.SERVER.reports.size();
        // The level "12.9" arrives as "12" and the vipLevel "x" as "0". The broken levelup adds no
        // report, so three reports arrive, with types 1, 2 and 3 for create, login and level-up.
        app.play("statisCreateRole {\"roleId\":\"r9\",\"roleLevel\":\"12.9\",\"vipLevel\":\"x\"}");
        app.play("statisLogin {\"roleId\":\"r9\"}");
        app.play("statisLevelup {\"roleId\":\"r9\",\"roleLevel\":\"13\"}");
        app.play("statisLevelup {broken");
        List<Map<String, String>> reports = AppHarness.SERVER.reports;
        assertEquals(before + 3, reports.size());
        assertEquals("1", reports.get(before).get("type"));
        assertEquals("12", reports.get(before).get("roleLevel"));
        assertEquals("0", reports.get(before).get("vipLevel"));
        assertEquals("2", reports.get(before + 1).get("type"));
        assertEquals("3", reports.get(before + 2).get("type"));
    }

    @Test
    public void gameStageReachesTheServerForThisDevice() {
        app.launch();
        app.play("gameStage 3");
        // Stages are kept per device id, and the latest one must be "3".
        List<String> stages = AppHarness.SERVER.stages.get(CommonUtils.instance().getmDeviceId());
        assertEquals("3", stages.get(stages.size() - 1));
    }

    @Test
    public void logoutTellsTheGame() {
        app.launch();
        signIn(newAccount(), "pw");
        app.play("logout");
        // OnLogout carries an empty payload, and sdk_login goes back to 0.
        assertEquals("", app.last("OnLogout"));
        assertEquals(0, app.game().sdk_login);
    }

    @Test
    public void exitPromptKeepsThePlayerWhenCancelledAndClosesTheGameWhenConfirmed() {
        app.launch();
        app.play("sdkExitGame");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // button2 and button1 are the standard negative and positive dialog buttons: cancelling
        // closes the prompt and keeps the activity, while confirming finishes it.
        app.play("click button2");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(app.game().isFinishing());
        app.play("sdkExitGame");
        app.play("click button1");
        assertTrue(app.game().isFinishing());
    }

    @Test
    public void userCenterContactAndSwitchAccountShowTheirToasts() {
        app.launch();
        app.play("sdkShowUserCenter");
        assertEquals("调用显示用户中心成功!", ShadowToast.getTextOfLatestToast());
        // The contact toast joins the four arguments in the order roleId, roleName, serverId,
        // serverName.
        app.play("sdkShowContact r1 Hero 7 Seven");
        assertEquals("roleId:r1 | roleName:Hero | serverId:7 | serverName:Seven", ShadowToast.getTextOfLatestToast());
        app.play("sdkSwitchAccount");
        assertEquals("调用切换账号成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commonEventsAnswerByTheirNumber() throws Exception {
        app.launch();
        // Event 2 answers twice, each with a result that is itself a JSON string: one holds
        // cpuTemp and the other subChannelId.
        app.play("common 2 {}");
        List<String> answers = app.sent("OnCommon");
        assertEquals(2, answers.size());
        assertTrue(new JSONObject(new JSONObject(answers.get(0)).getString("result")).has("cpuTemp"));
        assertTrue(new JSONObject(new JSONObject(answers.get(1)).getString("result")).has("subChannelId"));
        app.play("common 3 {}");
        app.play("common 9 {}");
        app.play("common 2 {broken");
        // Events 3 and 9 and the broken event 2 add only one answer between them.
        assertEquals(3, app.sent("OnCommon").size());
    }

    @Test
    public void eventRecordParamsBecomeABundle() throws Exception {
        // Traced: 3.0 becomes int 3, 3.5 stays a double, the nested object becomes a Bundle, the
        // array is stored as its text "[1,2]", the null key is kept, and true stays a boolean.
        Bundle bundle = AppActivity.jsonToBundle(new JSONObject(
                "{\"a\":3.0,\"b\":3.5,\"c\":{\"d\":\"x\"},\"e\":[1,2],\"f\":null,\"g\":true}"));
        assertEquals(3, bundle.getInt("a"));
        assertEquals(3.5, bundle.getDouble("b"), 0);
        assertEquals("x", bundle.getBundle("c").getString("d"));
        assertEquals("[1,2]", bundle.getString("e"));
        assertTrue(bundle.containsKey("f"));
        assertTrue(bundle.getBoolean("g"));
    }

    @Test
    public void updatePromptOpensWhenTheServerHasANewerVersion() {
        // A newer latestVersionCode on the server makes launch open CheckUpdateView; the @After
        // method puts it back to 0.
        AppHarness.SERVER.latestVersionCode = 2;
        app.launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckUpdateView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gameChannelAndPackageInfoComeFromTheApp() {
        AppActivity game = app.launch();
        // The game channel is 1 although juhe.juheChannel is 0, so this value comes from the app
        // and not from that property.
        assertEquals(1, game.getGameChannelId());
        assertEquals("1.0.0", game.getAppPackageVersion());
        assertEquals("1", game.getAppPackageBuild());
        assertEquals("com.brinefen.zhetian", game.getAppPackageName());
    }
}
