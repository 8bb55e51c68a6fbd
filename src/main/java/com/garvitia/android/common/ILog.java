/*
 * Thin pass-through to android.util.Log for debug and error lines, keeping the given tag and
 * message unchanged.
 */
package com.garvitia.android.common;

import android.util.Log;

/**
 * The SDK's log lines.
 */
public class ILog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
