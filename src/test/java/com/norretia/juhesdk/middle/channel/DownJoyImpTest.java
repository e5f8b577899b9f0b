package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 42 (DownJoy) from the launcher, over DownJoy's SDK stand-in.
 */
public class DownJoyImpTest extends Issue10ChannelJobs {
    public DownJoyImpTest() {
        super(42, true);
    }

    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "42");
    }

    @Override
    Integer emptyAccountCode() {
        return JUHE_RESULT.NETWORK_ERROR.code;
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
    public void theVendorsLogoutReachesTheGameAndExitFollowsItsDialog() {
        signIn("v_leaver");
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        exitFollowsTheVendorsPrompt();
    }
}
