/*
 * Stand-in for Qidian's SDK AdapterFactoryHelper: the stand-in's factory, whose activity adapter
 * has nothing to set up when the application starts.
 */
package com.qdsdk.utility;

import com.qdsdk.apiadapter.IAdapterFactory;

public class AdapterFactoryHelper {
    public static IAdapterFactory getFactory() {
        return () -> application -> {
        };
    }
}
