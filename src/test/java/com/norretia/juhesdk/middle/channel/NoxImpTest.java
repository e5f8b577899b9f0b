package com.norretia.juhesdk.middle.channel;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;

/**
 * Channel 25 (Nox) over Nox's SDK stand-in: the created role and the role that enters the game are
 * reported to it.
 */
public class NoxImpTest extends PrivacyFirstChannelTest {
    @BeforeClass
    public static void nox() {
        System.setProperty("juhe.juheChannel", "25");
    }

    @Override
    protected int channel() {
        return 25;
    }

    @Override
    protected String account() {
        return "nox_alice";
    }

    @Override
    protected List<String> vendorReports() {
        return Arrays.asList("noxCreateRole KSUserRoleEntity{roleId=r1", "noxEntryGame KSUserRoleEntity{roleId=r1");
    }
}
