/*
 * Stand-in for Qidian's SDK settings entry QDSDK: keeps the screen orientation and the notifiers
 * the adapter registers, which the other stand-in classes of com.qdsdk answer through. Its exit
 * prompt is its own (answered without UI, see Sdk.exit).
 */
package com.qdsdk;

import com.qdsdk.notifier.ExitNotifier;
import com.qdsdk.notifier.InitNotifier;
import com.qdsdk.notifier.LoginNotifier;
import com.qdsdk.notifier.LogoutNotifier;
import com.qdsdk.notifier.PayNotifier;
import com.qdsdk.notifier.SwitchAccountNotifier;

public class QDSDK {
    private static final QDSDK INSTANCE = new QDSDK();
    boolean landScape;
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;

    public static QDSDK getInstance() {
        return INSTANCE;
    }

    public void setIsLandScape(boolean isLandScape) {
        landScape = isLandScape;
    }

    public QDSDK setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
        return this;
    }

    public QDSDK setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
        return this;
    }

    public QDSDK setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
        return this;
    }

    public QDSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
        return this;
    }

    public QDSDK setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
        return this;
    }

    public QDSDK setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
        return this;
    }

    /** The stand-in has an exit prompt of its own. */
    public boolean containExitDialog() {
        return true;
    }
}
