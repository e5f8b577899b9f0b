/*
 * Stand-in for mumayi's SDK listener IVerificationCallback: the player's real-name state.
 */
package com.mumayi.paymentmain.business;

public interface IVerificationCallback {
    void onVerification(String realName, String idNumber, String uuid, String status);
}
