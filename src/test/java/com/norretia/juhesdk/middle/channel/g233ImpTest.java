package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;

/**
 * Channel 40 (g233) from the launcher, over g233's SDK stand-in: the adapter's logout only logs,
 * and the vendor's exit closes the game itself.
 */
public class g233ImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "40");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.NETWORK_ERROR.code;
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
