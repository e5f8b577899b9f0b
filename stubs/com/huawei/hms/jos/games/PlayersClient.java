/*
 * Stand-in for Huawei's PlayersClient: the signed-in player, and the roles the game saves
 * (recorded through standin.StandIn).
 */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerRoleInfo;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

import standin.StandIn;

public class PlayersClient {
    /** The status code of a call that needs a signed-in player. */
    public static final int NOT_SIGNED_IN = 7400;

    public Task<Player> getGamePlayer() {
        String account = AccountAuthService.signedInAccount();
        if (account == null) {
            return Task.failed(new ApiException(new Status(NOT_SIGNED_IN, "not signed in", null)));
        }
        return Task.succeeded(new Player(account));
    }

    public Task<Void> savePlayerRole(PlayerRoleInfo info) {
        StandIn.record("Huawei", "savePlayerRole " + info);
        return Task.succeeded(null);
    }
}
