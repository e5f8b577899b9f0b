package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn;

/**
 * Channel 42 (DownJoy) from the launcher, over DownJoy's SDK stand-in.
 */
public class DownJoyImpTest extends ChannelJobs {
    public DownJoyImpTest() {
        super(42, true);
    }

    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "42");
    }

    @Override
    String[] vendorRoleReports() {
        return new String[] {"type=2", "type=1", "type=3"};
    }

    @Test
    public void privacyTermsComeBeforeInit() {
        privacyTerms();
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = new JSONObject(signIn(""));
        assertEquals(JUHE_RESULT.NETWORK_ERROR.code, login.getInt("code"));
        app.play("logout");
        assertNull(app.last("OnLogout"));
    }

    @Test
    public void theVendorsLogoutReachesTheGameAndExitFollowsItsDialog() {
        signIn("v_leaver");
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        app.play("sdkExitGame");
        assertFalse(exitPromptShown());
        StandIn.exit = true;
        app.play("sdkExitGame");
        assertTrue(exitPromptShown());
    }
}
