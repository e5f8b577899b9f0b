/*
 * Stand-in for Huawei IAP's ProductInfoResult: the products found on sale.
 */
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoResult {
    private final List<String> products;

    public ProductInfoResult(List<String> products) {
        this.products = products;
    }

    public List<String> getProductInfoList() {
        return products;
    }
}
