/*
 * Holds switches and strings in static fields that other code reads, plus c() for reaching the
 * shared CfgIsdk object. The final fields are compile-time constants, while the non-final ones can
 * change at runtime. Two test switches are seeded from f_is_core_testing during class
 * initialization, and self keeps one stateless instance.
 */
package custom;

public class GameOMD {
	public static final String API_VERSION = "/v2.3/";


	/**
	 * The compiler inlines final literal switches into the classes that use them, so a changed
	 * value only takes effect after those classes are recompiled.
	 */
	public static final boolean f_modeAutoRegister = true;
	public static final boolean f_disable_logout = true;
	public static final boolean f_disable_autoregister = false;
	public static final boolean f_l3k_mode = true;
	public static final boolean f_l3kw_mode = false;
	public static final boolean f_l3k_oppo_mode = false;
	public static final boolean f_ifun_thailand_autor = false;
	public static final boolean f_disable_autoregis_white = false;
	public static final boolean f_static_url = false;
	public static final boolean f_disableReadFilePermanent = false;
	public static final boolean f_ifun_cn_mode = false;
	public static final boolean f_floating_nimotv = false;

	public static final boolean f_auto_playnow = false;
	public static final boolean f_no_facebook = false;
	public static final boolean f_noUserCenterAndEvent = false;


	public static final boolean f_noService_timeReport = true;
	public static final boolean f_mod_deviceid_test = false;

	public static final boolean f_oppotopup = false;


	/**
	 * This field is mutable: code elsewhere may set it at runtime, and reads return the latest
	 * value.
	 */
	public static boolean f_sp_mod = false;
	public static boolean f_oppo_sdk = false;
	public static final boolean f_sf_oppo_mode = false;
	public static final boolean f_sf_mode = false;
	public static boolean f_oppo_sdk_only = false;
	public static final boolean f_oppo_sdk_permanen_disabled = true;
	public static final boolean f_oppo_sdk_minimalist = false;
	public static boolean f_facebook_autoreg_fix = true;
	public static boolean f_screenorientation_disabled = true;
	public static boolean f_adjust_event_internal_sdk = true;
	public static final boolean f_google_pay_check_test = false;

	public static final boolean f_sdk_dynamic = false;
	public static final boolean f_sdk_garvitia = false;
	public static final boolean f_registerReferalCodeGarvitia = true;
	public static final boolean f_onlyOneLoginVendor = false;
	public static final boolean f_fun_arena_mode = false;

	public static boolean f_is_core_testing = false;

	public static boolean f_russian_translation_ifun = false;
	public static boolean f_topup_3rd_party_test = false;
	public static boolean f_auto_register = true;
	public static boolean f_garvitia_thailand = false;



	public static boolean f_vivo_active = false;
	public static boolean f_playfun_autor =  false;
	public static boolean f_landscape_only = false;

	public static boolean f_floating_button_disabled = true;
	public static boolean f_toast_alert_loginsuccess = true;
	public static boolean f_topup_activity = true;

	/**
	 * Initialized by copying f_is_core_testing, which must therefore be declared above. The copy
	 * happens once, so a later assignment to f_is_core_testing does not change it.
	 */
	public static boolean f_pay_test = f_is_core_testing;
	public static boolean f_show_logx = f_is_core_testing;
	public static boolean f_payment_error_test = false;
	public static boolean f_floating_service = false;
	public static boolean f_cn_translation = false;
	public static boolean f_cn_bt_logo = false;
	static final String logclass = "GameOMD    20200623";
	/**
	 * Joining the constant logclass, a space and the literal true yields another constant string.
	 */
	public static final String str_code_sdk = logclass + " " + true;

	// Shared SDK configuration instance.
public static CfgIsdk c() {
	// Reads CfgIsdk.CfgIsdk_ anew on every call, with no copy kept in this class.
	return CfgIsdk.CfgIsdk_;
	}
	
	public static GameOMD init(){
		// Each call returns a new object. The class has no instance fields, so no state differs
		// between them.
		return new GameOMD();
	}
	/**
	 * Set once during class initialization, after all fields declared above it.
	 */
	public static final GameOMD self = init();
}
