package com.norretia.juhesdk.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * A channel's application-level hooks, run by JuHeApplication, and the splash's permission check.
 */
public interface IAppApi {
    void initApp();

    void attachBaseContext(Context context);

    void onConfigurationChanged(Configuration newConfig);

    void onTerminate();

    /**
     * @return true when the splash may go on now; false when the channel asked for permissions and
     * the splash waits for their result.
     */
    boolean checkedPermission(Activity activity);
}
