/*
 * Stand-in for HeiSha's SDK listener OnInitProcessListener.
 */
package com.blackshark.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> loginMethod, int gameConfig);

    void onSharkSplashEnd();
}
