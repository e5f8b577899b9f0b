package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;

/**
 * Channel 27 (Gp) from the launcher, over the Gp stand-in and the JuHe server stand-in.
 */
public class GpImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "27");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.GP_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"mType=102", "mType=100", "mType=101"};
    }

    @Override
    String unpaid() {
        return JUHE_RESULT.GP_ERROR.msg + ":1";
    }
}
