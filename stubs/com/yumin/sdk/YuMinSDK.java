/*
 * Stand-in for YuMin's SDK entry YuMinSDK (a vendor sign-in and billing service, not rebuilt). The
 * adapters call it as they call YoFi's SDK, so it is the YoFi stand-in (com.brinefen.sdk.YoFiSDK)
 * under YuMin's name, recording what it is handed as "YoFi".
 */
package com.yumin.sdk;

import com.brinefen.sdk.YoFiSDK;

public class YuMinSDK extends YoFiSDK {
}
