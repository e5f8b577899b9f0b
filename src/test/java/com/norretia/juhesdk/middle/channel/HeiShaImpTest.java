package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 17 (HeiSha) from the launcher, over HeiSha's SDK stand-in.
 */
public class HeiShaImpTest extends Issue10ChannelJobs {
    public HeiShaImpTest() {
        super(17, true);
    }

    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "17");
    }

    @Override
    Integer emptyAccountCode() {
        return JUHE_RESULT.HEISHA_ERROR.code;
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
    public void anUnpaidOrderIsACancelAndExitFollowsTheVendor() {
        signIn("v_leaver");
        app.play(PAY);
        assertEquals(JUHE_RESULT.PAY_CANCEL.msg, app.last("OnPayFail"));
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        exitFollowsTheVendorsPrompt();
    }
}
