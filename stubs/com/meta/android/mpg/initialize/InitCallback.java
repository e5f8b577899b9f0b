/*
 * Stand-in for g233's SDK listener InitCallback.
 */
package com.meta.android.mpg.initialize;

public interface InitCallback {
    void onInitializeSuccess();

    void onInitializeFail(int code, String msg);
}
