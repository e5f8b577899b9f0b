/*
 * Stand-in for the game tool library's GameTool (a clicker, recorder, speedup and floating window
 * are not rebuilt): hands out its parts, which keep the state the tool page's commands read back,
 * and the tool's switches.
 */
package com.mivaria.operate.impl;

import com.mivaria.operate.api.IOperate;
import com.mivaria.operate.impl.clicker.Clicker;
import com.mivaria.operate.impl.floater.Floater;
import com.mivaria.operate.impl.provider.GameToolProvider;
import com.mivaria.operate.impl.speedup.Speedup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameTool {
    private static final GameTool INSTANCE = new GameTool();
    private final Clicker clicker = new Clicker();
    private final Floater floater = new Floater();
    private final GameToolProvider provider = new GameToolProvider();
    private final Speedup speedup = new Speedup();
    private final JSONObject switches = new JSONObject();

    private GameTool() {
        try {
            switches.put("clicker", true);
            switches.put("speedup", true);
            switches.put("floatWindow", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static GameTool i() {
        return INSTANCE;
    }

    public Clicker a() {
        return clicker;
    }

    public Floater c() {
        return floater;
    }

    /** The tool's switches, each on or off. */
    public JSONObject d() {
        return switches;
    }

    public GameToolProvider h() {
        return provider;
    }

    public Speedup j() {
        return speedup;
    }

    /**
     * Answers the page: the function that callbacks names under key gets the args, in the shape
     * {"methodName": ..., "args": [...]}. Nothing is sent when the page named none.
     */
    public static void answer(JSONObject callbacks, String key, IOperate.Callback callback, Object... args) {
        String method = callbacks == null ? "" : callbacks.optString(key);
        if (method.isEmpty() || callback == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (Object arg : args) {
                array.put(arg);
            }
            JSONObject result = new JSONObject();
            result.put("methodName", method);
            result.put("args", array);
            callback.onResult(result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
