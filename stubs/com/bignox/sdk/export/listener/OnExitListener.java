/*
 * Stand-in for Nox's game SDK listener OnExitListener: the exit prompt (0 leave, 4101 stay, 4102 the game asks).
 */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSAppEntity;

public interface OnExitListener {
    void finish(NoxEvent<KSAppEntity> event);
}
