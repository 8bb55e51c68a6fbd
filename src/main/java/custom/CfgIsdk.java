package custom;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.model.Account;

import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * The SDK's configuration for this app. INUYASHA's flags are inherited; this class adds the flags
 * that no Game class holds, the shared runtime state, the preference store and the helpers the
 * SDK's code calls. c() is GameINUYASHA's and returns CfgIsdk_.
 */
public class CfgIsdk extends GameINUYASHA {
	public static CfgIsdk CfgIsdk_ = new CfgIsdk();

	// Flags that no Game class holds.
	/** Messages go to AlertActivity; off, most failures would show nothing. */
	public static final boolean f_alert_activity = true;
	/** The SDK's Activity screens (LoginActivity, WebviewActivity, ...) rather than view controllers. */
	public static final boolean f_login_activity = true;
	/** On until the config answer's isUserReadFix "1" turns it off (WebApi). */
	public static boolean f_userReadBugFixAutor = true;
	/** Login goes through the auto-register host when the config asks for it (INUYASHA's f_auto_register). */
	public static final boolean f_auto_register_active = true;
	/** The auto-register login's account is saved for the continue screen before it opens. */
	public static final boolean f_auto_register_data = true;
	public static final boolean f_auto_register_theme = false;
	/** Error -26 ("already logged in on another device") replays the saved login. */
	public static final boolean f_register_forced = true;
	/** Passes the bind alert's origin through the bind screens. */
	public static final boolean f_bind_now_fix = true;
	/** Opening user center, profile or switch account stops the auto-register loading screen. */
	public static final boolean f_is_removeloadinganeh = true;
	public static final boolean f_disable_binding_profile_old = true;
	/** TopupActivity hosts the vendor screen and closes after a result. */
	public static final boolean f_topup_activity_close = true;
	public static final boolean f_get_purchase_detail = false;
	public static final boolean f_initialize_sdk_check = false;
	public static final boolean f_adjust_sandbox = false;
	public static final boolean f_adjust_accept_permission = false;
	public static final boolean f_adjust_login_fresh_user = false;
	public static final boolean f_is_sandbox = false;
	public static final boolean f_isIronSourceValidate = false;
	public static final boolean f_l3k_mode_autor = false;
	public static final boolean f_AutoRegisterActivity_autoclose = false;
	public static final boolean f_noLoading_binding = false;
	// Test switches: off.
	public static final boolean f_test_auto_register = false;
	public static final boolean f_register_forced_test = false;
	public static final boolean f_floating_service_test = false;
	public static final boolean f_usersetting_autor_test = false;
	public static final boolean f_binding_test = false;
	public static final boolean f_activity_login_crash = false;
	public static final boolean f_error_payment_9jl19_test = false;
	public static final boolean f_payment_error_testA = false;
	public static final boolean f_test_header_webview = false;
	public static final boolean f_something_wrong_fb_login_test = false;
	public static final boolean f_oppo_sdk_layout_test = false;
	public static final boolean f_mod_referral = false;
	public static final String f_mod_referral_str = "";
	public static final boolean testWebview = false;
	public static final int int_is_auto_register_force = -1;

	// Runtime state.
	/** "1" once LibIronSource has started IronSource: vendors marked is_ads then pay by a rewarded ad. */
	public static String isInitIronsource = "";
	public static boolean f_test_activity = false;
	public static boolean f_is_strk_is_auto_register = false;
	public static boolean isShowRemoteFloating = false;
	public static boolean isInitSDK = false;
	public static boolean isInitAdjust = false;
	public static String f_is_config_cache = "";
	public static boolean isHideFragmentLoginContinue = false;
	public static boolean isBackNotificationPermissionActivity = false;
	public static boolean isAlertActivityTryAgain = false;
	public static boolean testWebview_cache = false;
	public static boolean topupRepaired = false;
	/** -1223: no pending result. */
	public static int payment_state = -1223;
	public static BoilerplateAutor BoilerplateAutor_;
	public static String str_bindingTest = "";
	public static String str_read_user_test = "";
	public static String str_testbaseurl = "";
	private static LinkedHashMap<String, String> parameter_postPaymentRequest;
	private static boolean logsecret_on = false;

	// Preferences: one store; reads of a missing key give "".
	public static final int get_id = 0;
	public static final int set_id = 1;
	private static final String PREFERENCES_NAME = "custom.cfgisdk";
	/** The application, kept from the first call that brings a Context, for calls without one. */
	private static Context appContext;

