package com.norretia.juhesdk.sdk;

import com.norretia.juhesdk.app.channel.BaiDuApp;
import com.norretia.juhesdk.app.channel.DefaultApp;
import com.norretia.juhesdk.app.channel.MuMuApp;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.norretia.juhesdk.interfaces.ISDKApi;
import com.norretia.juhesdk.middle.channel.BTImp;
import com.norretia.juhesdk.middle.channel.BaiduImp;
import com.norretia.juhesdk.middle.channel.ChangMengImp;
import com.norretia.juhesdk.middle.channel.DefaultImp;
import com.norretia.juhesdk.middle.channel.LenovoImp;
import com.norretia.juhesdk.middle.channel.MiImp;
import com.norretia.juhesdk.middle.channel.MumuImp;
import com.norretia.juhesdk.middle.channel.mumayiImp;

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
            case 7:
                return new LenovoImp();
            case 13:
                return new BaiduImp();
            case 14:
                return new MiImp();
            case 19:
                return new MumuImp();
            case 36:
                return new ChangMengImp();
            case 41:
                return new mumayiImp();
            default:
                return new DefaultImp();
        }
    }

    public IAppApi getApp(int channel) {
        switch (channel) {
            case 13:
                return new BaiDuApp();
            case 19:
                return new MuMuApp();
            default:
                return new DefaultApp();
        }
    }
}
