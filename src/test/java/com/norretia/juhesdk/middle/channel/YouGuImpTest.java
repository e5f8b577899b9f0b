package com.norretia.juhesdk.middle.channel;

import org.junit.BeforeClass;

/**
 * Channel 70 (YouGu) from the launcher, over the YouGu platform's stand-in: privacy terms first,
 * the login data reports the adapter's channel id field (57), create and login reports hand the
 * vendor the role and level-up its level, and exit opens the adapter's own prompt.
 */
public class YouGuImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "70");
    }

    @Override
    Integer signInFailure() {
        return -1;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"YouGu: setRoleInfo", "YouGu: setRoleInfo", "YouGu: onRoleLevelUpgrade 2"};
    }

    @Override
    String paid() {
        return "pay success";
    }

    @Override
    boolean asksItsOwnExitPrompt() {
        return true;
    }

    @Override
    int channelId() {
        return 57;
    }
}
