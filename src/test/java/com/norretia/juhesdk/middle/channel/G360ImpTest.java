package com.norretia.juhesdk.middle.channel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 12 (G360) from the launcher, over the 360 SDK's stand-in: no privacy terms, all three
 * role reports go to the vendor, and its quit screen decides whether the JuHe exit prompt opens.
 */
public class G360ImpTest extends ChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "12");
    }

    @Override
    Integer signInFailure() {
        return -1;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"type=createRole", "type=enterServer", "type=levelUp"};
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
