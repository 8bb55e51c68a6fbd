package com.garvitia.android.controller.listener;

import com.garvitia.android.model.Payment;

/**
 * Result of a top-up: 1 = success.
 */
public interface TopupListener {
    void onTopupComplete(int errorCode, Payment payment);
}
