/*
 * Holds feature switches as public static fields, plus an API path string and a label string, with
 * no logic beyond their initializers. Some flags are built from SystemConfig values or from flags
 * declared above them. Java runs static initializers in the order they appear, so those derived
 * flags get their values once, when the class loads, and a shared instance is created last.
 */
package custom;

public class GameTEST {

    /**
     * Joined with " true" to form str_code_sdk. Both are compile-time constants, so other classes
     * that read them keep the value they had when those classes were compiled.
     */
    static final String logclass ="GameRNF    20200623";

    public static final String str_code_sdk =logclass +" true";

    public final static String API_VERSION = "/v2.3/";


    public final static boolean f_modeAutoRegister = true;
    public final static boolean f_registerReferalCodeGarvitia = true;


    public final static boolean f_disable_logout = true;
    public final static boolean f_noService_timeReport = true;

    public final static boolean f_no_facebook = false;
    public final static boolean f_auto_playnow = false;

    public static boolean f_russian_translation_ifun = false;
    public static boolean f_topup_3rd_party_test = false;

    public static boolean f_auto_register = true;
    /**
     * Has no initializer, so it starts as false, the Java default for a boolean field.
     */
    public static boolean f_garvitia_thailand;
    public static boolean f_floating_service=false;
    public static boolean f_cn_translation =false;
    public static boolean f_cn_bt_logo = false;

    public final static boolean f_disableReadFilePermanent = true;
    /**
     * Because && short-circuits on the leading false, this is false whatever
     * SystemConfig.isTestingEnv holds. Every other flag in this class written as false &&
     * something is false for the same reason.
     */
    public static boolean f_payment_error_test = false && SystemConfig.isTestingEnv;
    public final  static boolean f_google_pay_check_test = false && SystemConfig.isTestingEnv;


    // for internal mod id disable
    public final static boolean f_mod_deviceid_test = false && !SystemConfig.isEvnOutter;

    public final static boolean f_onlyOneLoginVendor = false;
    public final static boolean f_noUserCenterAndEvent = false;
    public final static boolean f_disable_autoregister = false;
    public final  static boolean f_disable_autoregis_white = false;
    public final  static boolean f_l3k_mode = false;
    public final  static boolean f_sf_mode = false;

    public final  static boolean f_static_url = false;
    public final  static boolean f_l3kw_mode = false;
    public final  static boolean f_sdk_dynamic = false && SystemConfig.isTestingEnv;
    public final  static boolean f_sdk_garvitia = false;
    public final  static boolean f_floating_nimotv = false;

    public final static boolean f_oppotopup = false ;

    // oppo check
    public static boolean f_oppo_sdk= false ;
    public final static boolean f_oppo_sdk_minimalist = false ;

    public final static boolean f_oppo_sdk_permanen_disabled = true ;

    public static boolean f_oppo_sdk_only = false ;
    public final  static boolean f_fun_arena_mode = false;


    public final static boolean f_l3k_oppo_mode = false;
    public final static boolean f_sf_oppo_mode = false;
    public static boolean f_sp_mod = false ;
    public static boolean f_facebook_autoreg_fix = true ;
    public static boolean f_screenorientation_disabled = true ;
    public static boolean f_vivo_active = false ;

    public static boolean f_adjust_event_internal_sdk = true;


    public static boolean f_playfun_autor = false;
    public static boolean f_landscape_only = false && !SystemConfig.isEvnProduction;

//    for topup
    public static boolean f_topup_activity = true;

//      for  testing, login game, core testing
    public static boolean f_is_core_testing = false && !SystemConfig.isEvnOutter;
    /**
     * Copied once from f_is_core_testing, which is declared earlier. Setting f_is_core_testing
     * later does not change this flag.
     */
    public static boolean f_show_logx = f_is_core_testing;
    // for  alert testing
    public static boolean f_floating_button_disabled = true;
    public static boolean f_toast_alert_loginsuccess=true;


    public final static boolean f_ifun_thailand_autor = false;
    public final static boolean f_ifun_cn_mode = false;


    /**
     * Same one-time copy as f_show_logx, so it is false unless it is assigned directly.
     */
    public static boolean f_pay_test= f_is_core_testing;






    /**
     * Returns a new instance on each call. All the data lives in static fields, so an instance
     * carries none of its own.
     */
    public static GameTEST init()
    {
        return new GameTEST();
    }

    public static final GameTEST self = init();


    /**
     * Reads CfgIsdk's static CfgIsdk_ field on every call. This class keeps no reference to it.
     */
    public  static CfgIsdk getCfgIsdk(){
        return CfgIsdk.CfgIsdk_;
    }

}
