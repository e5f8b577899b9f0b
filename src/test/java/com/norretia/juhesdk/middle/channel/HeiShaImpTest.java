package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn;

/**
 * Channel 17 (HeiSha) from the launcher, over HeiSha's SDK stand-in.
 */
public class HeiShaImpTest extends ChannelJobs {
    public HeiShaImpTest() {
        super(17, true);
    }

    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "17");
    }

    @Override
    String[] vendorRoleReports() {
        return new String[] {"roleLevel=1", "roleLevel=1", "roleLevel=2"};
    }

    @Test
    public void privacyTermsComeBeforeInit() {
        privacyTerms();
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = new JSONObject(signIn(""));
        assertEquals(JUHE_RESULT.HEISHA_ERROR.code, login.getInt("code"));
    }

    @Test
    public void anUnpaidOrderIsACancelAndExitFollowsTheVendor() {
        signIn("v_leaver");
        app.play(PAY);
        assertEquals(JUHE_RESULT.PAY_CANCEL.msg, app.last("OnPayFail"));
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        app.play("sdkExitGame");
        assertFalse(exitPromptShown());
        StandIn.exit = true;
        app.play("sdkExitGame");
        assertTrue(exitPromptShown());
    }
}
