/*
 * Stand-in for Umark's game SDK bean LoginResult: the signed-in account and its session.
 */
package com.umarkgame.umarksdk.bean;

public class LoginResult {
    public String userId;
    public String token;
    public String time;
    public String message;
}
