package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The jobs of a channel whose adapter asks for the privacy terms before its SDK starts.
 */
public abstract class PrivacyChannelJobs extends ChannelJobs {
    @Override
    boolean asksPrivacy() {
        return true;
    }

    @Test
    public void refusingThePrivacyTermsOffersToLeaveWithoutInit() {
        app.launch();
        app.play("click tv_noagree");
        assertTrue(alerted("退出游戏"));
        assertNull(app.last("OnOrientation"));
    }
}
