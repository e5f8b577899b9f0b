package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn;

/**
 * Channel 67 (TapTap) from the launcher: sign-in over TapTap's SDK stand-in, pay and role data over
 * YuMin's, and the JuHe server stand-in.
 */
public class TapTapImpTest extends VendorChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "67");
    }

    @AfterClass
    public static void shippedChannel() {
        System.clearProperty("juhe.juheChannel");
    }

    /** TapTap's role data goes to YuMin's SDK only. */
    @Override
    protected boolean reportsToTheServer() {
        return false;
    }

    @Override
    @Test
    public void anEmptyAccountFailsTheSignIn() throws Exception {
        JSONObject login = signIn("");
        assertEquals("登录失败", login.getString("msg"));
        assertFalse(login.has("accessToken"));
    }

    @Override
    @Test
    public void userCenterLogoutAndExitFollowTheAdapter() throws Exception {
        signIn("leaver");
        app.play("sdkShowUserCenter");
        app.play("logout");
        assertEquals(Collections.singletonList("TapTap: logout"), StandIn.events);
        assertNull(app.last("OnLogout"));
        app.play("sdkExitGame");
        assertFalse(app.shown().toString().contains("dialog"));
    }
}
