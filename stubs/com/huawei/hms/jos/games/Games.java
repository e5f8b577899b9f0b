/*
 * Stand-in for Huawei's Games: the floating buoy and the players client.
 */
package com.huawei.hms.jos.games;

import android.app.Activity;

public class Games {
    public static BuoyClient getBuoyClient(Activity activity) {
        return BuoyClient.INSTANCE;
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }
}
