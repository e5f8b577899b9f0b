package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.brinefen.zhetian.AppHarness;
import com.brinefen.zhetian.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/**
 * The jobs every channel does from the launcher, over its vendor's stand-in and the JuHe server
 * stand-in: sign-in with the run's account and its failure path, pay through a JuHe order, role
 * reports, logout and exit. Each channel's test names its number in juhe.juheChannel from its
 * @BeforeClass (the application reads it when it is created), says what its adapter answers where
 * it differs, and adds its adapter's own branches.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelJobs {
    static final String PAY = "pay {\"orderId\":\"cp1\",\"amount\":\"6\",\"productId\":\"gem6\",\"productName\":\"gems\","
            + "\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"12\"}";
    private static final String ROLE = " {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"1\",\"serverName\":\"S1\","
            + "\"roleCreateTime\":\"1700000000\",\"roleLevel\":\"";
    static final String EXIT_PROMPT = "dialog AlertDialog 退出游戏 / 确定要退出游戏吗？";
    final AppHarness app = new AppHarness();

    @After
    public void reset() {
        System.clearProperty("juhe.account");
        AppHarness.SERVER.paysOrders = false;
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    /** The code of the game's OnLogin when the vendor's sign-in fails, or null where the game hears nothing. */
    abstract Integer signInFailure();

    /** A part of what the vendor is handed for each of the create, login and level-up reports, in turn. */
    String[] vendorReports() {
        return new String[0];
    }

    /** The types of the role reports that reach the JuHe server. */
    List<String> serverReports() {
        return List.of("1", "2", "3");
    }

    /** The channel number the login data reports. */
    int channelId() {
        return Integer.getInteger("juhe.juheChannel");
    }

    /** The vendor account a test signs in with, named after its job. */
    String account(String job) {
        return job + System.getProperty("juhe.juheChannel");
    }

    /** The start of the game's OnPayFail for an order the vendor leaves unpaid. */
    String unpaid() {
        return "";
    }

    /** The game's OnPaySuccess once the vendor says paid, or null where no success reaches it. */
    String paid() {
        return "success";
    }

    /** A part of what the vendor's pay is handed for the JuHe order, or null to leave it unchecked. */
    String handedToPay(String juheOrderId) {
        return null;
    }

    boolean logoutReachesTheGame() {
        return true;
    }

    /** Whether exit opens the adapter's own prompt, rather than the vendor's, before the player is let go. */
    boolean asksItsOwnExitPrompt() {
        return false;
    }

    /** Whether exit can let the player go; where it can't, the adapter's exit does nothing. */
    boolean exitLetsGo() {
        return true;
    }

    /** Whether the player has been let go: the JuHe exit prompt has opened. */
    boolean letGo() {
        return app.shown().contains(EXIT_PROMPT);
    }

    /** Agrees to what the channel asks before its SDK starts, where it asks anything. */
    void agree() {
    }

    /** Opens the app as the player does, until init has reached the game. */
    void start() {
        app.launch();
        agree();
        assertNotNull("init reached the game", app.last("OnOrientation"));
    }

    /** @return what the game got from login with the account, or null when it got nothing */
    JSONObject signIn(String account) throws JSONException {
        System.setProperty("juhe.account", account);
        start();
        app.play("login");
        String login = app.last("OnLogin");
        return login == null ? null : new JSONObject(login);
    }

    /** Asks to leave and answers the exit prompt that comes first: the adapter's own, or the vendor's. */
    void exit(boolean leave) {
        StandIn.exit = leave && !asksItsOwnExitPrompt();
        app.play("sdkExitGame");
        if (asksItsOwnExitPrompt()) {
            app.play(leave ? "click button1" : "click button2");
        }
    }

    @Test
    public void startsAndSignsInWithTheVendorAccountAndTheServersToken() throws Exception {
        JSONObject login = signIn(account("alice"));
        assertEquals(0, login.getInt("code"));
        assertEquals(account("alice"), login.getString("userId"));
        assertEquals(channelId(), login.getInt("channelId"));
        assertEquals(account("alice"), AppHarness.SERVER.tokenOwner(login.getString("accessToken")).get("channelUserId"));
    }

    @Test
    public void anEmptyAccountTakesTheFailurePath() throws Exception {
        JSONObject login = signIn("");
        assertEquals(signInFailure(), login == null ? null : login.getInt("code"));
        assertTrue(login == null || !login.has("accessToken"));
    }

    @Test
    public void payCreatesAnOrderAndFollowsTheVendorsAnswer() throws Exception {
        signIn(account("payer"));
        int before = AppHarness.SERVER.orders().size();
        app.play(PAY);
        List<JSONObject> orders = AppHarness.SERVER.orders();
        assertEquals(before + 1, orders.size());
        assertEquals("cp1", orders.get(before).optString("cpOrderId"));
        String handed = handedToPay(orders.get(before).optString("juheOrderId"));
        assertTrue(StandIn.events.toString(), handed == null || StandIn.events.toString().contains(handed));
        assertTrue(app.last("OnPayFail"), app.last("OnPayFail").startsWith(unpaid()));
        assertNull(app.last("OnPaySuccess"));

        StandIn.paid = true;
        app.play(PAY);
        assertEquals(paid(), app.last("OnPaySuccess"));
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() throws Exception {
        signIn(account("roles"));
        int reports = AppHarness.SERVER.reports.size();
        int handed = StandIn.events.size();
        app.play("statisCreateRole" + ROLE + "1\"}");
        app.play("statisLogin" + ROLE + "1\"}");
        app.play("statisLevelup" + ROLE + "2\"}");
        List<String> types = new ArrayList<>();
        for (Map<String, String> report : AppHarness.SERVER.reports.subList(reports, AppHarness.SERVER.reports.size())) {
            types.add(report.get("type"));
        }
        assertEquals(serverReports(), types);
        List<String> toVendor = StandIn.events.subList(handed, StandIn.events.size());
        assertEquals(toVendor.toString(), vendorReports().length, toVendor.size());
        for (int i = 0; i < toVendor.size(); i++) {
            assertTrue(toVendor.toString(), toVendor.get(i).contains(vendorReports()[i]));
        }
    }

    /** A logout before any sign-in leaves the game running; after it, logout follows the adapter. */
    @Test
    public void logoutAndExitFollowTheAdapter() throws Exception {
        System.setProperty("juhe.account", account("leaver"));
        start();
        app.play("logout");
        app.play("login");
        app.play("logout");
        assertEquals(logoutReachesTheGame() ? "" : null, app.last("OnLogout"));
        exit(false);
        assertFalse(letGo());
        exit(true);
        assertEquals(exitLetsGo(), letGo());
    }

    /**
     * Refusing the privacy terms asks to leave and leaves init undone; agreeing once is kept for the
     * next start. Where the terms are a web page, it gets no script access across file URLs.
     */
    void assertTermsComeFirstAndAgreeingIsKept() {
        app.launch();
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.juhewv);
        assertTrue(page == null || !page.getSettings().getAllowUniversalAccessFromFileURLs()
                && !page.getSettings().getAllowFileAccessFromFileURLs());
        app.play("click tv_noagree");
        assertTrue(app.shown().contains(EXIT_PROMPT));
        assertNull(app.last("OnOrientation"));
        app.play("click button2");
        start();
        app.launch();
        assertEquals(2, app.sent("OnOrientation").size());
        assertEquals(2, app.shown().stream().filter(line -> line.toLowerCase().contains("xieyi")).count());
    }

    /** Pay of an amount that a whole-yuan adapter can't parse: the game hears a failure. */
    void assertAFractionalAmountFailsToTheGame() throws JSONException {
        signIn(account("payer"));
        app.play(PAY.replace("\"amount\":\"6\"", "\"amount\":\"6.50\""));
        assertNotNull("the game heard the pay end", app.last("OnPayFail"));
    }

    /** Pay before a sign-in: the server refuses the order for want of a token, and the game hears it. */
    void assertPayNeedsASignIn() {
        start();
        int before = AppHarness.SERVER.orders().size();
        app.play(PAY);
        assertEquals("token无效", app.last("OnPayFail"));
        assertEquals(before, AppHarness.SERVER.orders().size());
    }
}
