// Stand-in for Google Play Billing Library 1.x: com.android.billingclient.api.SkuDetails, read from
// Play's SKU JSON. In 1.x getIntroductoryPriceAmountMicros and getIntroductoryPriceCycles return
// Strings. Only the members this project calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    /**
     * Only the parsed object is kept. The library's SkuDetails compares and prints by its original
     * JSON text, but here equals, hashCode and toString are Object's own.
     */
    private final JSONObject mParsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        mParsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return mParsedJson.optString("productId");
    }

    public String getType() {
        return mParsedJson.optString("type");
    }

    public String getPrice() {
        return mParsedJson.optString("price");
    }

    public long getPriceAmountMicros() {
        return mParsedJson.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return mParsedJson.optString("price_currency_code");
    }

    public String getTitle() {
        return mParsedJson.optString("title");
    }

    public String getDescription() {
        return mParsedJson.optString("description");
    }

    public String getSubscriptionPeriod() {
        return mParsedJson.optString("subscriptionPeriod");
    }

    public String getFreeTrialPeriod() {
        return mParsedJson.optString("freeTrialPeriod");
    }

    public String getIntroductoryPrice() {
        return mParsedJson.optString("introductoryPrice");
    }

    public String getIntroductoryPriceAmountMicros() {
        return mParsedJson.optString("introductoryPriceAmountMicros");
    }

    public String getIntroductoryPricePeriod() {
        return mParsedJson.optString("introductoryPricePeriod");
    }

    public String getIntroductoryPriceCycles() {
        return mParsedJson.optString("introductoryPriceCycles");
    }
}
