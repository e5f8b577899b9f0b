/*
 * Stand-in for the Samsung account SDK's IAccountListener: a call's result, as a map of items.
 */
package com.jumper.samsungaccount;

import java.util.Map;

public interface IAccountListener {
    enum ResultItem {
        ErrorCode, ErrorMessage, EnhanceToken, TranNo, TranTransmit
    }

    enum ErrorCode {
        OK, Cancelled
    }

    void onResult(Map<ResultItem, Object> map);
}
