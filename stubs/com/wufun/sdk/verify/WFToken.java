/*
 * Stand-in for WuFan's SDK sign-in token (the vendor's SDK is not served): the user's id and
 * session token.
 */
package com.wufun.sdk.verify;

public class WFToken {
    private final String userID;
    private final String token;

    public WFToken(String userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
