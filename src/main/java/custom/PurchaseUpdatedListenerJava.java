/*
 * getData needs Activity_ and JSONArray_ set first. It copies the array into a list of sku ids,
 * opens a BillingClient with this object as its purchases listener, and once setup finishes
 * queries the "inapp" details for those ids. Each step goes on only on response code 0; otherwise
 * it stops after logging.
 */
package custom;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Asks Google Play for the details of the config's sku list (JSONArray_) and stores them as pref
 * "sku334DetailsList" through BoilerplateMain.setSkuDetails. It buys nothing: its own client is
 * closed once the answer is in.
 */
public class PurchaseUpdatedListenerJava implements PurchasesUpdatedListener {
    public Activity Activity_;
    public JSONArray JSONArray_;
    private BillingClient billingClient;

    public void getData() {
        final List<String> skuList = new ArrayList<>();
        // Each entry is read with optString, so numbers in the config become their text.
        for (int i = 0; i < JSONArray_.length(); i++) {
            skuList.add(JSONArray_.optString(i));
        }
        // Kept in a field so the query callback can reach the same client and end its connection.
        billingClient = BillingClient.newBuilder(Activity_).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                CfgIsdk.LogCfgIsdk("PurchaseUpdatedListenerJava onBillingSetupFinished " + responseCode);
                // 0 is the Billing Library's OK code; any other setup code stops here without
                // querying.
                if (responseCode != 0) {
                    return;
                }
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType("inapp").build();
                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        CfgIsdk.LogCfgIsdk("PurchaseUpdatedListenerJava onSkuDetailsResponse " + responseCode);
                        // Details are stored only on OK, but the connection is ended whatever the
                        // answer.
                        if (responseCode == 0) {
                            BoilerplateMain.init().setSkuDetails(skuDetailsList, Activity_);
                        }
                        billingClient.endConnection();
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Required by PurchasesUpdatedListener; nothing here starts a purchase, so it only logs.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        CfgIsdk.LogCfgIsdk("PurchaseUpdatedListenerJava onPurchasesUpdated " + responseCode);
    }
}
