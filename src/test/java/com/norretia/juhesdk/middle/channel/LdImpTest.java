package com.norretia.juhesdk.middle.channel;

import org.junit.BeforeClass;

/**
 * Channel 24 (Ld) over LD's SDK stand-in: only the role that enters the game is reported to it.
 */
public class LdImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "24");
    }

    @Override
    Integer signInFailure() {
        return -1;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"enterGame LdGameInfo{uid=" + account("roles") + ", serverId=1"};
    }
}
