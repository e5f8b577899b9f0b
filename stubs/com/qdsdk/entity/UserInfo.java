/*
 * Stand-in for Qidian's SDK bean UserInfo: the signed-in user's session token, and the account
 * data the game's server hands back after checking it.
 */
package com.qdsdk.entity;

public class UserInfo {
    private final String token;
    private String uid;
    private String userName;
    private String nickName;
    private String cpToken;

    public UserInfo(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /** The stand-in is its own channel: the channel's token is the session token. */
    public String getChannelToken() {
        return token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setCpToken(String cpToken) {
        this.cpToken = cpToken;
    }
}
