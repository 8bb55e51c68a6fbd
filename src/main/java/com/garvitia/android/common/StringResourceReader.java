package com.garvitia.android.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garvitia.android.R;

/**
 * The game's identity for the SDK: game id, SDK key and Play public key from the string
 * resources, version name and code from the installed package.
 */
public class StringResourceReader {

    public static String getGameId(Context context) {
        return context.getString(R.string.game_id);
    }

    public static String getSdkKey(Context context) {
        return context.getString(R.string.sdk_key);
    }

    public static String getGoogleBase64EncodedPublicKey(Context context) {
        return context.getString(R.string.google_base_64_encoded_public_key);
    }

    public static String getGameVersionName(Context context) throws PackageManager.NameNotFoundException {
        return getPackageInfo(context).versionName;
    }

    public static String getGameVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return String.valueOf(getPackageInfo(context).versionCode);
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
