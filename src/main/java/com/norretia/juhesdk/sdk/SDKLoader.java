/*
 * Turns the channel number from the build's configuration into two objects: an ISDKApi adapter,
 * which JuheSDK.init keeps and forwards the game's calls to, and an IAppApi holding the channel's
 * application hooks. Both lookups are plain switches over the same numbering, and a number without
 * its own case gets a default object rather than an error. Each channel number that getApp lists
 * also has its own adapter in getSDK, but many adapters, such as 3 or 14, have no hooks of their
 * own and get DefaultApp.
 */
package com.norretia.juhesdk.sdk;

import com.norretia.juhesdk.app.channel.BaiDuApp;
import com.norretia.juhesdk.app.channel.BiLiBiLiApp;
import com.norretia.juhesdk.app.channel.BwhApp;
import com.norretia.juhesdk.app.channel.CoolPayApp;
import com.norretia.juhesdk.app.channel.DefaultApp;
import com.norretia.juhesdk.app.channel.DownJoyApp;
import com.norretia.juhesdk.app.channel.G360App;
import com.norretia.juhesdk.app.channel.HeiShaApp;
import com.norretia.juhesdk.app.channel.HuaWeiApp;
import com.norretia.juhesdk.app.channel.MuMuApp;
import com.norretia.juhesdk.app.channel.NubiaApp;
import com.norretia.juhesdk.app.channel.QidianApp;
import com.norretia.juhesdk.app.channel.QimengApp;
import com.norretia.juhesdk.app.channel.UmarkApp;
import com.norretia.juhesdk.app.channel.UmarkSdkApp;
import com.norretia.juhesdk.app.channel.ViVoApp;
import com.norretia.juhesdk.app.channel.YoFiApp;
import com.norretia.juhesdk.app.channel.YuMingApp;
import com.norretia.juhesdk.app.channel.ZhongChenApp;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.norretia.juhesdk.interfaces.ISDKApi;
import com.norretia.juhesdk.middle.channel.AmigoPlayImp;
import com.norretia.juhesdk.middle.channel.BTImp;
import com.norretia.juhesdk.middle.channel.BaiduImp;
import com.norretia.juhesdk.middle.channel.BiliImp;
import com.norretia.juhesdk.middle.channel.BwhImp;
import com.norretia.juhesdk.middle.channel.ChangMengImp;
import com.norretia.juhesdk.middle.channel.CoolPayImp;
import com.norretia.juhesdk.middle.channel.DefaultImp;
import com.norretia.juhesdk.middle.channel.DownJoyImp;
import com.norretia.juhesdk.middle.channel.G360Imp;
import com.norretia.juhesdk.middle.channel.G4399Imp;
import com.norretia.juhesdk.middle.channel.GpImp;
import com.norretia.juhesdk.middle.channel.HeiShaImp;
import com.norretia.juhesdk.middle.channel.HuanXiImp;
import com.norretia.juhesdk.middle.channel.HuaweiImp;
import com.norretia.juhesdk.middle.channel.LdImp;
import com.norretia.juhesdk.middle.channel.LenovoImp;
import com.norretia.juhesdk.middle.channel.MeizuImp;
import com.norretia.juhesdk.middle.channel.MiImp;
import com.norretia.juhesdk.middle.channel.MumuImp;
import com.norretia.juhesdk.middle.channel.NoxImp;
import com.norretia.juhesdk.middle.channel.NubiaImp;
import com.norretia.juhesdk.middle.channel.OPPOImp;
import com.norretia.juhesdk.middle.channel.QidianImp;
import com.norretia.juhesdk.middle.channel.QimengImp;
import com.norretia.juhesdk.middle.channel.QuickSdkImp;
import com.norretia.juhesdk.middle.channel.SamSungImp;
import com.norretia.juhesdk.middle.channel.SiPuImp;
import com.norretia.juhesdk.middle.channel.TapTapImp;
import com.norretia.juhesdk.middle.channel.UCImp;
import com.norretia.juhesdk.middle.channel.UmarkImp;
import com.norretia.juhesdk.middle.channel.UmarkSdkImp;
import com.norretia.juhesdk.middle.channel.VIVOImp;
import com.norretia.juhesdk.middle.channel.WuFanImp;
import com.norretia.juhesdk.middle.channel.YSDKImp;
import com.norretia.juhesdk.middle.channel.YoFiImp;
import com.norretia.juhesdk.middle.channel.YouGuImp;
import com.norretia.juhesdk.middle.channel.YuMingImp;
import com.norretia.juhesdk.middle.channel.ZhongChenImp;
import com.norretia.juhesdk.middle.channel.g233Imp;
import com.norretia.juhesdk.middle.channel.mumayiImp;

