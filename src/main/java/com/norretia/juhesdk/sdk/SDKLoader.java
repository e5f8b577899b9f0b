package com.norretia.juhesdk.sdk;

import com.norretia.juhesdk.app.channel.DefaultApp;
import com.norretia.juhesdk.app.channel.HuaWeiApp;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.norretia.juhesdk.interfaces.ISDKApi;
import com.norretia.juhesdk.middle.channel.BTImp;
import com.norretia.juhesdk.middle.channel.DefaultImp;
import com.norretia.juhesdk.middle.channel.GpImp;
import com.norretia.juhesdk.middle.channel.HuaweiImp;
import com.norretia.juhesdk.middle.channel.YSDKImp;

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
            case 9:
                return new HuaweiImp();
            case 10:
                return new YSDKImp();
            case 27:
                return new GpImp();
            default:
                return new DefaultImp();
        }
    }

    public IAppApi getApp(int channel) {
        switch (channel) {
            case 9:
                return new HuaWeiApp();
            default:
                return new DefaultApp();
        }
    }
}
