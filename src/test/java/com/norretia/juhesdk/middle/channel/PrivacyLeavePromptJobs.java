package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The channel jobs of an adapter that shows privacy terms (tv_agree, tv_noagree) before its init.
 */
public abstract class PrivacyLeavePromptJobs extends LeavePromptJobs {
    @Override
    void start() {
        app.launch();
        app.play("click tv_agree");
    }

    @Test
    public void refusingThePrivacyTermsAsksToLeaveAndLeavesInitUndone() {
        app.launch();
        app.play("click tv_noagree");
        assertTrue(askedToLeave());
        assertNull(app.last("OnOrientation"));
    }
}