/**
 * Maps a JuHe channel number to that channel's adapter and application hooks. A number with no
 * adapter gets the demo channel's.
 */
public class SDKLoader {
    /**
     * Created on first use by instance and kept for the life of the process; the loader holds no
     * other state.
     */
    private static SDKLoader myself;

    /**
     * Lazy creation: the first call builds the loader and later calls return that same object.
     */
    public static SDKLoader instance() {
        if (myself == null) {
            myself = new SDKLoader();
        }
        return myself;
    }

    /**
     * Builds a new adapter on every call rather than caching one, so two calls for the same
     * channel give two distinct objects; JuheSDK keeps the one from init. The numbers are not
     * contiguous: 2, 20, 21, 23, 26 and others have no case. Example: channel 9 gives HuaweiImp,
     * while channel 2 gives DefaultImp.
     */
    public ISDKApi getSDK(int channel) {
        switch (channel) {
            // Channel 1 is the lowest number with a case; 0 reaches the default.
            case 1:
                return new BTImp();
            case 3:
                return new OPPOImp();
            case 4:
                return new VIVOImp();
            case 5:
                return new CoolPayImp();
            case 6:
                return new AmigoPlayImp();
            case 7:
                return new LenovoImp();
            case 8:
                return new MeizuImp();
            case 9:
                return new HuaweiImp();
            case 10:
                return new YSDKImp();
            case 11:
                return new UCImp();
            case 12:
                return new G360Imp();
            case 13:
                return new BaiduImp();
            case 14:
                return new MiImp();
            case 15:
                return new BiliImp();
            case 16:
                return new G4399Imp();
            case 17:
                return new HeiShaImp();
            case 18:
                return new NubiaImp();
            case 19:
                return new MumuImp();
            case 22:
                return new YuMingImp();
            case 24:
                return new LdImp();
            case 25:
                return new NoxImp();
            case 27:
                return new GpImp();
            case 30:
                return new UmarkImp();
            case 31:
                return new QidianImp();
            case 32:
                return new UmarkSdkImp();
            case 34:
                return new SiPuImp();
            case 35:
                return new BwhImp();
            case 36:
                return new ChangMengImp();
            case 40:
                return new g233Imp();
            case 41:
                return new mumayiImp();
            case 42:
                return new DownJoyImp();
            case 43:
                return new SamSungImp();
            case 44:
                return new WuFanImp();
            // No number between 44 and 57, or between 57 and 65, has a case of its own.
            case 57:
                return new HuanXiImp();
            case 65:
                return new QimengImp();
            case 66:
                return new QuickSdkImp();
            case 67:
                return new TapTapImp();
            case 68:
                return new YoFiImp();
            case 69:
                return new ZhongChenImp();
            case 70:
                return new YouGuImp();
            // Covers every number not listed above, including 0 and negative values, so getSDK
            // never returns null.
            default:
                return new DefaultImp();
        }
    }

    /**
     * Uses the same numbering as getSDK, with only some of its channels listed. Example: channel 4
     * gives ViVoApp here and VIVOImp from getSDK, while channel 3 gives DefaultApp here although
     * getSDK returns OPPOImp. Like getSDK, each call builds a new object.
     */
    public IAppApi getApp(int channel) {
        switch (channel) {
            case 4:
                return new ViVoApp();
            case 5:
                return new CoolPayApp();
            case 9:
                return new HuaWeiApp();
            case 12:
                return new G360App();
            case 13:
                return new BaiDuApp();
            case 15:
                return new BiLiBiLiApp();
            case 17:
                return new HeiShaApp();
            case 18:
                return new NubiaApp();
            case 19:
                return new MuMuApp();
            case 22:
                return new YuMingApp();
            case 30:
                return new UmarkApp();
            case 31:
                return new QidianApp();
            case 32:
                return new UmarkSdkApp();
            case 35:
                return new BwhApp();
            case 42:
                return new DownJoyApp();
            case 65:
                return new QimengApp();
            case 68:
                return new YoFiApp();
            case 69:
                return new ZhongChenApp();
            // Any other number, including channels that have their own adapter in getSDK, gets
            // DefaultApp, so getApp never returns null.
            default:
                return new DefaultApp();
        }
    }
}
