package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;

/**
 * Channel 17 (HeiSha) from the launcher, over HeiSha's SDK stand-in: an unpaid order is a cancel.
 */
public class HeiShaImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "17");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.HEISHA_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"roleLevel=1", "roleLevel=1", "roleLevel=2"};
    }

    @Override
    String unpaid() {
        return JUHE_RESULT.PAY_CANCEL.msg;
    }
}
