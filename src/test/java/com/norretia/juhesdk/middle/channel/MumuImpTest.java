package com.norretia.juhesdk.middle.channel;

import org.junit.BeforeClass;

/**
 * Channel 19 (Mumu, with MuMuApp) from the launcher, over MuMu's SDK stand-in and the JuHe server
 * stand-in. Init reaches the game only when MuMuApp set the SDK up in the application.
 */
public class MumuImpTest extends ChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "19");
    }

    @Override
    Integer signInFailure() {
        return -1;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"ROLE_CREATE_SUCCESS", "LOGIN_SUCCESS",
                "ROLE_UPGRADE roleId=r1 roleName=Hero roleLevel=2"};
    }

    @Override
    String unpaid() {
        return "支付未完成";
    }

    @Override
    String handedToPay(String juheOrderId) {
        return "goodsPrice=600";
    }
}
