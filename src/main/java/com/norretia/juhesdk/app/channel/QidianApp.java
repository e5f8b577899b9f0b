/*
 * Channel IAppApi with the most setup. attachBaseContext initialises AppConfig, registers the
 * SDK's global receiver and starts ExCollector. initApp, run later from onCreate, sets the SDK
 * orientation, obtains the adapter factory and lets its activity adapter see the application. It
 * then starts PluginManager and runs the plugins registered for the application-create node.
 * Unlike the other channels, checkedPermission asks for two runtime permissions and reports
 * whether both are already held.
 */
package com.norretia.juhesdk.app.channel;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.norretia.juhesdk.activity.JuheSplashActivity;
import com.norretia.juhesdk.app.JuHeApplication;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.norretia.juhesdk.utils.JuHeToolUtils;
import com.qdsdk.QDSDK;
import com.qdsdk.Sdk;
import com.qdsdk.apiadapter.IAdapterFactory;
import com.qdsdk.ex.ExCollector;
import com.qdsdk.plugin.PluginManager;
import com.qdsdk.plugin.PluginNode;
import com.qdsdk.plugin.PluginStatus;
import com.qdsdk.utility.AdapterFactoryHelper;
import com.qdsdk.utility.AppConfig;

import java.io.File;
import java.util.List;

public class QidianApp implements IAppApi {

    /**
     * Filled in initApp by AdapterFactoryHelper.getFactory; null before initApp.
     */
    private IAdapterFactory adapterFactory = null;

    /**
     * The two permissions checkedPermission tests and requests together.
     */
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE
    };

    @Override
    public void initApp() {
        Log.v("juheApplicaton","juheApplicaton init succcess");
        // A value of "1" gives portrait (isLandScape false); "0" or any other string leaves
        // landscape. For example "1" → false, "2" → true.
        String orientation = JuHeToolUtils.getOrientation();
        boolean isLandScape = true;
        if (orientation.equals("1")){
            isLandScape=false;
        }
        QDSDK.getInstance().setIsLandScape(isLandScape);
        Application application = (Application) JuHeApplication.getContextObject();
        adapterFactory = AdapterFactoryHelper.getFactory();
        // Uses the factory fetched just above, so these two lines must stay in this order.
        adapterFactory.adtActivity().onApplicationInit(application);
        // PluginManager is initialised before readPlugin, which then runs the plugins for
        // ONAPPLICATION_ONCREATE with this object and the matching status as arguments.
        PluginManager.getInstance().init(application);
        PluginManager.getInstance().readPlugin(PluginNode.ONAPPLICATION_ONCREATE,
                new Object[]{this, PluginStatus.ONAPPLICATION_ONCREATE});
        String processName = getCurrentProcessName(application);
        if (processName!= null && processName.equals(application.getPackageName())) {

        }
    }
    @Override
    public boolean checkedPermission(Activity activity) {
        // Returns true only if both permissions are granted. Otherwise it asks for both, even if
        // one is already held, and returns false at once. The outcome reaches the activity's
        // onRequestPermissionsResult under JuheSplashActivity.REQUEST_PERMISSION_CODE.
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
            // 已有权限
            return true;
        }else {
            // 没有权限需要先申请
            ActivityCompat.requestPermissions(activity,//动态申请权限
                    PERMISSIONS_STORAGE,
                    JuheSplashActivity.REQUEST_PERMISSION_CODE);
            return false;
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        // Runs in attachBaseContext, before initApp, so AppConfig, the receiver and ExCollector
        // are ready before the onCreate work.
        AppConfig.getInstance().init(context);
        Sdk.getInstance().registerGlobalReceiver(context);
        ExCollector.init(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onTerminate() {

    }

    /**
     * Builds the expected file path, for example nativeLibraryDir + "/libYJSDK.so". It loads
     * "YJSDK" only if that file exists, because Android maps that name to libYJSDK.so. It needs
     * getContextObject to be set, so it must be called after onCreate.
     */
    public void loadLib() {
        Application application = (Application) JuHeApplication.getContextObject();
        String soPath = application.getApplicationInfo().nativeLibraryDir + File.separator + "libYJSDK.so";
        if (new File(soPath).exists()) {
            System.loadLibrary("YJSDK");
        }
    }

    /**
     * Scans the running processes for the entry whose pid equals this process's pid and returns
     * its name. It returns null when the list is null, when no entry matches or the name is null,
     * or when an exception is caught and printed.
     */
    private static String getCurrentProcessName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
            if (procInfos == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
                if (procInfo.pid == android.os.Process.myPid()) {
                    if (procInfo.processName != null) {
                        return procInfo.processName;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
