/*
 * Stand-in for Huawei's BuoyClient (nothing is drawn): whether the floating buoy shows.
 */
package com.huawei.hms.jos.games;

public class BuoyClient {
    static final BuoyClient INSTANCE = new BuoyClient();
    private boolean showing;

    public void showFloatWindow() {
        showing = true;
    }

    public void hideFloatWindow() {
        showing = false;
    }
}
