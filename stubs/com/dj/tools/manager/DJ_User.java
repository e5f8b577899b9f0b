/*
 * Stand-in for the HuanXi channel SDK's signed-in user (the vendor's SDK is not served): the
 * account's id, its session token and the address to check the token at (none in this build).
 */
package com.dj.tools.manager;

public class DJ_User {
    private final String userId;
    private final String token;

    public DJ_User(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannelUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getCheckTokenUrl() {
        return "";
    }
}
