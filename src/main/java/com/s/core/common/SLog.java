/*
 * Logs under the SDK tag; d prints only when SDataCenter reports debug, i always prints.
 */
package com.s.core.common;

import android.util.Log;

/**
 * SDK 日志，debug 级别只在调试模式输出
 */
public final class SLog {

    public static void d(String msg) {
        if (SDataCenter.getInstance().isDebug()) {
            Log.d(SConsts.getSDKTag(), msg);
        }
    }

    public static void i(String msg) {
        Log.i(SConsts.getSDKTag(), msg);
    }
}
