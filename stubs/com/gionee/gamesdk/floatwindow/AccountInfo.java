/*
 * Stand-in for AmigoPlay's SDK bean AccountInfo: the signed-in account.
 */
package com.gionee.gamesdk.floatwindow;

public class AccountInfo {
    public String mToken;
    public String mPlayerId;
    public String mUserId;
    public String mNickName;
}
