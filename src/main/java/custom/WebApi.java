/*
 * Sends the SDK's HTTP requests through OkHttp: login and account binding, payment resume, the
 * startup config fetch, tracking, ad reports, user detail and referral codes. Each public
 * do-method takes a BoilerplateMain, or the BoilerplateUserDetail inside it, whose RequestBody_
 * and query the caller has already filled. It builds a URL, mostly through CfgIsdk.strApiMaker,
 * wraps a Callback and hands both to okHttpClient_call, which enqueues the request on a new
 * client. Results come back on an OkHttp worker thread in one of two ways: the method writes raw,
 * responseCode or flag onto the same BoilerplateMain and calls its listener, or it stores values
 * through CfgIsdk.setget_preference_str. doInitGarvitiaUI turns the config response into many
 * stored switches that other code reads later, and can then start an automatic login.
 */
package custom;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.model.Account;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no instance fields. Every piece of state it reads or writes lives in CfgIsdk statics, in
 * stored preferences or on the BoilerplateMain passed to each method, so any instance behaves the
 * same as any other.
 */
public class WebApi {
   /**
    * Returns a fresh instance on each call and caches nothing. Since the class holds no instance
    * state, callers may create one per request or keep one.
    */
   public static WebApi init()
   {
      return new WebApi();
   }

    /**
     * Returns the shared CfgIsdk_ instance.
     */
    public static CfgIsdk getCfgIsdk()
   {
       return CfgIsdk.CfgIsdk_;
    }

      /**
       * Header values used only by getHeaders_doConfig for the ads report request; the other
       * methods send no headers or take theirs from RequestFactory.getHeaders.
       */
      private static final String CONTENT_NO_CACHE = "no-cache";
      private static final String CONTENT_TYPE_HEADER_NAME = "Content-Type";
      private static final String CONTENT_TYPE_HEADER_VALUE = "application/x-www-form-urlencoded";
      private static final String CACHE_CONTROL = "Cache-Control";