	public static String setget_preference_str(String value, Context context, int mode, String key) {
		if (context != null) appContext = context.getApplicationContext();
		if (appContext == null) return mode == set_id ? value : "";
		SharedPreferences prefs = appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		if (mode == set_id) {
			prefs.edit().putString(key, value).apply();
			return value;
		}
		return prefs.getString(key, "");
	}

	private static String get(Context context, String key) {
		return setget_preference_str("", context, get_id, key);
	}

	private static void set(Context context, String key, String value) {
		setget_preference_str(value, context, set_id, key);
	}

	private static Context context() {
		return appContext != null ? appContext : getActivity();
	}

	public static Activity getActivity() {
		return Garvitia.ActivityGarvitia;
	}

	public static String getStringXML(int id) {
		return context().getString(id);
	}

	public static float getXMLDimen(int id) {
		return context().getResources().getDimension(id);
	}

	public static String get_sdk_language() {
		return get(null, "sets324lang43uage");
	}

	// Logging: debug lines with f_show_logx, key material only after setlogsecret().
	public static void LogCfgIsdk(String s) {
		if (f_show_logx) Log.v("/b/", String.valueOf(s));
	}

	public static void logu(String s) {
		Log.v("/b/", String.valueOf(s));
	}

	public static void setlogsecret() {
		logsecret_on = true;
	}

	public static void logsecret(String s) {
		if (logsecret_on) Log.v("/b/", String.valueOf(s));
	}

	public static void bug_note() {
		LogCfgIsdk("bug_note");
	}

	/** Throws on purpose (f_something_wrong_fb_login_test). */
	public static void crashtest() {
		throw new RuntimeException("crashtest");
	}

	/** Logs setAmount's conversion of a sample price. */
	public static void setAmountTest() {
		BoilerplateMain b = BoilerplateMain.init();
		b.setAmount("0.29");
		LogCfgIsdk("setAmountTest 0.29 -> " + b.amount);
	}

	/** Logs the key hash that Facebook Login is registered with. */
	public static void printFacebookHashKey2(Application application) {
		appContext = application.getApplicationContext();
		try {
			PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				LogCfgIsdk("KeyHash " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
			}
		} catch (Exception e) {
			LogCfgIsdk("KeyHash e " + e);
		}
	}

	// UI helpers.
	public static void showToastShort(Activity activity, String message) {
		showToast(activity, message, Toast.LENGTH_SHORT);
	}

	public static void showToastLong(Activity activity, String message) {
		showToast(activity, message, Toast.LENGTH_LONG);
	}

