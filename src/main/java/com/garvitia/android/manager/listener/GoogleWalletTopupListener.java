package com.garvitia.android.manager.listener;

import com.garvitia.android.model.Payment;

/**
 * Result of a Google Play top-up: 1 = success.
 */
public interface GoogleWalletTopupListener {
    void onTopupComplete(int errorCode, String message, Payment payment);
}
