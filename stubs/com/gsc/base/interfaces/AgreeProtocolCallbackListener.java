/*
 * Stand-in for Bilibili's game SDK listener AgreeProtocolCallbackListener: the player agreed to
 * the SDK's terms.
 */
package com.gsc.base.interfaces;

public interface AgreeProtocolCallbackListener {
    void onUserAgree();
}
