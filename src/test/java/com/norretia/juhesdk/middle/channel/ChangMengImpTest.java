/*
 * Runs every ChannelJobs test on channel 36, where a failed sign-in gives CHANGMENG_ERROR, an
 * unpaid order's failure begins with the vendor's message map, and the create, enter and level-up
 * reports reach the vendor.
 */
package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;

/**
 * Channel 36 (ChangMeng) from the launcher, over ChangMeng's SDK stand-in and the JuHe server
 * stand-in.
 */
public class ChangMengImpTest extends ChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "36");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.CHANGMENG_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"CREATE_ROLE", "ENTER_GAME", "ROLE_LEVELUP"};
    }

    @Override
    String unpaid() {
        return "{msg=支付未完成";
    }

    @Override
    String handedToPay(String juheOrderId) {
        // The 6-yuan order reaches the vendor as orderAmount=600, with the product name used as
        // both goodsName and goodsDesc.
        return "goodsId=gem6 goodsName=gems goodsDesc=gems orderAmount=600";
    }
}
