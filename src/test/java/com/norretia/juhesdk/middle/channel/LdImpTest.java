package com.norretia.juhesdk.middle.channel;

import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;

/**
 * Channel 24 (Ld) over LD's SDK stand-in: only the role that enters the game is reported to it.
 */
public class LdImpTest extends PrivacyFirstChannelTest {
    @BeforeClass
    public static void ld() {
        System.setProperty("juhe.juheChannel", "24");
    }

    @Override
    protected int channel() {
        return 24;
    }

    @Override
    protected String account() {
        return "ld_alice";
    }

    @Override
    protected List<String> vendorReports() {
        return Collections.singletonList("enterGame LdGameInfo{uid=ld_alice, serverId=1");
    }
}
