package com.norretia.juhesdk.middle.channel;

import org.junit.BeforeClass;

/**
 * Channel 44 (WuFan) from the launcher, over WuFan's SDK stand-in (com.wufun.sdk), after the JuHe
 * privacy terms: the adapter's logout only logs, and the vendor's exit closes the game itself.
 */
public class WuFanImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "44");
    }

    @Override
    Integer signInFailure() {
        return 5;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"WuFan: submitExtraData UserExtraData{dataType=2, roleID=r1", "dataType=3", "dataType=4"};
    }

    @Override
    String paid() {
        return "pay success";
    }

    @Override
    boolean logoutReachesTheGame() {
        return false;
    }

    /** The vendor lets the player go by closing the game itself. */
    @Override
    boolean letGo() {
        return app.game().isFinishing();
    }
}
