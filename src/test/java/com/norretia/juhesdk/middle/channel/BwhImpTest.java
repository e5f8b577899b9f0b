package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn;

/**
 * Channel 35 (Bwh) from the launcher, over Bwh's SDK stand-in.
 */
public class BwhImpTest extends ChannelJobs {
    public BwhImpTest() {
        super(35, false);
    }

    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "35");
    }

    @Override
    String[] vendorRoleReports() {
        return new String[] {"onRoleCreate", "onEnterGame", "onRoleInfoChange"};
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = new JSONObject(signIn(""));
        assertEquals(JUHE_RESULT.NETWORK_ERROR.code, login.getInt("code"));
        app.play("logout");
        assertNull(app.last("OnLogout"));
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
