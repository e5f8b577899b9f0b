package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn;

/**
 * Channel 35 (Bwh) from the launcher, over Bwh's SDK stand-in.
 */
public class BwhImpTest extends Issue10ChannelJobs {
    public BwhImpTest() {
        super(35, false);
    }

    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "35");
    }

    @Override
    Integer emptyAccountCode() {
        return JUHE_RESULT.NETWORK_ERROR.code;
    }

    @Override
    String[] vendorRoleReports() {
        return new String[] {"onRoleCreate", "onEnterGame", "onRoleInfoChange"};
    }

    @Test
    public void theVendorsLogoutReachesTheGameAndItsExitLeavesItRunning() {
        signIn("v_leaver");
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        StandIn.exit = true;
        app.play("sdkExitGame");
        assertFalse(app.game().isFinishing());
        assertFalse(exitPromptShown());
    }
}
