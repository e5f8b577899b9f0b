/*
 * Stand-in for Huawei's AccountAuthResult: the sign-in screen's answer, as JSON
 * {"status":{"statusCode":..},"account":{"displayName":..,"authorizationCode":..}}.
 */
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthResult {
    private Status status;
    private AuthAccount account;

    public AccountAuthResult fromJson(String json) throws JSONException {
        JSONObject result = new JSONObject(json);
        // The status message is always left empty here, whatever the JSON holds.
        status = new Status(result.getJSONObject("status").getInt("statusCode"), "", null);
        JSONObject signedIn = result.optJSONObject("account");
        account = signedIn == null ? null
                : new AuthAccount(signedIn.getString("displayName"), signedIn.getString("authorizationCode"));
        return this;
    }

    public String toJson() throws JSONException {
        // Writes back only the status code and the account's name and authorization code, so any
        // other fields are lost on a round trip.
        JSONObject result = new JSONObject().put("status", new JSONObject().put("statusCode", status.getStatusCode()));
        if (account != null) {
            result.put("account", new JSONObject().put("displayName", account.getDisplayName())
                    .put("authorizationCode", account.getAuthorizationCode()));
        }
        return result.toString();
    }

    public Status getStatus() {
        return status;
    }

    public AuthAccount getAccount() {
        return account;
    }
}
