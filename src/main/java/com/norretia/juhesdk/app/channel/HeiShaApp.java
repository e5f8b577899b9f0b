/*
 * Channel IAppApi that starts SharkOpenPlatform during initApp. It reads an app id and key from
 * the JuHe string config, stores them in a shared SharkGameInfo and passes that object with the
 * application context to SharkOpenPlatform.init. The result arrives through a listener that only
 * logs. The other hooks only log or do nothing, and checkedPermission returns true.
 */
package com.norretia.juhesdk.app.channel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.blackshark.gamecenter.sdk.OnInitProcessListener;
import com.blackshark.gamecenter.sdk.SharkOpenPlatform;
import com.blackshark.gamecenter.sdk.entry.SharkGameInfo;
import com.norretia.juhesdk.app.JuHeApplication;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.norretia.juhesdk.utils.JuHeToolUtils;

import java.util.List;

/**
 * 黑鲨 app
 */
public class HeiShaApp implements IAppApi {

    /**
     * Public and static, so other code can reach the same id and key after initApp has filled it;
     * null before then.
     */
    public static SharkGameInfo gameInfo;

    @Override
    public void initApp() {
        // Both values come from JuHeToolUtils.getJuHeString under these keys and are set on
        // gameInfo unchanged.
        String appId = JuHeToolUtils.getJuHeString("HEISHA_APPID");
        String appKey = JuHeToolUtils.getJuHeString("HEISHA_APPKEY");
        gameInfo = new SharkGameInfo();
        gameInfo.setAppId(appId);
        gameInfo.setAppKey(appKey);
        // Initialisation finishes asynchronously through the listener below; this method returns
        // without waiting for it.
        SharkOpenPlatform.init(JuHeApplication.getContextObject(), gameInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> loginMethod, int gameConfig) {
                // Only logs; the returned login methods and config value are not kept.
                Log.i("Demo", "init success");
            }

            @Override
            public void onSharkSplashEnd() {

            }
        });

    }

    @Override
    public void attachBaseContext(Context context) {
        Log.v("baidu","attachBaseContext");

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public boolean checkedPermission(Activity activity) {
        return true;
    }


}
