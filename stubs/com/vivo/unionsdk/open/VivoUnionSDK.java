// Stand-in for the vivo union SDK: com.vivo.unionsdk.open.VivoUnionSDK. Only the members this
// project calls. There is no vivo account on this device: a pay answers failure.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

public class VivoUnionSDK {
    public static void initSdk(Context context, String appId, boolean isDebug) {
    }

    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        callback.onVivoPayResult(payInfo.getTransNo(), false, "-1");
    }
}
