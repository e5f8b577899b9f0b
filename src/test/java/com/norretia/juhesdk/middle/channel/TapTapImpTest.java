package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn;

/**
 * Channel 67 (TapTap) from the launcher: sign-in over TapTap's SDK stand-in, pay and role data over
 * YuMin's, and the JuHe server stand-in.
 */
public class TapTapImpTest extends YoFiSdkChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "67");
    }

    @Override
    Integer signInFailure() {
        return -1;
    }

    /** The login data reports the adapter's channel id field. */
    @Override
    int channelId() {
        return 1;
    }

    /** TapTap's role data goes to YuMin's SDK only. */
    @Override
    List<String> serverReports() {
        return List.of();
    }

    @Override
    List<String> handedOn() {
        return List.of();
    }

    /** The adapter's logout signs out of TapTap only, and its exit does nothing. */
    @Override
    @Test
    public void logoutAndExitFollowTheAdapter() throws Exception {
        signIn(account("leaver"));
        app.play("logout");
        assertEquals(List.of("TapTap: logout"), StandIn.events);
        assertNull(app.last("OnLogout"));
        app.play("sdkExitGame");
        assertFalse(app.shown().toString().contains("dialog"));
    }
}
