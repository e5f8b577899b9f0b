/*
 * Runs the shared channel jobs for channel 32, using the JSON exception code as its sign-in
 * failure and report markers that all carry isTest=0 and playerId r1. It adds a check that pay
 * needs a sign-in.
 */
package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 32 (UmarkSdk) over its SDK's stand-in: its exit does nothing.
 */
public class UmarkSdkImpTest extends ChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "32");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.JSON_EXCEPTION.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"createRole isTest=0, playerId=r1", "roleLogin isTest=0, playerId=r1", "roleLevel isTest=0, playerId=r1"};
    }

    @Override
    boolean exitLetsGo() {
        // False tells the shared exit job that this channel's exit must not let the player go.
        return false;
    }

    @Test
    public void payNeedsASignIn() {
        assertPayNeedsASignIn();
    }
}
