package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 34 (SiPu) from the launcher, over SiPu's SDK stand-in (com.sp.sdk).
 */
public class SiPuImpTest extends LeavePromptJobs {
    @BeforeClass
    public static void siPu() {
        System.setProperty("juhe.juheChannel", "34");
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = signIn("");
        assertEquals(JUHE_RESULT.NETWORK_ERROR.code, login.getInt("code"));
        assertFalse(login.has("accessToken"));
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() throws Exception {
        List<String> handed = reportRoles();
        assertTrue(handed.get(0).startsWith("SiPu: setGameData 1 GameData{dataType=1, roleId=r1"));
        assertTrue(handed.get(1).startsWith("SiPu: setGameData 2 "));
        assertTrue(handed.get(2).startsWith("SiPu: setGameData 3 "));
    }
}
