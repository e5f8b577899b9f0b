package com.norretia.juhesdk.middle.channel;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;

/**
 * Channel 15 (Bili) over Bilibili's SDK stand-in, whose uid is a number: the created role is
 * reported, and the zone once.
 */
public class BiliImpTest extends PrivacyFirstChannelTest {
    @BeforeClass
    public static void bili() {
        System.setProperty("juhe.juheChannel", "15");
    }

    @Override
    protected int channel() {
        return 15;
    }

    @Override
    protected String account() {
        return "15001";
    }

    @Override
    protected List<String> vendorReports() {
        return Arrays.asList("createRole Hero r1", "notifyZone 3001 S1 r1 Hero");
    }
}
