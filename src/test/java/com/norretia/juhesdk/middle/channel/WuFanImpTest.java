package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn;

/**
 * Channel 44 (WuFan) from the launcher, over WuFan's SDK stand-in (com.wufun.sdk), after the JuHe
 * privacy terms.
 */
public class WuFanImpTest extends PrivacyLeavePromptJobs {
    @BeforeClass
    public static void wuFan() {
        System.setProperty("juhe.juheChannel", "44");
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = signIn("");
        assertEquals(5, login.getInt("code"));
        assertEquals("login fail", login.getString("msg"));
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() throws Exception {
        List<String> handed = reportRoles();
        assertTrue(handed.get(0).startsWith("WuFan: submitExtraData UserExtraData{dataType=2, roleID=r1"));
        assertTrue(handed.get(1).contains("dataType=3"));
        assertTrue(handed.get(2).contains("dataType=4"));
    }

    /** The adapter's logout only logs; the vendor's exit closes the game itself. */
    @Override
    @Test
    public void logoutAndExitFollowTheVendor() throws Exception {
        signIn("wufan_leaver");
        app.play("logout");
        assertNull(app.last("OnLogout"));
        app.play("sdkExitGame");
        assertFalse(app.game().isFinishing());
        StandIn.exit = true;
        app.play("sdkExitGame");
        assertTrue(app.game().isFinishing());
    }
}
