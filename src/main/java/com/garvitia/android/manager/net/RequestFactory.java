/*
 * Builds and sends the SDK's form-encoded HTTP requests through OkHttp, with one public method per
 * backend endpoint and a few static helpers that build page URLs. Most request methods fill an
 * insertion-ordered LinkedHashMap of short keys. Some then add device identifiers with
 * putLoginDeviceId. Most add the SDK key and game id with signParams, and all hand the map to
 * okHttpPost, which reaches the six-argument okHttp. okHttp turns the map into a form body, builds
 * headers with getHeaders (a version string, stored tokens, and a checksum of a query string built
 * from the same map), and enqueues the call. The listener then receives the status code and body
 * bytes on the main thread, or -1 when the request fails.
 */
package com.garvitia.android.manager.net;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.garvitia.android.common.ILog;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.common.Util;
import com.garvitia.android.manager.SharedPreferencesManager;

import custom.BoilerplateAPI;
import custom.BoilerplateMain;
import custom.CfgIsdk;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Factory (Singleton Factory) that generates request object.
 */
public class RequestFactory {
    /**
     * Only POST changes the request builder in okHttp. GET leaves OkHttp's default method, so no
     * body is sent.
     */
    private enum HttpMethod {
        GET, POST
    }

    /**
     * Callback contract used by every request path: code is the HTTP status with the raw response
     * body, or -1 with a one-byte array holding 0 when the request could not be built or sent.
     */
    public interface MOkHttpListener {
        void OnOkComplete(final int code, final byte[] content);
         // trigger for success or fail callback
    }

    private static final String TAG = "Indo.RF";

    /**
     * Created on the first getInstance call and then kept. The Activity passed on later calls is
     * ignored, so every request uses the first Activity's context.
     */
    private static RequestFactory mSingletonInstance = null;
    /**
     * Used for resources, shared preferences and system services while building parameters and
     * headers.
     */
    private Activity mActivity;
    /**
     * Base client; getClient derives a configured client from it for each request.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Read once when the class loads, from a JVM system property, falling back to the literal
     * default when the property is absent.
     */
    public static String BASE_URL = System.getProperty("garvitia.base_url", "https://api.gamesdk.example");
    private static final String API_VERSION = CfgIsdk.API_VERSION;

    /**
     * Timeouts in milliseconds, applied in getClient to every request this class sends.
     */
    public static final int HttpConnectionTimeout = 15000;
    public static final int HttpReadTimeout = 20000;
    public static final int HttpWriteTimeout = 10000;

    public static final int TopupHttpConnectionTimeout = 20000; //(20 seconds)
    public static final int TopupHttpReadTimeout = 120000;      //(120 seconds)

    private static final String CONTENT_TYPE_HEADER_NAME = "Content-Type"; //REST PARAM API
    private static final String CONTENT_TYPE_HEADER_VALUE = "application/x-www-form-urlencoded";
    /**
     * Carries the semicolon-separated device and game string built by constructVersionHeader.
     */
    private static final String VERSION_HEADER_NAME = "IF-SDK";
    private static final String TOKEN_HEADER_NAME = "tk";
    private static final String SECURITY_TOKEN_HEADER_NAME = "sk";
    /**
     * Sent only when the request has parameters; its value is the MD5 of the joined key=value
     * string built in okHttp.
     */
    private static final String CHECKSUM_HEADER_NAME = "vr";
    private static final String CACHE_CONTROL= "Cache-Control";

    /**
     * Endpoint paths are relative and prefixed with API_VERSION; request methods pass them through
     * CfgIsdk.strApiMaker to get the URL that is actually sent.
     */
    public static final String REGISTER_URL = API_VERSION + "auth";
    private static final String LOGIN_URL = API_VERSION + "auth/login";
    private static final String READ_USER_DATA = API_VERSION + "user/read";
    private static final String READ_USER_PLAYNOW_DATA = API_VERSION + "user/read/playnow";
    private static final String LOGOUT_URL = API_VERSION + "auth/logout";
    private static final String CHANGE_PASSWORD_URL = API_VERSION + "user/change_password";
    private static final String FORGOT_PASSWORD_URL = API_VERSION + "user/forgot-password";
    private static final String UPDATE_PROFILE_URL = API_VERSION + "user/update_profile";
    public static final String BIND_ACCOUNT_URL = API_VERSION + "user/bind";
    private static final String BIND_GARVITIA_ACCOUNT_URL = API_VERSION + "bindGarvitia";
    private static final String DEVICE_UPDATE_URL = API_VERSION + "user/update/device";

    private static final String LOG_TRANSACTION_URL = API_VERSION + "transaction/log";
    private static final String LOG_ADS_TRACKING_URL  = API_VERSION + "ads/tracking";

    private static final String LOAD_VENDOR_URL = API_VERSION + "payment/vendors/load";
    private static final String LOAD_IN_APP_URL = API_VERSION + "payment/gems/load";

    public static final String PAYMENT_URL = API_VERSION + "transaction/sdk";
    /**
     * Has no API_VERSION prefix; postPaymentRequest picks it instead of PAYMENT_URL when the
     * order's isURLAds flag is "1".
     */
    public static final String PAYMENT_ADS = "notification/transaction/duniagames/ads";

