package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;

import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import java.util.List;

import org.junit.Test;

import standin.StandIn;

/**
 * The jobs of the channels that pay and report role data over YoFi's SDK or YuMin's (one
 * stand-in, which records as "YoFi: "), and whose exit opens the adapter's own prompt.
 */
public abstract class YoFiSdkChannelJobs extends ChannelJobs {
    static final String VENDOR = "YoFi: ";

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.NETWORK_ERROR.code;
    }

    @Override
    String[] vendorReports() {
        return new String[] {VENDOR + "submitGameData 1 GameData{roleId=r1", VENDOR + "submitGameData 2 GameData{roleId=r1",
                VENDOR + "submitGameData 3 GameData{roleId=r1"};
    }

    @Override
    String unpaid() {
        return JUHE_RESULT.YOFI_ERROR.msg;
    }

    @Override
    String paid() {
        return "pay success";
    }

    @Override
    String handedToPay(String juheOrderId) {
        return VENDOR + "pay PayInfo{cpOrderId=" + juheOrderId;
    }

    @Override
    boolean asksItsOwnExitPrompt() {
        return true;
    }

    /** What the vendor is handed of the user center, the game's event and its call for a store review. */
    List<String> handedOn() {
        return List.of(VENDOR + "showUserCenter", VENDOR + "eventRecord level_up Bundle[{lv=3}]", VENDOR + "tapTapOpenReview");
    }

    @Test
    public void payNeedsASignIn() {
        assertPayNeedsASignIn();
    }

    @Test
    public void theUserCenterAndTheGamesEventsReachTheVendorWhereTheAdapterPassesThemOn() {
        start();
        app.play("sdkShowUserCenter");
        app.play("sdkEventRecord level_up {\"lv\":3}");
        app.play("tapTapOpenReview");
        assertEquals(handedOn(), StandIn.events);
    }
}
