package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/**
 * Channel 66 (QuickSdk) from the launcher, over QuickSDK's stand-in and the JuHe server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickSdkImpTest extends NotifierChannelJobs {
    private static final String TERMS = "dialog JuheXieYiDialog";

    @BeforeClass
    public static void quickSdkChannel() {
        System.setProperty("juhe.juheChannel", "66");
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    @Override
    protected int channel() {
        return 66;
    }

    @Override
    protected int signInFailure() {
        return -1;
    }

    @Override
    protected String unpaid() {
        return "支付未完成";
    }

    @Override
    protected String[] roleReports() {
        return new String[] {"create=true", "create=false", "gameUserLevel=2"};
    }

    /** Opens the app and agrees to the privacy terms. */
    @Override
    protected void start() {
        app.launch();
        app.play("click tv_agree");
    }

    @Test
    public void initWaitsForThePrivacyTermsWhichAreAskedOnlyUntilAgreed() {
        app.launch();
        assertTrue(app.shown().contains(TERMS));
        assertNull(app.last("OnOrientation"));
        app.play("click tv_agree");
        assertNotNull(app.last("OnOrientation"));

        app.launch();
        assertEquals(1, Collections.frequency(app.shown(), TERMS));
        assertEquals(2, app.sent("OnOrientation").size());
    }

    @Test
    public void refusingThePrivacyTermsAsksToLeaveTheGame() {
        app.launch();
        app.play("click tv_noagree");
        assertEquals("退出游戏", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        assertNull(app.last("OnOrientation"));
    }

    @Test
    public void logoutTellsTheGameAndLeavingTakesTheJuheExitPrompt() throws Exception {
        signIn("leaver66");
        app.play("logout");
        assertEquals("", app.last("OnLogout"));
        int dialogs = ShadowDialog.getShownDialogs().size();
        app.play("sdkExitGame");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        StandIn.exit = true;
        app.play("sdkExitGame");
        assertEquals("退出游戏", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        app.play("click button1");
        assertTrue(app.game().isFinishing());
    }
}
