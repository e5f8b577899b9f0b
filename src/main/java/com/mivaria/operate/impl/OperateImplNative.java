/*
 * Dispatches JSON method calls that arrive through a JavaScript bridge to the game tool's clicker,
 * floating-window, screenshot and speedup components, and returns a JSON string. invoke parses the
 * request's name, args and callbacks, runs the matching case, and serializes whatever that case
 * put into the reply object. Cases whose outcome arrives later receive the constructor's callback
 * together with the request's callbacks object, so their results travel through IOperate.Callback
 * rather than the return value. invokeCallBack sends a method name and argument array through that
 * same callback.
 */
package com.mivaria.operate.impl;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.mivaria.operate.api.IOperate;
import com.mivaria.operate.api.IOperateNative;
import com.mivaria.operate.dll.DLLImplApk;
import com.mivaria.operate.impl.clicker.ScreenshotManager;
import com.mivaria.operate.impl.floater.Floater;
import com.mivaria.operate.impl.floater.FloaterConfig;
import com.mivaria.operate.impl.provider.GameToolConf;
import com.mivaria.operate.impl.support.DLLChecker;
import com.mivaria.operate.impl.support.DLLDevice;
import com.mivaria.operate.impl.support.EmulatorInfo;
import com.mivaria.operate.support.AlLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperateImplNative implements IOperateNative {

    /**
     * Passed to every asynchronous case in invoke and used by invokeCallBack to deliver results
     * outside the return value.
     */
    private final IOperate.Callback mCallback;

    public OperateImplNative(IOperate.Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Expects a request such as {"name":"isExecuting","args":{...},"callbacks":{...}}. A
     * JSONException from parsing or from a put is logged, and the reply built up to that point is
     * still serialized and returned.
     */
    @Override
    @JavascriptInterface
    public String invoke(String argument) {
        // Used only to tag the start and end log lines of this call.
        String version = DLLImplApk.singleton().getVersionSymbol();

        JSONObject ret = new JSONObject();
        // The activity and the floater are resolved before parsing, for every call, even when the
        // requested case uses neither.
        Activity activity = DLLImplApk.singleton().getProvider().gameActivity();
        Floater floater = GameTool.i().c();
        try {
            JSONObject jsonObject = new JSONObject(argument);
            JSONObject args = jsonObject.optJSONObject("args");
            // optString returns an empty string rather than null when name is absent, so the
            // switch cannot fail on a null key; an empty or unknown name reaches the default case.
            String name = jsonObject.optString("name");
            AlLog.v("[GT-%s] invoke native method: %s", version, jsonObject);
            JSONObject callbacks = jsonObject.optJSONObject("callbacks");
            // Read once per call and shared by the speedup cases; getGameEngine falls back to
            // UNKNOWN when it or its b field is null.
            GameToolConf conf = GameTool.i().h().a();
            switch (name) {
                case "clickerStatus": ret.put("result", GameTool.i().a().m()); break;
                case "enterPreview": GameTool.i().a().a(args); break;
                case "getClickerScheme": {
                    ret.put("result", GameTool.i().a().l());
                    ret.put("execute", GameTool.i().a().k());
                    // This reply carries three keys (result, execute and capture), unlike the
                    // single-key status queries around it.
                    ret.put("capture", ScreenshotManager.b());
                    break;
                }
                case "isExecuting": ret.put("result", GameTool.i().a().o()); break;
                case "isModifyClicker": ret.put("result", GameTool.i().a().q()); break;
                case "isBeforeExecuting": ret.put("result", GameTool.i().a().a()); break;
                case "getClickerConfig": {
                    GameTool.i().a().a(args, callbacks, mCallback);
                    break;
                }
                case "enterRecordExecute": {
                    // Missing fields fall back to optInt's 0 and optBoolean's false; with no args
                    // at all nothing is started and the reply stays {}.
                    if(args != null) {
                        GameTool.i().a().a(args.optInt("schemeId"), args.optBoolean("edit"), args.optString("eventParams"));
                    }
                    break;
                }
                case "enterClickExecute": {
                    if(args != null) {
                        // The edit flag is inverted here, unlike in enterRecordExecute:
                        // {"schemeId":3,"edit":true} passes 3, false, true.
                        GameTool.i().a().a(args.optInt("schemeId"), !args.optBoolean("edit"), true, args.optString("eventParams"));
                    }
                    break;
                }
                case "exitClicker": {
                    if(args != null) {
                        // A missing exit gives false and a missing type gives 0, and the second
                        // argument is always false; the no-args branch passes the same defaults
                        // explicitly, so both paths agree.
                        GameTool.i().a().a(args.optBoolean("exit", false), false, args.optInt("type"));
                    } else {
                        GameTool.i().a().a(false, false, 0);
                    }
                    break;
                }
                case "deleteScheme": {
                    if(args != null) {
                        // The reply is delivered through the callbacks object, so the returned
                        // JSON stays {}.
                        GameTool.i().a().a(args.optInt("schemeId"), callbacks, mCallback);
                    }
                    break;
                }
                // args may be null here and is passed through unchanged.
                case "saveScheme": GameTool.i().a().c(args, callbacks, mCallback); break;
                case "saveGlobalConfig": GameTool.i().a().b(args, callbacks, mCallback); break;
                case "requestAlertPermission": ret.put("result", Floater.c((Context) activity)); break;
                case "hasAlertPermission": ret.put("result", Floater.a((Context) activity)); break;
                case "startFloatWindow": floater.b(true); break;
                // The window is disabled first and then a() is called on the same floater.
                case "stopFloatWindow": floater.b(false); floater.a(); break;
                case "enterRecordEdit": GameTool.i().a().b(true); break;
                case "enterClickEdit": GameTool.i().a().a(true); break;
                case "screenCapture": {
                    // Without args the path name is an empty string, so the capture still runs.
                    String pathName = args != null ? args.optString("pathName") : "";
                    GameTool.i().a().a(activity, callbacks, pathName, mCallback);
                    break;
                }
                case "pauseClicker": GameTool.i().a().a(activity); break;
                case "exitCapture": GameTool.i().a().h(); break;
                case "isSchemeSupported": {
                    if(args != null) {
                        // The answer is stored under "supported" rather than "result"; without
                        // args the key is absent.
                        ret.put("supported", DLLChecker.a(args.optString("scheme")));
                    }
                    AlLog.v("[GT] method '%s' not support", name());
                    break;
                }
                case "isEmulator": {
                    EmulatorInfo emulatorInfo = DLLDevice.a();
                    // Each flag is written twice, in camelCase and snake_case, while brand and
                    // display_name exist only in snake_case.
                    ret.put("isEmulator", emulatorInfo.b);
                    ret.put("isArch64", emulatorInfo.a);

                    // 同时提供下划线风格的参数名称
                    ret.put("is_emulator", emulatorInfo.b);
                    ret.put("is_arch64", emulatorInfo.a);
                    ret.put("brand", emulatorInfo.d);
                    ret.put("display_name", emulatorInfo.e);

                    break;
                }
                case "isFloatWindowEnable": {
                    ret.put("result", floater.c());
                    break;
                }
                case "isFloatWindowRunning": {
                    ret.put("result", floater.d());
                    break;
                }
                case "startSpeedup": {
                    GameTool.i().j().b(activity, callbacks, args, mCallback);
                    break;
                }
                case "stopSpeedup": {
                    GameTool.i().j().c(activity, callbacks, mCallback);
                    break;
                }
                case "setSpeedupRate": {
                    GameTool.i().j().a(activity, callbacks, args, mCallback);
                    break;
                }
                case "getSpeedupRate": {
                    // The reply object is replaced by the one conf.a() returns, rather than filled
                    // in.
                    ret = conf.a();
                    break;
                }
                case "isSpeedupRunning": {
                    // The key repeats the method name instead of using "result".
                    ret.put("isSpeedupRunning", conf.c.d);
                    break;
                }
                case "getGameEngine": {
                    FloaterConfig floaterConfig;
                    if (conf == null || (floaterConfig = conf.b) == null) {
                        ret.put("result", FloaterConfig.EngineType.UNKNOWN);
                        break;
                    }
                    ret.put("result", floaterConfig.a());
                    break;
                }
                case "enterSpeedupMinimalMode": {
                    GameTool.i().j().a(activity, callbacks, mCallback);
                    break;
                }
                case "exitSpeedupMinimalMode": {
                    GameTool.i().j().b(activity, callbacks, mCallback);
                    break;
                }
                case "isSpeedupMinimalMode": {
                    ret.put("isSpeedupMinimalMode", conf.c.e);
                    break;
                }
                case "getGameToolSwitch": {
                    // The whole reply is replaced by the object GameTool returns.
                    ret = GameTool.i().d();
                    break;
                }
                // Unknown names leave the reply empty and are only logged.
                default: AlLog.v("[GT] method '%s' not support", name());
            }
        } catch (JSONException e) {
            AlLog.e(e, "[GT] method '%s' not support", name());
        }

        // Serialized after the switch, so a reply is returned even when a case threw a
        // JSONException partway through.
        final String result = ret.toString();
        AlLog.v("[GT-%s] end invoke method: %s", version, result);
        return result;
    }

    @Override
    public String name() {
        // Returned as the interface name required by IOperateNative; invoke's log lines also print
        // it.
        return "gameToolNativeApi";
    }

    /**
     * Builds {"methodName":...,"args":[...]} and passes it to the callback;
     * invokeCallBack("onDone", 1, "x") sends args [1,"x"]. A null varargs array yields an empty
     * array, and any exception, including one thrown by the callback itself, is swallowed.
     */
    public void invokeCallBack(String methodName, Object... args) {
        try {
            JSONObject object = new JSONObject();
            object.put("methodName", methodName);
            JSONArray array = new JSONArray();
            if (args != null) {
                for (Object arg : args) {
                    array.put(arg);
                }
            }
            object.put("args", array);
            mCallback.onResult(object);
        } catch (Exception ignore) {
        }
    }
}
