package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;

import com.brinefen.zhetian.AppHarness;
import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn;

/**
 * Channel 9 (Huawei) from the launcher, over the Huawei stand-ins and the JuHe server stand-in:
 * a store purchase counts once the JuHe server validates it, and exit asks twice.
 */
public class HuaweiImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "9");
    }

    @Override
    Integer signInFailure() {
        return -1;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"roleId=r1, roleName=Hero, serverId=1, serverName=S1, openId=" + account("roles"),
                "roleId=r1, roleName=Hero, serverId=1, serverName=S1, openId=" + account("roles"),
                "roleId=r1, roleName=Hero, serverId=1, serverName=S1, openId=" + account("roles")};
    }

    @Override
    String unpaid() {
        return JUHE_RESULT.PAY_CANCEL.msg;
    }

    /** A purchase the server has not seen paid fails validation. */
    @Override
    String paid() {
        return null;
    }

    @Override
    boolean logoutReachesTheGame() {
        return false;
    }

    @Override
    boolean asksItsOwnExitPrompt() {
        return true;
    }

    /** The first sign-in opens the sign-in screen, later ones are silent. */
    @Override
    @Test
    public void startsAndSignsInWithTheVendorAccountAndTheServersToken() throws Exception {
        super.startsAndSignsInWithTheVendorAccountAndTheServersToken();
        // A second login after the inherited one must send OnLogin again, while the sign-in screen
        // still appears only once in app.shown().
        app.play("login");
        assertEquals(2, app.sent("OnLogin").size());
        assertEquals(1, Collections.frequency(app.shown(), "screen SignInStandInActivity"));
    }

    @Override
    @Test
    public void payCreatesAnOrderAndFollowsTheVendorsAnswer() throws Exception {
        super.payCreatesAnOrderAndFollowsTheVendorsAnswer();
        assertEquals("订单未支付", app.last("OnPayFail"));
        AppHarness.SERVER.paysOrders = true;
        app.play(PAY);
        assertEquals("success", app.last("OnPaySuccess"));
        List<JSONObject> orders = AppHarness.SERVER.orders();
        assertEquals(1, orders.get(orders.size() - 1).getInt("status"));
    }

    @Test
    public void aPurchaseTheServerHasNotSeenPaidIsRecoveredAtTheNextStart() throws Exception {
        signIn(account("recover"));
        StandIn.paid = true;
        app.play(PAY);
        assertEquals("订单未支付", app.last("OnPayFail"));
        List<JSONObject> orders = AppHarness.SERVER.orders();
        JSONObject order = orders.get(orders.size() - 1);
        AppHarness.SERVER.paysOrders = true;
        // A new launch must settle the pending order. The status check reads the JSONObject
        // fetched before the launch, so the launch has to update that same stored order.
        new AppHarness().launch();
        assertEquals(1, order.getInt("status"));
    }
}
