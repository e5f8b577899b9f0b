package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.brinefen.zhetian.AppHarness;
import com.norretia.juhesdk.middle.view.JuheXieYiDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Channel 69 (ZhongChen) from the launcher, over YoFi's SDK stand-in and the JuHe server stand-in:
 * the game's init waits for the player to agree to the privacy terms.
 */
public class ZhongChenImpTest extends VendorChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "69");
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    @Override
    protected void start() {
        app.launch();
        app.play("click tv_agree");
    }

    @Test
    public void refusingThePrivacyTermsTakesTheExitPrompt() {
        app.launch();
        assertNull(app.last("OnOrientation"));
        app.play("click tv_noagree");
        assertNull(app.last("OnOrientation"));
        assertTrue(app.shown().contains(EXIT_PROMPT));
    }

    @Test
    public void theTermsAreAskedOnlyUntilAgreed() {
        start();
        AppHarness again = new AppHarness();
        again.launch();
        assertNotNull(again.last("OnOrientation"));
        int asked = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            asked += dialog instanceof JuheXieYiDialog ? 1 : 0;
        }
        assertEquals(1, asked);
    }
}
