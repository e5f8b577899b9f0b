/*
 * Runs the terms-first channel jobs for channel 66, with -1 as the sign-in failure, create=true,
 * create=false and gameUserLevel=2 as the three report markers, the payment-not-completed message
 * for an unpaid order, and the JuHe order id passed to pay as cpOrderID.
 */
package com.norretia.juhesdk.middle.channel;

import org.junit.BeforeClass;

/**
 * Channel 66 (QuickSdk) from the launcher, over QuickSDK's stand-in and the JuHe server stand-in.
 */
public class QuickSdkImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "66");
    }

    @Override
    Integer signInFailure() {
        return -1;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"create=true", "create=false", "gameUserLevel=2"};
    }

    @Override
    String unpaid() {
        return "支付未完成";
    }

    @Override
    String handedToPay(String juheOrderId) {
        return "cpOrderID=" + juheOrderId;
    }
}
