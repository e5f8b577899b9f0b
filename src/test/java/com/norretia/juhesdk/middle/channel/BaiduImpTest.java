/*
 * Runs the TermsFirstChannelJobs tests on channel 13: a failed sign-in gives BAIDU_ERROR, an
 * unpaid order fails with the PAY_CANCEL message, and only the login report, carrying the role's
 * nick, reaches the vendor.
 */
package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.norretia.juhesdk.activity.JuheSplashActivity;
import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Channel 13 (Baidu, with BaiDuApp) from the launcher, over Baidu's SDK stand-in and the JuHe
 * server stand-in: only the login report reaches the vendor.
 */
public class BaiduImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "13");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.BAIDU_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"\"nick\":\"Hero\""};
    }

    @Override
    String unpaid() {
        return JUHE_RESULT.PAY_CANCEL.msg;
    }

    @Override
    String handedToPay(String juheOrderId) {
        // The 6-yuan order is handed over as cents=600 with ratio 1 and the payer's account as
        // cpUid; the JuHe order id plays no part in the match.
        return "cents=600 ratio=1 ext= cpUid=" + account("payer");
    }

    @Test
    public void theSplashGoesOnAtBaidusAnswer() {
        // A splash launched on its own still starts a next activity.
        JuheSplashActivity splash = Robolectric.buildActivity(JuheSplashActivity.class).setup().get();
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }
}
