package com.norretia.juhesdk.middle.channel;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;

/**
 * Channel 8 (Meizu) over Meizu's SDK stand-in: every role report reaches it.
 */
public class MeizuImpTest extends PrivacyFirstChannelTest {
    @BeforeClass
    public static void meizu() {
        System.setProperty("juhe.juheChannel", "8");
    }

    @Override
    protected int channel() {
        return 8;
    }

    @Override
    protected String account() {
        return "mz_alice";
    }

    @Override
    protected List<String> vendorReports() {
        return Arrays.asList("role_level=1", "role_level=1", "role_level=2");
    }
}
