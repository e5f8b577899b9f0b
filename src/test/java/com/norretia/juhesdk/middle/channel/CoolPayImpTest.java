package com.norretia.juhesdk.middle.channel;

import org.junit.BeforeClass;

/**
 * Channel 5 (CoolPay) from the launcher, over CoolPay's SDK stand-in, which signs in by an auth
 * code that the JuHe server trades back for the account and its access token; a cancelled sign-in
 * fails to the game, and exit asks the adapter's own prompt first.
 */
public class CoolPayImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "5");
    }

    @Override
    Integer signInFailure() {
        return -1;
    }

    @Override
    String paid() {
        return "pay success";
    }

    @Override
    boolean asksItsOwnExitPrompt() {
        return true;
    }
}
