/*
 * Pairs each failure with a negative code and a message, and the two reach the game together.
 */
package com.norretia.juhesdk.middle.common;

/**
 * Failure codes that the adapters hand to the game, each with its message.
 */
public enum JUHE_RESULT {
    /**
     * General failures use -1 to -5; the demo sign-in screen uses NETWORK_ERROR, JSON_EXCEPTION
     * and SERVER_ERROR, and WebAPI uses NETWORK_ERROR.
     */
    INIT_ERROR(-1, "初始化失败"),
    NETWORK_ERROR(-2, "网络请求失败"),
    JSON_EXCEPTION(-3, "数据解析失败"),
    SERVER_ERROR(-4, "服务器返回失败"),
    PAY_CANCEL(-5, "支付取消"),
    /**
     * Channel failures count down from -101 to -118 and all share one message, so only the code
     * tells the channels apart; a new entry needs a code that is not yet used.
     */
    JINLI_ERROR(-101, "渠道SDK返回失败"),
    YOFI_ERROR(-102, "渠道SDK返回失败"),
    GP_ERROR(-103, "渠道SDK返回失败"),
    BAIDU_ERROR(-104, "渠道SDK返回失败"),
    QIDIAN_ERROR(-105, "渠道SDK返回失败"),
    BILI_ERROR(-106, "渠道SDK返回失败"),
    UMARK_ERROR(-107, "渠道SDK返回失败"),
    UMARKSDK_ERROR(-108, "渠道SDK返回失败"),
    NOX_ERROR(-109, "渠道SDK返回失败"),
    NUBIA_ERROR(-110, "渠道SDK返回失败"),
    LD_ERROR(-111, "渠道SDK返回失败"),
    HEISHA_ERROR(-112, "渠道SDK返回失败"),
    G4399_ERROR(-113, "渠道SDK返回失败"),
    UC_ERROR(-114, "渠道SDK返回失败"),
    XIAOMI_ERROR(-115, "渠道SDK返回失败"),
    QIMENG_ERROR(-116, "渠道SDK返回失败"),
    OPPO_ERROR(-117, "渠道SDK返回失败"),
    CHANGMENG_ERROR(-118, "渠道SDK返回失败");

    /**
     * Public final fields, read directly as JUHE_RESULT.X.code and JUHE_RESULT.X.msg.
     */
    public final int code;
    public final String msg;

    JUHE_RESULT(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
