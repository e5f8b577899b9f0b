package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 16 (G4399) from the launcher, over the 4399 operate SDK's stand-in: privacy terms first,
 * only the login report tells the vendor (its server), its quit prompt decides whether the JuHe
 * exit prompt opens, and a switched account signs the game out and is the next login's account.
 */
public class G4399ImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "16");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.G4399_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"4399: setServer 1"};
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

    @Test
    public void aFractionalAmountFailsToTheGame() throws Exception {
        assertAFractionalAmountFailsToTheGame();
    }
}
