/*
 * Stand-in for Huawei IAP's IsEnvReadyResult: paying works here, through no carrier.
 */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
    public String getCarrierId() {
        return "";
    }
}
