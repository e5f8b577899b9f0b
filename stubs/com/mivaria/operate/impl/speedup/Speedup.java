/*
 * Stand-in for the game tool library's speedup (the game's clock is not changed): keeps the rate,
 * whether it runs and whether it is in minimal mode, and tells the page through its callbacks.
 */
package com.mivaria.operate.impl.speedup;

import android.app.Activity;

import com.mivaria.operate.api.IOperate;
import com.mivaria.operate.impl.GameTool;
import com.mivaria.operate.impl.provider.GameToolConf;

import org.json.JSONObject;

public class Speedup {
    private GameToolConf.SpeedupState state() {
        return GameTool.i().h().a().c;
    }

    /** startSpeedup, at args.rate when given. */
    public void b(Activity activity, JSONObject callbacks, JSONObject args, IOperate.Callback callback) {
        if (args != null && args.has("rate")) {
            state().rate = args.optDouble("rate", state().rate);
        }
        state().d = true;
        GameTool.answer(callbacks, "success", callback, state().rate);
    }

    /** stopSpeedup */
    public void c(Activity activity, JSONObject callbacks, IOperate.Callback callback) {
        state().d = false;
        GameTool.answer(callbacks, "success", callback, state().rate);
    }

    /** setSpeedupRate: a rate above 0 from args.rate. */
    public void a(Activity activity, JSONObject callbacks, JSONObject args, IOperate.Callback callback) {
        double rate = args == null ? 0 : args.optDouble("rate", 0);
        if (!(rate > 0)) {
            GameTool.answer(callbacks, "fail", callback, "rate must be above 0");
            return;
        }
        state().rate = rate;
        GameTool.answer(callbacks, "success", callback, rate);
    }

    /** enterSpeedupMinimalMode */
    public void a(Activity activity, JSONObject callbacks, IOperate.Callback callback) {
        state().e = true;
        GameTool.answer(callbacks, "success", callback, true);
    }

    /** exitSpeedupMinimalMode */
    public void b(Activity activity, JSONObject callbacks, IOperate.Callback callback) {
        state().e = false;
        GameTool.answer(callbacks, "success", callback, false);
    }
}
