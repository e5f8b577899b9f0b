/*
 * Stand-in for Qidian's SDK activity adapter (what IAdapterFactory.adtActivity returns): told when
 * the application starts.
 */
package com.qdsdk.apiadapter;

import android.app.Application;

public interface IActivityAdapter {
    void onApplicationInit(Application application);
}
