/*
 * Runs the shared terms-first channel jobs for channel 42, giving the network error code as its
 * sign-in failure, three type markers for the role reports, and the text a paid order reports.
 */
package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;

/**
 * Channel 42 (DownJoy) from the launcher, over DownJoy's SDK stand-in.
 */
public class DownJoyImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "42");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.NETWORK_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"type=2", "type=1", "type=3"};
    }

    @Override
    String paid() {
        return "pay success";
    }
}
