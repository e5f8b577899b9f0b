/*
 * Stand-in for CoolPay's account SDK listener OnAuthCodeListener.
 */
package com.yulong.account.auth;

import com.yulong.account.common.info.ErrorInfo;

public interface OnAuthCodeListener {
    void onSuccess(String authCode);

    void onError(ErrorInfo errorInfo);

    void onCancel();
}
