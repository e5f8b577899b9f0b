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
 * Channel 6 (AmigoPlay) from the launcher, over AmigoPlay's SDK stand-in.
 */
public class AmigoPlayImpTest extends ChannelJobs {
    public AmigoPlayImpTest() {
        super(6, false);
    }

    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "6");
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = new JSONObject(signIn(""));
        assertEquals(JUHE_RESULT.JINLI_ERROR.code, login.getInt("code"));
    }

    @Test
    public void logoutIsReportedAndExitFollowsTheQuitPrompt() {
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
