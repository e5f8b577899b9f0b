package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 15 (Bili) over Bilibili's SDK stand-in, whose uid is a number: the created role is
 * reported, and the zone once.
 */
public class BiliImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "15");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.BILI_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {"createRole Hero r1", "notifyZone 3001 S1 r1 Hero"};
    }

    @Override
    String account(String job) {
        return "15001";
    }

    /** The server refuses the order for want of a token; its reply has no pay fields to start the vendor's pay with. */
    @Test
    public void payBeforeASignInFailsToTheGame() {
        start();
        app.play(PAY);
        assertEquals(JUHE_RESULT.JSON_EXCEPTION.msg, app.last("OnPayFail"));
    }
}
