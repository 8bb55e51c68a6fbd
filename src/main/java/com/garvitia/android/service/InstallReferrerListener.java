/*
 * Receives broadcasts and, when both CfgIsdk readiness checks pass and the intent carries the Play
 * Store install-referrer action, sends the install event named in string resources to
 * Garvitia.AdjustEvent. It also holds a helper that posts the game id, a tracker value and two
 * device ids as a form to a given URL with OkHttp, asynchronously and without caching.
 */
package com.garvitia.android.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.manager.listener.RequestListener;

import custom.CfgIsdk;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class InstallReferrerListener extends BroadcastReceiver {
    /**
     * Timeouts in milliseconds that getClient applies: 15, 20 and 10 seconds.
     */
    public static final int HttpConnectionTimeout = 15000;
    public static final int HttpReadTimeout = 20000;
    public static final int HttpWriteTimeout = 10000;
    private static final String TAG = "Indo.Tracker";
    private Activity mActivity;
    private RequestListener mListener;
    private OkHttpClient mOkHttpClient;
    private String referrer = "";

    public void onReceiveOppo(Context context, Intent intent) {
        // Both checks must pass; if either fails the call ends with no event sent.
        if (!CfgIsdk.isOppoReady()) {
            return;
        }
        if (!CfgIsdk.isAdjustReady()) {
            return;
        }
        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
            String installEvent = context.getString(R.string.adjust_event_install);
            Log.v("/b/", "InstallReferrerListener " + installEvent);
            // An empty resource string means no event is configured, so nothing is sent.
            if (!TextUtils.isEmpty(installEvent)) {
                Garvitia.AdjustEvent(installEvent);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("/b/", "InstallReferrerListener onReceive ");
        onReceiveOppo(context, intent);
    }

    private OkHttpClient getClient() {
        // Derives a client from mOkHttpClient with the timeouts above and the response cache
        // turned off.
        return this.mOkHttpClient.newBuilder().connectTimeout(HttpConnectionTimeout, TimeUnit.MILLISECONDS).readTimeout(HttpReadTimeout, TimeUnit.MILLISECONDS).writeTimeout(HttpWriteTimeout, TimeUnit.MILLISECONDS).cache(null).build();
    }

    /**
     * Any exception while building or enqueuing the request is caught and ignored, so the caller
     * gets no sign of failure.
     */
    private void okHttpSolo(Context context, Intent intent, String url, final String tracker, String deviceIdAndroid, String deviceIdTelephony) {
        try {
            String gameId = StringResourceReader.getGameId(this.mActivity);
            // LinkedHashMap keeps insertion order, so the fields go out as g, tracker,
            // device_id_android, device_id_telephony.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("g", gameId);
            params.put("tracker", tracker);
            params.put("device_id_android", deviceIdAndroid);
            params.put("device_id_telephony", deviceIdTelephony);
            OkHttpClient client = new OkHttpClient();
            final Request.Builder request = new Request.Builder();
            StringBuilder sbBuilder = new StringBuilder();
            int cursorId = 0;
            Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                sbBuilder.append(entry.getKey()).append("=").append(entry.getValue());
                cursorId++;
                // The separator is added only while entries remain: with four entries it follows
                // the first three, giving
                // g=..&tracker=..&device_id_android=..&device_id_telephony=..
                if (cursorId < params.size()) {
                    sbBuilder.append("&");
                }
            }
            // FORCE_NETWORK makes OkHttp skip any cache and always go to the server.
            request.cacheControl(CacheControl.FORCE_NETWORK);
            request.url(url);
            FormBody.Builder setToForm = new FormBody.Builder();
            for (Map.Entry<String, String> entry2 : params.entrySet()) {
                // Entries with a null key or value are left out of the form instead of being
                // passed to the builder.
                if (!(entry2 == null || entry2.getKey() == null || entry2.getValue() == null)) {
                    setToForm.add(entry2.getKey(), entry2.getValue());
                }
            }
            request.post(setToForm.build());
            // enqueue returns at once, and the callbacks run later on OkHttp's threads.
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.v("/b/", "onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full and discarded; nothing from it is returned or
                    // stored.
                    response.body().source().readByteArray();
                }
            });
        } catch (Exception e) {
        }
    }
}