   /**
    * Posts the caller's prepared RequestBody_ to the user tracking event endpoint and only logs
    * the outcome; no listener is called either way. BoilerplateMain_ must be non-null because
    * RequestBody_ and query are read before sending, and no headers are set.
    */
   public void doTrackingGarvitia(BoilerplateMain BoilerplateMain_)
   {
      CfgIsdk.LogCfgIsdk("doTrackingGarvitia");
      // Unlike the other methods, this URL comes from strApiMakerManual, which takes the static
      // Garvitia.ActivityGarvitia instead of the caller's Activity_, plus a fixed numeric
      // argument.
      String url = CfgIsdk.strApiMakerManual(Garvitia.ActivityGarvitia, RequestFactory.url_userTrackingEvent,4563);
      Callback okHttpClient_Callback =   new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);

         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {
            // string() reads the whole body into memory and closes it. The body can be read only
            // once, so any later use of the text must take it from this one call.
            CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + response.body().string());
         }
      };

      RequestBody RequestBody_ = BoilerplateMain_.RequestBody_;

      CfgIsdk.LogCfgIsdk("doTrackingGarvitia query "+ BoilerplateMain_.query);

      Request.Builder builder = new Request.Builder();
      builder.url(url);
      builder.post(RequestBody_);
      // FORCE_NETWORK tells OkHttp to skip any response cache and go to the server. The client
      // created in okHttpClient_call has no cache configured, so this matters only if one is added
      // there.
      builder.cacheControl(CacheControl.FORCE_NETWORK);
      Request request = builder.build();


      // The body argument is null because the prepared request already carries it;
      // okHttpClient_call then uses url only for its log line.
      okHttpClient_call(
              url,
              okHttpClient_Callback, null,request);

   }


   /**
    * Posts the caller's body to the bind account endpoint, with headers from
    * RequestFactory.getHeaders, and reports back on the same object. The null checks guard only
    * the hook call and the listeners: building the request reads RequestBody_, query and
    * Activity_, so a caller must pass a non-null object.
    */
   public void doOppoBind(BoilerplateMain BoilerplateMain_)
   {
      // The hook runs before RequestBody_ and query are read below, so anything it sets on them is
      // included in the request.
      if(BoilerplateMain_ != null)
         BoilerplateMain_.doOppoBind();

      CfgIsdk.LogCfgIsdk("doOppoBind");
      String url = CfgIsdk.strApiMaker(RequestFactory.BIND_ACCOUNT_URL);
      CfgIsdk.LogCfgIsdk("doOppoBind "+ url);
      Callback okHttpClient_Callback =   new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            CfgIsdk.LogCfgIsdk("doOppoBind onFailure " + e);
            // A network or I/O failure sets flag to "failed" and hands back the same object. raw
            // and responseCode keep whatever they held before, so a listener should look at flag
            // first.
            if(BoilerplateMain_ != null && BoilerplateMain_.InterfaceCallbackSdk_ != null)
            {
               BoilerplateMain_.flag = "failed";
               BoilerplateMain_.InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain_);
            }

         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {
            CfgIsdk.LogCfgIsdk("doOppoBind onResponse ");
            String sp = response.body().string();

            CfgIsdk.LogCfgIsdk("doOppoBind onResponse sp "+ sp);
            // OkHttp calls onResponse for every HTTP status, including 4xx and 5xx, so a server
            // error arrives here with its code in responseCode and its body in raw. flag is not
            // touched on this path, so a value set earlier stays.
            if(BoilerplateMain_ != null && BoilerplateMain_.InterfaceCallbackSdk_ != null)
            {
               BoilerplateMain_.raw = sp;
               BoilerplateMain_.responseCode = response.code();
               BoilerplateMain_.InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain_);
            }

         }
      };

      RequestBody RequestBody_ = BoilerplateMain_.RequestBody_;

      CfgIsdk.LogCfgIsdk("doOppoBind query "+ BoilerplateMain_.query);
      // The header values are derived from the query string together with the caller's Activity,
      // which is why query must be non-null here as well.
      Headers  headers =  RequestFactory.getHeaders(BoilerplateMain_.query.toString(), BoilerplateMain_.Activity_);

      Request.Builder builder = new Request.Builder();
      builder.url(url);
      builder.post(RequestBody_);
      builder.cacheControl(CacheControl.FORCE_NETWORK);
      builder.headers(headers);
      Request request = builder.build();

      okHttpClient_call(
              url,
              okHttpClient_Callback, null,request);

   }

   /**
    * Posts a login to the register endpoint. When the response passes CfgIsdk.isS, it saves a
    * record of how the user logged in through BoilerplateLoginFromQuery. The caller's listener
    * then receives the body in raw and the HTTP status in responseCode, or flag "failed" on a
    * network error. BoilerplateMain_ must be non-null, as RequestBody_, query and Activity_ are
    * read unconditionally.
    */
   public void doOppoLogin(BoilerplateMain BoilerplateMain_)
   {
      // The login record is created even for a null argument, but its fields are filled only when
      // the argument is present. The callback captures this local and saves it later on the OkHttp
      // thread.
      BoilerplateLoginFromQuery BoilerplateLoginFromQuery_ = BoilerplateLoginFromQuery.init();

      if(BoilerplateMain_ != null)
      {
         BoilerplateLoginFromQuery_.s_loginFrom = "OppoLogin";
         BoilerplateLoginFromQuery_.s_email = BoilerplateMain_.email;
         BoilerplateLoginFromQuery_.s_username = BoilerplateMain_.username;
         BoilerplateLoginFromQuery_.s_ssoid = BoilerplateMain_.ssoid;
         BoilerplateLoginFromQuery_.s_token = BoilerplateMain_.token;

         BoilerplateMain_.doOppoLogin();
      }
      CfgIsdk.LogCfgIsdk("doOppoLogin");
      String url = CfgIsdk.strApiMaker(RequestFactory.REGISTER_URL);
      CfgIsdk.LogCfgIsdk("doOppoLogin "+ url);
      Callback okHttpClient_Callback =   new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            CfgIsdk.LogCfgIsdk("doOppoLogin onFailure " + e);
            if(BoilerplateMain_ != null && BoilerplateMain_.InterfaceCallbackSdk_ != null)
            {
               BoilerplateMain_.flag = "failed";
               BoilerplateMain_.InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain_);
            }

         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {
            CfgIsdk.LogCfgIsdk("doOppoLogin onResponse ");
            String sp = response.body().string();
            CfgIsdk.LogCfgIsdk("doOppoLogin onResponse sp "+ sp);

            // remember the login source only when the server accepted it
            if(BoilerplateLoginFromQuery_ != null) {
               // Only a body judged successful by isS is saved, so a rejected login leaves any
               // earlier saved record in place. The save runs on the worker thread, before the
               // listener is called.
               if(CfgIsdk.isS(sp))
               {
                  BoilerplateLoginFromQuery_.toJSONStrAndSave(BoilerplateMain_.Activity_);
               }
            }

            if(BoilerplateMain_ != null && BoilerplateMain_.InterfaceCallbackSdk_ != null)
            {
               BoilerplateMain_.raw = sp;
               BoilerplateMain_.responseCode = response.code();
               BoilerplateMain_.InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain_);
            }

         }
      };

      RequestBody RequestBody_ = BoilerplateMain_.RequestBody_;

      CfgIsdk.LogCfgIsdk("doOppoLogin query "+ BoilerplateMain_.query);
      Headers  headers =  RequestFactory.getHeaders(BoilerplateMain_.query.toString(), BoilerplateMain_.Activity_);

      Request.Builder builder = new Request.Builder();
      builder.url(url);
      builder.post(RequestBody_);
      builder.cacheControl(CacheControl.FORCE_NETWORK);
      builder.headers(headers);
      Request request = builder.build();

      okHttpClient_call(
              url,
              okHttpClient_Callback, null,request);

   }

   /**
    * Same flow and same register endpoint as the login above. The saved record carries a different
    * source string, with userId and token instead of email, username and ssoid. The two logins are
    * told apart only by that string and by what the caller put in the body and query.
    */
   public void doVivoLogin(BoilerplateMain BoilerplateMain_)
   {
      BoilerplateLoginFromQuery BoilerplateLoginFromQuery_ = BoilerplateLoginFromQuery.init();

      if(BoilerplateMain_ != null)
      {
         BoilerplateLoginFromQuery_.s_loginFrom = "VivoLogin";
         BoilerplateLoginFromQuery_.s_userId = BoilerplateMain_.userId;
         BoilerplateLoginFromQuery_.s_token = BoilerplateMain_.token;

         BoilerplateMain_.doVivoLogin();
      }
      CfgIsdk.LogCfgIsdk("doVivoLogin");
      String url = CfgIsdk.strApiMaker(RequestFactory.REGISTER_URL);
      CfgIsdk.LogCfgIsdk("doVivoLogin "+ url);
      Callback okHttpClient_Callback =   new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            CfgIsdk.LogCfgIsdk("doVivoLogin onFailure " + e);
            if(BoilerplateMain_ != null && BoilerplateMain_.InterfaceCallbackSdk_ != null)
            {
               BoilerplateMain_.flag = "failed";
               BoilerplateMain_.InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain_);
            }

         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {
            CfgIsdk.LogCfgIsdk("doVivoLogin onResponse ");
            String sp = response.body().string();
            CfgIsdk.LogCfgIsdk("doVivoLogin onResponse sp "+ sp);

            // remember the login source only when the server accepted it
            if(BoilerplateLoginFromQuery_ != null) {
               // As above, the record is written only after a response judged successful by isS,
               // and before the listener sees the result.
               if(CfgIsdk.isS(sp))
               {
                  BoilerplateLoginFromQuery_.toJSONStrAndSave(BoilerplateMain_.Activity_);
               }
            }

            if(BoilerplateMain_ != null && BoilerplateMain_.InterfaceCallbackSdk_ != null)
            {
               BoilerplateMain_.raw = sp;
               BoilerplateMain_.responseCode = response.code();
               BoilerplateMain_.InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain_);
            }

         }
      };

      RequestBody RequestBody_ = BoilerplateMain_.RequestBody_;

      CfgIsdk.LogCfgIsdk("doVivoLogin query "+ BoilerplateMain_.query);
      Headers  headers =  RequestFactory.getHeaders(BoilerplateMain_.query.toString(), BoilerplateMain_.Activity_);

      Request.Builder builder = new Request.Builder();
      builder.url(url);
      builder.post(RequestBody_);
      builder.cacheControl(CacheControl.FORCE_NETWORK);
      builder.headers(headers);
      Request request = builder.build();

      okHttpClient_call(
              url,
              okHttpClient_Callback, null,request);

   }

   /**
    * Posts the caller's body, with RequestFactory headers, to the payment endpoint and only logs
    * the answer. Unlike the login methods, no listener is told about success or failure.
    * BoilerplateMain_ must be non-null for the body, query and Activity_ reads.
    */
   public void doPostPaymentRequestResume(BoilerplateMain BoilerplateMain_)
   {
      if(BoilerplateMain_ != null)
         BoilerplateMain_.doPostPaymentRequestResume();

      CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume");
      String url = CfgIsdk.strApiMaker(RequestFactory.PAYMENT_URL);
      CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume "+ url);
      Callback okHttpClient_Callback =   new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume onFailure " + e);

         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {
            CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume onResponse ");
            // The body is read even though it is only logged, which also closes the response.
            String sp = response.body().string();
            CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume onResponse sp "+ sp);

         }
      };

      RequestBody RequestBody_ = BoilerplateMain_.RequestBody_;

      CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume query "+ BoilerplateMain_.query);
      Headers  headers =  RequestFactory.getHeaders(BoilerplateMain_.query.toString(), BoilerplateMain_.Activity_);

      Request.Builder builder = new Request.Builder();
      builder.url(url);
      builder.post(RequestBody_);
      builder.cacheControl(CacheControl.FORCE_NETWORK);
      builder.headers(headers);
      Request request = builder.build();


      okHttpClient_call(
              url,
              okHttpClient_Callback, null,request);

   }

   /**
    * Fetches the SDK config and applies it. The response, or a non-empty override string, goes
    * through an alert check, is parsed as JSON and split into many stored switches, then cached
    * whole and passed to the listener. After that it may start an automatic login when
    * CfgIsdk.f_modeAutoRegister and isLoginAfterConfig are both set. All of this runs on the
    * OkHttp worker thread; only the payment checks are posted to the UI thread. BoilerplateMain_
    * and its flag must be non-null, because both are read without checks.
    */
   public void doInitGarvitiaUI(BoilerplateMain BoilerplateMain_)
   {
      CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI ALPHA ");
      CfgIsdk.LogCfgIsdk("doInitGarvitiaUI");
      // No headers are added for this request, unlike the login methods; the body is the caller's
      // prepared RequestBody_.
      String url = CfgIsdk.strApiMaker(RequestFactory.url_config);

      Callback okHttpClient_Callback =   new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);

         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {
            try {
               CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI onResponse ");

               String sp = response.body().string();
               // A non-empty mod string replaces the server response entirely. It is what gets
               // parsed, cached under InitGarvitiaUIwrite32234 and handed to the listener as
               // url_result.
               if (!TextUtils.isEmpty(CfgIsdk.getF_sp_mod_str())) {
                  sp = CfgIsdk.getF_sp_mod_str();
               }
               // When the alert check returns true, the callback ends here: nothing is stored, the
               // response is not cached and no listener is called. Any other result lets the
               // config be applied.
               if(ApiParse.doInitGarvitiaUI_config_alert(sp,null))
               {
                  return;
               }

               // store the server config switches; a parse failure only skips the rest of the config
               try {
                  // A body that is not a JSON object makes this constructor throw. The inner catch
                  // below logs it and every stored switch is skipped, but the raw text is still
                  // cached and the listener is still called.
                  JSONObject json_config_ = new JSONObject(sp);

                  CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI " + json_config_);
                  String is_auto_register = json_config_.optString("is_auto_register", "");
                  // The disable flag only blanks the local value. The forced test value further
                  // down is applied after this, so an int_is_auto_register_force other than -1
                  // still wins over it, and f_disable_autoregis_white clears the stored result
                  // last of all.
                  if(CfgIsdk.f_disable_autoregister)
                  {
                     is_auto_register = "";
                  }
                  CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI str_is_auto_register " + is_auto_register);

                  String is_ads_ingame = json_config_.optString("is_ads_ingame", "");
                  // setget_preference_str takes the value, the Activity, a mode and a key, and
                  // returns a String. Here it is used with set_id to store and with get_id to read
                  // back. An absent JSON field is stored as an empty string because optString is
                  // given "" as its default.
                  CfgIsdk.setget_preference_str(is_ads_ingame, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_ads_insfdsfsd2game");

                  // ads counters reset at the next midnight
                  Date today = new Date();

                  Calendar midnight = Calendar.getInstance();
                  midnight.setTime(today);
                  // Only hours, minutes and seconds are cleared, so today_0am keeps the current
                  // millisecond. At 14:30:05.250 it becomes 00:00:00.250 of the same day, in the
                  // device's default time zone.
                  midnight.set(Calendar.HOUR_OF_DAY, 0);
                  midnight.set(Calendar.MINUTE, 0);
                  midnight.set(Calendar.SECOND, 0);

                  long today_0am = midnight.getTimeInMillis();
                  // One day, 86,400,000 ms. last_reset equals today_0am, since one day is added
                  // and then taken off again.
                  long one_day = DateUtils.DAY_IN_MILLIS;
                  // Adding a fixed 86,400,000 ms gives local midnight only on 24-hour days. Across
                  // a daylight saving change, the stored reset time lands an hour before or after
                  // it.
                  long tomorrow_0am = today_0am + one_day;
                  long last_reset = tomorrow_0am - one_day;

                  Date date_last_reset = new Date(last_reset);
                  Date date_tomorrow_0am = new Date(tomorrow_0am);

                  // Stored as the decimal epoch milliseconds of the next reset, so readers must
                  // parse it back as a long. Every config fetch rewrites it, so the reset point
                  // moves to the next midnight each time the config loads.
                  CfgIsdk.setget_preference_str(String.valueOf(tomorrow_0am), BoilerplateMain_.Activity_, CfgIsdk.set_id, "inte32fads_reset");

                  boolean b_ads_ingame = false;
                  // Only the exact string "1" turns ads on. "true", " 1" or an absent field all
                  // count as off and take the clearing branch below.
                  b_ads_ingame  =  is_ads_ingame.equals("1");

                  if(b_ads_ingame) {

                     // The four ads settings are stored exactly as the server sent them, empty
                     // when absent; nothing here checks that the count or interval are numbers.
                     String ads_adnetwork = json_config_.optString("ads_adnetwork", "");
                     String ads_count_show = json_config_.optString("ads_count_show", "");
                     String ads_kind = json_config_.optString("ads_kind", "");
                     String interval_ads = json_config_.optString("interval_ads", "");

                     CfgIsdk.setget_preference_str(ads_adnetwork, BoilerplateMain_.Activity_, CfgIsdk.set_id, "ads_adn2124eetwork");

                     CfgIsdk.setget_preference_str(ads_count_show, BoilerplateMain_.Activity_, CfgIsdk.set_id, "ads_cosdf32unt_show");

                     CfgIsdk.setget_preference_str(ads_kind, BoilerplateMain_.Activity_, CfgIsdk.set_id, "ads_ki32nd");

                     CfgIsdk.setget_preference_str(interval_ads, BoilerplateMain_.Activity_, CfgIsdk.set_id, "inte32frval_ads");

                     // The network is picked by an exact, case-sensitive name. Two names start an
                     // ad library held on Garvitia, one with the Application and one with the
                     // Activity, both called from this worker thread. Two more names are matched
                     // but start nothing, and an unknown name starts nothing, while its settings
                     // stay stored either way.
                     if(ads_adnetwork.equals("admob"))
                     {

                        Garvitia.LibAdmob_.initAdmob(BoilerplateMain_.Activity_.getApplication());
                     }
                     else
                     if(ads_adnetwork.equals("ironsrc"))
                     {
                        Garvitia.LibIronSource_.init(BoilerplateMain_.Activity_);
                     }
                     else
                     if(ads_adnetwork.equals("upltv"))
                     {
                     }
                     else
                     if(ads_adnetwork.equals("tradplus"))
                     {
                     }

                  }
                  else
                  {
                     // reset config
                     CfgIsdk.setget_preference_str("", BoilerplateMain_.Activity_, CfgIsdk.set_id, "ads_adn2124eetwork");

                     // Together with the key cleared just above, blanking all four keys keeps
                     // settings from an earlier enabled config from staying active.
                     CfgIsdk.setget_preference_str("", BoilerplateMain_.Activity_, CfgIsdk.set_id, "ads_cosdf32unt_show");

                     CfgIsdk.setget_preference_str("", BoilerplateMain_.Activity_, CfgIsdk.set_id, "ads_ki32nd");

                     CfgIsdk.setget_preference_str("", BoilerplateMain_.Activity_, CfgIsdk.set_id, "inte32frval_ads");

                  }

                  // Runs only with f_get_purchase_detail. An absent sku_lists is stored as "[]",
                  // so an older list never survives. The getsku listener then receives a new
                  // BoilerplateMain carrying only flag "sku2233lists", so it has to read the list
                  // back from preferences. Any exception here is swallowed and the rest of the
                  // config still applies.
                  if(CfgIsdk.f_get_purchase_detail) {
                     try {
                        JSONArray JSONArray_ = json_config_.optJSONArray("sku_lists");
                        if (JSONArray_ == null) {
                           JSONArray_ = new JSONArray();
                        }
                        CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI EH21 " + JSONArray_);

                        CfgIsdk.setget_preference_str(JSONArray_.toString(), BoilerplateMain_.Activity_, CfgIsdk.set_id, "sku2233lists");
                        CfgIsdk.LogCfgIsdk("WebApi f_get_purchase_detail  JSONArray_   " + JSONArray_);
                        CfgIsdk.LogCfgIsdk("WebApi f_get_purchase_detail  (BoilerplateMain_.InterfaceCallbackSdk_   " + BoilerplateMain_.InterfaceCallbackSdk_getsku);
                        if (BoilerplateMain_.InterfaceCallbackSdk_getsku != null) {
                           BoilerplateMain bp = new BoilerplateMain();
                           bp.flag = "sku2233lists";
                           CfgIsdk.LogCfgIsdk("WebApi f_get_purchase_detail   bp.flag   " + bp.flag);
                           BoilerplateMain_.InterfaceCallbackSdk_getsku.onCallbackSdk(bp);
                        }


                     } catch (Exception e) {

                     }
                  }


                  String auto_register_countdown_str = json_config_.optString("auto_register_countdown", "");
                  if(CfgIsdk.f_userReadBugFixAutor)
                  {
                  }

                  // Any value other than -1 forces is_auto_register to that number as text and the
                  // countdown to "10", whatever the server sent. For example, 1 stores "1" and
                  // "10", unless f_disable_autoregis_white clears them afterwards.
                  if(CfgIsdk.int_is_auto_register_force != -1)
                  {
                     // test auto register
                     is_auto_register = String.valueOf(CfgIsdk.int_is_auto_register_force);
                     auto_register_countdown_str = String.valueOf(10);
                  }

                  // The white register switch is written first and then overwritten with "" when
                  // f_disable_autoregis_white is set. With that flag on, the last write wins and
                  // the stored value is empty whatever the server sent. The same pattern repeats
                  // for auto register and its countdown below.
                  CfgIsdk.setget_preference_str(json_config_.optString("is_white_register", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_white7328register");
                  // This value goes to a static CfgIsdk field instead of preferences, so it is
                  // held in memory and is not written to storage here.
                  CfgIsdk.f_is_config_cache = json_config_.optString("is_config_cache", "");
                  if(CfgIsdk.f_disable_autoregis_white)
                  {
                     // force disable
                     CfgIsdk.setget_preference_str("", BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_white7328register");
                  }

                  CfgIsdk.setget_preference_str(json_config_.optString("button_vip_payment_url", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "button_vip234234234payment_url");
                  CfgIsdk.setget_preference_str(json_config_.optString("is_button_vip_payment", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_button_532532534vip_payment");
                  CfgIsdk.setget_preference_str(json_config_.optString("is_referral_code", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_referral6756code");
                  CfgIsdk.setget_preference_str(json_config_.optString("vivo_payment_url", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "vivo_callback23423url");
                  CfgIsdk.setget_preference_str(json_config_.optString("referral_code", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "referral6756code");

                  CfgIsdk.setget_preference_str(is_auto_register, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_auto7878s87register");

                  if(CfgIsdk.f_disable_autoregis_white)
                  {
                     // force disable
                     CfgIsdk.setget_preference_str("", BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_auto7878s87register");
                  }
                  CfgIsdk.LogCfgIsdk("str_auto_register_countdown "+auto_register_countdown_str);
                  CfgIsdk.setget_preference_str(auto_register_countdown_str, BoilerplateMain_.Activity_, CfgIsdk.set_id, "auto_register7389349countdown");
                  if(CfgIsdk.f_disable_autoregis_white)
                  {
                     // force disable
                     CfgIsdk.setget_preference_str("", BoilerplateMain_.Activity_, CfgIsdk.set_id, "auto_register7389349countdown");
                  }

                  CfgIsdk.setget_preference_str(json_config_.optString("is_tnc_show", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_tnc67327432show");

                  CfgIsdk.setget_preference_str(json_config_.optString("is_show_tos_payment", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_show4324tos_payment");
                  CfgIsdk.setget_preference_str(json_config_.optString("tos_payment", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "tos_pt54534ayment");

                  // The server's sdk_language is stored first. With f_ifun_thailand_autor it is
                  // then replaced by the ISO code from the app's string resources, so that flag
                  // overrides the server's choice.
                  CfgIsdk.setget_preference_str(json_config_.optString("sdk_language", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "sets324lang43uage");

                  // language
                  if(CfgIsdk.f_ifun_thailand_autor)
                  {
                     String strdefaultLanguage = CfgIsdk.getStringXML(R.string.language_thailand_iso_code);

                     CfgIsdk.setget_preference_str(strdefaultLanguage, BoilerplateMain_.Activity_, CfgIsdk.set_id, "sets324lang43uage");
                  }

                  CfgIsdk.setget_preference_str(json_config_.optString("oppo_payment_url", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "callback3253oppo");
                  // An isUserReadFix of "1" turns the in-memory flag off; no value handled here
                  // turns it back on.
                  if(json_config_.optString("isUserReadFix","").equals("1"))
                  {
                     CfgIsdk.f_userReadBugFixAutor = false;
                  }

                  String is_reset_paylog = "";
                  is_reset_paylog = json_config_.optString("is_reset_paylog", "");
                  CfgIsdk.setget_preference_str(is_reset_paylog, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_reset2232323r4paylog");

                  String is_remove_sp = "";
                  is_remove_sp = json_config_.optString("is_remove_sp", "");
                  CfgIsdk.setget_preference_str(is_remove_sp, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_remove23214sp");

                  // delete the sdk folder on external storage
                  if(is_remove_sp.equals("1") && !CfgIsdk.f_disableReadFilePermanent) {
                     // Only files directly inside the folder named after the package on external
                     // storage are deleted. File.delete removes a directory only when it is empty.
                     // With a.txt and sub/b.txt inside, a.txt goes, sub and b.txt stay, and the
                     // folder itself remains. If list() returns null on an I/O error, the loop
                     // throws and the catch ends the cleanup quietly.
                     String packageName = BoilerplateMain_.Activity_.getApplicationContext().getPackageName();
                     try {
                        String strPathSdk = String.format("%s/%s", Environment.getExternalStorageDirectory(), packageName);
                        File dir = new File(strPathSdk);

                        if (dir.isDirectory()) {
                           String[] children = dir.list();
                           for (int i = 0; i < children.length; i++) {
                              new File(dir, children[i]).delete();
                           }
                           dir.delete();
                        }

                     }
                     catch (Exception e)
                     {

                     }
                  }

                  // This check and is_payment_resume below can both fire from the same response.
                  // Each gets its own new BoilerplateMain with its flag and the caller's Activity.
                  // top34221tocheck is posted to the UI thread because this callback runs on a
                  // worker thread.
                  if(is_reset_paylog.equals("1")) {
                     BoilerplateMain paymentCheck = new BoilerplateMain();
                     paymentCheck.flag = "is_reset_paylog";
                     paymentCheck.Activity_ = BoilerplateMain_.Activity_;

                     BoilerplateMain_.Activity_.runOnUiThread(new Runnable() {
                        public void run() {
                           Garvitia.getInstance(BoilerplateMain_.Activity_).top34221tocheck(paymentCheck);
                        }
                     });

                  }

                  String is_payment_resume = CfgIsdk.setget_preference_str(json_config_.optString("is_payment_resume", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_payment642732resume");
                  if (is_payment_resume.equals("1")) {
                     BoilerplateMain paymentCheck = new BoilerplateMain();
                     paymentCheck.flag = "is_payment_resume";
                     paymentCheck.Activity_ = BoilerplateMain_.Activity_;

                     BoilerplateMain_.Activity_.runOnUiThread(new Runnable() {
                        public void run() {
                           Garvitia.getInstance(BoilerplateMain_.Activity_).top34221tocheck(paymentCheck);
                        }
                     });
                  }

                  // the fresh-user flag is written only once
                  if (CfgIsdk.f_adjust_login_fresh_user) {
                     // The stored value is read back first. Once it is "1" it is never overwritten
                     // here, while an empty or any other stored value is replaced by the server's
                     // is_new_device on each fetch. The whole step is skipped unless
                     // f_adjust_login_fresh_user is set.
                     if (!CfgIsdk.setget_preference_str("", BoilerplateMain_.Activity_, CfgIsdk.get_id, "adjust_login678377fresh_user").equals("1")) {
                        CfgIsdk.setget_preference_str(json_config_.optString("is_new_device", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "adjust_login678377fresh_user");
                     }
                  }

                  CfgIsdk.setget_preference_str(json_config_.optString("is_floating_show", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "is89779floating_show");

                  CfgIsdk.setget_preference_str(json_config_.optString("disswitchaccount_err", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "disswit324chaccount_err");

                  CfgIsdk.setget_preference_str(json_config_.optString("is_user_setting_show", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "is34234userset4354show");


                  CfgIsdk.setget_preference_str(json_config_.optString("msg_emulator_access", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "msg_emulator654access");

                  CfgIsdk.setget_preference_str(json_config_.optString("msg_developer_option_access", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "msg_developer654option_access");

                  CfgIsdk.setget_preference_str(json_config_.optString("msg_broadband_access", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "msg_broadband654access");

                  CfgIsdk.setget_preference_str(json_config_.optString("msg_root_access", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "msg_root654access");

                  CfgIsdk.setget_preference_str(json_config_.optString("is_emulator_access", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_emulator2314access");

                  CfgIsdk.setget_preference_str(json_config_.optString("is_broadband_access", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_broadband2343ccess");

                  CfgIsdk.setget_preference_str(json_config_.optString("is_developer_option_access", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_developer34321option_access");

                  CfgIsdk.setget_preference_str(json_config_.optString("is_root_access", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_root33234access");

                  CfgIsdk.setget_preference_str(json_config_.optString("is_tracking_time", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_tracking5564time");
                  CfgIsdk.setget_preference_str(json_config_.optString("log_url", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "log7838d88url");

                  CfgIsdk.setget_preference_str(json_config_.optString("is_login_fb_show", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "is343fb_show");

                  CfgIsdk.setget_preference_str(json_config_.optString("is_login_google_show", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_lo343go54le_show");

                  String is_notification_permit_show = json_config_.optString("is_notification_permit_show", "");
                  String str_is_notification_permit_show_clicked = CfgIsdk.setget_preference_str("", BoilerplateMain_.Activity_, CfgIsdk.get_id, "is_notification342permit_show_clicked");

                  // Once the clicked key holds any non-empty value, the prompt flag is stored
                  // empty whatever the server sends.
                  if(!TextUtils.isEmpty(str_is_notification_permit_show_clicked))
                  {
                     is_notification_permit_show = "";
                  }

                  CfgIsdk.setget_preference_str(is_notification_permit_show, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_notification342permit_show");

                  // Base URL precedence, lowest first: the server's api_url, then a non-empty
                  // CfgIsdk.str_testbaseurl, then RequestFactory.BASE_URL when f_static_url is
                  // set. With api_url absent and neither override set, an empty string is stored.
                  String baseurl = json_config_.optString("api_url", "");

                  if(!TextUtils.isEmpty(CfgIsdk.str_testbaseurl))
                  {
                     // if set baseurl for testing
                     baseurl = CfgIsdk.str_testbaseurl;
                  }

                  if (CfgIsdk.f_static_url) {

                     // force to static url
                     baseurl = RequestFactory.BASE_URL;
                  }

                  CfgIsdk.setget_preference_str(baseurl, BoilerplateMain_.Activity_, CfgIsdk.set_id,"api9977d3url");


                  String is_tracking_purchase_time = "";
                  String is_tracking_event_time = "";
                  String is_tracking_payment_kochava = "";

                  // The three tracking switches are stored as sent, empty when absent; no default
                  // of "0" or "1" is filled in.
                  is_tracking_purchase_time = json_config_.optString("is_tracking_purchase_time", "");

                  is_tracking_event_time = json_config_.optString("is_tracking_event_time", "");

                  is_tracking_payment_kochava = json_config_.optString("is_tracking_payment_kochava", "");


                  CfgIsdk.setget_preference_str(is_tracking_purchase_time, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_tracking324e234purchase_time");

                  CfgIsdk.setget_preference_str(is_tracking_event_time, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_tracking2312d2event_time");

                  CfgIsdk.setget_preference_str(is_tracking_payment_kochava, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_trackings67373payment_kochava");

                  String is_banner_show = json_config_.optString("is_banner_show", "");
                  CfgIsdk.setget_preference_str(is_banner_show, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_banner_showx2112");

                  String is_autologin = json_config_.optString("is_autologin", "");
                  CfgIsdk.setget_preference_str(is_autologin, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_autologin2112");
                  CfgIsdk.LogCfgIsdk("doInitGarvitiaUI BGGGGG "+is_autologin);

                  CfgIsdk.LogCfgIsdk("f_is_autologin get  "+is_autologin);


                  CfgIsdk.LogCfgIsdk("doInitGarvitiaUI");
                  CfgIsdk.LogCfgIsdk("XXX ");

                  // notification permit
                  Activity activity = BoilerplateMain_.Activity_;
                  // The flag is read back from preferences right after being written above, so it
                  // is "1" only when the server asked for it and no clicked marker exists. The
                  // prompt activity starts only when isBackNotificationPermissionActivity is
                  // false, and a null Activity skips the step.
                  if (activity != null) {
                     boolean is_notification_permit = CfgIsdk.setget_preference_str("", activity, CfgIsdk.get_id, "is_notification342permit_show").equals("1");
                     if (!CfgIsdk.isBackNotificationPermissionActivity && is_notification_permit) {
                        NotificationPermissionActivity.startActivity(activity);
                     }
                  }

               } catch (Exception e) {
                  // Errors in the block above land here and are only logged. The steps after this
                  // catch still run, so a bad config still reaches the cache and the listener.
                  CfgIsdk.LogCfgIsdk("doInitGarvitiaUI XXX " + e);
               }

               try {
                  // The raw text is cached even after a parse failure, but not after the early
                  // return from the alert check. An exception in the store call is ignored, so the
                  // listener is still notified.
                  CfgIsdk.setget_preference_str(sp, BoilerplateMain_.Activity_, CfgIsdk.set_id, "InitIndofunUIwrite32234");
               } catch (Exception e) {
               }

               // The listener gets a fresh object with flag "doLogin" and the config text in
               // url_result. The caller's BoilerplateMain is not changed, and no HTTP status is
               // reported.
               BoilerplateMain configResult = new BoilerplateMain();
               configResult.flag = "doLogin";
               configResult.url_result = sp;

               if (BoilerplateMain_.InterfaceCallbackSdk_ != null)
                  BoilerplateMain_.InterfaceCallbackSdk_.onCallbackSdk(configResult);

               // InterfaceCallbackSdk_2 is called with null rather than a result object, so it
               // must not expect data. flag must be non-null here, or the exception ends in the
               // outer catch after the first listener has already run.
               if (BoilerplateMain_.flag.equals("f_auto_playnow")) {
                  if (BoilerplateMain_.InterfaceCallbackSdk_2 != null) {
                     BoilerplateMain_.InterfaceCallbackSdk_2.onCallbackSdk(null);
                  }
               }

               // Automatic login after the config needs both the global mode flag and the caller's
               // isLoginAfterConfig. The last token, user id and username are copied from
               // SharedPreferencesManager into a new BoilerplateMain, which the saved-login check
               // sends.
               if (CfgIsdk.f_modeAutoRegister ) {
                  if (BoilerplateMain_.isLoginAfterConfig) {

                     BoilerplateMain savedLogin = BoilerplateMain.init();

                     String token = SharedPreferencesManager.getInstance(BoilerplateMain_.Activity_).getLastToken();
                     String userId = SharedPreferencesManager.getInstance(BoilerplateMain_.Activity_).getLastUserId();
                     String username = SharedPreferencesManager.getInstance(BoilerplateMain_.Activity_).getLastUsername();

                     savedLogin.token = token;
                     savedLogin.userId = userId;
                     savedLogin.username = username;
                     savedLogin.Activity_ = BoilerplateMain_.Activity_;

                     CfgIsdk.setget_preference_str("", savedLogin.Activity_, CfgIsdk.get_id, "is_playnow7867autor").equals("1");
                     CfgIsdk.LogCfgIsdk("f_logout_autor isDoCheckLogin " + true);

                     // When this read returns "1", the saved-login check is skipped and the guest
                     // login runs instead. Otherwise the check runs only if the last user was not
                     // a guest and a user id is stored. For example, a stored user id with
                     // isLastUserPlayNow false and a checker other than "1" takes the check path.
                     String Garvitia_autor_checker = CfgIsdk.setget_preference_str("1", BoilerplateMain_.Activity_, CfgIsdk.get_id, "is_playnow7867autor");

                     // check the saved login unless the last user played as guest
                     boolean isDoCheckLogin = !SharedPreferencesManager.getInstance(BoilerplateMain_.Activity_).isLastUserPlayNow();
                     if (Garvitia_autor_checker.equals("1"))
                        isDoCheckLogin = false;

                     if (isDoCheckLogin && (!TextUtils.isEmpty(savedLogin.userId))) {

                        AccountManager.getInstance().doCheckLoginAutor(BoilerplateMain_.Activity_, new LoginListener() {
                           @Override
                           public void onLoginComplete(int code, final String msg, Account account) {
                              // Code 1 counts as success. On this path the switch-account alert is
                              // shown only when InterfaceActivityRemote_ is set, and the result is
                              // passed on with whatever account the check returned.
                              if (Garvitia.InterfaceActivityRemote_ != null) {

                                 if (code != 1) {
                                    if (!TextUtils.isEmpty(msg))
                                    {
                                       AlertActivity.startActivityWithSwitchAccount(BoilerplateMain_.Activity_,msg);
                                    }
                                 }
                                 Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(code, account);
                              }
                           }
                        }, savedLogin);

                     } else {

                        AccountManager.getInstance().doPlayNowLogin(BoilerplateMain_.Activity_, new LoginListener() {
                           @Override
                           public void onLoginComplete(int code, final String msg, Account account) {
                              // The guest path sends no saved login object. Here the alert appears
                              // for any code other than 1 that has a message, even when no remote
                              // interface is set; only the onAuthenticatedSdk report needs one.
                              if (code != 1) {
                                 if (!TextUtils.isEmpty(msg))
                                 {
                                    AlertActivity.startActivityWithSwitchAccount( BoilerplateMain_.Activity_,msg);
                                 }
                              }
                              if (Garvitia.InterfaceActivityRemote_ != null) {
                                 Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(code, account);
                              }
                           }
                        });
                     }
                  }
               }

            } catch (Exception e) {
               // Any exception outside the inner config block ends here, including a failure while
               // reading the body. No listener is notified on this path. The flags are checked in
               // order and a later one wins, so f_garvitia_thailand overrides the Chinese and
               // Russian texts.
               if (BoilerplateMain_.Activity_!= null) {

                  String s = "Something wrong. Please restart your application";

                  if(CfgIsdk.f_cn_translation)
                  {
                     s = "出现错误。请重新开启APP";
                  }

                  if(CfgIsdk.f_russian_translation_ifun)
                  {
                     s = "Что-то не так. Пожалуйста, перезапустите приложение";
                  }
                  if(CfgIsdk.f_garvitia_thailand)
                  {
                     s = "Something wrong. Please restart your application";
                  }

                  // The alert is started only when an Activity exists; with a null Activity_, the
                  // exception is dropped without even a log line.
                  AlertActivity.startActivity(BoilerplateMain_.Activity_, s);
               }

            }


         }
      };

      // The body is the caller's; query is only logged.
      RequestBody RequestBody_ = BoilerplateMain_.RequestBody_;
      CfgIsdk.LogCfgIsdk("doInitGarvitiaUI query "+ BoilerplateMain_.query);

      Request.Builder builder = new Request.Builder();
      builder.url(url);
      builder.post(RequestBody_);
      builder.cacheControl(CacheControl.FORCE_NETWORK);
      Request request = builder.build();


      okHttpClient_call(
              url,
              okHttpClient_Callback, null,request);


   }







   /**
    * Test call that returns at once for a null argument, runs the pay hook, then sends a GET to a
    * fixed address, since both the body and the prepared request are null. Failures go to
    * onFailureSdk. Every HTTP response, whatever its status, goes to onCallbackSdk. In both cases
    * raw holds a text that embeds the error or the body.
    */
   public void doOppoPayTest(BoilerplateMain BoilerplateMain_)
   {

      if(BoilerplateMain_ == null)
      {
         return;
      }

      if(BoilerplateMain_ != null)
         BoilerplateMain_.doOppoPay();

      CfgIsdk.LogCfgIsdk("doOppoPay n2 "+BoilerplateMain_.InterfaceCallbackSdk_);

      okHttpClient_call(
              "http://test-server.example/test_mods/rest_api/process.php",
              new Callback() {
                 @Override
                 public void onFailure(Call call, IOException e) {

                    if(BoilerplateMain_.InterfaceCallbackSdk_ != null) {
                       BoilerplateMain_.raw = "doOppoPay onFailure it works "+e;
                       BoilerplateMain_.InterfaceCallbackSdk_.onFailureSdk(BoilerplateMain_);
                    }
                 }

                 @Override
                 public void onResponse(Call call, Response response) throws IOException {
                    String resultStr = response.body().string();
                    CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + resultStr);

                    if(BoilerplateMain_.InterfaceCallbackSdk_ != null) {
                       BoilerplateMain_.raw = "doOppoPay onResponse it works "+resultStr;
                       BoilerplateMain_.InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain_);
                    }
                 }
              },null,null);

   }

   /**
    * Runs the same pay hook and the same GET request as the method above, with identical reporting
    * through onFailureSdk and onCallbackSdk.
    */
   public void doVivoPay(BoilerplateMain BoilerplateMain_)
   {

      if(BoilerplateMain_ == null)
      {
         return;
      }

      if(BoilerplateMain_ != null)
         BoilerplateMain_.doOppoPay();

      CfgIsdk.LogCfgIsdk("doOppoPay n2 "+BoilerplateMain_.InterfaceCallbackSdk_);

      okHttpClient_call(
              "http://test-server.example/test_mods/rest_api/process.php",
              new Callback() {
                 @Override
                 public void onFailure(Call call, IOException e) {

                    if(BoilerplateMain_.InterfaceCallbackSdk_ != null) {
                       BoilerplateMain_.raw = "doOppoPay onFailure it works "+e;
                       BoilerplateMain_.InterfaceCallbackSdk_.onFailureSdk(BoilerplateMain_);
                    }
                 }

                 @Override
                 public void onResponse(Call call, Response response) throws IOException {
                    String resultStr = response.body().string();
                    CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + resultStr);

                    if(BoilerplateMain_.InterfaceCallbackSdk_ != null) {
                       BoilerplateMain_.raw = "doOppoPay onResponse it works "+resultStr;
                       BoilerplateMain_.InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain_);
                    }
                 }
              },null,null);

   }

    /**
     * Posts playtime tracking data. A non-empty url_api_custom on the argument replaces the
     * default endpoint; otherwise the URL comes from url_userTrackingTime. The null check covers
     * only the URL choice, and the body and query are read after it, so the argument must still be
     * non-null. The response is only logged.
     */
    public void doTimeTracking(BoilerplateMain BoilerplateMain_)
   {
      CfgIsdk.LogCfgIsdk("doTimeTracking");
      String url_api_custom = "";
      boolean isStringEmpty = true;
      if(BoilerplateMain_ != null)
      {
         if(!TextUtils.isEmpty(BoilerplateMain_.url_api_custom))
         {
            isStringEmpty = false;
            url_api_custom = BoilerplateMain_.url_api_custom;
         }
      }

      if(isStringEmpty)
      {
         url_api_custom = CfgIsdk.strApiMaker(RequestFactory.url_userTrackingTime);
      }

      Callback okHttpClient_Callback =   new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);

         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {
            CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + response.body().string());
         }
      };

      RequestBody RequestBody_ = BoilerplateMain_.RequestBody_;

      CfgIsdk.LogCfgIsdk("doTimeTracking query "+ BoilerplateMain_.query);

      Headers headers = new Headers.Builder()
              .build();


      Request.Builder builder = new Request.Builder();
      builder.url(url_api_custom);
      builder.post(RequestBody_);
      builder.cacheControl(CacheControl.FORCE_NETWORK);
      builder.headers(headers);
      Request request = builder.build();


      okHttpClient_call(
              url_api_custom,
              okHttpClient_Callback, null,request);

   }

   /**
    * Reports a user detail event to a fixed absolute URL, not built by strApiMaker, and records
    * the server's answer under one preference key. It returns silently when BoilerplateUserDetail_
    * is null, but the argument itself must be non-null because that field is read first.
    */
   public void doUserDetailEvent(BoilerplateMain BoilerplateMain_)
   {
      BoilerplateUserDetail BoilerplateUserDetail_ = BoilerplateMain_.BoilerplateUserDetail_;
      if(BoilerplateUserDetail_ == null)
      {
         return;
      }

      CfgIsdk.LogCfgIsdk("doUserDetailEvent "+"BoilerplateMain_"+" "+"Activity_"+" "+BoilerplateMain_.Activity_);
      CfgIsdk.LogCfgIsdk("doUserDetailEvent");
      String url = "https://api.publisher.example/notification/event/publisher/yjn/power_30k";
      Callback okHttpClient_Callback =   new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);
         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {


            try {
               String raw = response.body().string();
               CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + raw);
               JSONObject json = new JSONObject(raw);
               // success defaults to false, so a body without the field goes to the error branch.
               // A true result stores "true", and an error message equal to one of three exact
               // texts is stored verbatim. Any other message, or no error object, stores nothing
               // and leaves the previous value.
               boolean success = json.optBoolean("success", false);

               // remember the event result so it is not sent again
               if (success) {
                  CfgIsdk.LogCfgIsdk("doUserDetailEvent s4 ");
                  CfgIsdk.setget_preference_str("true", BoilerplateMain_.Activity_, CfgIsdk.set_id, "doUsersdfser3wDetailEvent");
               } else {
                  JSONObject error = json.optJSONObject("error");
                  if (error != null) {

                        String str_message = error.optString("message", "");

                        if (str_message.equals("Invalid Adnetwork")) {
                           CfgIsdk.LogCfgIsdk("doUserDetailEvent s1 ");
                           CfgIsdk.setget_preference_str("Invalid Adnetwork", BoilerplateMain_.Activity_, CfgIsdk.set_id, "doUsersdfser3wDetailEvent");
                        } else if (str_message.equals("More than 48 hours")) {
                           CfgIsdk.LogCfgIsdk("doUserDetailEvent s2 ");
                           CfgIsdk.setget_preference_str("More than 48 hours", BoilerplateMain_.Activity_, CfgIsdk.set_id, "doUsersdfser3wDetailEvent");
                        } else if (str_message.equals("This Data already notify before.")) {
                           CfgIsdk.LogCfgIsdk("doUserDetailEvent s3 ");
                           CfgIsdk.setget_preference_str("This Data already notify before.", BoilerplateMain_.Activity_, CfgIsdk.set_id, "doUsersdfser3wDetailEvent");
                        }

                  }
               }

            } catch (Exception e) {
               // A body that is not JSON, or a failed read, is only logged; nothing is stored.
               CfgIsdk.LogCfgIsdk("doUserDetailEvent error " + e);
            }

         }
      };

      // Body and query for this request come from BoilerplateUserDetail_, not from
      // BoilerplateMain_ itself.
      RequestBody RequestBody_ = BoilerplateUserDetail_.RequestBody_;

      CfgIsdk.LogCfgIsdk("doUserDetailEvent query "+ BoilerplateUserDetail_.query);

      Headers headers = new Headers.Builder()
              .build();

      Request.Builder builder = new Request.Builder();
      builder.url(url);
      builder.post(RequestBody_);
      builder.cacheControl(CacheControl.FORCE_NETWORK);
      builder.headers(headers);
      Request request = builder.build();

      okHttpClient_call(
              url,
              okHttpClient_Callback, null,request);

   }

   /**
    * Posts the caller's query string itself as a text body, with the form and no-cache headers
    * from getHeaders_doConfig, and only logs the answer. query must be non-null, because
    * RequestBody.create reads it outside any try block.
    */
   public void doAdsReportAPI(BoilerplateMain BoilerplateMain_)
   {

      CfgIsdk.LogCfgIsdk("doAdsReportAPI    ");



     // final lets the anonymous callback log the URL. The path is passed to strApiMaker as a
     // literal rather than through RequestFactory.
     final String url = CfgIsdk.strApiMaker("/notification/transaction/publisher/ads");
     Callback okHttpClient_Callback =   new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {

            CfgIsdk.LogCfgIsdk("doAdsReportAPI    "+url);
            CfgIsdk.LogCfgIsdk("doAdsReportAPI " + "    " + "test_OkHttpClient onFailure " + e);
         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {
            String raw = response.body().string();

            CfgIsdk.LogCfgIsdk("doAdsReportAPI    "+url);
            CfgIsdk.LogCfgIsdk("doAdsReportAPI " + "    " + "test_OkHttpClient onResponse " + raw);

         }
      };


      String postBody = BoilerplateMain_.query;

      Headers headers_doConfig = getHeaders_doConfig();

      // RequestBody.create uses the charset in this media type to encode the string, so the text
      // is sent as UTF-8.
      MediaType MediaType_ = MediaType.parse("text/plain; charset=utf-8");
      Request request = new Request.Builder()
              .url(url)
              .headers(headers_doConfig)
              .post(RequestBody.create(MediaType_, postBody))
              .build();

      okHttpClient_call(
              url,
              okHttpClient_Callback, null,request);


   }

   /**
    * Builds a new header set with exactly two entries on each call. Headers.Builder.add keeps
    * duplicates, so adding the same name again would send it twice.
    */
   public static Headers getHeaders_doConfig() {


      return new Headers.Builder()
              .add(CONTENT_TYPE_HEADER_NAME, CONTENT_TYPE_HEADER_VALUE)
              .add(CACHE_CONTROL, CONTENT_NO_CACHE)
              .build();
   }


   /**
    * Sends in-game user data from BoilerplateUserDetail_ to the url_userInGameData endpoint. The
    * preconditions are the same as for the event report above, but the response is only logged and
    * nothing is stored.
    */
   public void doUserDetail(BoilerplateMain BoilerplateMain_)
   {
      BoilerplateUserDetail BoilerplateUserDetail_ = BoilerplateMain_.BoilerplateUserDetail_;
      if(BoilerplateUserDetail_ == null)
      {
         return;
      }
      CfgIsdk.LogCfgIsdk("doUserDetail");
      String url = CfgIsdk.strApiMaker(RequestFactory.url_userInGameData);
      Callback okHttpClient_Callback =   new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);
         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {
            CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + response.body().string());
         }
      };

      RequestBody RequestBody_ = BoilerplateUserDetail_.RequestBody_;

      CfgIsdk.LogCfgIsdk("doUserDetail query "+ BoilerplateUserDetail_.query);

      Headers headers = new Headers.Builder()
              .build();

      Request.Builder builder = new Request.Builder();
      builder.url(url);
      builder.post(RequestBody_);
      builder.cacheControl(CacheControl.FORCE_NETWORK);
      builder.headers(headers);
      Request request = builder.build();

      okHttpClient_call(
              url,
              okHttpClient_Callback, null,request);

   }


   /**
    * Reports to InterfaceCallbackSdkAPI_ when it is set; without it the request is still sent and
    * the answer only logged. BoilerplateMain_ must be non-null because RequestBody_ is read before
    * sending.
    */
   public void doGenerateReferralCode(BoilerplateMain BoilerplateMain_)
   {
      CfgIsdk.LogCfgIsdk("doGenerateReferralCode");
      String url = CfgIsdk.strApiMaker(RequestFactory.REFERRAL_URL);
      // The body is read before the callback is built, so a null argument fails here, before any
      // network work.
      RequestBody RequestBody_ = BoilerplateMain_.RequestBody_;
      Callback okHttpClient_Callback =   new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);

            if(BoilerplateMain_.InterfaceCallbackSdkAPI_ != null)
            {
               // A network failure hands over an empty BoilerplateAPI from init(), with no raw
               // text or referral code set.
               BoilerplateAPI api = BoilerplateAPI.init();

               BoilerplateMain_.InterfaceCallbackSdkAPI_.onFailureSdk(api);
            }
         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {

            String raw = response.body().string();

            // With f_mod_referral, the server body is replaced by f_mod_referral_str before
            // parsing, so the listener sees the override text even though a real request was made.
            if(CfgIsdk.f_mod_referral) {

               raw = CfgIsdk.f_mod_referral_str;

            }

            // The catch also swallows exceptions thrown by the listener's own methods, since they
            // are called inside it.
            try {

                  CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + raw);
                  CfgIsdk.LogCfgIsdk("test_OkHttpClient InterfaceCallbackSdkAPI_ "+BoilerplateMain_.InterfaceCallbackSdkAPI_);

                  if(BoilerplateMain_.InterfaceCallbackSdkAPI_ != null)
                  {
                     BoilerplateAPI api = BoilerplateAPI.init();
                     api.raw = raw;
                     api.referral_code = CfgIsdk.getReferralCode(raw);

                     CfgIsdk.LogCfgIsdk("test_OkHttpClient isS "+CfgIsdk.isS(raw));
                     // success needs a referral code as well
                     boolean success = CfgIsdk.isS(raw);
                     // For example, a body that passes isS but yields an empty code still goes to
                     // onFailureSdk, carrying both raw and the empty referral_code.
                     if(success) {
                        if (TextUtils.isEmpty(api.referral_code)) {
                           success = false;
                        }
                     }

                     if(success)
                     {
                        BoilerplateMain_.InterfaceCallbackSdkAPI_.onSuccessSdk(api);
                     }
                     else
                     {
                        BoilerplateMain_.InterfaceCallbackSdkAPI_.onFailureSdk(api);
                     }

                  }

            }
            catch (Exception e)
            {

            }


         }
      };
      CfgIsdk.LogCfgIsdk("doGenerateReferralCode query "+ BoilerplateMain_.query);


      Headers headers = new Headers.Builder()
              .build();

      Request.Builder builder = new Request.Builder();
      builder.url(url);
      builder.post(RequestBody_);
      builder.cacheControl(CacheControl.FORCE_NETWORK);
      builder.headers(headers);
      Request request = builder.build();

      okHttpClient_call(
              url,
              okHttpClient_Callback, null,request);
   }


   /**
    * Posts a fixed form with two fields and a custom header to a test address and only logs the
    * response; the argument is not read.
    */
   public void doClickTracking(BoilerplateMain BoilerplateMain_)
   {
      CfgIsdk.LogCfgIsdk("doClickTrackings");
      RequestBody formBody = new FormBody.Builder()
              .add("name", "AName")
              .add("email", "AnEmail")
              .build();

      Callback okHttpClient_Callback =   new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);
         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {
            CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + response.body().string());
         }
      };


      String url = "http://test-server.example/test_mods/rest_api/process.php";

      Headers headers = new Headers.Builder()
              .add("htest","htesti")
              .build();

      Request.Builder builder = new Request.Builder();
      builder.url(url);
      builder.post(formBody);
      builder.cacheControl(CacheControl.FORCE_NETWORK);
      builder.headers(headers);

      // This is the request that gets sent, carrying the two-field form body and the custom
      // header.
      Request request = builder.build();

      builder = new Request.Builder();
      builder.url(url);
      builder.post(new FormBody.Builder().build());
      builder.build();

      okHttpClient_call(
              url,
              okHttpClient_Callback, null,request);

   }

   /**
    * Sends a GET to a fixed test address, since neither a body nor a prepared request is given,
    * and logs the result; the argument is not read.
    */
   public void doUserTracking(BoilerplateMain BoilerplateMain_)
   {
      CfgIsdk.LogCfgIsdk("doUserTracking");

      okHttpClient_call(
              "http://test-server.example/test_mods/rest_api/process.php",
              new Callback() {
                 @Override
                 public void onFailure(Call call, IOException e) {
                    CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);
                 }

                 @Override
                 public void onResponse(Call call, Response response) throws IOException {
                    CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + response.body().string());
                 }
              },null,null);

   }


   public void doCheckAutoLogin(BoilerplateMain BoilerplateMain_)
   {
      CfgIsdk.LogCfgIsdk("doCheckAutoLogin");
      Callback okHttpClient_Callback =   new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);
         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {
            CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + response.body().string());
         }
      };
   }

   /**
    * Central send path. It returns without sending when okHttpClient_Callback is null, so a call
    * without a callback never reaches the network. A prepared request is sent as given; url and
    * RequestBody_ are then ignored except for the log line. The call is enqueued, so onFailure and
    * onResponse run on an OkHttp worker thread, never on the Android UI thread. Anything that
    * touches views must be posted back, as doInitGarvitiaUI does with runOnUiThread.
    */
   public void okHttpClient_call(
           String url, Callback okHttpClient_Callback,
           RequestBody RequestBody_,
           Request request
   )
   {
      if(okHttpClient_Callback == null)
      {
         return;
      }

      // A new client per call, with OkHttp defaults: no cache, no interceptors, the library's
      // standard timeouts, and its own connection pool and dispatcher, so connections are not
      // reused across calls.
      OkHttpClient okHttpClient = new OkHttpClient();
      CfgIsdk.LogCfgIsdk("test_OkHttpClient s_u "+url);

         // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse. Such
         // errors are caught here and logged, and neither callback method runs, so the caller's
         // listener is never told.
         try {
            Request request_ = null;

            // without a prepared request: GET, or POST when a body is given
            if(request == null)
            {
                  // With no body, the builder's default method, GET, is used; a body switches it
                  // to POST.
                  if(RequestBody_ == null)
                  {
                        request_ = new Request.Builder()
                                .url(url)
                                .build();
                  }
                  else
                  {

                     request_ = new Request.Builder()
                             .url(url)
                             .post(RequestBody_)
                             .build();
                  }
            }
            else
            {
               // already set
               request_ = request;
            }

            Call call = okHttpClient.newCall(request_);
            // enqueue returns at once. The callback fires later on a dispatcher thread, and only
            // one of onFailure or onResponse runs for a call.
            call.enqueue(okHttpClient_Callback);
         }
         catch (Exception e)
         {
            CfgIsdk.LogCfgIsdk("test_OkHttpClient e "+e);
         }



   }
}
