package com.norretia.juhesdk.sdk;

import com.norretia.juhesdk.app.channel.DefaultApp;
import com.norretia.juhesdk.app.channel.QidianApp;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.norretia.juhesdk.interfaces.ISDKApi;
import com.norretia.juhesdk.middle.channel.BTImp;
import com.norretia.juhesdk.middle.channel.DefaultImp;
import com.norretia.juhesdk.middle.channel.QidianImp;
import com.norretia.juhesdk.middle.channel.QuickSdkImp;

/**
 * Maps a JuHe channel number to that channel's adapter and application hooks. A number with no
 * adapter gets the demo channel's.
 */
public class SDKLoader {
    private static SDKLoader myself;

    public static SDKLoader instance() {
        if (myself == null) {
            myself = new SDKLoader();
        }
        return myself;
    }

    public ISDKApi getSDK(int channel) {
        switch (channel) {
            case 1:
                return new BTImp();
            case 31:
                return new QidianImp();
            case 66:
                return new QuickSdkImp();
            default:
                return new DefaultImp();
        }
    }

    public IAppApi getApp(int channel) {
        switch (channel) {
            case 31:
                return new QidianApp();
            default:
                return new DefaultApp();
        }
    }
}
