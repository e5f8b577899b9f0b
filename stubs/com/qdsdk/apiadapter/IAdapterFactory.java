/*
 * Stand-in for Qidian's SDK adapter factory IAdapterFactory: hands out the activity adapter.
 */
package com.qdsdk.apiadapter;

public interface IAdapterFactory {
    IActivityAdapter adtActivity();
}
