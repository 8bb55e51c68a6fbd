// Stands in for the Facebook SDK's com.facebook.FacebookSdk (not served): only the debug switch the SDK's code sets.
package com.facebook;

public final class FacebookSdk {
    private static boolean isDebugEnabled;

    public static void setIsDebugEnabled(boolean enabled) {
        isDebugEnabled = enabled;
    }
}
