package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.brinefen.zhetian.AppHarness;
import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/**
 * Channel 31 (Qidian) from the launcher, over Qidian's SDK stand-in and the JuHe server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QidianImpTest {
    private static final String PAY = "pay {\"orderId\":\"qd1\",\"amount\":\"6.00\",\"productId\":\"p6\","
            + "\"productName\":\"gems\",\"roleLevel\":\"3\"}";
    private static final String ROLE = " {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"2\"}";
    private static final String ASKED = "allowed " + Manifest.permission.WRITE_EXTERNAL_STORAGE + ", "
            + Manifest.permission.READ_PHONE_STATE;
    private final AppHarness app = new AppHarness();

    @BeforeClass
    public static void qidianChannel() {
        System.setProperty("juhe.juheChannel", "31");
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
        app.play("login");
        return new JSONObject(app.last("OnLogin"));
    }

    @Test
    public void theLauncherAsksForThePermissionsAndGoesOnOnceAllowed() {
        assertNotNull(app.launch());
        assertTrue(app.shown().contains(ASKED));
        assertNotNull(app.last("OnOrientation"));
    }

    @Test
    public void theLauncherGoesOnWithoutAskingWhenThePermissionsAreHeld() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        assertNotNull(app.launch());
        assertFalse(app.shown().contains(ASKED));
        assertNotNull(app.last("OnOrientation"));
    }

    @Test
    public void signsInWithTheVendorAccountAndTheServersToken() throws Exception {
        JSONObject login = signIn("qd_alice");
        assertEquals(0, login.getInt("code"));
        assertEquals("qd_alice", login.getString("userId"));
        assertEquals(31, login.getInt("channelId"));
        Map<String, String> owner = AppHarness.SERVER.tokenOwner(login.getString("accessToken"));
        assertEquals("qd_alice", owner.get("channelUserId"));
        assertEquals("31", owner.get("channelId"));
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = signIn("");
        assertEquals(JUHE_RESULT.QIDIAN_ERROR.code, login.getInt("code"));
        assertFalse(login.has("accessToken"));
    }

    @Test
    public void payCreatesAnOrderAndFollowsTheVendorsAnswer() throws Exception {
        signIn("qd_payer");
        int before = AppHarness.SERVER.orders().size();
        app.play(PAY);
        List<JSONObject> orders = AppHarness.SERVER.orders();
        assertEquals(before + 1, orders.size());
        assertEquals("qd1", orders.get(before).optString("cpOrderId"));
        assertEquals(JUHE_RESULT.QIDIAN_ERROR.msg + ":支付未完成", app.last("OnPayFail"));
        assertNull(app.last("OnPaySuccess"));

        StandIn.paid = true;
        app.play(PAY);
        assertEquals("success", app.last("OnPaySuccess"));
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() throws Exception {
        signIn("qd_roles");
        int before = AppHarness.SERVER.reports.size();
        app.play("statisCreateRole" + ROLE);
        app.play("statisLogin" + ROLE);
        app.play("statisLevelup" + ROLE);
        assertEquals(before + 3, AppHarness.SERVER.reports.size());
        assertEquals("3", AppHarness.SERVER.reports.get(before + 2).get("type"));
        assertTrue(StandIn.events.get(0).contains("action=create"));
        assertTrue(StandIn.events.get(1).contains("action=enter"));
        assertTrue(StandIn.events.get(2).contains("action=uplevel"));
    }

    @Test
    public void logoutTellsTheGameAndTheExitPromptKeepsThePlayer() throws Exception {
        signIn("qd_leaver");
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        app.play("sdkExitGame");
        assertFalse(app.game().isFinishing());
    }
}