	private static void showToast(final Activity activity, final String message, final int length) {
		if (activity == null || TextUtils.isEmpty(message)) return;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, message, length).show();
			}
		});
	}

	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void screenorientation(Activity activity) {
		if (f_screenorientation_disabled) return;
		if (f_landscape_only) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}

	/** How many items of the given width and margin fit across the screen, at least min. */
	public static int getGridLayoutSpanCount(Context context, int min, float itemWidth, float margin) {
		int span = (int) (context.getResources().getDisplayMetrics().widthPixels / (itemWidth + margin));
		return Math.max(min, span);
	}

	public static boolean isViewNotNull(int id, View view) {
		return view.findViewById(id) != null;
	}

	// Layout overrides: 0 = none.
	public static int getView_FragmentTnc() {
		return 0;
	}

	public static int getView_FragmentBindAccount() {
		return 0;
	}

	public static int getView_ChooseBindAccountViewController() {
		return 0;
	}

	// Test overrides of server answers and clocks: "" / 0 = none.
	public static String getStr_loginMod() {
		return "";
	}

	public static String getStr_readUserMod() {
		return "";
	}

	public static String getStr_postReadUserPlayNowDataRequest() {
		return "";
	}

	public static String getStr_testtopup3() {
		return "";
	}

	public static String getF_sp_mod_str() {
		return "";
	}

	public static String getAdidMod() {
		return "";
	}

	public static long getTest_next_time() {
		return 0;
	}

	public static long getTest_current_time() {
		return 0;
	}

	public static int statusCode_mod(int statusCode) {
		return statusCode;
	}

	/** A rewarded-ad vendor pays without showing an ad: off. */
	public static boolean isToastTopup() {
		return false;
	}

	// Server addresses: the config answer's api_url, else RequestFactory.BASE_URL.
	private static String baseUrl(Context context) {
		String url = get(context, "api9977d3url");
		return TextUtils.isEmpty(url) ? RequestFactory.BASE_URL : url;
	}

	public static String strApiMaker(String path) {
		return baseUrl(null) + path;
	}

	public static String strApiMakerWebview(String path) {
		return baseUrl(null) + path;
	}

	/** For callers with their own Context (a Service); both callers pass the code 4563. */
	public static String strApiMakerManual(Context context, String path, int code) {
		return baseUrl(context) + path;
	}

	// Server answers: {"s":1,...} or {"s":0,"d":{"ec":..,"m":..}}.
	public static boolean isS(String raw) {
		try {
			return new JSONObject(raw).optString("s").equals("1");
		} catch (Exception e) {
			return false;
		}
	}

	/** d.m of an error answer; mode 1 gives "" without one, mode 0 the text itself. */
	public static String parseErrorMessageGet(String raw, int mode) {
		try {
			JSONObject d = new JSONObject(raw).optJSONObject("d");
			if (d != null && !TextUtils.isEmpty(d.optString("m"))) return d.optString("m");
		} catch (Exception e) {
		}
		return mode == 0 ? raw : "";
	}

	public static BoilerplateErrorResponse parseJSONErrorResponse(String raw) {
		BoilerplateErrorResponse error = BoilerplateErrorResponse.init();
		try {
			JSONObject d = new JSONObject(raw).optJSONObject("d");
			if (d != null) {
				error.s_error_code = d.optString("ec");
				error.s_message = d.optString("m");
			}
		} catch (Exception e) {
		}
		return error;
	}

	/** referral_code at the top of the answer or in its "d". */
	public static String getReferralCode(String raw) {
		try {
			JSONObject o = new JSONObject(raw);
			String code = o.optString("referral_code");
			JSONObject d = o.optJSONObject("d");
			if (TextUtils.isEmpty(code) && d != null) code = d.optString("referral_code");
			return code;
		} catch (Exception e) {
			return "";
		}
	}

	public static String StringToEmpty(String s) {
		return s == null ? "" : s;
	}

	public static void setParameter_postPaymentRequest(LinkedHashMap<String, String> params) {
		parameter_postPaymentRequest = params;
	}

	public static LinkedHashMap<String, String> getParameter_postPaymentRequest() {
		return parameter_postPaymentRequest;
	}

	// Device.
	public static String did(Activity activity) {
		return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** Derived from the device's build, the same on every run. */
	public static String uuid() {
		String build = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
		return UUID.nameUUIDFromBytes(build.getBytes()).toString();
	}

	public static String dsn() {
		return Build.SERIAL;
	}

	public static boolean isEmulator() {
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
				|| Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| "google_sdk".equals(Build.PRODUCT);
	}

	public static boolean isRootAvailable() {
		for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"}) {
			if (new File(path).exists()) return true;
		}
		return false;
	}

	/** The baseband version, "" when the device has none. */
	public static String isRadioVersion() {
		String radio = Build.getRadioVersion();
		return radio == null ? "" : radio;
	}

	/** 1 when developer options are on. */
	public static int isDevOption(Activity activity) {
		return Settings.Global.getInt(activity.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
	}

	public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) return true;
		}
		return false;
	}

	public static boolean CheckPermission_oppo(Activity activity) {
		return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isOppoReady() {
		return f_oppo_sdk;
	}

	public static boolean isAdjustReady() {
		return !TextUtils.isEmpty(getStringXML(R.string.apptoken_adjust));
	}

	/** "interstitial" or "video", from the config answer's ads_kind. */
	public static String getAdsKind(Activity activity) {
		return get(activity, "ads_ki32nd");
	}

	// Floating button as a service (f_floating_service): shown once overlays are allowed,
	// stopped on pause and shown again on resume.
	public static void showFloatingAction(Activity activity) {
		if (Settings.canDrawOverlays(activity)) {
			isShowRemoteFloating = true;
			FloatingActionService.showFloatingAction_service(activity);
		} else {
			// Garvitia.onActivityResult takes 8723 as the overlay permission's answer.
			activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + activity.getPackageName())), 8723);
		}
	}

	public static void resumeFloatingAction(Activity activity) {
		if (f_floating_service && isShowRemoteFloating) showFloatingAction(activity);
	}

	public static void stopService_floating(Activity activity) {
		if (f_floating_service) activity.stopService(new Intent(activity, FloatingActionService.class));
	}

	// The auto-register account: the keys the auto-register screens read.
	public static void setDataAccountAutor(Account account, Context context) {
		if (account == null) return;
		set(context, "token_6s8dfautor", account.getToken());
		set(context, "usesdfdsfrId_autor", account.getId());
		set(context, "usernsd4434ame_autor", account.getUsername());
		setDataAccountAutorBound(account, context);
	}

	public static void setDataAccountAutorBound(Account account, Context context) {
		if (account == null) return;
		set(context, KEY_BOUND_GARVITIA, account.getIsBoundToGarvitia() == 1 ? "1" : "0");
		set(context, KEY_BOUND_FACEBOOK, account.getIsBoundToFacebook() == 1 ? "1" : "0");
		set(context, KEY_BOUND_GOOGLE, account.getIsBoundToGoogle() == 1 ? "1" : "0");
	}

	public static void setLogoutAutor(Activity activity) {
		set(activity, "token_6s8dfautor", "");
		set(activity, "usesdfdsfrId_autor", "");
		set(activity, "usernsd4434ame_autor", "");
		set(activity, "game_idCheck6675s2", "");
		isShowRemoteFloating = false;
	}

	// The last account, kept here while f_disableReadFilePermanent keeps SharedPreferencesManager
	// from its own storage. The bound flags are the keys the bind screen reads.
	private static final String KEY_BOUND_GARVITIA = "getIsBound5987987ToIndofun";
	private static final String KEY_BOUND_FACEBOOK = "IsBound6878658ToFacebook";
	private static final String KEY_BOUND_GOOGLE = "IsBoun23456dToGoogle";

	public void setLastUserId(Activity activity, String id) {
		set(activity, "last_user_id", id);
	}

	public String getLastUserId(Activity activity) {
		return get(activity, "last_user_id");
	}

	public void setLastUsername(Activity activity, String username) {
		set(activity, "last_username", username);
	}

	public String getLastUsername(Activity activity) {
		return get(activity, "last_username");
	}

	public void setLastPassword(Activity activity, String password) {
		set(activity, "last_password", password);
	}

	public String getLastPassword(Activity activity) {
		return get(activity, "last_password");
	}

	public void setLastToken(Activity activity, String token) {
		set(activity, "last_token", token);
	}

	public String getLastToken(Activity activity) {
		return get(activity, "last_token");
	}

	public void setLastSecurityToken(Activity activity, String securityToken) {
		set(activity, "last_security_token", securityToken);
	}

	public String getLastSecurityToken(Activity activity) {
		return get(activity, "last_security_token");
	}

	public void setLastPlayNowToken(Activity activity, String token) {
		set(activity, "last_play_now_token", token);
	}

	public String getLastPlayNowToken(Activity activity) {
		return get(activity, "last_play_now_token");
	}

	public void setLastPlayNowUserId(Activity activity, String userId) {
		set(activity, "last_play_now_user_id", userId);
	}

	public String getLastPlayNowUserId(Activity activity) {
		return get(activity, "last_play_now_user_id");
	}

	public void setLastUserIsPlayNow(Activity activity, boolean isPlayNow) {
		set(activity, "last_user_is_playnow", isPlayNow ? "1" : "0");
	}

	public boolean isLastUserPlayNow(Activity activity) {
		return get(activity, "last_user_is_playnow").equals("1");
	}

	public void setLastUserIsBoundWithGarvitia(Activity activity, boolean isBound) {
		set(activity, KEY_BOUND_GARVITIA, isBound ? "1" : "0");
	}

	public boolean isLastUserBoundWithGarvitia(Activity activity) {
		return get(activity, KEY_BOUND_GARVITIA).equals("1");
	}

	public void setLastUserIsBoundWithFacebook(Activity activity, boolean isBound) {
		set(activity, KEY_BOUND_FACEBOOK, isBound ? "1" : "0");
	}

	public boolean isLastUserBoundWithFacebook(Activity activity) {
		return get(activity, KEY_BOUND_FACEBOOK).equals("1");
	}

	public void setLastUserIsBoundWithGoogle(Activity activity, boolean isBound) {
		set(activity, KEY_BOUND_GOOGLE, isBound ? "1" : "0");
	}

	public boolean isLastUserBoundWithGoogle(Activity activity) {
		return get(activity, KEY_BOUND_GOOGLE).equals("1");
	}
}
