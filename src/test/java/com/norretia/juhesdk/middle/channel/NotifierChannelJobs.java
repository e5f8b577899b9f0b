package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinefen.zhetian.AppHarness;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import standin.StandIn;

/**
 * The jobs a vendor channel does alike from the launcher, over its vendor's stand-in and the JuHe
 * server stand-in: sign-in, an empty account's failure, pay through a JuHe order, role reports. A
 * subclass sets juhe.juheChannel in its @BeforeClass and says what its adapter answers.
 */
public abstract class NotifierChannelJobs {
    private static final String PAY = "pay {\"orderId\":\"cp1\",\"amount\":\"6.00\",\"productId\":\"p6\","
            + "\"productName\":\"gems\",\"roleLevel\":\"3\"}";
    private static final String ROLE = " {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"2\"}";
    protected final AppHarness app = new AppHarness();

    protected abstract int channel();

    /** @return the code of the game's OnLogin when the vendor's sign-in fails */
    protected abstract int signInFailure();

    /** @return the game's OnPayFail for an order the vendor leaves unpaid */
    protected abstract String unpaid();

    /** @return what the vendor is told of the create, login and level-up reports, in turn */
    protected abstract String[] roleReports();

    /** Opens the app as far as the game's init. */
    protected void start() {
        app.launch();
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
    public void signsInWithTheVendorAccountAndTheServersToken() throws Exception {
        JSONObject login = signIn("alice" + channel());
        assertEquals(0, login.getInt("code"));
        assertEquals("alice" + channel(), login.getString("userId"));
        assertEquals(channel(), login.getInt("channelId"));
        Map<String, String> owner = AppHarness.SERVER.tokenOwner(login.getString("accessToken"));
        assertEquals("alice" + channel(), owner.get("channelUserId"));
        assertEquals(channel() + "", owner.get("channelId"));
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = signIn("");
        assertEquals(signInFailure(), login.getInt("code"));
        assertFalse(login.has("accessToken"));
    }

    @Test
    public void payCreatesAnOrderAndFollowsTheVendorsAnswer() throws Exception {
        signIn("payer" + channel());
        int before = AppHarness.SERVER.orders().size();
        app.play(PAY);
        List<JSONObject> orders = AppHarness.SERVER.orders();
        assertEquals(before + 1, orders.size());
        assertEquals("cp1", orders.get(before).optString("cpOrderId"));
        assertTrue(StandIn.events.get(0).contains("cpOrderID=" + orders.get(before).optString("juheOrderId")));
        assertEquals(unpaid(), app.last("OnPayFail"));
        assertNull(app.last("OnPaySuccess"));

        StandIn.paid = true;
        app.play(PAY);
        assertEquals("success", app.last("OnPaySuccess"));
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() throws Exception {
        signIn("roles" + channel());
        int before = AppHarness.SERVER.reports.size();
        app.play("statisCreateRole" + ROLE);
        app.play("statisLogin" + ROLE);
        app.play("statisLevelup" + ROLE);
        assertEquals(before + 3, AppHarness.SERVER.reports.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1 + "", AppHarness.SERVER.reports.get(before + i).get("type"));
            assertTrue(StandIn.events.get(i).contains(roleReports()[i]));
        }
    }
}
