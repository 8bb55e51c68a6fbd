// Stands in for the Adjust SDK's com.adjust.sdk.Adjust (not served). Like the real SDK it drops events tracked
// before onCreate or without a token; the tokens it tracks are kept in trackedEvents (in order) for reading.
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static final List<String> trackedEvents = new ArrayList<>();
    private static AdjustConfig config;
    private static String pushToken;
    private static boolean resumed;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null || event.eventToken == null || event.eventToken.isEmpty()) {
            Log.w("Adjust", "event dropped: " + (config == null ? "Adjust not initialized" : "missing event token"));
            return;
        }
        trackedEvents.add(event.eventToken);
        Log.i("Adjust", "tracked event " + event.eventToken + " (" + config.environment + ")");
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
