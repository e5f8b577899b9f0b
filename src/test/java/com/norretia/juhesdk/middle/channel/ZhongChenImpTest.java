package com.norretia.juhesdk.middle.channel;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 69 (ZhongChen) from the launcher, over YoFi's SDK stand-in and the JuHe server stand-in:
 * the game's init waits for the player to agree to the privacy terms, and only the user center is
 * handed on.
 */
public class ZhongChenImpTest extends YoFiSdkChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "69");
    }

    /** The login data reports the adapter's channel id field. */
    @Override
    int channelId() {
        return 22;
    }

    @Override
    void agree() {
        app.play("click tv_agree");
    }

    @Override
    List<String> handedOn() {
        return List.of(VENDOR + "showUserCenter");
    }

    @Test
    public void theTermsComeFirstAndAgreeingIsKept() {
        assertTermsComeFirstAndAgreeingIsKept();
    }
}
