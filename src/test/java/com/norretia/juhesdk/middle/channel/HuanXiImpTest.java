package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 57 (HuanXi) from the launcher, over the HuanXi SDK stand-in (com.dj.tools.manager).
 */
public class HuanXiImpTest extends LeavePromptJobs {
    @BeforeClass
    public static void huanXi() {
        System.setProperty("juhe.juheChannel", "57");
    }

    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = signIn("");
        assertEquals(2, login.getInt("code"));
        assertEquals("login fail", login.getString("msg"));
    }

    @Test
    public void roleReportsReachTheServerAndTheVendor() throws Exception {
        List<String> handed = reportRoles();
        assertTrue(handed.get(0).contains("TypeId=1"));
        assertTrue(handed.get(1).contains("TypeId=0"));
        assertTrue(handed.get(2).contains("TypeId=2"));
        assertTrue(handed.get(2).contains("RoleId=r1"));
    }

    @Override
    @Test
    public void logoutAndExitFollowTheVendor() throws Exception {
        signIn("huanxi_leaver");
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        app.play("sdkExitGame");
        assertTrue(app.shown().toString().contains("dialog AlertDialog 你确定要离开吗？"));
        app.play("click button2");
        assertFalse(askedToLeave());
        app.play("sdkExitGame");
        app.play("click button1");
        assertTrue(askedToLeave());
    }
}
