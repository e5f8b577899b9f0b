package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Channel 31 (Qidian) from the launcher, over Qidian's SDK stand-in and the JuHe server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QidianImpTest extends NotifierChannelJobs {
    private static final String ASKED = "allowed " + Manifest.permission.WRITE_EXTERNAL_STORAGE + ", "
            + Manifest.permission.READ_PHONE_STATE;

    @BeforeClass
    public static void qidianChannel() {
        System.setProperty("juhe.juheChannel", "31");
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    @Override
    protected int channel() {
        return 31;
    }

    @Override
    protected int signInFailure() {
        return JUHE_RESULT.QIDIAN_ERROR.code;
    }

    @Override
    protected String unpaid() {
        return JUHE_RESULT.QIDIAN_ERROR.msg + ":支付未完成";
    }

    @Override
    protected String[] roleReports() {
        return new String[] {"action=create", "action=enter", "action=uplevel"};
    }

    @Test
    public void theLauncherAsksForThePermissionsAndGoesOnOnceAllowed() {
        assertNotNull(app.launch());
        assertTrue(app.shown().contains(ASKED));
        assertNotNull(app.last("OnOrientation"));
    }

    @Test
    public void theLauncherGoesOnWithoutAskingWhenThePermissionsAreHeld() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        assertNotNull(app.launch());
        assertFalse(app.shown().contains(ASKED));
        assertNotNull(app.last("OnOrientation"));
    }

    @Test
    public void logoutTellsTheGameAndTheExitPromptKeepsThePlayer() throws Exception {
        signIn("leaver31");
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        app.play("sdkExitGame");
        assertFalse(app.game().isFinishing());
    }
}
