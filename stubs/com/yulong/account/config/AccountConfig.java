/*
 * Stand-in for CoolPay's account SDK AccountConfig: the stand-in needs no set-up.
 */
package com.yulong.account.config;

import android.app.Application;

public class AccountConfig {
    private static final AccountConfig instance = new AccountConfig();

    public static AccountConfig getInstance() {
        return instance;
    }

    public void init(Application application) {
    }
}
