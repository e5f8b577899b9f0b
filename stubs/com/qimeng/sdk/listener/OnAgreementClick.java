/*
 * Stand-in for Qimeng's SDK listener OnAgreementClick: the player agreeing to the SDK's user agreement.
 */
package com.qimeng.sdk.listener;

public interface OnAgreementClick {
    void onClick();
}
