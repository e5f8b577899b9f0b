package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.brinefen.zhetian.AppHarness;
import com.norretia.juhesdk.middle.common.JUHE_RESULT;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel 18 (Nubia) from the launcher, over the nubia game SDK's stand-in: privacy terms first,
 * role reports go to the JuHe server only, its exit screen decides whether the JuHe exit prompt
 * opens, and switching account signs the game out and in again.
 */
public class NubiaImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "18");
    }

    @Override
    Integer signInFailure() {
        return JUHE_RESULT.NUBIA_ERROR.code;
    }

    @Test
    public void switchingAccountSignsTheGameOutAndInAgain() throws Exception {
        JSONObject first = signIn("nubia_first");
        System.setProperty("juhe.account", "nubia_second");
        app.play("sdkSwitchAccount");
        assertEquals(1, app.sent("OnLogout").size());
        List<String> logins = app.sent("OnLogin");
        assertEquals(2, logins.size());
        JSONObject second = new JSONObject(logins.get(1));
        assertEquals("nubia_second", second.getString("userId"));
        assertNotEquals(first.getString("accessToken"), second.getString("accessToken"));
    }

    @Test
    public void theAmountKeepsItsDecimalPointInACommaLocale() throws Exception {
        signIn(account("payer"));
        Locale shipped = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            app.play(PAY);
        } finally {
            Locale.setDefault(shipped);
        }
        List<JSONObject> orders = AppHarness.SERVER.orders();
        assertTrue(orders.get(orders.size() - 1).getString("ext").contains("\"amount\":\"6.00\""));
    }
}
