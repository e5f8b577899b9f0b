/*
 * Stand-in for Lenovo's SDK bean GamePayRequest: the parameters of a payment.
 */
package com.lenovo.lsf.gamesdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GamePayRequest {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
