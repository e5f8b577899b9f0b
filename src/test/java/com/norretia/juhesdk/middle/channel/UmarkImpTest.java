package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * Channel 30 (Umark) over its UniSDK's stand-in: the jobs of ChannelJobs, account switch and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class UmarkImpTest extends VendorReportJobs {
    @BeforeClass
    public static void umarkChannel() {
        System.setProperty("juhe.juheChannel", "30");
    }

    public UmarkImpTest() {
        super(30, JUHE_RESULT.UMARK_ERROR.code, "dataType=1", "dataType=2", "dataType=3");
    }

    @Test
    public void switchingAccountSignsOutAndExitFollowsThePrompt() throws Exception {
        signIn("switcher");
        app.play("sdkSwitchAccount");
        assertEquals("", app.last("OnLogout"));
        app.play("sdkExitGame");
        assertFalse(app.game().isFinishing());
        StandIn.exit = true;
        app.play("sdkExitGame");
        assertTrue(app.shown().contains("closed AppActivity"));
    }
}
