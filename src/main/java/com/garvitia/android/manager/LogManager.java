package com.garvitia.android.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.garvitia.android.common.ILog;
import com.garvitia.android.manager.net.RequestFactory;

import custom.CfgIsdk;

/**
 * Logs to the server: the device of the user who just logged in, and the opening of a push
 * notification. The server's answers are not read.
 */
public class LogManager {
    private static final String TAG = "Indo.LM";
    private static LogManager mSingletonInstance;

    public static LogManager getInstance() {
        if (mSingletonInstance == null) {
            mSingletonInstance = new LogManager();
        }
        return mSingletonInstance;
    }

    /** Sends the logged-in user's device to user/update/device. */
    public void doLogDeviceUpdate(Activity aActivity) {
        String userId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        TelephonyManager telephonyManager = (TelephonyManager) aActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            // Throws without READ_PHONE_STATE; the imei is then left out.
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        ILog.d(TAG, "doLogDeviceUpdate");
        RequestFactory.getInstance(aActivity).postDeviceUpdate(userId,
                Build.FINGERPRINT,
                CfgIsdk.did(aActivity),
                Build.MODEL,
                Build.BRAND,
                "Android " + Build.VERSION.RELEASE,
                telephonyManager.getNetworkOperatorName(),
                telephonyManager.getNetworkOperator(),
                imei,
                null);
    }

    /**
     * Sends the opened push's ids to ads/tracking under the push's own keys: "im" the ads id,
     * "ia" the image url.
     */
    public void doLogPushNotificationOpen(Activity aActivity, String adsId, String imageUrl) {
        String userId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        ILog.d(TAG, "doLogPushNotificationOpen");
        RequestFactory.getInstance(aActivity).postAdsTrackingLog(userId, Build.FINGERPRINT, imageUrl, adsId, null);
    }
}
