package com.norretia.juhesdk.middle.channel;

import org.junit.Test;

/**
 * The jobs of a channel whose adapter shows the JuHe privacy terms (tv_agree, tv_noagree) before
 * its SDK starts.
 */
public abstract class TermsFirstChannelJobs extends ChannelJobs {
    @Override
    void agree() {
        app.play("click tv_agree");
    }

    @Test
    public void theTermsComeFirstAndAgreeingIsKept() {
        assertTermsComeFirstAndAgreeingIsKept();
    }
}
