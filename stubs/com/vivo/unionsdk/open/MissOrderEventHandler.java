/*
 * Stand-in for vivo's union SDK MissOrderEventHandler (the vendor's SDK is not served): the orders
 * vivo took that the game has not reported complete, for the game to check with its server.
 */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
