/*
 * Stand-in for Qidian's SDK callback BaseCallBack: the answer of one extra function (Extend).
 */
package com.qdsdk;

public interface BaseCallBack {
    void onSuccess(Object... results);

    void onFailed(Object... errors);
}
