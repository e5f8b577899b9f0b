package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brinefen.zhetian.AppHarness;
import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * The jobs of the adapters that sign in, pay and report over YoFi's or YuMin's SDK, from the
 * launcher of the channel that a subclass sets in its @BeforeClass, over the vendor's stand-in and
 * the JuHe server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class VendorChannelJobs {
    static final String PAY = "pay {\"orderId\":\"cp3\",\"amount\":\"6\",\"productId\":\"gem6\","
            + "\"productName\":\"gems\",\"roleLevel\":\"3\"}";
    static final String EXIT_PROMPT = "dialog AlertDialog 退出游戏 / 确定要退出游戏吗？";
    /** What the YoFi stand-in (YuMin's too) records starts with this. */
    static final String VENDOR = "YoFi: ";
    protected final AppHarness app = new AppHarness();

    @After
    public void noAccount() {
        System.clearProperty("juhe.account");
    }

    /** Opens the app from the launcher until the game has its init. */
    protected void start() {
        app.launch();
    }

    JSONObject signIn(String account) throws Exception {
        System.setProperty("juhe.account", account);
        start();
        assertNotNull(app.last("OnOrientation"));
        app.play("login");
        return new JSONObject(app.last("OnLogin"));
    }

    @Test
    public void signsInWithTheVendorAccountAndTheServersToken() throws Exception {
        JSONObject login = signIn("ann");
        assertEquals(0, login.getInt("code"));
        assertEquals("ann", login.getString("userId"));
        Map<String, String> owner = AppHarness.SERVER.tokenOwner(login.getString("accessToken"));
        assertEquals("ann", owner.get("channelUserId"));
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = signIn("");
        assertEquals(JUHE_RESULT.NETWORK_ERROR.code, login.getInt("code"));
        assertFalse(login.has("accessToken"));
    }

    @Test
    public void payNeedsASignInAndFollowsTheVendorsAnswer() throws Exception {
        System.setProperty("juhe.account", "payer");
        start();
        int before = AppHarness.SERVER.orders().size();
        app.play(PAY);
        assertEquals("token无效", app.last("OnPayFail"));
        assertEquals(before, AppHarness.SERVER.orders().size());

        app.play("login");
        app.play(PAY);
        List<JSONObject> orders = AppHarness.SERVER.orders();
        assertEquals(before + 1, orders.size());
        assertEquals("cp3", orders.get(before).getString("cpOrderId"));
        String juheOrderId = orders.get(before).getString("juheOrderId");
        assertTrue(StandIn.events.get(0).startsWith(VENDOR + "pay PayInfo{cpOrderId=" + juheOrderId));
        assertTrue(app.last("OnPayFail").startsWith(JUHE_RESULT.YOFI_ERROR.msg));

        StandIn.paid = true;
        app.play(PAY);
        assertEquals("pay success", app.last("OnPaySuccess"));
    }

    /**
     * The game's events and its call for a store review reach the vendor, where the adapter passes
     * them on.
     */
    void eventsAndTheReviewReachTheVendor() {
        start();
        app.play("sdkEventRecord level_up {\"lv\":3}");
        app.play("tapTapOpenReview");
        assertEquals(Arrays.asList(VENDOR + "eventRecord level_up Bundle[{lv=3}]",
                VENDOR + "tapTapOpenReview"), StandIn.events);
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() throws Exception {
        signIn("roles");
        int before = AppHarness.SERVER.reports.size();
        app.play("statisCreateRole {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"1\"}");
        app.play("statisLogin {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"1\"}");
        app.play("statisLevelup {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"2\"}");
        assertEquals(before + (reportsToTheServer() ? 3 : 0), AppHarness.SERVER.reports.size());
        for (int type = 1; type <= 3; type++) {
            if (reportsToTheServer()) {
                assertEquals(type + "", AppHarness.SERVER.reports.get(before + type - 1).get("type"));
            }
            String handed = StandIn.events.get(type - 1);
            assertTrue(handed.startsWith(VENDOR + "submitGameData " + type + " GameData{roleId=r1"));
        }
    }

    /** Whether the adapter reports roles to the JuHe server itself, beside its vendor. */
    protected boolean reportsToTheServer() {
        return true;
    }

    @Test
    public void userCenterLogoutAndExitFollowTheAdapter() throws Exception {
        signIn("leaver");
        app.play("sdkShowUserCenter");
        assertEquals(VENDOR + "showUserCenter", StandIn.events.get(0));
        app.play("logout");
        assertEquals("", app.last("OnLogout"));

        app.play("sdkExitGame");
        app.play("click button2");
        assertFalse(app.shown().contains(EXIT_PROMPT));
        app.play("sdkExitGame");
        app.play("click button1");
        assertTrue(app.shown().contains(EXIT_PROMPT));
    }
}
