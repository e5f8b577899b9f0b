/*
 * Stand-in for Huawei's sign-in screen (no UI): signs in at once with the run's account and hands
 * back HUAWEIID_SIGNIN_RESULT; with an empty account the player has cancelled (no data).
 */
package com.huawei.hms.support.account.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.account.result.AuthAccount;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class SignInStandInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = StandIn.account();
        if (account.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            AuthAccount signedIn = AccountAuthService.signIn(account);
            try {
                JSONObject result = new JSONObject()
                        .put("status", new JSONObject().put("statusCode", 0))
                        .put("account", new JSONObject().put("displayName", signedIn.getDisplayName())
                                .put("authorizationCode", signedIn.getAuthorizationCode()));
                setResult(RESULT_OK, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", result.toString()));
            } catch (JSONException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
