package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norretia.juhesdk.activity.JuheSplashActivity;
import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * Channel 13 (Baidu, with BaiDuApp) from the launcher, over Baidu's SDK stand-in and the JuHe
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduImpTest extends ChannelRun {
    @BeforeClass
    public static void baidu() {
        System.setProperty("juhe.juheChannel", "13");
    }

    @Test
    public void theSplashGoesOnAtBaidusAnswer() {
        JuheSplashActivity splash = Robolectric.buildActivity(JuheSplashActivity.class).setup().get();
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void signsInThroughTheVendorSessionAfterTheTerms() throws Exception {
        assertSignedIn(signIn("baidu_alice", true), "baidu_alice", 13);
    }

    @Test
    public void refusingTheTermsAsksToLeave() {
        assertRefusingTheTermsAsksToLeave();
    }

    @Test
    public void aCancelledSignInFails() throws Exception {
        assertEquals(JUHE_RESULT.BAIDU_ERROR.msg + ":-20", signIn("", true).getString("msg"));
    }

    @Test
    public void payCreatesAnOrderAndFollowsTheVendor() throws Exception {
        signIn("baidu_payer", true);
        assertPays(JUHE_RESULT.PAY_CANCEL.msg, "success");
        assertTrue(StandIn.events.get(0).contains("cents=600 ratio=1 ext= cpUid=baidu_payer"));
    }

    @Test
    public void roleReportsReachTheServerAndTheLoginOneTheVendor() throws Exception {
        signIn("baidu_roles", true);
        List<String> handed = reportRoles();
        assertEquals(1, handed.size());
        assertTrue(handed.get(0).contains("\"nick\":\"Hero\""));
    }

    @Test
    public void logoutAndExitFollowTheAdapter() throws Exception {
        assertLogoutAndExit("baidu_leaver", true);
    }
}
