package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn;

/**
 * Channel 40 (g233) from the launcher, over g233's SDK stand-in.
 */
public class g233ImpTest extends Issue10ChannelJobs {
    public g233ImpTest() {
        super(40, true);
    }

    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "40");
    }

    @Override
    Integer emptyAccountCode() {
        return JUHE_RESULT.NETWORK_ERROR.code;
    }

    @Test
    public void privacyTermsComeBeforeInit() {
        privacyTerms();
    }

    @Test
    public void logoutOnlyLogsAndExitEndsTheGameWhenThePlayerLeaves() {
        signIn("v_leaver");
        app.play("logout");
        assertNull(app.last("OnLogout"));
        app.play("sdkExitGame");
        assertFalse(app.game().isFinishing());
        StandIn.exit = true;
        app.play("sdkExitGame");
        assertTrue(app.game().isFinishing());
    }
}
