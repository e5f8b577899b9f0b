/*
 * Stand-in for SiPu's SDK sign-in result (the vendor's SDK is not served): status 1 signed in,
 * 404 failed, with the account name, its session token and the sign-in time in seconds.
 */
package com.sp.sdk.entity;

public class LoginResult {
    private final int status;
    private final String username;
    private final String token;
    private final long timestamp;

    public LoginResult(int status, String username, String token, long timestamp) {
        this.status = status;
        this.username = username;
        this.token = token;
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
