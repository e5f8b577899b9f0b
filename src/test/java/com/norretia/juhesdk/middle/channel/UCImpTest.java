package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;

/**
 * Channel 11 (UC) from the launcher, over UC's SDK stand-in (cn.uc.gamesdk, cn.gundam.sdk), whose
 * results reach the adapter as events: role reports go to the JuHe server only.
 */
public class UCImpTest extends ChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "11");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.UC_ERROR.code;
    }

    @Override
    String unpaid() {
        return JUHE_RESULT.PAY_CANCEL.msg;
    }

    /** The adapter hands on only the player leaving the pay screen: a paid order reaches the game by
     * no callback. */
    @Override
    String paid() {
        return null;
    }
}
