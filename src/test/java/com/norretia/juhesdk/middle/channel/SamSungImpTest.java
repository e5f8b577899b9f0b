package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;

/**
 * Channel 43 (SamSung) from the launcher, over the Samsung account SDK's stand-in: privacy terms
 * first, role reports go to the JuHe server only, logout tells nobody, and exit opens the
 * adapter's own prompt.
 */
public class SamSungImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "43");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.SERVER_ERROR.code;
    }

    @Override
    String paid() {
        return "pay success";
    }

    @Override
    boolean logoutReachesTheGame() {
        return false;
    }

    @Override
    boolean asksItsOwnExitPrompt() {
        return true;
    }
}
