package com.norretia.juhesdk.sdk;

import com.norretia.juhesdk.app.channel.DefaultApp;
import com.norretia.juhesdk.app.channel.YoFiApp;
import com.norretia.juhesdk.app.channel.YuMingApp;
import com.norretia.juhesdk.app.channel.ZhongChenApp;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.norretia.juhesdk.interfaces.ISDKApi;
import com.norretia.juhesdk.middle.channel.BTImp;
import com.norretia.juhesdk.middle.channel.DefaultImp;
import com.norretia.juhesdk.middle.channel.TapTapImp;
import com.norretia.juhesdk.middle.channel.YoFiImp;
import com.norretia.juhesdk.middle.channel.YuMingImp;
import com.norretia.juhesdk.middle.channel.ZhongChenImp;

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
            case 22:
                return new YuMingImp();
            case 67:
                return new TapTapImp();
            case 68:
                return new YoFiImp();
            case 69:
                return new ZhongChenImp();
            default:
                return new DefaultImp();
        }
    }

    public IAppApi getApp(int channel) {
        switch (channel) {
            case 22:
                return new YuMingApp();
            case 68:
                return new YoFiApp();
            case 69:
                return new ZhongChenApp();
            default:
                return new DefaultApp();
        }
    }
}
