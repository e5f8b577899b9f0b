/*
 * Stand-in for the game tool library's GameToolConf: the floater's config (b) and the speedup's
 * state (c: rate, d running, e minimal mode).
 */
package com.mivaria.operate.impl.provider;

import com.mivaria.operate.impl.floater.FloaterConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class GameToolConf {
    public FloaterConfig b = new FloaterConfig();
    public final SpeedupState c = new SpeedupState();

    /** getSpeedupRate */
    public JSONObject a() {
        JSONObject rate = new JSONObject();
        try {
            rate.put("rate", c.rate);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return rate;
    }

    public static class SpeedupState {
        public double rate = 1;
        public boolean d;
        public boolean e;
    }
}