    public static final String EULA_URL = API_VERSION + "url/eula/";
    public static final String EVENT_URL = API_VERSION + "url/event/";
    public static final String CUSTOMER_SERVICE_URL = API_VERSION + "url/cs/";
    public static final String VIP_URL = API_VERSION + "url/vip/";
    public static final String TNC_URL = API_VERSION + "url/tnc/";
    public static final String PRIVACY_POLICY_URL = API_VERSION + "url/privacy_policy/";
    public static final String REFERRAL_URL = API_VERSION + "users/referral_code/create";
    public static final String BANNER_URL = API_VERSION + "url/banners/";
    public static final String NIMO_URL = API_VERSION + "url/tv/";
    public static final String PAYMENTH_URL = API_VERSION + "url/history/payments/";
    public static final String NOTIFICATION_TEXT_URL = API_VERSION + "url/notification/";
    public static final String TOSPAYMENT_URL = API_VERSION + "url/tos/";

    /**
     * Base of the web payment page; getWebPaymentUrl appends the order fields as a query string.
     */
    public static final String WEB_PAYMENT_URL = API_VERSION + "url/payment/web";
    public static final String CAMPAIGN_TRACKING_URL  = API_VERSION + "tracking";
    public static final String url_adsReport  = "/notification/transaction/indofungames/ads";


    public static final String url_userTrackingEvent  = API_VERSION + "tracking/event";
    public static final String url_userInGameData  = API_VERSION + "user/in-game-character";
    public static final String url_userTrackingTime  = API_VERSION + "tracking/time";
    public static final String url_config  = API_VERSION + "config";


