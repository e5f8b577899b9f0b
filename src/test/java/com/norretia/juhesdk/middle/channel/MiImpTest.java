package com.norretia.juhesdk.middle.channel;

import org.junit.BeforeClass;

/**
 * Channel 14 (Mi) from the launcher, over Xiaomi's SDK stand-in: a cancelled sign-in is only logged.
 */
public class MiImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "14");
    }

    @Override
    Integer signInFailure() {
        return null;
    }

    @Override
    String unpaid() {
        return "支付取消";
    }
}
