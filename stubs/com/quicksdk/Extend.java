/*
 * Stand-in for QuickSDK's extra functions (Extend): the stand-in is its own channel, with no
 * channel or parent channel number (0).
 */
package com.quicksdk;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return 0;
    }

    public int getParentChannelType() {
        return 0;
    }
}
