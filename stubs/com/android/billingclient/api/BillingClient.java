// Stand-in for Google Play Billing Library 1.x: com.android.billingclient.api.BillingClient, with
// the 1.x int response codes (0 OK, 1 USER_CANCELED, 7 ITEM_ALREADY_OWNED, 8 ITEM_NOT_OWNED, -1
// SERVICE_DISCONNECTED) and consumeAsync(String, ...). Only the members this project calls.
// There is no Play Store here: the client asks BillingClient's Store what a billing flow buys. The
// default store, UNPAID, never makes a purchase, so every billing flow ends with USER_CANCELED and
// nothing is owned. A test may install another Store of its own. Purchases made stay owned until
// consumed; results come on the main thread, as Play's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    /** What a billing flow for a sku buys: the purchase, or null when nothing is paid. */
    public interface Store {
        Purchase buy(Activity activity, String sku, String skuType);
    }

    public static final Store UNPAID = new Store() {
        @Override
        public Purchase buy(Activity activity, String sku, String skuType) {
            return null;
        }
    };

    private static Store store = UNPAID;
    private static final List<Purchase> owned = new ArrayList<>();

    /** Installs a store; the purchases owned so far are forgotten. */
    public static void setStore(Store aStore) {
        store = aStore;
        owned.clear();
    }

    private final PurchasesUpdatedListener mListener;
    private boolean mConnected = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    public boolean isReady() {
        return mConnected;
    }

    public void startConnection(final BillingClientStateListener listener) {
        mConnected = true;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(0);
            }
        });
    }

    public void endConnection() {
        mConnected = false;
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!mConnected) {
            return -1;
        }
        for (Purchase purchase : owned) {
            if (purchase.getSku().equals(params.getSku())) {
                deliverPurchases(7, null);
                return 7;
            }
        }
        Purchase purchase = store.buy(activity, params.getSku(), params.getSkuType());
        if (purchase == null) {
            deliverPurchases(1, null);
        } else {
            owned.add(purchase);
            deliverPurchases(0, Collections.singletonList(purchase));
        }
        return 0;
    }

    private void deliverPurchases(final int responseCode, final List<Purchase> purchases) {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onPurchasesUpdated(responseCode, purchases);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!mConnected) {
            return new Purchase.PurchasesResult(-1, null);
        }
        return new Purchase.PurchasesResult(0, new ArrayList<>(owned));
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        int responseCode = 8;
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                owned.remove(purchase);
                responseCode = 0;
                break;
            }
        }
        final int result = responseCode;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, purchaseToken);
            }
        });
    }

    /** The stand-in store lists no products, so the answer is OK with no details. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(0, new ArrayList<SkuDetails>());
            }
        });
    }
}
