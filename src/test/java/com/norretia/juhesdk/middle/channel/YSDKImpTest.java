/*
 * Runs the shared channel jobs of TermsFirstChannelJobs for channel 10, chosen through the
 * juhe.juheChannel system property before the tests, and supplies what this channel differs in:
 * its sign-in failure code, the three role reports the vendor records, its unpaid message and its
 * own exit prompt. Two overridden tests run the shared check and then assert the SDK's toast or
 * the order's openid. A further test calls login from inside init's success callback.
 */
package com.norretia.juhesdk.middle.channel;

import static org.junit.Assert.assertEquals;

import com.brinefen.zhetian.AppHarness;
import com.norretia.juhesdk.sdk.IFlashCallback;
import com.norretia.juhesdk.sdk.OnLoginCallback;

import java.lang.reflect.Proxy;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Channel 10 (YSDK) from the launcher, over the YSDK stand-in and the JuHe server stand-in.
 */
public class YSDKImpTest extends TermsFirstChannelJobs {
    @BeforeClass
    public static void channel() {
        System.setProperty("juhe.juheChannel", "10");
    }

    @Override
    Integer signInFailure() {
        return 1001;
    }

    @Override
    String[] vendorReports() {
        // Two reports at role level 1, then one at level 2.
        return new String[] {"YSDK: reportGameRoleInfo serverId=1, roleId=r1, roleName=Hero, roleLevel=1",
                "YSDK: reportGameRoleInfo serverId=1, roleId=r1, roleName=Hero, roleLevel=1",
                "YSDK: reportGameRoleInfo serverId=1, roleId=r1, roleName=Hero, roleLevel=2"};
    }

    @Override
    String unpaid() {
        return "用户取消支付";
    }

    @Override
    boolean asksItsOwnExitPrompt() {
        return true;
    }

    /** The SDK's own toast tells the player, and the game hears the failure. */
    @Override
    @Test
    public void anEmptyAccountTakesTheFailurePath() throws Exception {
        super.anEmptyAccountTakesTheFailurePath();
        assertEquals("用户取消授权", ShadowToast.getTextOfLatestToast());
    }

    /** The order carries the player's open id. */
    @Override
    @Test
    public void payCreatesAnOrderAndFollowsTheVendorsAnswer() throws Exception {
        super.payCreatesAnOrderAndFollowsTheVendorsAnswer();
        List<JSONObject> orders = AppHarness.SERVER.orders();
        // The order's ext field is itself a JSON string, so it is parsed again to read openid.
        assertEquals(account("payer"), new JSONObject(orders.get(orders.size() - 1).getString("ext")).getString("openid"));
    }

    /** A sign-in from init's own success finds the login screen's config in place. */
    @Test
    public void aSignInFromInitsSuccessHasTheLoginConfig() {
        start();
        YSDKImp imp = new YSDKImp();
        // A game callback whose every method does nothing and returns null; only the toast is
        // checked.
        OnLoginCallback game = (OnLoginCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OnLoginCallback.class}, (proxy, method, args) -> null);
        imp.init(app.game(), new IFlashCallback() {
            public void onSuccess(String s) { imp.login(app.game(), game); }
            public void onFailed(int code, String msg) { }
        }, null);
        // This is the same toast as in the empty-account test, so login reached the SDK from
        // inside init's callback.
        assertEquals("用户取消授权", ShadowToast.getTextOfLatestToast());
    }
}
