/*
 * Stand-in for UC's SDK parameters (the vendor's SDK is not served): named values for a call.
 */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
