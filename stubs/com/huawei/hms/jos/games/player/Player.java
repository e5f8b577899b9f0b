/*
 * Stand-in for Huawei's Player: the signed-in account, its open id (the account) and session token.
 */
package com.huawei.hms.jos.games.player;

import standin.StandIn;

public class Player {
    private final String account;

    public Player(String account) {
        this.account = account;
    }

    public String getDisplayName() {
        return account;
    }

    public String getUnionId() {
        return account;
    }

    public String getOpenId() {
        return account;
    }

    public String getAccessToken() {
        return StandIn.token(account);
    }
}
