package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;

/**
 * Channel 7 (Lenovo) from the launcher, over Lenovo's SDK stand-in and the JuHe server stand-in.
 */
public class LenovoImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "7");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.NETWORK_ERROR.code;
    }

    @Override
    String unpaid() {
        return "支付未完成";
    }
}
