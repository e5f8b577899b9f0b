package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinefen.zhetian.AppHarness;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;

import standin.StandIn;

/**
 * The jobs every Umark and Qimeng channel does, from the launcher, over its vendor's stand-in and the
 * JuHe server stand-in. Each subclass sets juhe.juheChannel in its @BeforeClass.
 */
public abstract class VendorReportJobs {
    private static final String PAY = "pay {\"orderId\":\"cp6\",\"amount\":\"6\",\"productId\":\"p6\","
            + "\"productName\":\"gems\",\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\","
            + "\"roleName\":\"Hero\",\"roleLevel\":\"3\"}";
    private static final String ROLE = " {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"2\","
            + "\"serverId\":\"1\",\"serverName\":\"S1\",\"roleCreateTime\":\"1700000000\"}";
    protected final AppHarness app = new AppHarness();
    private final int channel;
    private final int signInFailure;
    private final String[] roleReports;

    /**
     * @param signInFailure the code the game gets when the vendor's sign-in fails
     * @param roleReports what the vendor is handed for a role's creation, sign-in and level-up
     */
    protected VendorReportJobs(int channel, int signInFailure, String... roleReports) {
        this.channel = channel;
        this.signInFailure = signInFailure;
        this.roleReports = roleReports;
    }

    /** Opens the app and runs until the channel's init has reached the game. */
    protected void start() {
        app.launch();
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    @After
    public void noAccount() {
        System.clearProperty("juhe.account");
    }

    protected JSONObject signIn(String account) throws Exception {
        System.setProperty("juhe.account", account);
        start();
        app.play("login");
        return new JSONObject(app.last("OnLogin"));
    }

    @Test
    public void startsAndSignsInWithTheVendorAccountAndTheServersToken() throws Exception {
        JSONObject login = signIn("alice" + channel);
        assertNotNull(app.last("OnOrientation"));
        assertEquals(0, login.getInt("code"));
        assertEquals("alice" + channel, login.getString("userId"));
        assertEquals(channel, login.getInt("channelId"));
        Map<String, String> owner = AppHarness.SERVER.tokenOwner(login.getString("accessToken"));
        assertEquals("alice" + channel, owner.get("channelUserId"));
        assertEquals(channel + "", owner.get("channelId"));
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = signIn("");
        assertEquals(signInFailure, login.getInt("code"));
        assertFalse(login.has("accessToken"));
    }

    @Test
    public void payNeedsASignInCreatesAnOrderAndFollowsTheVendor() throws Exception {
        System.setProperty("juhe.account", "payer" + channel);
        start();
        int before = AppHarness.SERVER.orders().size();
        app.play(PAY);
        assertEquals("token无效", app.last("OnPayFail"));
        assertEquals(before, AppHarness.SERVER.orders().size());

        app.play("login");
        app.play(PAY);
        List<JSONObject> orders = AppHarness.SERVER.orders();
        assertEquals(before + 1, orders.size());
        assertEquals("cp6", orders.get(before).optString("cpOrderId"));
        assertEquals(2, app.sent("OnPayFail").size());
        assertNull(app.last("OnPaySuccess"));

        StandIn.paid = true;
        app.play(PAY);
        assertEquals("success", app.last("OnPaySuccess"));
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() throws Exception {
        signIn("roles" + channel);
        int before = AppHarness.SERVER.reports.size();
        app.play("statisCreateRole" + ROLE);
        app.play("statisLogin" + ROLE);
        app.play("statisLevelup" + ROLE);
        assertEquals(before + 3, AppHarness.SERVER.reports.size());
        assertEquals(roleReports.length, StandIn.events.size());
        for (int i = 0; i < roleReports.length; i++) {
            assertTrue(StandIn.events.get(i), StandIn.events.get(i).contains(roleReports[i]));
        }
    }

    @Test
    public void logoutReachesTheGame() throws Exception {
        signIn("leaver" + channel);
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
    }
}
