package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 25 (Nox) over Nox's SDK stand-in: the created role and the role that enters the game are
 * reported to it.
 */
public class NoxImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "25");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.NOX_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"noxCreateRole KSUserRoleEntity{roleId=r1", "noxEntryGame KSUserRoleEntity{roleId=r1"};
    }

    @Test
    public void aFractionalAmountFailsToTheGame() throws Exception {
        assertAFractionalAmountFailsToTheGame();
    }
}
