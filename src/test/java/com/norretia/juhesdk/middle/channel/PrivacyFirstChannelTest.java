package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinefen.zhetian.AppHarness;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * The jobs of a channel whose adapter shows the JuHe privacy dialog before it starts its vendor's
 * SDK, from the launcher over the vendor's stand-in and the JuHe server stand-in. Each subclass
 * names the channel in @BeforeClass.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PrivacyFirstChannelTest {
    private static final String PAY = "pay {\"orderId\":\"cp8\",\"amount\":\"6\",\"productId\":\"p6\","
            + "\"productName\":\"gems\",\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\","
            + "\"roleName\":\"Hero\",\"roleLevel\":\"3\"}";
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"1\","
            + "\"serverName\":\"S1\",\"roleLevel\":\"";
    private static final String EXIT_PROMPT = "dialog AlertDialog 退出游戏 / 确定要退出游戏吗？";
    protected final AppHarness app = new AppHarness();

    /** @return the channel's number */
    protected abstract int channel();

    /** @return an account the vendor signs in */
    protected abstract String account();

    /** @return what the vendor is handed for the create, login and level-up reports, in order */
    protected abstract List<String> vendorReports();

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    @After
    public void noAccount() {
        System.clearProperty("juhe.account");
    }

    private void start() {
        app.launch();
        assertNull(app.last("OnOrientation"));
        app.play("click tv_agree");
    }

    private JSONObject signIn(String account) throws Exception {
        System.setProperty("juhe.account", account);
        start();
        app.play("login");
        return new JSONObject(app.last("OnLogin"));
    }

    @Test
    public void initReachesTheGameOnceThePlayerAgreesAndTheAgreementIsKept() {
        start();
        assertNotNull(app.last("OnOrientation"));
        app.launch();
        assertEquals(2, app.sent("OnOrientation").size());
        assertEquals(1, Collections.frequency(app.shown(), "dialog JuheXieYiDialog"));
    }

    @Test
    public void refusingThePrivacyDialogAsksToLeaveWithoutInit() {
        app.launch();
        app.play("click tv_noagree");
        assertTrue(app.shown().contains(EXIT_PROMPT));
        assertNull(app.last("OnOrientation"));
    }

    @Test
    public void signsInWithTheVendorAccountAndTheServersToken() throws Exception {
        JSONObject login = signIn(account());
        assertEquals(0, login.getInt("code"));
        assertEquals(account(), login.getString("userId"));
        assertEquals(channel(), login.getInt("channelId"));
        assertEquals(account(), AppHarness.SERVER.tokenOwner(login.getString("accessToken")).get("channelUserId"));
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = signIn("");
        assertNotEquals(0, login.getInt("code"));
        assertFalse(login.has("accessToken"));
    }

    @Test
    public void payCreatesAnOrderAndFollowsTheVendorsAnswer() throws Exception {
        signIn(account());
        int before = AppHarness.SERVER.orders().size();
        app.play(PAY);
        assertEquals(before + 1, AppHarness.SERVER.orders().size());
        assertEquals("cp8", AppHarness.SERVER.orders().get(before).optString("cpOrderId"));
        assertNotNull(app.last("OnPayFail"));
        assertNull(app.last("OnPaySuccess"));

        StandIn.paid = true;
        app.play(PAY);
        assertNotNull(app.last("OnPaySuccess"));
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() throws Exception {
        signIn(account());
        int before = AppHarness.SERVER.reports.size();
        app.play("statisCreateRole " + ROLE + "1\"}");
        app.play("statisLogin " + ROLE + "1\"}");
        app.play("statisLevelup " + ROLE + "2\"}");
        assertEquals(before + 3, AppHarness.SERVER.reports.size());
        List<String> expected = vendorReports();
        assertEquals(StandIn.events.toString(), expected.size(), StandIn.events.size());
        for (int i = 0; i < expected.size(); i++) {
            assertTrue(StandIn.events.get(i), StandIn.events.get(i).contains(expected.get(i)));
        }
    }

    @Test
    public void logoutTellsTheGameAndExitFollowsTheVendorsPrompt() throws Exception {
        signIn(account());
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        app.play("sdkExitGame");
        assertFalse(app.shown().contains(EXIT_PROMPT));

        StandIn.exit = true;
        app.play("sdkExitGame");
        assertTrue(app.shown().contains(EXIT_PROMPT));
    }
}
