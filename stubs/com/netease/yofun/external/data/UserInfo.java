/*
 * Stand-in for MuMu's SDK bean UserInfo: the signed-in account.
 */
package com.netease.yofun.external.data;

/**
 * toString prints the uid, never the token.
 */
public class UserInfo {
    private final String uid;
    private final String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "uid=" + uid;
    }
}
