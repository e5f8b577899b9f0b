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
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * What the channel tests of issue 9 share: the app from its launcher on the channel that the
 * subclass names in juhe.juheChannel (set in its @BeforeClass), over the vendor's stand-in and the
 * JuHe server stand-in, and the jobs every one of these adapters does alike.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LeavePromptJobs {
    static final String PAY = "pay {\"orderId\":\"cp9\",\"amount\":\"6\",\"productId\":\"p6\",\"productName\":\"gems\","
            + "\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\"}";
    static final String ROLE = " {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"2\",\"serverId\":\"1\","
            + "\"serverName\":\"S1\"}";
    final AppHarness app = new AppHarness();

    @After
    public void noAccount() {
        System.clearProperty("juhe.account");
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    /** Opens the app from the launcher; adapters that show privacy terms agree to them. */
    void start() {
        app.launch();
    }

    /** @return what the game got from login with the account, or null when it got nothing */
    JSONObject signIn(String account) throws Exception {
        System.setProperty("juhe.account", account);
        start();
        app.play("login");
        String login = app.last("OnLogin");
        return login == null ? null : new JSONObject(login);
    }

    /** Reports a role's creation, login and level-up; @return what the vendor stand-in was handed */
    List<String> reportRoles() throws Exception {
        signIn("roles" + getClass().getSimpleName());
        int before = AppHarness.SERVER.reports.size();
        app.play("statisCreateRole" + ROLE);
        app.play("statisLogin" + ROLE);
        app.play("statisLevelup" + ROLE);
        assertEquals(before + 3, AppHarness.SERVER.reports.size());
        return StandIn.events;
    }

    @Test
    public void startsAndSignsInWithTheVendorAccountAndTheServersToken() throws Exception {
        String account = "player" + getClass().getSimpleName();
        JSONObject login = signIn(account);
        assertNotNull(app.last("OnOrientation"));
        assertEquals(0, login.getInt("code"));
        assertEquals(account, login.getString("userId"));
        int channel = Integer.parseInt(System.getProperty("juhe.juheChannel"));
        assertEquals(channel, login.getInt("channelId"));
        Map<String, String> owner = AppHarness.SERVER.tokenOwner(login.getString("accessToken"));
        assertEquals(account, owner.get("channelUserId"));
        assertEquals(channel + "", owner.get("channelId"));
    }

    @Test
    public void payCreatesAnOrderAndFollowsTheVendorsAnswer() throws Exception {
        signIn("payer" + getClass().getSimpleName());
        int before = AppHarness.SERVER.orders().size();
        app.play(PAY);
        List<JSONObject> orders = AppHarness.SERVER.orders();
        assertEquals(before + 1, orders.size());
        assertEquals("cp9", orders.get(before).optString("cpOrderId"));
        assertNotNull(app.last("OnPayFail"));
        assertNull(app.last("OnPaySuccess"));

        StandIn.paid = true;
        app.play(PAY);
        assertEquals(paidAnswer(), app.last("OnPaySuccess"));
    }

    @Test
    public void logoutAndExitFollowTheVendor() throws Exception {
        signIn("leaver" + getClass().getSimpleName());
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        app.play("sdkExitGame");
        assertFalse(askedToLeave());
        StandIn.exit = true;
        app.play("sdkExitGame");
        assertTrue(askedToLeave());
    }

    /** @return whether the JuHe exit prompt (JuHeToolUtils.juHeExitGame) has opened */
    boolean askedToLeave() {
        return app.shown().contains("dialog AlertDialog 退出游戏 / 确定要退出游戏吗？");
    }

    /** What the game hears of a paid order. */
    String paidAnswer() {
        return "pay success";
    }
}
