/*
 * Stand-in for TapTap's SDK AccessToken: the signed-in session's token, key id and MAC key.
 */
package com.taptap.sdk;

public class AccessToken {
    public String access_token;
    public String kid;
    public String mac_key;

    public AccessToken(String accessToken, String kid, String macKey) {
        this.access_token = accessToken;
        this.kid = kid;
        this.mac_key = macKey;
    }
}
