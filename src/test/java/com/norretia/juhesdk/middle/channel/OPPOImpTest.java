package com.norretia.juhesdk.middle.channel;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 3 (OPPO) from the launcher, over the OPPO game SDK's stand-in: privacy terms first, all
 * three role reports go to the vendor, and its exit screen decides whether the JuHe exit prompt opens.
 */
public class OPPOImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "3");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.OPPO_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"OPPO: doReportUserGameInfoData roleId=r1 roleName=Hero roleLevel=1",
                "OPPO: doReportUserGameInfoData roleId=r1 roleName=Hero roleLevel=1",
                "OPPO: doReportUserGameInfoData roleId=r1 roleName=Hero roleLevel=2"};
    }

    @Override
    String paid() {
        return "pay success";
    }

    @Test
    public void aFractionalAmountFailsToTheGame() throws Exception {
        assertAFractionalAmountFailsToTheGame();
    }
}
