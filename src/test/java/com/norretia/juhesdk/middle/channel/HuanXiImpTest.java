package com.norretia.juhesdk.middle.channel;

import org.junit.BeforeClass;

/**
 * Channel 57 (HuanXi) from the launcher, over the HuanXi SDK stand-in (com.dj.tools.manager), whose
 * exit asks the adapter's own prompt first.
 */
public class HuanXiImpTest extends ChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "57");
    }

    @Override
    Integer signInFailure() {
        return 2;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"TypeId=1", "TypeId=0", "TypeId=2"};
    }

    @Override
    String paid() {
        return "pay success";
    }

    @Override
    boolean asksItsOwnExitPrompt() {
        return true;
    }
}
