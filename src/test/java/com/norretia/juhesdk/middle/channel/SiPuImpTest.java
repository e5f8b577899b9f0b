/*
 * Runs the shared channel jobs, with no privacy terms, for channel 34. It gives the network error
 * code for sign-in and one setGameData marker per role report, numbered 1 to 3.
 */
package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;

/**
 * Channel 34 (SiPu) from the launcher, over SiPu's SDK stand-in (com.sp.sdk).
 */
public class SiPuImpTest extends ChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "34");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.NETWORK_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        // Only the first marker also fixes the data type and role id r1. The trailing spaces keep
        // "setGameData 2 " from matching a longer number.
        return new String[] {"SiPu: setGameData 1 GameData{dataType=1, roleId=r1", "SiPu: setGameData 2 ",
                "SiPu: setGameData 3 "};
    }

    @Override
    String paid() {
        return "pay success";
    }
}
