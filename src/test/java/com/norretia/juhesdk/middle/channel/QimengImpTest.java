package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * Channel 65 (Qimeng) over its SDK's stand-in: the jobs of ChannelJobs once the player agrees to
 * the SDK's user agreement, the agreement itself, account switch and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class QimengImpTest extends VendorReportJobs {
    @BeforeClass
    public static void qimengChannel() {
        System.setProperty("juhe.juheChannel", "65");
    }

    public QimengImpTest() {
        super(65, JUHE_RESULT.QIMENG_ERROR.code, "isCreateRole=true", "isCreateRole=false", "roleLevel=2");
    }

    @Override
    protected void start() {
        app.launch();
        app.play("click button1");
    }

    @Test
    public void initAndAnEarlySignInWaitForTheAgreement() throws Exception {
        System.setProperty("juhe.account", "patient");
        app.launch();
        app.play("login");
        assertNull(app.last("OnOrientation"));
        assertNull(app.last("OnLogin"));
        app.play("click button1");
        assertNotNull(app.last("OnOrientation"));
        assertEquals(0, new JSONObject(app.last("OnLogin")).getInt("code"));
    }

    @Test
    public void refusingTheAgreementLeavesTheGameUnstarted() {
        System.setProperty("juhe.account", "refuser");
        app.launch();
        app.play("click button2");
        app.play("login");
        assertNull(app.last("OnOrientation"));
        assertNull(app.last("OnLogin"));
    }

    @Test
    public void switchingAccountSignsOutAndExitFollowsThePrompt() throws Exception {
        signIn("switcher");
        app.play("sdkSwitchAccount");
        assertEquals("", app.last("OnLogout"));
        app.play("sdkExitGame");
        assertFalse(app.shown().contains("dialog AlertDialog 退出游戏 / 确定要退出游戏吗？"));
        StandIn.exit = true;
        app.play("sdkExitGame");
        assertTrue(app.shown().contains("dialog AlertDialog 退出游戏 / 确定要退出游戏吗？"));
    }
}
