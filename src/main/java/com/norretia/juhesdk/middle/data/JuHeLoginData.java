/*
 * A plain bean that the demo sign-in fills from the server reply. fastjson turns it into JSON
 * through its getters, so each getter name sets a key the receiver reads, and renaming a getter
 * changes that key.
 */
package com.norretia.juhesdk.middle.data;

/**
 * What the game receives on sign-in, as JSON: the JuHe token and the channel account.
 */
public class JuHeLoginData {
    private String accessToken;
    /**
     * The server's result code; the demo sign-in fills it only on success, when it is 0.
     */
    private int code;
    /**
     * The demo sign-in takes this from data.channelUserId and the user name from
     * data.channelUserName.
     */
    private String userId;
    private String userName;
    private String msg;
    private int channelId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
