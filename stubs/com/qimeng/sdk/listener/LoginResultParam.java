/*
 * Stand-in for Qimeng's SDK bean LoginResultParam: the signed-in account and its session token.
 */
package com.qimeng.sdk.listener;

public class LoginResultParam {
    private final String username;
    private final String token;

    public LoginResultParam(String username, String token) {
        this.username = username;
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
