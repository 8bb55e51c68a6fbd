/*
 * Holds one build profile as public static fields: an API path segment, two label strings and a
 * long run of boolean switches. Besides f_show_logx and f_pay_test, which copy f_is_core_testing,
 * no field is computed from another, and no method here reads them. self and init supply stateless
 * instances, and c() returns the shared CfgIsdk object.
 */
package custom;

public class GameAudistar {
    static final String logclass = "GameAudistar" + "   20200623";
    public static final String str_code_sdk = "GameAudistar   20200623 true";

    /**
     * Created once during class initialization. The class has only static fields, so the instance
     * holds nothing of its own.
     */
    public static final GameAudistar self = GameAudistar.init();
    /**
     * Each call returns a new instance and leaves self unchanged.
     */
    public static GameAudistar init(){
        return new GameAudistar();
    }

    public static final String API_VERSION = "/v2.3/";


    /**
     * A final flag with a constant value is a compile-time constant that Java copies into each
     * class reading it, so a change here takes effect only after those classes are recompiled.
     */
    public static final boolean f_disable_logout = true; // disable logout ifun

    public static final boolean f_disableReadFilePermanent = true; // disable read and write file permanent

    public static final boolean f_google_pay_check_test = false;


    public static final boolean f_disable_autoregis_white = false; // auto login jka nilai true

    public static final boolean f_no_facebook = false; // dsiable tombol facebook

    public static final boolean f_disable_autoregister = false; // disable box agree

    public static final boolean f_onlyOneLoginVendor = false;


    public static final boolean f_mod_deviceid_test = false; // modify dari file konfug instuksi text TestConfig


    public static final boolean f_noService_timeReport = true;

    public static final boolean f_static_url = false;

    public static final boolean f_noUserCenterAndEvent = false;

    public static final boolean f_ifun_thailand_autor  =  false; // batasi yang menggunakan url dari static


    public static final boolean f_registerReferalCodeGarvitia = true;

    /**
     * Differs from GameAudistarOld only here and in the two flags below: auto register on,
     * f_sdk_dynamic off, f_sdk_garvitia on.
     */
    public static final boolean f_modeAutoRegister = true; // pakai InfoDeviceAutoRegister sebagai credential

    public static final boolean f_sdk_dynamic =
            false;

    public static final boolean f_sdk_garvitia = true;


    public static final boolean f_sf_mode = false;


    public static final boolean f_l3k_mode  =
    false;

    public static final boolean f_auto_playnow = false;

    public static final boolean f_fun_arena_mode  =
    false;



    public static final boolean f_ifun_cn_mode  =
        false;
    public static final boolean f_sf_oppo_mode  =
       false;
    public static final boolean f_l3k_oppo_mode  =
        false;

    public static final boolean f_oppotopup = false;
    public static final boolean f_floating_nimotv = true;

    public static final boolean f_oppo_sdk_permanen_disabled = true;

    public static final boolean f_l3kw_mode  =
        false;

    /**
     * From here down the flags are plain statics that any code can reassign while the app runs,
     * except f_oppo_sdk_minimalist, which stays final.
     */
    public static boolean f_oppo_sdk = false;
    public static boolean f_oppo_sdk_only = false;
    public static final boolean f_oppo_sdk_minimalist = false;

    public static boolean f_sp_mod = false; // true = debug only dan harus false di build
    public static boolean f_facebook_autoreg_fix = true;
    public static boolean f_screenorientation_disabled = true;// true = mengikuti config xml , false mengikuti sdk event
    public static boolean f_vivo_active = false;
    public static boolean f_adjust_event_internal_sdk = true;
    public static boolean f_topup_activity = true;
    public static boolean f_is_core_testing = false;
    /**
     * Copies f_is_core_testing once when the class loads. That field is declared above, so the
     * copy starts false, and later changes to f_is_core_testing do not reach it.
     */
    public static boolean f_show_logx = f_is_core_testing;

    public static boolean f_playfun_autor = false;

    public static boolean f_landscape_only = true;

    public static boolean f_floating_button_disabled = true;

    public static boolean f_toast_alert_loginsuccess = false;     // alert login

    public static boolean f_russian_translation_ifun = false;

    public static boolean f_topup_3rd_party_test = false;

    public static boolean f_auto_register = true;

    public static boolean f_garvitia_thailand = false;

    public static boolean f_floating_service = false;

    public static boolean f_cn_translation = false;

    public static boolean f_cn_bt_logo = false;

    public static boolean f_payment_error_test = false;

    /**
     * A second one-time copy of f_is_core_testing, taken at class load like f_show_logx.
     */
    public static boolean f_pay_test = f_is_core_testing;


    /**
     * Reads CfgIsdk.CfgIsdk_ on every call, so it returns whatever that field holds at that
     * moment.
     */
    public static CfgIsdk c(){
        return CfgIsdk.CfgIsdk_;
    }






}
