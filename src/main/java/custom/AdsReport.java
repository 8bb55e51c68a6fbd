package custom;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.garvitia.android.R;

/**
 * What an ad library reports once an ad is over, and the toasts for an ad that may not show.
 * reference is the payment reference of the top-up the ad pays for ("" when none).
 */
public class AdsReport {
    public String reference = "";

    public static AdsReport init() {
        return new AdsReport();
    }

    public void toastDisabled(Activity activity) {
        Toast.makeText(activity, activity.getString(R.string.ads_toast_disabled), Toast.LENGTH_LONG).show();
    }

    public void toastDisabledNext(Activity activity) {
        Toast.makeText(activity, activity.getString(R.string.ads_toast_disabled_next), Toast.LENGTH_LONG).show();
    }

    public void toastWaiting(Activity activity, String date) {
        Toast.makeText(activity, activity.getString(R.string.ads_toast_waiting, date), Toast.LENGTH_LONG).show();
    }

    /**
     * An ad was watched to its end: counts it against the server's limit, sets the next allowed
     * time (now plus the config's interval_ads, in seconds), sends the reference to the server's ads
     * report and tells the callback, if any.
     */
    public void shown(Activity activity, InterfaceCallbackSdkAds callback, String adsType) {
        String count = CfgIsdk.setget_preference_str("", activity, CfgIsdk.get_id, "ads_count232132client");
        int shownCount = TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
        CfgIsdk.setget_preference_str(String.valueOf(shownCount + 1), activity, CfgIsdk.set_id, "ads_count232132client");
        String interval = CfgIsdk.setget_preference_str("", activity, CfgIsdk.get_id, "inte32frval_ads");
        long intervalSeconds = TextUtils.isEmpty(interval) ? 0 : Long.parseLong(interval);
        CfgIsdk.setget_preference_str(String.valueOf(System.currentTimeMillis() + intervalSeconds * 1000), activity, CfgIsdk.set_id, "inte33222rval_ads_next");

        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
        BoilerplateMain_.reference = reference;
        BoilerplateMain_.query = BoilerplateMain_.doAdsReportAPI();
        WebApi.init().doAdsReportAPI(BoilerplateMain_);

        if (callback != null) {
            callback.onSuccessSdk(response(true, adsType));
        }
    }

    /**
     * No ad could be shown: a toast, and the callback, if any, hears the failure.
     */
    public void failed(Activity activity, InterfaceCallbackSdkAds callback, String adsType) {
        Toast.makeText(activity, activity.getString(R.string.ads_toast_not_ready), Toast.LENGTH_LONG).show();
        if (callback != null) {
            callback.onFailureSdk(response(false, adsType));
        }
    }

    private BoilerplateResponse response(boolean isShowAds, String adsType) {
        BoilerplateResponse BoilerplateResponse_ = BoilerplateResponse.init();
        BoilerplateResponse_.isShowAds = isShowAds;
        BoilerplateResponse_.adsType = adsType;
        BoilerplateResponse_.reference = reference;
        return BoilerplateResponse_;
    }
}
