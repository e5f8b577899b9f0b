/*
 * Runs the shared channel jobs for channel 31, with Qidian's error code, action markers, an unpaid
 * message prefixed by that code, and the JuHe order id handed to pay. It also checks that the
 * launcher requests storage and phone-state permissions when they are missing, skips the request
 * when both are held, and carries on to OnOrientation either way.
 */
package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Channel 31 (Qidian) from the launcher, over Qidian's SDK stand-in and the JuHe server stand-in;
 * the launcher asks for two permissions first.
 */
public class QidianImpTest extends ChannelJobs {
    /**
     * This is the exact text the harness shows once both permissions are requested and allowed.
     * The two launcher tests search app.shown() for it.
     */
    private static final String ASKED = "allowed " + Manifest.permission.WRITE_EXTERNAL_STORAGE + ", "
            + Manifest.permission.READ_PHONE_STATE;

    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "31");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.QIDIAN_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"action=create", "action=enter", "action=uplevel"};
    }

    @Override
    String unpaid() {
        return JUHE_RESULT.QIDIAN_ERROR.msg + ":支付未完成";
    }

    @Override
    String handedToPay(String juheOrderId) {
        // The vendor pay call must carry the JuHe order id as cpOrderID.
        return "cpOrderID=" + juheOrderId;
    }

    /** Leaving ends the process (System.exit), so only staying is taken here. */
    @Override
    @Test
    public void logoutAndExitFollowTheAdapter() throws Exception {
        signIn(account("leaver"));
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        exit(false);
        assertFalse(app.game().isFinishing());
    }

    @Test
    public void theLauncherAsksForThePermissionsAndGoesOnOnceAllowed() {
        assertNotNull(app.launch());
        assertTrue(app.shown().contains(ASKED));
        assertNotNull(app.last("OnOrientation"));
    }

    @Test
    public void theLauncherGoesOnWithoutAskingWhenThePermissionsAreHeld() {
        // Both permissions are granted before launch, so the ASKED text must not appear.
        // OnOrientation must still arrive.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        assertNotNull(app.launch());
        assertFalse(app.shown().contains(ASKED));
        assertNotNull(app.last("OnOrientation"));
    }
}
