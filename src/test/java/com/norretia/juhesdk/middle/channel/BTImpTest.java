package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shipped channel (1, BT) from the launcher, over BT's SDK stand-in and the JuHe server stand-in.
 */
public class BTImpTest extends ChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "1");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.JINLI_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"role_type=createrole", "role_type=enterserver", "role_type=levelup"};
    }

    @Override
    String paid() {
        return "pay success";
    }

    /** Leaving ends the process (System.exit), so only staying is taken here. */
    @Override
    @Test
    public void logoutAndExitFollowTheAdapter() throws Exception {
        signIn(account("leaver"));
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        exit(false);
        assertFalse(app.game().isFinishing());
    }

    @Test
    public void payNeedsASignIn() {
        assertPayNeedsASignIn();
    }
}
