package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Channel 16 (G4399) from the launcher, over the 4399 operate SDK's stand-in: privacy terms first,
 * only the login report tells the vendor (its server), its quit prompt decides whether the JuHe
 * exit prompt opens, and a switched account signs the game out and is the next login's account.
 */
@RunWith(RobolectricTestRunner.class)
public class G4399ImpTest extends PrivacyChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "16");
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    @Override
    int channelId() {
        return 16;
    }

    @Override
    int vendorReports() {
        return 1;
    }

    @Test
    public void aSwitchedAccountIsTheNextLogin() throws Exception {
        signIn("g4399_first");
        System.setProperty("juhe.account", "g4399_second");
        app.play("sdkSwitchAccount");
        assertEquals(1, app.sent("OnLogout").size());
        app.play("login");
        assertEquals("g4399_second", new JSONObject(app.last("OnLogin")).getString("userId"));
    }
}
