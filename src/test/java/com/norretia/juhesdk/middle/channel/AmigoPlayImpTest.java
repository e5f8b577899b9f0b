/*
 * Runs every ChannelJobs test on channel 6, where a failed sign-in reports JINLI_ERROR and a paid
 * order reaches the game as "pay success".
 */
package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;

/**
 * Channel 6 (AmigoPlay) from the launcher, over AmigoPlay's SDK stand-in.
 */
public class AmigoPlayImpTest extends ChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "6");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.JINLI_ERROR.code;
    }

    @Override
    String paid() {
        return "pay success";
    }
}
