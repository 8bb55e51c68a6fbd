// Part of the Facebook stand-in (not a Facebook SDK class): the Facebook user this device is signed in with,
// from system properties stub.facebook.id / .name / .email. An empty stub.facebook.id means no one signs in,
// so a login or a share is cancelled.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public final class StubIdentity {
    public static String id() {
        return System.getProperty("stub.facebook.id", "100000000000001");
    }

    public static String name() {
        return System.getProperty("stub.facebook.name", "Facebook Player");
    }

    public static String email() {
        return System.getProperty("stub.facebook.email", "fb.player@example.com");
    }

    /** Results arrive later on the main thread, as they do from Facebook's own screens. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
