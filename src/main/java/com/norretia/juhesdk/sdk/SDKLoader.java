package com.norretia.juhesdk.sdk;

import com.norretia.juhesdk.app.channel.DefaultApp;
import com.norretia.juhesdk.app.channel.ViVoApp;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.norretia.juhesdk.interfaces.ISDKApi;
import com.norretia.juhesdk.middle.channel.BTImp;
import com.norretia.juhesdk.middle.channel.DefaultImp;
import com.norretia.juhesdk.middle.channel.HuanXiImp;
import com.norretia.juhesdk.middle.channel.SiPuImp;
import com.norretia.juhesdk.middle.channel.UCImp;
import com.norretia.juhesdk.middle.channel.VIVOImp;
import com.norretia.juhesdk.middle.channel.WuFanImp;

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
            case 4:
                return new VIVOImp();
            case 11:
                return new UCImp();
            case 34:
                return new SiPuImp();
            case 44:
                return new WuFanImp();
            case 57:
                return new HuanXiImp();
            default:
                return new DefaultImp();
        }
    }

    public IAppApi getApp(int channel) {
        switch (channel) {
            case 4:
                return new ViVoApp();
            default:
                return new DefaultApp();
        }
    }
}
