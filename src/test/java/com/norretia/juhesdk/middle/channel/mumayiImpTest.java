package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;

/**
 * Channel 41 (mumayi) from the launcher, over mumayi's SDK stand-in and the JuHe server stand-in;
 * exit asks the adapter's own prompt first.
 */
public class mumayiImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "41");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.NETWORK_ERROR.code;
    }

    @Override
    String unpaid() {
        return "支付失败:支付未完成";
    }

    @Override
    String paid() {
        return "pay success";
    }

    @Override
    String handedToPay(String juheOrderId) {
        return "area=S1 name=Hero level=12";
    }

    @Override
    boolean asksItsOwnExitPrompt() {
        return true;
    }
}
