package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 11 (UC) from the launcher, over UC's SDK stand-in (cn.uc.gamesdk, cn.gundam.sdk), whose
 * results reach the adapter as events.
 */
public class UCImpTest extends LeavePromptJobs {
    @BeforeClass
    public static void uc() {
        System.setProperty("juhe.juheChannel", "11");
    }

    /**
     * The adapter hands on only the player leaving the pay screen: a paid order reaches the game by
     * no callback.
     */
    @Override
    String paidAnswer() {
        assertEquals(JUHE_RESULT.PAY_CANCEL.msg, app.last("OnPayFail"));
        return null;
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = signIn("");
        assertEquals(JUHE_RESULT.UC_ERROR.code, login.getInt("code"));
        assertFalse(login.has("accessToken"));
    }

    @Test
    public void roleReportsReachTheServerOnly() throws Exception {
        assertTrue(reportRoles().isEmpty());
    }
}
