package com.norretia.juhesdk.middle.channel;

import org.junit.BeforeClass;

/**
 * Channel 8 (Meizu) over Meizu's SDK stand-in: every role report reaches it.
 */
public class MeizuImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "8");
    }

    @Override
    Integer signInFailure() {
        return 2;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"role_level=1", "role_level=1", "role_level=2"};
    }

    @Override
    String paid() {
        return "pay success";
    }
}
