package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinefen.zhetian.AppHarness;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import standin.StandIn;

/**
 * The jobs every channel of issue 12 does from the launcher (start, sign-in, pay, role reports),
 * over its vendor's stand-in and the JuHe server stand-in. Each subclass sets its channel number
 * in juhe.juheChannel before the app is created, and adds its adapter's own branches.
 */
public abstract class ChannelJobs {
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"2\",\"serverId\":\"1\",\"serverName\":\"S1\"}";
    private static final String PAY = "pay {\"orderId\":\"cp1\",\"amount\":\"6\",\"productId\":\"p6\","
            + "\"productName\":\"gems\",\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\","
            + "\"roleName\":\"Hero\",\"roleLevel\":\"12\"}";
    final AppHarness app = new AppHarness();

    /** The channel number the login data reports. */
    abstract int channelId();

    /** Whether the adapter asks for the privacy terms before its SDK starts. */
    boolean asksPrivacy() {
        return false;
    }

    /** How many of the create, login and level-up reports the adapter hands its vendor. */
    abstract int vendorReports();

    /** Whether logout reaches the game (the adapter tells it, or its vendor's logout does). */
    boolean logoutReachesTheGame() {
        return true;
    }

    /** Asks to leave, and answers the channel's exit prompt: leave or stay. */
    void exit(boolean leave) {
        StandIn.exit = leave;
        app.play("sdkExitGame");
    }

    @After
    public void noAccount() {
        System.clearProperty("juhe.account");
    }

    /** Opens the app as the player does, agreeing to the privacy terms where they are asked. */
    void start() {
        app.launch();
        if (asksPrivacy()) {
            assertNull(app.last("OnOrientation"));
            app.play("click tv_agree");
        }
        assertNotNull(app.last("OnOrientation"));
    }

    JSONObject signIn(String account) throws Exception {
        System.setProperty("juhe.account", account);
        start();
        app.play("login");
        return new JSONObject(app.last("OnLogin"));
    }

    /** Whether an alert with this title has opened. */
    boolean alerted(String title) {
        for (String line : app.shown()) {
            if (line.startsWith("dialog AlertDialog " + title)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startsAndSignsInWithTheVendorAccountAndTheServersToken() throws Exception {
        JSONObject login = signIn("acct" + channelId());
        assertEquals(0, login.getInt("code"));
        assertEquals("acct" + channelId(), login.getString("userId"));
        assertEquals(channelId(), login.getInt("channelId"));
        assertEquals("acct" + channelId(),
                AppHarness.SERVER.tokenOwner(login.getString("accessToken")).get("channelUserId"));
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = signIn("");
        assertNotEquals(0, login.getInt("code"));
        assertFalse(login.has("accessToken"));
    }

    @Test
    public void payCreatesAnOrderAndFollowsTheVendorsAnswer() throws Exception {
        signIn("payer" + channelId());
        int before = AppHarness.SERVER.orders().size();
        app.play(PAY);
        List<JSONObject> orders = AppHarness.SERVER.orders();
        assertEquals(before + 1, orders.size());
        assertEquals("cp1", orders.get(before).optString("cpOrderId"));
        assertNotNull(app.last("OnPayFail"));
        assertNull(app.last("OnPaySuccess"));

        StandIn.paid = true;
        app.play(PAY);
        assertNotNull(app.last("OnPaySuccess"));
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() throws Exception {
        signIn("roles" + channelId());
        int before = AppHarness.SERVER.reports.size();
        app.play("statisCreateRole " + ROLE);
        app.play("statisLogin " + ROLE);
        app.play("statisLevelup " + ROLE);
        assertEquals(before + 3, AppHarness.SERVER.reports.size());
        assertEquals(vendorReports(), StandIn.events.size());
    }

    @Test
    public void logoutAndExitFollowTheAdapter() throws Exception {
        signIn("leaver" + channelId());
        app.play("logout");
        assertEquals(logoutReachesTheGame(), app.last("OnLogout") != null);
        exit(false);
        assertFalse(alerted("退出游戏"));
        exit(true);
        assertTrue(alerted("退出游戏"));
    }
}
