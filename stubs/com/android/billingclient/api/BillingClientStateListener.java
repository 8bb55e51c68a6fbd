// Stand-in for Google Play Billing Library 1.x: com.android.billingclient.api.BillingClientStateListener.
// Only the members this project calls.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
