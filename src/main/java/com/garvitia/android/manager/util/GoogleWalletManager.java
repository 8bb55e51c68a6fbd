/*
 * Wraps a Play billing client for one activity: it connects on creation, queries owned in-app
 * purchases once setup succeeds, keeps only purchases whose signature verifies against a key read
 * from resources, and reports setup, purchase updates and consumption results to a single
 * listener. Every billing call goes through executeServiceRequest, which runs the call at once
 * when connected, or reconnects first and runs it only if setup returns code 0. Results from both
 * the startup query and the billing flow go through onPurchasesUpdated, which fills the shared
 * mPurchases list. One instance is kept per process, and destroy ends the connection.
 */
package com.garvitia.android.manager.util;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.garvitia.android.common.ILog;
import com.garvitia.android.common.StringResourceReader;

import custom.CfgIsdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoogleWalletManager implements PurchasesUpdatedListener {
    private static final String TAG = "Indo.GWM";
    private static GoogleWalletManager mSingletonInstance;
    private Activity mActivity;
    private BillingClient mBillingClient;
    /**
     * Read in init before the connection starts, so verifyValidSignature has it before any
     * purchase can arrive.
     */
    private String mGoogleBase64EncodedPublicKey = "";
    private final GoogleWalletManagerListener mListener;
    /**
     * Verified purchases handed to the listener; cleared only when a purchase query succeeds, so
     * later billing-flow updates are appended to what the last query left.
     */
    private final List<Purchase> mPurchases = new ArrayList<>();
    /**
     * Set true when setup returns 0 and false on disconnect; executeServiceRequest reads it to
     * decide whether to reconnect first.
     */
    private boolean mIsServiceConnected = false;
    /**
     * Last setup response code, -1 until the first setup callback; it is written after the success
     * runnable has already run.
     */
    private int mBillingClientResponseCode = -1;
    /**
     * Tokens already passed to consumeAsync, created on the first call; entries are never removed,
     * so each token is consumed at most once per instance.
     */
    private Set<String> mTokensToBeConsumed = null;
    public boolean isResumePayment = false;

    public interface GoogleWalletManagerListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String purchaseToken, int resultCode);

        void onPurchasesUpdated(int resultCode, List<Purchase> purchases);
    }

    private GoogleWalletManager(Activity activity, GoogleWalletManagerListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
        init();
    }

    /**
     * The first call fixes the activity and listener; later calls return the same instance and
     * ignore both arguments.
     */
    public static GoogleWalletManager getInstance(Activity activity, GoogleWalletManagerListener listener) {
        if (mSingletonInstance == null) {
            mSingletonInstance = new GoogleWalletManager(activity, listener);
        }
        return mSingletonInstance;
    }

    /**
     * The client is built with this object as its purchase listener before connecting, so
     * billing-flow results reach onPurchasesUpdated.
     */
    private void init() {
        ILog.d(TAG, "Initialize billing client...");
        this.mBillingClient = BillingClient.newBuilder(this.mActivity).setListener(this).build();
        this.mGoogleBase64EncodedPublicKey = StringResourceReader.getGoogleBase64EncodedPublicKey(this.mActivity);
        ILog.d(TAG, "Starting setup...");
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                GoogleWalletManager.this.mListener.onBillingClientSetupFinished();
                ILog.d(GoogleWalletManager.TAG, "Setup successful. Querying inventory.");
                // By this point mIsServiceConnected is already true, so the query runs at once
                // instead of reconnecting.
                GoogleWalletManager.this.queryPurchases();
            }
        });
    }

    public void queryPurchases() {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                // Synchronous query of owned in-app items; the result goes to
                // onQueryPurchasesFinished whatever its code, and that method drops non-zero
                // results.
                Purchase.PurchasesResult purchasesResult = GoogleWalletManager.this.mBillingClient.queryPurchases("inapp");
                ILog.d(GoogleWalletManager.TAG, "Querying purchases elapsed time: " + (System.currentTimeMillis() - startTime) + "ms");
                if (purchasesResult.getResponseCode() == 0) {
                    ILog.d(GoogleWalletManager.TAG, "Skipped subscription purchases query since they are not supported");
                } else {
                    ILog.d(GoogleWalletManager.TAG, "queryPurchases() got an error response code: " + purchasesResult.getResponseCode());
                }
                CfgIsdk.LogCfgIsdk("EP123 master 2  " + purchasesResult);
                GoogleWalletManager.this.onQueryPurchasesFinished(purchasesResult);
            }
        });
    }

    private void onQueryPurchasesFinished(Purchase.PurchasesResult result) {
        // 0 is the billing library's OK code; a failed query or a destroyed client leaves
        // mPurchases and the listener untouched.
        if (this.mBillingClient == null || result.getResponseCode() != 0) {
            ILog.d(TAG, "Billing client was null or result code (" + result.getResponseCode() + ") was bad - quitting");
            return;
        }
        ILog.d(TAG, "Query inventory was successful.");
        this.mPurchases.clear();
        CfgIsdk.LogCfgIsdk("EP123 purchaseList master " + result.getPurchasesList());
        if (CfgIsdk.f_error_payment_9jl19_test) {
            CfgIsdk.LogCfgIsdk("F23 f_error_payment_9jl19_test ");
        }
        // Reuses the purchase-update path with code 0 so queried purchases are verified the same
        // way as newly bought ones.
        onPurchasesUpdated(0, result.getPurchasesList());
    }

    public void startServiceConnection(final Runnable executeOnSuccess) {
        this.mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                ILog.d(GoogleWalletManager.TAG, "Setup finished. Response code: " + responseCode);
                // Only on 0 is the caller's request run; on any other code the runnable is dropped
                // and nothing is retried here.
                if (responseCode == 0) {
                    GoogleWalletManager.this.mIsServiceConnected = true;
                    Runnable runnable = executeOnSuccess;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                GoogleWalletManager.this.mBillingClientResponseCode = responseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes the next executeServiceRequest call start a new
                // connection.
                GoogleWalletManager.this.mIsServiceConnected = false;
            }
        });
    }

    /**
     * Requests made while disconnected run later from the setup callback, and not at all if that
     * setup fails.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (this.mIsServiceConnected) {
            runnable.run();
        } else {
            startServiceConnection(runnable);
        }
    }

    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        if (CfgIsdk.f_error_payment_9jl19_test) {
            CfgIsdk.LogCfgIsdk("F23 f_error_payment_9jl19_test onPurchasesUpdated 1 ");
        }
        ILog.d(TAG, "onPurchasesUpdated() - resultCode: " + resultCode);
        // On error the listener gets the raw list from the billing client, unverified and possibly
        // null, and mPurchases stays as it was.
        if (resultCode != 0) {
            ILog.d(TAG, "onPurchasesUpdated() got error resultCode: " + resultCode);
            if (CfgIsdk.f_error_payment_9jl19_test) {
                CfgIsdk.LogCfgIsdk("F23 f_error_payment_9jl19_test onPurchasesUpdated ");
            }
            this.mListener.onPurchasesUpdated(resultCode, purchases);
            return;
        }
        if (CfgIsdk.f_error_payment_9jl19_test) {
            CfgIsdk.LogCfgIsdk("F23 f_error_payment_9jl19_test  K 1 ");
        }
        // Each purchase is verified and appended, and the listener then receives the whole
        // mPurchases list, not just this batch: a query finding A followed by a flow returning B
        // reports [A, B].
        for (Purchase purchase : purchases) {
            handlePurchase(purchase);
        }
        if (CfgIsdk.f_error_payment_9jl19_test) {
            CfgIsdk.LogCfgIsdk("F23 f_error_payment_9jl19_test handlePurchase ");
        }
        this.mListener.onPurchasesUpdated(resultCode, this.mPurchases);
    }

    private void handlePurchase(Purchase purchase) {
        if (CfgIsdk.f_error_payment_9jl19_test) {
            CfgIsdk.LogCfgIsdk("F23 f_error_payment_9jl19_test  verifyValidSignature ");
        }
        // A purchase whose signature fails, or whose check throws IOException, is skipped without
        // telling the listener.
        if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
            ILog.d(TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }
        ILog.d(TAG, "Got a verified purchase: " + purchase);
        this.mPurchases.add(purchase);
    }

    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            return GoogleWalletSecurity.verifyPurchase(this.mGoogleBase64EncodedPublicKey, signedData, signature);
        } catch (IOException e) {
            ILog.e(TAG, "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    public void initiatePurchaseFlow(final String skuId) {
        // Plain in-app purchase that replaces no earlier SKU.
        initiatePurchaseFlow(skuId, null, "inapp");
    }

    public void initiatePurchaseFlow(final String skuId, final ArrayList<String> oldSkus, final String billingType) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                ILog.d(GoogleWalletManager.TAG, "Launching in-app purchase flow. Replace old SKU? " + (oldSkus != null));
                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSku(skuId).setType(billingType).setOldSkus(oldSkus).build();
                // The launch response code is only logged; the outcome of the purchase arrives
                // later through onPurchasesUpdated.
                int responseCode = GoogleWalletManager.this.mBillingClient.launchBillingFlow(GoogleWalletManager.this.mActivity, purchaseParams);
                ILog.d(GoogleWalletManager.TAG, "initiatePurchaseFlow::responseCode= " + responseCode);
            }
        });
    }

    public void consumeAsync(String purchaseToken) {
        ILog.d(TAG, "consume async token: " + purchaseToken);
        // A null set means no token has been scheduled yet, so there is nothing to check for
        // duplicates.
        if (this.mTokensToBeConsumed == null) {
            this.mTokensToBeConsumed = new HashSet<>();
        } else if (this.mTokensToBeConsumed.contains(purchaseToken)) {
            ILog.d(TAG, "Token was already scheduled to be consumed - skipping...");
            return;
        }
        this.mTokensToBeConsumed.add(purchaseToken);
        final ConsumeResponseListener onConsumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken2) {
                ILog.d(GoogleWalletManager.TAG, "Purchase token response: " + purchaseToken2 + " with status: " + responseCode);
                // The listener gets the token the library echoes back and its response code,
                // whether or not consumption succeeded.
                GoogleWalletManager.this.mListener.onConsumeFinished(purchaseToken2, responseCode);
            }
        };
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                GoogleWalletManager.this.mBillingClient.consumeAsync(purchaseToken, onConsumeListener);
            }
        });
    }

    public void destroy() {
        ILog.d(TAG, "Destroying the manager.");
        BillingClient billingClient = this.mBillingClient;
        // The client is ended and nulled only when it is ready; otherwise the reference is kept.
        if (billingClient != null && billingClient.isReady()) {
            this.mBillingClient.endConnection();
            this.mBillingClient = null;
        }
    }
}
