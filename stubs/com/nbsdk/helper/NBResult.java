/*
 * Stand-in for ChangMeng's SDK listener NBResult: every answer of the SDK, by code, with its data.
 */
package com.nbsdk.helper;

import java.util.Map;

public interface NBResult {
    void onResult(int code, Map<String, String> data);
}
