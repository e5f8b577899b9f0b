/*
 * Stand-in for g233's SDK bean UserInfo: the signed-in account (uid) and its session (sid).
 */
package com.meta.android.mpg.account.model;

public class UserInfo {
    public String uid;
    public String sid;

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + "}";
    }
}