    /**
     * Private so that instances come only from getInstance; the client here has OkHttp defaults,
     * and the timeouts are added per call in getClient.
     */
    private RequestFactory(Activity activity) {
        mActivity = activity;
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * Lazy singleton: the first call creates the instance, and every later call returns the same
     * one regardless of its argument.
     */
    public static RequestFactory getInstance(Activity activity) {
        if (mSingletonInstance == null) {
            mSingletonInstance = new RequestFactory(activity);
        }
        return mSingletonInstance;
    }

    /**
     * Returns a string such as
     * "versionName=1.2;versionCode=12;gameId=7;locale=ID;...;osVersionName=Q;osVersionCode=29", or
     * null when any step throws.
     */
    public static String constructVersionHeader(Activity activity) {
        try {
            SharedPreferencesManager.getInstance(activity);
            // the name of the version code whose value is this device's SDK level
            String osVersionName = "";
            // Scans the public constants of Build.VERSION_CODES for the one whose value equals
            // this device's SDK_INT. The loop does not stop early, so the last match wins, and the
            // name stays empty if the running SDK has no constant in the compiled library.
            for (Field field : Build.VERSION_CODES.class.getFields()) {
                // The isStatic test comes first because getInt(null) only works on static fields;
                // an instance field would throw and make the whole method return null.
                if (Modifier.isStatic(field.getModifiers()) && field.getInt(null) == Build.VERSION.SDK_INT) {
                    osVersionName = field.getName();
                }
            }

            // Values are concatenated without escaping, so a ';' or '=' inside a resource string
            // or a Build field would blur the key=value boundaries.
            return "versionName=" + StringResourceReader.getGameVersionName(activity) +
                    ";versionCode=" + StringResourceReader.getGameVersionCode(activity) +
                    ";gameId=" + StringResourceReader.getGameId(activity) +
                    ";locale=" + Locale.getDefault().getCountry() +
                    ";manufacturer=" + Build.MANUFACTURER +
                    ";model=" + Build.MODEL +
                    ";brand=" + Build.BRAND +
                    ";product=" + Build.PRODUCT +
                    ";osVersionName=" + osVersionName +
                    ";osVersionCode=" + String.valueOf(Build.VERSION.SDK_INT);
        } catch (Exception ex) {
            ILog.e(TAG, "Failed to extract version from manifest.\n" + ex.getMessage());
            // A null here reaches Headers.Builder.add in getHeaders, which throws; inside okHttp
            // that exception is caught and the listener gets -1.
            return null;
        }
    }

    // Builds the request headers; the checksum header is the MD5 of the query string.
    public static Headers getHeaders(String params, Activity act) {
        // Rebuilt for every request, so the headers always reflect the current resources and Build
        // values.
        String versionHeader = constructVersionHeader(act);

        // The Cache-Control value set here is replaced later in okHttp by the FORCE_NETWORK
        // setting.
        Headers.Builder builder = new Headers.Builder()
                .add(CONTENT_TYPE_HEADER_NAME, CONTENT_TYPE_HEADER_VALUE)
                .add(VERSION_HEADER_NAME, versionHeader)
                .add(CACHE_CONTROL, "no-cache");

        // Tokens are read from preferences on every call, so a token saved after login is sent
        // with the next request without any other step.
        SharedPreferencesManager lSharedPreferencesManager = SharedPreferencesManager.getInstance(act);
        String token = lSharedPreferencesManager.getLastToken();
        String securityToken = lSharedPreferencesManager.getLastSecurityToken();

        // Null or empty tokens are left out instead of being sent as empty headers.
        if (token != null && !token.isEmpty()) {
            builder.add(TOKEN_HEADER_NAME, token);
        }
        if (securityToken != null && !securityToken.isEmpty()) {
            builder.add(SECURITY_TOKEN_HEADER_NAME, securityToken);
        }
        // GET requests built through okHttpGet pass an empty query here, so they carry no checksum
        // header.
        if (params != null && !params.isEmpty()) {
            builder.add(CHECKSUM_HEADER_NAME, Util.MD5(params));
        }

        return builder.build();
    }

    /**
     * Each call returns a new client derived with newBuilder, which shares the base client's
     * connection pool and dispatcher. Setting the cache to null turns off OkHttp's response cache
     * for these requests.
     */
    private OkHttpClient getClient(){
        return mOkHttpClient.newBuilder()
                .connectTimeout(HttpConnectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(HttpReadTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(HttpWriteTimeout, TimeUnit.MILLISECONDS)
                .cache(null)
                .build();
    }

    /**
     * Used by the GET path: it passes null as the body map, so okHttp skips the form body and
     * builds an empty checksum string.
     */
    private Call okHttp(HttpMethod aMethod, String aUrl, String type, Map<String, String> params, final MOkHttpListener aListener) {
        return okHttp(aMethod, aUrl, null, type, params, aListener);
    }

    /**
     * Copies the request and writes its body into an Okio buffer, decoding it as UTF-8; an
     * IOException during the write returns null.
     */
    private String bodyToString(final Request request){

        try {
            Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return null;
        }
    }


    /**
     * Core sender. It builds the body and checksum from params, attaches headers, enqueues the
     * call, and returns it so callers can cancel it. If building fails, it reports -1 at once and
     * returns null.
     */
    private Call okHttp(HttpMethod aMethod, final String aUrl, Map<String, String> params, String type, Map<String, String> extraParams, final MOkHttpListener aListener) {
        Call call = null;

        try {
            Request.Builder builder = new Request.Builder();

            // For POST, params must be non-null. A null map throws at entrySet, which the catch
            // below turns into an immediate -1 callback.
            if (aMethod == HttpMethod.POST) {
                FormBody.Builder builderBody = new FormBody.Builder();
                for (Map.Entry<String, String> data : params.entrySet()) {
                    // Entries with a null key or value are left out of the form body, but they
                    // still appear in the checksum string built below.
                    if (data != null && data.getKey() != null && data.getValue() != null) {
                        builderBody.add(
                                data.getKey(), data.getValue());
                    }
                }

                // FormBody URL-encodes keys and values itself, so the map holds raw values.
                RequestBody body = builderBody.build();
                builder.post(body);
            }

            // Joins the same map in its insertion order into "k1=v1&k2=v2", with raw, unencoded
            // values and null values written as "null". For example, {a=1, u=bob, dm=null} gives
            // "a=1&u=bob&dm=null". The string is only hashed for the checksum header and is never
            // sent as a URL.
            StringBuilder query = new StringBuilder();
            if (params != null) {
                int index = 0;
                for (Map.Entry<String, String> map : params.entrySet()) {
                    query.append(map.getKey());
                    query.append("=");
                    query.append(map.getValue());
                    index += 1;

                    // Counting entries puts '&' between pairs but never after the last one, so a
                    // single pair gives "a=1".
                    if (index < params.size()) {
                        query.append("&");
                    }
                }
            }

            // An invalid URL makes Request.Builder throw here, which also ends in the -1 path.
            builder.url(aUrl);
            final Headers headers = getHeaders(query.toString(),mActivity);
            CfgIsdk.LogCfgIsdk("rf o aUrl : " + aUrl);
            CfgIsdk.LogCfgIsdk("rf o query keys : " + (params != null ? params.keySet() : "[]"));

            ILog.d(TAG, "req.headers: " + headers.names() );

            // headers() replaces every header already on the builder, so cacheControl must be set
            // afterwards or it would be lost.
            builder.headers(headers);
            CfgIsdk.LogCfgIsdk("rf o header : " + headers.names());
            // FORCE_NETWORK writes Cache-Control: no-cache, so the request goes to the server
            // rather than being served from a cache.
            builder.cacheControl(CacheControl.FORCE_NETWORK);
            final Request req = builder.build();

            // Captured before enqueue, so the logged response time covers queueing, connecting and
            // reading.
            final long startTime = System.currentTimeMillis();
            call = getClient().newCall(req);
            // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks below start
            // off the main thread.
            call.enqueue(new Callback() {

                String requestUrl = aUrl;
                // Posting through a main-looper Handler means the listener runs on the UI thread
                // in both the success and failure paths.
                final Handler mainHandler = new Handler(Looper.getMainLooper());

                @Override
                public void onFailure(Call call, IOException ex) {
                    ILog.d(TAG, "response time: " + (System.currentTimeMillis() - startTime));
                    ILog.d(TAG, "IOException: " + ex.toString());
                    ex.printStackTrace();

                    if (aListener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Network failures and timeouts report -1 with a one-byte array
                                // rather than null, so listeners can read content without a null
                                // check.
                                aListener.OnOkComplete(-1, new byte[] {0});
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ILog.d(TAG, "response time: " + (System.currentTimeMillis() - startTime));
                    ILog.d(TAG, "statusCode: " + response.code());
                    ILog.d(TAG, "isSuccessful: " + response.isSuccessful());
                    ILog.d(TAG, "message: " + response.message());

                    Map<String, List<String>> headers2 = response.headers().toMultimap();

                    for (Map.Entry<String, List<String>> entry : headers2.entrySet()) {
                    }

                    if (aListener != null) {

                        // The status code and the whole body are read here on the background
                        // thread before posting, so the main thread only gets finished values. Any
                        // status code, including 4xx and 5xx, is passed through unchanged.
                        final int code = response.code();
                        // readByteArray consumes the whole response stream; the body can only be
                        // read once.
                        final byte[] body = response.body().source().readByteArray();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                CfgIsdk.LogCfgIsdk("rf o urll : " + requestUrl);
                                CfgIsdk.LogCfgIsdk("rf o response : " + new String(body));
                                CfgIsdk.LogCfgIsdk("rf o code : " + code);
                                aListener.OnOkComplete(code, body);

                            }
                        });
                    }
                }
            });

        } catch (Exception ex) {
            // This path covers a null POST map, a bad URL and a null version header, among other
            // errors.
            ILog.d(TAG, "Exception: " + ex.toString());
            ex.printStackTrace();
            call = null;

            if (aListener != null) {
                // Unlike the network callbacks, this runs on the caller's thread before okHttp
                // returns, not through the main Handler.
                aListener.OnOkComplete(-1, new byte[]{ 0 });
            }
        }

        return call;
    }

    /**
     * GET with no query and no extra data; the URL is used exactly as given.
     */
    private Call okHttpGet(String aUrl, MOkHttpListener aListener) {
        return okHttpGet(aUrl, null, aListener);
    }

    private Call okHttpGet(String aUrl, Map<String, String> aParams, MOkHttpListener aListener) {
        return okHttpGet(aUrl,aParams,null,null, aListener);
    }

    private Call okHttpGet(String aUrl, Map<String, String> aParams, String aValue, Map<String, String> aMap, MOkHttpListener aListener) {
        String modifiedAUrl;

        if (aParams != null) {
            // Appends the encoded parameters after '?'. For example, "img" with {w=10} becomes
            // "img?w=10&", with the trailing '&' left by processGetParams.
            modifiedAUrl = String.format("%s?%s", aUrl, processGetParams(aParams));
        } else {
            modifiedAUrl = aUrl;
        }

        // The query travels only in the URL, so the checksum header is not added for GET requests.
        return okHttp(HttpMethod.GET, modifiedAUrl, aValue, aMap, aListener);
    }

    /**
     * Sends aParams as both the form body and the checksum source; the last two okHttp arguments
     * are null.
     */
    private Call okHttpPost(String aUrl, Map<String, String> aParams, MOkHttpListener aListener) {
        return okHttpPost(aUrl,aParams,null,null, aListener);
    }

    private Call okHttpPost(String aUrl, Map<String, String> aParams, String type, Map<String, String> params, MOkHttpListener aListener) {
        return okHttp(HttpMethod.POST, aUrl, aParams, type, params, aListener);
    }

    /**
     * Encodes each value with URLEncoder (UTF-8, spaces as '+') but leaves keys as they are, and
     * ends every pair with '&'. For example, {k="a b", x=null} gives "k=a+b&x=null&". A null or
     * empty map gives "".
     */
    private String processGetParams(Map<String, String> params) {
        String queryParams = "";

        if (params != null) {
            for (Map.Entry<String, String> pair : params.entrySet()) {
                try {
                    String key = pair.getKey();
                    // Only an empty-string key is skipped; a null key fails this test and is
                    // formatted as "null".
                    if ("".equals(key)) {
                        // Entries with an empty key are skipped.
                    } else {
                        String value = pair.getValue();
                        if (value == null) {
                            // Null values are sent as the literal text "null" rather than being
                            // dropped.
                            value = "null";
                        }
                        queryParams += String.format("%s=%s&", key, URLEncoder.encode(value, "UTF-8"));
                    }
                } catch (UnsupportedEncodingException ignored) {
                }
            }
        }

        return queryParams;
    }

    /**
     * Joins the URL and the encoded query with '?'; the result keeps the trailing '&' from
     * processGetParams.
     */
    private String getSignedUrl(String aUrl, LinkedHashMap<String, String> aParams) {
        String queryParams = processGetParams(aParams);
        return aUrl + "?" + queryParams;
    }

    /**
     * Adds device identifiers to the given map and returns the same map, or null when the map is
     * null.
     */
    private LinkedHashMap<String, String> putLoginDeviceId(LinkedHashMap<String, String> aParams) {

        if (aParams == null) {
            return null;
        }
        // Any exception stops the additions at that point. Keys already put stay in the map, and
        // the map is still returned, so the request goes out with whatever was collected.
        try{
            String did = CfgIsdk.did(mActivity);
            String duid = CfgIsdk.uuid();
            String dsn = CfgIsdk.dsn();
            String adid = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id,"ad23r43id");

            // When this flag is on, all four identifiers are replaced with fixed values before
            // they are added.
            if (CfgIsdk.f_mod_deviceid_test) {
                did = "test1";
                duid = "test1";
                dsn = "test1";
                adid = "test1";
            }

            // put on a LinkedHashMap keeps first-insertion order, so these keys follow the
            // caller's keys in both the form body and the checksum string.
            aParams.put("did", did);
            aParams.put("duid", duid);
            aParams.put("dsn", dsn);
            aParams.put("adid", adid);

            // Added only when the sandbox flag is on; otherwise the key is absent.
            if (CfgIsdk.f_is_sandbox) {
                aParams.put("sandbox", "1");
            }


            TelephonyManager telephonyManager = ((TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE)); //Gets an instance of TelephonyManager
            ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE);
            // Throws without READ_PHONE_STATE; the identifiers are then left out.
            aParams.put("dimsi", telephonyManager.getSubscriberId());
            aParams.put("dimei", telephonyManager.getDeviceId());
        }catch (Exception ex){}
        return aParams;
    }

    /**
     * Appends the SDK key and game id. Because LinkedHashMap keeps insertion order, these two
     * normally come last in the body and the checksum string. If a caller had already put "s" or
     * "g", the value is replaced but the original position is kept.
     */
    private LinkedHashMap<String, String> signParams(LinkedHashMap<String, String> aParams) {
        if (aParams == null) {
            return null;
        }

        aParams.put("s", StringResourceReader.getSdkKey(mActivity)); // SDK key
        aParams.put("g", StringResourceReader.getGameId(mActivity)); // game id
        return aParams;
    }

    /**
     * Auth mode 1 login with a username and password, sent to LOGIN_URL.
     */
    public Call postGuestLoginRequest(String aUsername,
                                     String aPassword,
                                     BoilerplateAPI BoilerplateAPI_,
                                     MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("a", String.valueOf(1)); // Auth Mode
        aBodyParams.put("u", aUsername);
        aBodyParams.put("p", aPassword);

        // The order matters: device ids go in first and signParams runs last, so "s" and "g" end
        // the parameter list.
        aBodyParams = signParams(putLoginDeviceId(aBodyParams));
        return okHttpPost(CfgIsdk.strApiMaker(LOGIN_URL), aBodyParams, aListener);
    }

    /**
     * Auth mode 2 sign-in with an external account id and token, sent to REGISTER_URL with device
     * ids.
     */
    public Call postFacebookLoginRequest( String aAccountId,
                                         String aToken,
                                         String aName,
                                         String aEmail,
                                         BoilerplateAPI BoilerplateAPI_,
                                         MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("a", String.valueOf(2)); // Auth Mode
        aBodyParams.put("ai", aAccountId);
        aBodyParams.put("t", aToken);
        aBodyParams.put("e", aEmail);
        aBodyParams.put("n", aName);

        aBodyParams = signParams(putLoginDeviceId(aBodyParams));
        return okHttpPost(CfgIsdk.strApiMaker(REGISTER_URL), aBodyParams, aListener);
    }

    /**
     * Same request as the mode 2 sign-in, but with auth mode 3.
     */
    public Call postGoogleLoginRequest( String aAccountId,
                                       String aToken,
                                       String aName,
                                       String aEmail,
                                       BoilerplateAPI BoilerplateAPI_,
                                       MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("a", String.valueOf(3)); // Auth Mode
        aBodyParams.put("ai", aAccountId);
        aBodyParams.put("t", aToken);
        aBodyParams.put("e", aEmail);
        aBodyParams.put("n", aName);

        aBodyParams = signParams(putLoginDeviceId(aBodyParams));
        return okHttpPost(CfgIsdk.strApiMaker(REGISTER_URL), aBodyParams, aListener);
    }

    /**
     * Creates an account through REGISTER_URL with auth mode 1, an email, an optional referral
     * code and an optional tracker value.
     */
    public Call postRegisterGarvitiaRequest(String aUsername,
                                           String aPassword,
                                           String aEmail,
                                           BoilerplateAPI BoilerplateAPI_,
                                           MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("a", String.valueOf(1)); // Auth Mode
        aBodyParams.put("u", aUsername);
        aBodyParams.put("p", aPassword);
        aBodyParams.put("e", aEmail);


        if (CfgIsdk.f_registerReferalCodeGarvitia) {
            // BoilerplateAPI_ is dereferenced only when the flag is on; in that case it must be
            // non-null, or this throws before any request is built.
            aBodyParams.put("referral_code", BoilerplateAPI_.referral_code);
        }
        // A failed preference read is ignored, and the request is then sent without the "tracker"
        // key.
        try { aBodyParams.put("tracker", CfgIsdk.setget_preference_str("", mActivity,CfgIsdk.get_id, "tracker_referrer_x2112")); } catch (Exception e) {}

        aBodyParams = signParams(putLoginDeviceId(aBodyParams));
        return okHttpPost(CfgIsdk.strApiMaker(REGISTER_URL), aBodyParams, aListener);
    }

    /**
     * Play-now registration takes no credentials: only the auth mode, the "pn" flag, device ids
     * and the signature keys.
     */
    public Call postRegisterPlayNowRequest( MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("a", String.valueOf(1)); // Auth Mode

        aBodyParams.put("pn", "1");
        aBodyParams = signParams(putLoginDeviceId(aBodyParams));

        return okHttpPost(CfgIsdk.strApiMaker(REGISTER_URL), aBodyParams, aListener);
    }


    /**
     * Bind requests carry the user id and token in the body and do not call putLoginDeviceId, so
     * no device ids are sent.
     */
    public Call postBindGarvitiaRequest(String aUserId,
                                       String aToken,
                                       String aUsername,
                                       String aPassword,
                                       String aEmail,
                                       MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("a", String.valueOf(1)); // Auth Mode
        aBodyParams.put("i", aUserId);
        aBodyParams.put("tk", aToken);
        aBodyParams.put("u", aUsername);
        aBodyParams.put("p", aPassword);
        aBodyParams.put("e", aEmail);
        aBodyParams = signParams(aBodyParams);

        return okHttpPost(CfgIsdk.strApiMaker(BIND_GARVITIA_ACCOUNT_URL), aBodyParams, aListener);
    }

    /**
     * Binds an auth mode 2 account to the user identified by aUserId and aToken; the Google
     * variant below is identical except for mode 3.
     */
    public Call postBindFacebookRequest(String aUserId,
                                        String aToken,
                                        String aAccountId,
                                        String aFirebaseToken,
                                        String aName,
                                        String aEmail,
                                        MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("a", String.valueOf(2)); // Auth Mode
        aBodyParams.put("i", aUserId);
        aBodyParams.put("tk", aToken);
        aBodyParams.put("ai", aAccountId);
        aBodyParams.put("t", aFirebaseToken);
        aBodyParams.put("e", aEmail);
        aBodyParams.put("n", aName);

        aBodyParams = signParams(aBodyParams);
        return okHttpPost(CfgIsdk.strApiMaker(BIND_ACCOUNT_URL), aBodyParams, aListener);
    }

    public Call postBindGoogleRequest(String aUserId,
                                      String aToken,
                                      String aAccountId,
                                      String aFirebaseToken,
                                      String aName,
                                      String aEmail,
                                      MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("a", String.valueOf(3)); // Auth Mode
        aBodyParams.put("i", aUserId);
        aBodyParams.put("tk", aToken);
        aBodyParams.put("ai", aAccountId);
        aBodyParams.put("t", aFirebaseToken);
        aBodyParams.put("e", aEmail);
        aBodyParams.put("n", aName);

        aBodyParams = signParams(aBodyParams);
        return okHttpPost(CfgIsdk.strApiMaker(BIND_ACCOUNT_URL), aBodyParams, aListener);
    }

    /**
     * Device ids are added here as in the login requests, before signing.
     */
    public Call postReadUserDataRequest(String aUserId,
                                        String aToken,
                                        MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("a", String.valueOf(1)); // Auth Mode
        aBodyParams.put("i", aUserId);
        aBodyParams.put("tk", aToken);
        aBodyParams = signParams(putLoginDeviceId(aBodyParams));

        return okHttpPost(CfgIsdk.strApiMaker(READ_USER_DATA), aBodyParams, aListener);
    }

    /**
     * Same parameters as postReadUserDataRequest, sent to the play-now read endpoint.
     */
    public Call postReadUserPlayNowDataRequest(String aUserId,
                                        String aToken,
                                        MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("a", String.valueOf(1)); // Auth Mode
        aBodyParams.put("i", aUserId);
        aBodyParams.put("tk", aToken);
        aBodyParams = signParams(putLoginDeviceId(aBodyParams));

        return okHttpPost(CfgIsdk.strApiMaker(READ_USER_PLAYNOW_DATA), aBodyParams, aListener);
    }

    /**
     * Sends the new password under "np" and the current one under "cp", together with the user id
     * and token.
     */
    public Call postChangePasswordRequest(String aUserId,
                                          String aToken,
                                          String aCurrentPass,
                                          String aNewPass,
                                          MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("a", String.valueOf(1)); // Auth Mode
        aBodyParams.put("i", aUserId);
        aBodyParams.put("tk", aToken);
        aBodyParams.put("np", aNewPass);
        aBodyParams.put("cp", aCurrentPass);
        aBodyParams = signParams(aBodyParams);

        return okHttpPost(CfgIsdk.strApiMaker(CHANGE_PASSWORD_URL), aBodyParams, aListener);
    }

    /**
     * Only the email and signature keys are sent; no token is needed.
     */
    public Call postForgotPasswordRequest(String aEmail,
                                           MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("a", String.valueOf(1)); // Auth Mode
        aBodyParams.put("e", aEmail);
        aBodyParams = signParams(aBodyParams);

        return okHttpPost(CfgIsdk.strApiMaker(FORGOT_PASSWORD_URL), aBodyParams, aListener);
    }


    /**
     * Sends the user id and token with the signature keys; no device ids.
     */
    public Call postLogoutRequest(String aUserId,
                                  String aToken,
                                  MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("a", String.valueOf(1)); // Auth Mode
        aBodyParams.put("i", aUserId);
        aBodyParams.put("tk", aToken);
        aBodyParams = signParams(aBodyParams);

        return okHttpPost(CfgIsdk.strApiMaker(LOGOUT_URL), aBodyParams, aListener);
    }

    /**
     * The only request here that skips signParams, so the body has just these three keys and the
     * checksum covers only them.
     */
    public Call postTrackerCampaignRequest(String aTracker,
                                           String aDeviceIdAndroid,
                                           String aDeviceIdTelephony,
                                           MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("tracker", aTracker);
        aBodyParams.put("device_id_android", aDeviceIdAndroid);
        aBodyParams.put("device_id_telephony", aDeviceIdTelephony);


        ILog.d(TAG, "aTracker - " + aTracker);
        return okHttpPost(CfgIsdk.strApiMaker(CAMPAIGN_TRACKING_URL), aBodyParams, aListener);
    }

    /**
     * Every profile field is put even when null. Null values are dropped from the form body by
     * okHttp but still appear as "key=null" in the checksum string.
     */
    public Call postUpdateProfileRequest( String aUserId,
                                        String aUsername,
                                        String aName,
                                        String aEmail,
                                        String aPhoneNo,
                                        String aGender,
                                        String aCityName,
                                        String aBirthdayDate,
                                        String aSecurityQuestion,
                                        String aSecurityAnswer,
                                        MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("a", String.valueOf(1)); // Auth Mode
        aBodyParams.put("i", aUserId);
        aBodyParams.put("u", aUsername);
        aBodyParams.put("n", aName);
        aBodyParams.put("e", aEmail);
        aBodyParams.put("ph", aPhoneNo);
        aBodyParams.put("gd", aGender);
        aBodyParams.put("ct", aCityName);
        aBodyParams.put("bd", aBirthdayDate);
        aBodyParams.put("q", aSecurityQuestion);
        aBodyParams.put("qa", aSecurityAnswer);

        aBodyParams = signParams(aBodyParams);

        CfgIsdk.LogCfgIsdk("postUpdateProfileRequest UPDATE_PROFILE_URL "+CfgIsdk.strApiMaker(UPDATE_PROFILE_URL));

        return okHttpPost(CfgIsdk.strApiMaker(UPDATE_PROFILE_URL), aBodyParams, aListener);
    }

    /**
     * The order fields are added only when BoilerplateMain_ is non-null; device ids and signature
     * keys follow.
     */
    public Call postLoadVendorRequest(String aUserId,
                                      String aGameId,
                                      String aClientId,
                                      BoilerplateMain BoilerplateMain_,
                                      MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("a", String.valueOf(1)); // Auth Mode
        aBodyParams.put("i", aUserId);

        aBodyParams.put("gi", aGameId);
        aBodyParams.put("cl", aClientId);
        if (BoilerplateMain_ != null) {
            aBodyParams.put("oi", BoilerplateMain_.sGameOrderId);
            aBodyParams.put("si", BoilerplateMain_.sServerId);
            aBodyParams.put("sn", BoilerplateMain_.sServerName);
            aBodyParams.put("ci", BoilerplateMain_.sCharacterId);
            aBodyParams.put("ig", BoilerplateMain_.sInGameName);
            aBodyParams.put("gn", BoilerplateMain_.sGoodsName);
            aBodyParams.put("cc", BoilerplateMain_.countrycodeVivo);
        }

        aBodyParams = signParams(putLoginDeviceId(aBodyParams));
        return okHttpPost(CfgIsdk.strApiMaker(LOAD_VENDOR_URL), aBodyParams, aListener);
    }

    /**
     * Loads in-app items for the vendor or channel data in aChannels, signed but without device
     * ids.
     */
    public Call postLoadInAppRequest( String aUserId,
                                     String aChannels,
                                     MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("a", String.valueOf(1)); // Auth Mode
        aBodyParams.put("i", aUserId);
        aBodyParams.put("vd", aChannels);
        aBodyParams = signParams(aBodyParams);

        return okHttpPost(CfgIsdk.strApiMaker(LOAD_IN_APP_URL), aBodyParams, aListener);
    }

    /**
     * Builds a raw LinkedHashMap with the order fields and an optional "r" reference, signs it,
     * and chooses between the two payment endpoints. With f_pay_test set, the listener gets a
     * fixed reply and no network call is made.
     */
    public Call postPaymentRequest(String aUserId,
                                    String aOrderId,
                                    String aServerId,
                                    String aServerName,
                                    String aClientId,
                                    String aCharacterId,
                                    String aInGame,
                                    String aGameId,
                                    String aGoodsName,
                                    String aCouponCode,
                                    String aVendorData,
                                    String aGoodsCode,
                                    String aGoodsOrder,
                                    String aPaymentType,
                                    String aPaymentDetail,
                                    BoilerplateMain BoilerplateMain_,
                                    MOkHttpListener aListener) {

        // Create post parameters
        LinkedHashMap aBodyParams = new LinkedHashMap();
        aBodyParams.put("a", String.valueOf(1)); // Auth Mode
        aBodyParams.put("i", aUserId);
        aBodyParams.put("oi", aOrderId);
        aBodyParams.put("si", aServerId);
        aBodyParams.put("sn", aServerName);
        aBodyParams.put("cl", aClientId);
        aBodyParams.put("ci", aCharacterId);
        aBodyParams.put("ig", aInGame);
        aBodyParams.put("gi", aGameId);
        aBodyParams.put("gn", aGoodsName);
        aBodyParams.put("cp", aCouponCode);
        aBodyParams.put("vd", aVendorData);
        aBodyParams.put("gc", aGoodsCode);
        aBodyParams.put("pd", aPaymentDetail);
        aBodyParams.put("go", aGoodsOrder);
        aBodyParams.put("pt", aPaymentType);

        if (BoilerplateMain_ != null) {
            aBodyParams.put("r", BoilerplateMain_.sReference);
            CfgIsdk.LogCfgIsdk("rf ppr  BoilerplateMain_.sReference "+ BoilerplateMain_.sReference);
        }
        aBodyParams = signParams(aBodyParams);

        ILog.d(TAG, "Topup::Pending Payment: " + aBodyParams.keySet());

        // Chooses the endpoint: PAYMENT_URL by default, and PAYMENT_ADS when a non-null
        // BoilerplateMain_ has isURLAds "1".
        String paymentUrl = PAYMENT_URL;

        if (BoilerplateMain_ != null) {
            // Calling equals on isURLAds means it must be non-null whenever BoilerplateMain_ is
            // given.
            if (BoilerplateMain_.isURLAds.equals("1")) {
                paymentUrl = PAYMENT_ADS;
            }
        }

        getCfgIsdk();
        // The signed map is handed over before the test-mode check, so CfgIsdk receives the
        // parameters in both branches.
        CfgIsdk.setParameter_postPaymentRequest(aBodyParams);
        // Test mode answers with a fixed response instead of calling the server.
        if (CfgIsdk.f_pay_test) {
            CfgIsdk.LogCfgIsdk("testing mode True ");

            CfgIsdk.LogCfgIsdk("PAYMENT_URL "+CfgIsdk.strApiMaker(paymentUrl));
            CfgIsdk.LogCfgIsdk("params  "+aBodyParams.keySet());


            String result = "{\"s\":1,\"c\":0,\"id\":\"201812041759373762\",\"pesan\":\"testing doang\"}";
            CfgIsdk.LogCfgIsdk("result test  "+result);
            byte[] bytes = result.getBytes();

            // This reply is delivered on the caller's thread, before returning, and not through
            // the main Handler. A null listener throws here, and the method returns null instead
            // of a Call.
            aListener.OnOkComplete(200, bytes);

            return null;
        }
        // The normal path: sends the signed map through the shared POST pipeline.
        return okHttpPost(CfgIsdk.strApiMaker(paymentUrl), aBodyParams, aListener);
    }

    /**
     * Returns the shared CfgIsdk instance held in its static field.
     */
    public static CfgIsdk getCfgIsdk() {
        return CfgIsdk.CfgIsdk_;
    }

    /**
     * No "a" auth-mode key is sent for transaction logs; the body is the eight transaction fields
     * plus the signature keys.
     */
    public Call postTransactionLog(String aUserId, String aDate, String aItemName, String aCurrency, String aServerVersion, String aCharacterName, String aTransactionId, String aTransactionAmount, MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();

        aBodyParams.put("i", aUserId);
        aBodyParams.put("dt", aDate);
        aBodyParams.put("gt", aItemName);
        aBodyParams.put("cr", aCurrency);
        aBodyParams.put("sv", aServerVersion);
        aBodyParams.put("ig", aCharacterName);
        aBodyParams.put("oi", aTransactionId);
        aBodyParams.put("ta", aTransactionAmount);

        aBodyParams = signParams(aBodyParams);

        return okHttpPost(CfgIsdk.strApiMaker(LOG_TRANSACTION_URL), aBodyParams, aListener);
    }

    /**
     * The optional fields are put only when non-null, so they are missing from both the body and
     * the checksum. The model, brand and OS are always put, so a null among them shows up as
     * "dm=null" and similar in the checksum only.
     */
    public Call postDeviceUpdate(String aUserId,
                                String aDeviceFingerprint,
                                String aDeviceId,
                                String aDeviceModel,
                                String aDeviceBrand,
                                String aDeviceOS,
                                String aMobileCarrier,
                                String aMobileNetwork,
                                String aImei,
                                MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("i", aUserId);
        aBodyParams.put("f", aDeviceFingerprint);

        if (aDeviceId != null) {
            aBodyParams.put("di", aDeviceId);
        }
        aBodyParams.put("dm", aDeviceModel);
        aBodyParams.put("db", aDeviceBrand);
        aBodyParams.put("o", aDeviceOS);

        if (aMobileCarrier != null) {
            aBodyParams.put("mc", aMobileCarrier);
        }

        if (aMobileNetwork != null) {
            aBodyParams.put("mn", aMobileNetwork);
        }

        if (aImei != null) {
            aBodyParams.put("im", aImei);
        }

        aBodyParams = signParams(aBodyParams);

        return okHttpPost(CfgIsdk.strApiMaker(DEVICE_UPDATE_URL), aBodyParams, aListener);
    }

    /**
     * All four fields are put without null checks; signed, but without login device ids.
     */
    public Call postAdsTrackingLog(String aUserId,
                                   String aDeviceFingerprint,
                                   String aDeviceId,
                                   String aImei,
                                   MOkHttpListener aListener) {
        // Create post parameters
        LinkedHashMap<String, String> aBodyParams = new LinkedHashMap<>();
        aBodyParams.put("i", aUserId);
        aBodyParams.put("f", aDeviceFingerprint);
        aBodyParams.put("ia", aDeviceId);
        aBodyParams.put("im", aImei);

        aBodyParams = signParams(aBodyParams);

        return okHttpPost(CfgIsdk.strApiMaker(LOG_ADS_TRACKING_URL), aBodyParams, aListener);
    }

    /**
     * aFileName must be a complete URL. The request is a GET with no parameters and no checksum,
     * and the listener receives the raw bytes.
     */
    public Call getImageRequestPckg(String aFileName, MOkHttpListener aListener) {
        return okHttpGet(aFileName, aListener);
    }

    /**
     * Returns the webview base for EULA_URL followed by "/" and the game id from resources.
     */
    public static String getEulaUrl(Activity act) {
        StringBuilder strUrl = new StringBuilder(CfgIsdk.strApiMakerWebview(EULA_URL));

        strUrl.append("/");
        strUrl.append(StringResourceReader.getGameId(act));

        return strUrl.toString();
    }

    /**
     * Unlike the EULA and customer service helpers, this one uses strApiMaker rather than
     * strApiMakerWebview for the base.
     */
    public static String getEventUrl(Activity act) {
        StringBuilder strUrl = new StringBuilder(CfgIsdk.strApiMaker(EVENT_URL));

        strUrl.append("/");
        strUrl.append(StringResourceReader.getGameId(act));

        return strUrl.toString();
    }

    /**
     * Same shape as getEulaUrl: webview base, then "/" and the game id.
     */
    public static String getCustomerServiceUrl(Activity act) {

        StringBuilder strUrl = new StringBuilder(CfgIsdk.strApiMakerWebview(CUSTOMER_SERVICE_URL));

        strUrl.append("/");
        strUrl.append(StringResourceReader.getGameId(act));

        return strUrl.toString();
    }
     //custom get Web Payment Url
    public static String getWebPaymentUrl(Activity act,
                                          String aOrderId,
                                          String aServerId,
                                          String aServerName,
                                          String aClientId,
                                          String aCharacterId,
                                          String aInGame,
                                          String aGameId,
                                          String aGoodsName,
                                          String aCouponCode,
                                          String aVendorId) {
        // Values are appended without URL encoding, unlike processGetParams, so null arguments
        // become the text "null" and reserved characters pass through as they are.
        StringBuilder strUrl = new StringBuilder(CfgIsdk.strApiMakerWebview(WEB_PAYMENT_URL));

        strUrl.append("?");
        strUrl.append("g=").append(StringResourceReader.getGameId(act)).append("&");
        // The user id comes from the last one saved in preferences, not from an argument.
        strUrl.append("i=").append(SharedPreferencesManager.getInstance(act).getLastUserId()).append("&"); // API UID
        strUrl.append("oi=").append(aOrderId).append("&");
        strUrl.append("si=").append(aServerId).append("&");
        strUrl.append("sn=").append(aServerName).append("&");
        strUrl.append("cl=").append(aClientId).append("&");
        strUrl.append("ci=").append(aCharacterId).append("&");
        strUrl.append("ig=").append(aInGame).append("&");
        strUrl.append("gi=").append(aGameId).append("&");
        strUrl.append("gn=").append(aGoodsName).append("&");
        strUrl.append("cp=").append(aCouponCode).append("&");
        // The last pair has no trailing '&', so the URL ends in "vi=" followed by the vendor id.
        strUrl.append("vi=").append(aVendorId);

        return strUrl.toString();
    }
}
