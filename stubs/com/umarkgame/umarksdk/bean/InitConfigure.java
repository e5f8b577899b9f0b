/*
 * Stand-in for Umark's game SDK bean InitConfigure: the app's settings handed to init.
 */
package com.umarkgame.umarksdk.bean;

public class InitConfigure {
    public int appid;
    public int channel;
    public int hw;
    public int screenDirection;
}
