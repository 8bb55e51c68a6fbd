/*
 * Holds feature switches as public static fields, plus an API path string and a label string. Many
 * flags are gated on SystemConfig values such as isBundle, isChina, isDebug and isEvnOutter. The
 * literal true or false in each expression decides its value, so a condition like false && x is
 * false and true || x is true. Two alert flags depend on f_noUserCenterAndEvent, and a shared
 * instance is created at the end of static initialization.
 */
package custom;

public class GameWTB {

    static final String logclass ="GameWTB    20200623";

    public final static String str_code_sdk =logclass +" true";

    public final static String API_VERSION = "/v2.3/";


    public final static boolean f_modeAutoRegister = true;
    public final static boolean f_registerReferalCodeGarvitia =false;


    public   final static   boolean f_disable_logout = true;
    public   final static   boolean f_noService_timeReport = true;

    public  final static boolean f_no_facebook = false;
    public  final static boolean f_auto_playnow = false;

    public  static boolean f_russian_translation_ifun = false;
    public  static boolean f_topup_3rd_party_test = false;

    public  static boolean f_auto_register = true;
    public  static boolean f_garvitia_thailand = false ;
    public static boolean f_floating_service=false;
    public static boolean f_cn_translation =false;
    public static boolean f_cn_bt_logo = false ;

    /**
     * The leading false makes this false whatever SystemConfig.isDebug holds. The flags below
     * gated on isBundle, isBundleII, isChina and isEvnOutter with a leading false are false for
     * the same reason.
     */
    public  final static boolean f_disableReadFilePermanent = false && SystemConfig.isDebug;
    public  static boolean f_payment_error_test = false;


    // for internal mod id disable
    public final static boolean f_mod_deviceid_test = false && !SystemConfig.isEvnOutter;

    public  final static boolean f_onlyOneLoginVendor = true;
    public  final static boolean f_noUserCenterAndEvent = true;
    public  final static boolean f_disable_autoregister = false;
    public  final static boolean f_disable_autoregis_white = false;
    public  final static boolean f_l3k_mode = false &&  SystemConfig.isBundle;
    public  final static boolean f_sf_mode = false &&  SystemConfig.isBundle;

    public  final static boolean f_static_url = false && (!SystemConfig.isBundle && !SystemConfig.isEvnOutter);
    public  final static boolean f_l3kw_mode = false &&  SystemConfig.isBundleII;
    public  final static boolean f_sdk_dynamic = false && (!SystemConfig.isBundle && !SystemConfig.isEvnOutter);
    public  final static boolean f_sdk_garvitia = false;
    public  final static boolean f_floating_nimotv = false;


    public final static boolean f_oppotopup = false && SystemConfig.isDebug;

    // oppo check
    public static boolean f_oppo_sdk= false ;
    public final static boolean f_oppo_sdk_minimalist = false && SystemConfig.isChina;

    public final static boolean f_oppo_sdk_permanen_disabled = true ;

    /**
     * Evaluates true && SystemConfig.isChina && false. The trailing false makes the result false
     * even when isChina is true.
     */
    public static boolean f_oppo_sdk_only = true && SystemConfig.isChina && false ;
    public  final static boolean f_fun_arena_mode = false && (!SystemConfig.isBundle && !SystemConfig.isEvnOutter) ;

    public final static boolean f_l3k_oppo_mode = false && SystemConfig.isChina && SystemConfig.isBundle;
    public final static boolean f_sf_oppo_mode = false && SystemConfig.isChina && SystemConfig.isBundle;
    public static boolean f_sp_mod = false;

    /**
     * The || short-circuits on true, so this flag is true and SystemConfig.isChina is never read
     * here.
     */
    public static boolean f_facebook_autoreg_fix = true || SystemConfig.isChina;
    public static boolean f_screenorientation_disabled = true ;
    public static boolean f_vivo_active = false && !SystemConfig.isEvnOutter;

    public static boolean f_adjust_event_internal_sdk = true;


    public static boolean f_playfun_autor = false;
    public  static boolean f_landscape_only = false && !SystemConfig.isEvnProduction;

//    for topup
    public static boolean f_topup_activity = true;

//      for  testing, login game, core testing
    public static boolean f_is_core_testing = false && !SystemConfig.isEvnOutter;
    /**
     * Copied once, at class load, from f_is_core_testing declared just above. Setting
     * f_is_core_testing later leaves this flag unchanged.
     */
    public static boolean f_show_logx =f_is_core_testing;
    // for  alert testing
    public static boolean f_floating_button_disabled = true && f_noUserCenterAndEvent;
    public static boolean f_toast_alert_loginsuccess=true && f_noUserCenterAndEvent;


    public final static boolean f_ifun_thailand_autor = false;
    public final static boolean f_ifun_cn_mode = false &&  SystemConfig.isBundle;

    public final static boolean f_google_pay_check_test = false && !SystemConfig.isEvnOutter;

    /**
     * A one-time copy like f_show_logx, so it stays false unless it is assigned directly.
     */
    public static boolean f_pay_test= f_is_core_testing;

    public static GameWTB init()
    {
        return new GameWTB();
    }

    /**
     * Static initializers run top to bottom, so this instance is created after every flag above
     * has its value.
     */
    public static final GameWTB self = init();


    /**
     * Returns CfgIsdk's static CfgIsdk_ field on each call, with nothing cached in this class.
     */
    public  static CfgIsdk getCfgIsdk(){
        return CfgIsdk.CfgIsdk_;
    }

}
