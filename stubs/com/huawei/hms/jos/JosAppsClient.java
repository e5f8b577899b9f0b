/*
 * Stand-in for Huawei's JosAppsClient: the game service starts at once.
 */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    public Task<Void> init(AppParams params) {
        return Task.succeeded(null);
    }
}
