package com.norretia.juhesdk.sdk;

import com.norretia.juhesdk.app.channel.BwhApp;
import com.norretia.juhesdk.app.channel.CoolPayApp;
import com.norretia.juhesdk.app.channel.DefaultApp;
import com.norretia.juhesdk.app.channel.DownJoyApp;
import com.norretia.juhesdk.app.channel.HeiShaApp;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.norretia.juhesdk.interfaces.ISDKApi;
import com.norretia.juhesdk.middle.channel.AmigoPlayImp;
import com.norretia.juhesdk.middle.channel.BTImp;
import com.norretia.juhesdk.middle.channel.BwhImp;
import com.norretia.juhesdk.middle.channel.CoolPayImp;
import com.norretia.juhesdk.middle.channel.DefaultImp;
import com.norretia.juhesdk.middle.channel.DownJoyImp;
import com.norretia.juhesdk.middle.channel.HeiShaImp;
import com.norretia.juhesdk.middle.channel.g233Imp;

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
            case 5:
                return new CoolPayImp();
            case 6:
                return new AmigoPlayImp();
            case 17:
                return new HeiShaImp();
            case 35:
                return new BwhImp();
            case 40:
                return new g233Imp();
            case 42:
                return new DownJoyImp();
            default:
                return new DefaultImp();
        }
    }

    public IAppApi getApp(int channel) {
        switch (channel) {
            case 5:
                return new CoolPayApp();
            case 17:
                return new HeiShaApp();
            case 35:
                return new BwhApp();
            case 42:
                return new DownJoyApp();
            default:
                return new DefaultApp();
        }
    }
}
