package com.norretia.juhesdk.sdk;

import com.norretia.juhesdk.app.channel.BiLiBiLiApp;
import com.norretia.juhesdk.app.channel.DefaultApp;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.norretia.juhesdk.interfaces.ISDKApi;
import com.norretia.juhesdk.middle.channel.BTImp;
import com.norretia.juhesdk.middle.channel.BiliImp;
import com.norretia.juhesdk.middle.channel.DefaultImp;
import com.norretia.juhesdk.middle.channel.LdImp;
import com.norretia.juhesdk.middle.channel.MeizuImp;
import com.norretia.juhesdk.middle.channel.NoxImp;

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
            case 8:
                return new MeizuImp();
            case 15:
                return new BiliImp();
            case 24:
                return new LdImp();
            case 25:
                return new NoxImp();
            default:
                return new DefaultImp();
        }
    }

    public IAppApi getApp(int channel) {
        switch (channel) {
            case 15:
                return new BiLiBiLiApp();
            default:
                return new DefaultApp();
        }
    }
}
