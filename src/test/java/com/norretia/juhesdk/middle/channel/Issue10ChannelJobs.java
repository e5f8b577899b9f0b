package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinefen.zhetian.AppHarness;
import com.norretia.juhesdk.middle.common.Constants;

import java.util.ArrayList;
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
 * The jobs each channel of issue 10 does, from the launcher, over its vendor stand-in and the JuHe
 * server stand-in: sign-in, pay, role reports. Each channel's test class names its number in
 * juhe.juheChannel from its @BeforeClass and adds its own branches.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Issue10ChannelJobs {
    static final String PAY = "pay {\"orderId\":\"cp9\",\"amount\":\"6\",\"productId\":\"p6\",\"productName\":\"gems\","
            + "\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\"}";
    private static final String ROLE = " {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"%d\",\"serverId\":\"1\"}";
    final AppHarness app = new AppHarness();
    private final int channel;
    private final boolean privacy;

    /**
     * @param privacy whether the adapter shows the privacy terms before its init
     */
    Issue10ChannelJobs(int channel, boolean privacy) {
        this.channel = channel;
        this.privacy = privacy;
    }

    @After
    public void noAccount() {
        System.clearProperty("juhe.account");
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    /** The code of the sign-in failure an empty account brings the game, or null where it hears nothing. */
    abstract Integer emptyAccountCode();

    /** What the vendor stand-in must have been handed for the create, login and level-up reports. */
    String[] vendorRoleReports() {
        return new String[0];
    }

    /** Starts the app, agreeing to the privacy terms where they show, and signs in. */
    String signIn(String account) {
        System.setProperty("juhe.account", account);
        app.launch();
        if (privacy) {
            app.play("click tv_agree");
        }
        assertEquals("0", app.last("OnOrientation"));
        app.play("login");
        return app.last("OnLogin");
    }

    boolean exitPromptShown() {
        return app.shown().stream().anyMatch(line -> line.startsWith("dialog AlertDialog 退出游戏"));
    }

    /** The vendor's exit prompt keeps the player in the game, or leads to the JuHe exit prompt. */
    void exitFollowsTheVendorsPrompt() {
        app.play("sdkExitGame");
        assertFalse(exitPromptShown());
        StandIn.exit = true;
        app.play("sdkExitGame");
        assertTrue(exitPromptShown());
    }

    /** Refusing the terms opens the exit prompt and no init; agreeing once is kept for the next start. */
    void privacyTerms() {
        app.launch();
        app.play("click tv_noagree");
        assertTrue(exitPromptShown());
        assertNull(app.last("OnOrientation"));
        app.play("click button2");
        app.launch();
        app.play("click tv_agree");
        assertEquals("0", app.last("OnOrientation"));
        int dialogs = app.shown().size();
        app.launch();
        assertTrue(app.shown().subList(dialogs, app.shown().size()).stream().noneMatch(l -> l.contains("XieYi")));
    }

    @Test
    public void signsInWithTheVendorAccountAndTheServersToken() throws Exception {
        JSONObject login = new JSONObject(signIn("v_alice"));
        assertEquals(0, login.getInt("code"));
        assertEquals("v_alice", login.getString("userId"));
        assertEquals(channel, login.getInt("channelId"));
        Map<String, String> owner = AppHarness.SERVER.tokenOwner(login.getString("accessToken"));
        assertEquals("v_alice", owner.get("channelUserId"));
        assertEquals(channel + "", owner.get("channelId"));
    }

    @Test
    public void anEmptyAccountTakesTheFailurePath() throws Exception {
        String login = signIn("");
        if (emptyAccountCode() == null) {
            assertNull(login);
        } else {
            assertEquals(emptyAccountCode().intValue(), new JSONObject(login).getInt("code"));
        }
    }

    @Test
    public void payCreatesAnOrderAndFollowsTheVendorsAnswer() {
        signIn("v_payer");
        int before = AppHarness.SERVER.orders().size();
        app.play(PAY);
        assertEquals(before + 1, AppHarness.SERVER.orders().size());
        assertEquals("cp9", AppHarness.SERVER.orders().get(before).optString("cpOrderId"));
        assertNotNull(app.last("OnPayFail"));
        assertNull(app.last("OnPaySuccess"));

        StandIn.paid = true;
        app.play(PAY);
        assertNotNull(app.last("OnPaySuccess"));
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() {
        signIn("v_roles");
        int before = AppHarness.SERVER.reports.size();
        app.play("statisCreateRole" + String.format(ROLE, 1));
        app.play("statisLogin" + String.format(ROLE, 1));
        app.play("statisLevelup" + String.format(ROLE, 2));
        List<String> types = new ArrayList<>();
        for (Map<String, String> report : AppHarness.SERVER.reports.subList(before, AppHarness.SERVER.reports.size())) {
            types.add(report.get("type"));
        }
        assertEquals(List.of(Constants.SUBMIT_TYPE.CREATE.getValue() + "", Constants.SUBMIT_TYPE.LOGIN.getValue() + "",
                Constants.SUBMIT_TYPE.LEVELUP.getValue() + ""), types);
        List<String> handed = new ArrayList<>();
        for (String event : StandIn.events) {
            if (event.contains("r1")) {
                handed.add(event);
            }
        }
        String[] expected = vendorRoleReports();
        assertEquals(handed.toString(), expected.length, handed.size());
        for (int i = 0; i < expected.length; i++) {
            assertTrue(handed.get(i), handed.get(i).contains(expected[i]));
        }
    }
}
