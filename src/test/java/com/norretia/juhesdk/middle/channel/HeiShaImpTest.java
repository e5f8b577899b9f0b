/*
 * Runs the terms-first channel jobs for channel 17, with HeiSha's error code for sign-in,
 * role-level markers for the three role reports and the cancel message for an unpaid order. It
 * also checks that a two-decimal amount reaches the vendor in cents.
 */
package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertTrue;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn;

/**
 * Channel 17 (HeiSha) from the launcher, over HeiSha's SDK stand-in: an unpaid order is a cancel.
 */
public class HeiShaImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "17");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.HEISHA_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"roleLevel=1", "roleLevel=1", "roleLevel=2"};
    }

    @Override
    String unpaid() {
        return JUHE_RESULT.PAY_CANCEL.msg;
    }

    @Test
    public void aTwoDecimalAmountReachesTheVendorToTheCent() throws Exception {
        signIn(account("payer"));
        // The shared PAY request's amount of 6 becomes 2.10. Since 2.10 times 100 is 210, the
        // vendor event must carry price=210 with the trailing comma, so a longer number such as
        // 2100 does not match.
        app.play(PAY.replace("\"amount\":\"6\"", "\"amount\":\"2.10\""));
        assertTrue(StandIn.events.toString(), StandIn.events.toString().contains("price=210,"));
    }
}
