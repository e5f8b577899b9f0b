package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinefen.zhetian.AppHarness;

import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn;

/**
 * Channel 4 (VIVO, with ViVoApp) from the launcher, over vivo's union SDK stand-in
 * (com.vivo.unionsdk.open), after its privacy terms: a cancelled sign-in fails to the game, and only
 * the login report reaches vivo.
 */
public class VIVOImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "4");
    }

    @Override
    Integer signInFailure() {
        return -1;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"VIVO: reportRoleInfo VivoRoleInfo{roleId=r1, roleLevel=1"};
    }

    @Override
    String paid() {
        return "pay success";
    }

    @Test
    public void aMissedOrderIsReportedCompleteOnceTheServerHasItPaid() throws Exception {
        signIn("vivo_missed");
        app.play(PAY);
        List<JSONObject> orders = AppHarness.SERVER.orders();
        String orderId = orders.get(orders.size() - 1).getString("juheOrderId");
        app.play("login");
        assertTrue(StandIn.events.isEmpty());
        AppHarness.SERVER.pay(orderId);
        app.play("login");
        assertEquals(1, StandIn.events.size());
        assertTrue(StandIn.events.get(0).startsWith("VIVO: reportOrderComplete [VT"));
    }

    @Test
    public void aFractionalAmountFailsToTheGame() throws Exception {
        assertAFractionalAmountFailsToTheGame();
    }
}
