// Stands in for the Adjust SDK's com.adjust.sdk.LogLevel (not served).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
