package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;

/**
 * Channel 14 (Mi) from the launcher, over Xiaomi's SDK stand-in: a cancelled sign-in reaches the game as a failure.
 */
public class MiImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "14");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.XIAOMI_ERROR.code;
    }

    @Override
    String unpaid() {
        return "支付取消";
    }
}
