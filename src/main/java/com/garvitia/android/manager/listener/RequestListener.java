package com.garvitia.android.manager.listener;

/**
 * Result of a simple account request: 1 = success, -1 = failure; the message is shown.
 */
public interface RequestListener {
    void onRequestComplete(int errorCode, String message);
}
