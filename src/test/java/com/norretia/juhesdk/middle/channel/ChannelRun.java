package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import com.brinefen.zhetian.AppHarness;
import com.norretia.juhesdk.middle.view.JuheXieYiDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/**
 * What the tests of issue 11's channels share: the app from its launcher on the channel that the
 * test class sets (juhe.juheChannel), the game's calls, and what reached the game and the server.
 */
abstract class ChannelRun {
    static final String PAY = "pay {\"orderId\":\"cp1\",\"amount\":\"6\",\"productId\":\"gem6\",\"productName\":\"gems\","
            + "\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"12\"}";
    final AppHarness app = new AppHarness();

    @After
    public void noAccount() {
        System.clearProperty("juhe.account");
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    /**
     * Launches the app, agrees to the privacy terms where the adapter shows them (init reaches the
     * game only after that), and signs in with the account.
     * @return what the game received on sign-in, or null
     */
    JSONObject signIn(String account, boolean terms) throws JSONException {
        System.setProperty("juhe.account", account);
        app.launch();
        if (terms) {
            assertTrue(ShadowDialog.getLatestDialog() instanceof JuheXieYiDialog);
            assertNull(app.last("OnOrientation"));
            app.play("click tv_agree");
        }
        assertNotNull("init reached the game", app.last("OnOrientation"));
        app.play("login");
        String login = app.last("OnLogin");
        return login == null ? null : new JSONObject(login);
    }

    /** The game got the JuHe server's token for the vendor account, and the channel's number. */
    static void assertSignedIn(JSONObject login, String account, int channelId) throws JSONException {
        assertEquals(0, login.getInt("code"));
        assertEquals(account, login.getString("userId"));
        assertEquals(channelId, login.getInt("channelId"));
        Map<String, String> owner = AppHarness.SERVER.tokenOwner(login.getString("accessToken"));
        assertEquals(account, owner.get("channelUserId"));
        assertEquals(channelId + "", owner.get("channelId"));
    }

    /** Each pay creates an order; unpaid it fails with the message, paid it succeeds. */
    void assertPays(String unpaid, String paid) {
        int before = AppHarness.SERVER.orders().size();
        app.play(PAY);
        assertEquals(before + 1, AppHarness.SERVER.orders().size());
        assertEquals("cp1", AppHarness.SERVER.orders().get(before).optString("cpOrderId"));
        assertEquals(unpaid, app.last("OnPayFail"));
        assertNull(app.last("OnPaySuccess"));
        StandIn.paid = true;
        app.play(PAY);
        assertEquals(before + 2, AppHarness.SERVER.orders().size());
        assertEquals(paid, app.last("OnPaySuccess"));
    }

    /**
     * Plays the create, login and level-up reports and checks that the server got each type.
     * @return what the vendor stand-in was handed
     */
    List<String> reportRoles() {
        int before = AppHarness.SERVER.reports.size();
        app.play("statisCreateRole {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"1\",\"serverId\":\"1\"}");
        app.play("statisLogin {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"1\",\"serverId\":\"1\"}");
        app.play("statisLevelup {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"2\",\"serverId\":\"1\"}");
        List<String> types = new ArrayList<>();
        for (Map<String, String> report : AppHarness.SERVER.reports.subList(before, AppHarness.SERVER.reports.size())) {
            types.add(report.get("type"));
        }
        assertEquals(List.of("1", "2", "3"), types);
        return StandIn.events;
    }

    /** Refusing the privacy terms brings up the exit prompt, and init does not reach the game. */
    void assertRefusingTheTermsAsksToLeave() {
        app.launch();
        app.play("click tv_noagree");
        assertTrue(exitPromptShown());
        assertNull(app.last("OnOrientation"));
    }

    /** After a sign-in, logout reaches the game; exit asks to leave only when the vendor says exit. */
    void assertLogoutAndExit(String account, boolean terms) throws JSONException {
        signIn(account, terms);
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        app.play("sdkExitGame");
        assertFalse(exitPromptShown());
        StandIn.exit = true;
        app.play("sdkExitGame");
        assertTrue(exitPromptShown());
    }

    /** @return whether the JuHe exit prompt (JuHeToolUtils.juHeExitGame) is up */
    static boolean exitPromptShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing()
                && "退出游戏".equals(shadowOf((AlertDialog) dialog).getTitle().toString());
    }
}
