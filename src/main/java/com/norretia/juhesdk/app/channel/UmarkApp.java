/*
 * Channel IAppApi that forwards all four application hooks to the UniSDK singleton: create,
 * attach, configuration change and termination. Each call passes the context from
 * JuHeApplication.getContextObject, cast to Application, where the SDK call takes one.
 * checkedPermission returns true without a request.
 */
package com.norretia.juhesdk.app.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.norretia.juhesdk.app.JuHeApplication;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.morefun.unisdk.UniSDK;

public class UmarkApp implements IAppApi {
    @Override
    public void initApp() {
        Log.v("juheApplicaton","juheApplicaton init succcess");
        UniSDK.getInstance().onApplicationCreate((Application) JuHeApplication.getContextObject());
    }
    @Override
    public void attachBaseContext(Context context) {
        UniSDK.getInstance().onApplicationAttachBaseContext((Application) JuHeApplication.getContextObject(), context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes the new configuration on unchanged, together with the stored context.
        UniSDK.getInstance().onApplicationConfigurationChanged((Application) JuHeApplication.getContextObject(), newConfig);

    }

    @Override
    public void onTerminate() {
        // Called from JuHeApplication.onTerminate after its super call.
        UniSDK.getInstance().onApplicationTerminated();

    }

    @Override
    public boolean checkedPermission(Activity activity) {
        return true;
    }
}
