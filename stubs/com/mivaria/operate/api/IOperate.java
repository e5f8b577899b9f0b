/*
 * Stand-in for the game tool library's IOperate: only its Callback, which hands a page's script
 * the answers that come later ({"methodName": ..., "args": [...]}).
 */
package com.mivaria.operate.api;

import org.json.JSONObject;

public interface IOperate {
    interface Callback {
        void onResult(JSONObject result);
    }
}
