package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 6 (AmigoPlay) from the launcher, over AmigoPlay's SDK stand-in.
 */
public class AmigoPlayImpTest extends Issue10ChannelJobs {
    public AmigoPlayImpTest() {
        super(6, false);
    }

    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "6");
    }

    @Override
    Integer emptyAccountCode() {
        return JUHE_RESULT.JINLI_ERROR.code;
    }

    @Test
    public void logoutIsReportedAndExitFollowsTheQuitPrompt() {
        signIn("v_leaver");
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        exitFollowsTheVendorsPrompt();
    }
}
