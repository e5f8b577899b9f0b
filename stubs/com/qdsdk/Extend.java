/*
 * Stand-in for Qidian's SDK extra functions (Extend): the stand-in supports none of them.
 */
package com.qdsdk;

import android.app.Activity;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public boolean isFunctionSupported(int function) {
        return false;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int function, BaseCallBack callBack, Object... params) {
        callBack.onFailed("不支持的功能 " + function);
    }
}
