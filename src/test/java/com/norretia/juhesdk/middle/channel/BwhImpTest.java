package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;

/**
 * Channel 35 (Bwh) from the launcher, over Bwh's SDK stand-in: its exit leaves the game running.
 */
public class BwhImpTest extends ChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "35");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.NETWORK_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"onRoleCreate", "onEnterGame", "onRoleInfoChange"};
    }

    @Override
    String paid() {
        return "pay success";
    }

    @Override
    boolean exitLetsGo() {
        return false;
    }
}
