package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinefen.zhetian.AppHarness;
import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * The shipped channel (1, BT) from the launcher, over BT's SDK stand-in and the JuHe server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BTImpTest {
    private static final String PAY = "pay {\"orderId\":\"bt1\",\"amount\":\"6.00\",\"productId\":\"p6\","
            + "\"productName\":\"gems\",\"roleLevel\":\"3\"}";
    private final AppHarness app = new AppHarness();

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
    public void signsInWithTheVendorAccountAndTheServersToken() throws Exception {
        JSONObject login = signIn("bt_alice");
        assertEquals(0, login.getInt("code"));
        assertEquals("bt_alice", login.getString("userId"));
        assertEquals(1, login.getInt("channelId"));
        Map<String, String> owner = AppHarness.SERVER.tokenOwner(login.getString("accessToken"));
        assertEquals("bt_alice", owner.get("channelUserId"));
        assertEquals("1", owner.get("channelId"));
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = signIn("");
        assertEquals(JUHE_RESULT.JINLI_ERROR.code, login.getInt("code"));
        assertFalse(login.has("accessToken"));
    }

    @Test
    public void payCreatesAnOrderAndFollowsTheVendorsAnswer() throws Exception {
        signIn("bt_payer");
        int before = AppHarness.SERVER.orders().size();
        app.play(PAY);
        List<JSONObject> orders = AppHarness.SERVER.orders();
        assertEquals(before + 1, orders.size());
        assertEquals("bt1", orders.get(before).optString("cpOrderId"));
        assertNotNull(app.last("OnPayFail"));
        assertNull(app.last("OnPaySuccess"));

        StandIn.paid = true;
        app.play(PAY);
        assertEquals("pay success", app.last("OnPaySuccess"));
    }

    @Test
    public void payWithoutASignInIsRefusedByTheServer() {
        app.launch();
        int before = AppHarness.SERVER.orders().size();
        app.play(PAY);
        assertEquals(before, AppHarness.SERVER.orders().size());
        assertEquals("token无效", app.last("OnPayFail"));
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() throws Exception {
        signIn("bt_roles");
        int before = AppHarness.SERVER.reports.size();
        app.play("statisCreateRole {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"1\"}");
        app.play("statisLevelup {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"2\"}");
        assertEquals(before + 2, AppHarness.SERVER.reports.size());
        assertTrue(StandIn.events.get(0).contains("role_type=createrole"));
        assertTrue(StandIn.events.get(1).contains("role_type=levelup"));
    }

    @Test
    public void logoutAndExitFollowTheVendor() throws Exception {
        signIn("bt_leaver");
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        app.play("sdkExitGame");
        assertFalse(app.game().isFinishing());
    }
}
