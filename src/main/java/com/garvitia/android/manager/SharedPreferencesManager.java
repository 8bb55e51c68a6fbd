/*
 * Persists the last signed-in account, one pending store payment, a log switch and
 * push-notification data, choosing the store on each call from the static flag
 * CfgIsdk.f_disableReadFilePermanent. When the flag is false, values go through the private
 * helpers. These keep one JSON object in an external-storage file (when the storage permission is
 * granted) plus the app's SharedPreferences, and reads try the file first. When the flag is true,
 * account fields go to the CfgIsdk config instance and payment fields go through
 * CfgIsdk.setget_preference_str, while the helpers do nothing and read as empty or false. Push
 * data always uses SharedPreferences directly through static methods.
 */
package com.garvitia.android.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvitia.android.Garvitia;
import com.garvitia.android.common.ILog;
import com.garvitia.android.common.Util;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

import custom.BoilerplateMain;
import custom.CfgIsdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance holds the Activity used as the Context by every instance method, while the
 * static push methods take their own Context.
 */
public class SharedPreferencesManager {
    private final String TAG = "Indo.SPM";
    /**
     * Used as the name of both the SharedPreferences file and the external-storage file passed to
     * Util, so both stores of the helper methods share one name.
     */
    private static final String PREFERENCES_NAME = "shared.preferences.garvitia";

    /**
     * Prefix for every key; each full key is used as a JSON member name in the external file, as a
     * SharedPreferences key and, for payments in config mode, as the setget_preference_str key.
     */
    private static final String BASE_KEY = "shared_preferences.garvitia.";

    /**
     * Stored only through the private helpers, so in config mode this setting is never saved and
     * always reads as false.
     */
    private final String KEY_LOG_ENABLED = BASE_KEY + "key_enabled";

    /**
     * Account keys used only when the flag is false; in config mode the same values live in the
     * CfgIsdk instance instead.
     */
    private final String KEY_LAST_USER_ID = BASE_KEY + "last_user_id";
    private final String KEY_LAST_USERNAME = BASE_KEY + "last_username";
    private final String KEY_LAST_PASSWORD = BASE_KEY + "last_password";
    private final String KEY_LAST_TOKEN = BASE_KEY + "last_token";
    private final String KEY_LAST_SECURITY_TOKEN = BASE_KEY + "last_security_token";
    private final String KEY_LAST_IS_PLAYNOW = BASE_KEY + "last_user_is_playnow";

    /**
     * Besides the normal path, these two keys are also read in config mode by loadStringDataByPass
     * when the config has no play-now value yet.
     */
    private final String KEY_LAST_PLAYNOW_TOKEN = BASE_KEY + "last_play_now_token";
    private final String KEY_LAST_PLAYNOW_USER_ID = BASE_KEY + "last_play_now_user_id";

    private final String KEY_LAST_IS_BOUND_WITH_GARVITIA = BASE_KEY + "last_user_is_binded_with_garvitia";
    private final String KEY_LAST_IS_BOUND_WITH_FACEBOOK = BASE_KEY + "last_user_is_binded_with_facebook";
    private final String KEY_LAST_IS_BOUND_WITH_GOOGLE = BASE_KEY + "last_user_is_binded_with_google";

    /**
     * One key per Payment field, fourteen in all; each save overwrites the same keys, so only one
     * pending payment is kept at a time.
     */
    private final String KEY_UNCONSUMED_PAYMENT_VENDOR_ID = BASE_KEY + "ut_vendor_id";
    private final String KEY_UNCONSUMED_PAYMENT_USER_ID = BASE_KEY + "ut_user_id";
    private final String KEY_UNCONSUMED_PAYMENT_GAME_ORDER_ID = BASE_KEY + "ut_game_order_id";
    private final String KEY_UNCONSUMED_PAYMENT_SERVER_ID = BASE_KEY + "ut_server_id";
    private final String KEY_UNCONSUMED_PAYMENT_SERVER_NAME = BASE_KEY + "ut_server_name";
    private final String KEY_UNCONSUMED_PAYMENT_CHARACTER_ID = BASE_KEY + "ut_character_id";
    private final String KEY_UNCONSUMED_PAYMENT_IN_GAME_NAME = BASE_KEY + "ut_in_game_name";
    private final String KEY_UNCONSUMED_PAYMENT_GOODS_ID = BASE_KEY + "ut_goods_id";
    private final String KEY_UNCONSUMED_PAYMENT_GOODS_NAME = BASE_KEY + "ut_goods_name";
    private final String KEY_UNCONSUMED_PAYMENT_CUSTOM_PARAMETERS = BASE_KEY + "ut_custom_parameters";
    private final String KEY_UNCONSUMED_PAYMENT_SKU = BASE_KEY + "ut_sku";
    private final String KEY_UNCONSUMED_PAYMENT_ORDER_ID = BASE_KEY + "ut_order_id";
    private final String KEY_UNCONSUMED_PAYMENT_PURCHASE_TOKEN = BASE_KEY + "ut_purchase_token";
    /**
     * The stored suffix differs from the constant's name; changing the string would stop purchase
     * times already saved under this key from being found.
     */
    private final String KEY_UNCONSUMED_PAYMENT_PURCHASE_TIME = BASE_KEY + "ut_purchase_name";
    /**
     * Context for every instance read and write; it is fixed by the first getInstance call and is
     * never replaced.
     */
    private Activity mActivity;
    public static SharedPreferencesManager mSingletonInstance;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the activity
     * passed on any later call is ignored.
     */
    public static SharedPreferencesManager getInstance(Activity activity){
        if(mSingletonInstance == null){
            mSingletonInstance = new SharedPreferencesManager(activity);
        }
        return mSingletonInstance;
    }

    private SharedPreferencesManager(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Goes only through saveBooleanData, which returns at once in config mode, so the setting is
     * dropped there.
     */
    public void setLogEnabled(boolean isLogEnabled) {
        saveBooleanData(KEY_LOG_ENABLED, isLogEnabled);
    }

    public boolean isLogEnabled() {
        return loadBooleanData(KEY_LOG_ENABLED);
    }

    /**
     * Every account setter and getter below follows the same split: in config mode the value goes
     * only to the CfgIsdk instance, otherwise only to the external file and preferences through
     * the helpers.
     */
    public void setLastUserId(String id) {
        if(CfgIsdk.f_disableReadFilePermanent){
            getConfigInstance().setLastUserId(mActivity,id);
        }else{
            saveStringData(KEY_LAST_USER_ID, id);
        }
    }

    /**
     * Outside config mode the loaded id is also logged through CfgIsdk.logu before being returned;
     * null means neither store has it.
     */
    public String getLastUserId() {
        if(CfgIsdk.f_disableReadFilePermanent){
            return getConfigInstance().getLastUserId(mActivity);
        }else{
            String s = loadStringData(KEY_LAST_USER_ID);
            CfgIsdk.logu("id "+s);
            return s;
        }
    }

    public void setLastUsername(String username) {
        if(CfgIsdk.f_disableReadFilePermanent){
            getConfigInstance().setLastUsername(mActivity,username);
        }else{
            saveStringData(KEY_LAST_USERNAME, username);
        }
    }

    public String getLastUsername() {
        if(CfgIsdk.f_disableReadFilePermanent){
            return getConfigInstance().getLastUsername(mActivity);
        }else{
            return loadStringData(KEY_LAST_USERNAME);
        }
    }

    public void setLastPassword(String password) {
        if(CfgIsdk.f_disableReadFilePermanent){
            getConfigInstance().setLastPassword(mActivity,password);
        }else{
            saveStringData(KEY_LAST_PASSWORD, password);
        }
    }

    public String getLastPassword() {
        if(CfgIsdk.f_disableReadFilePermanent){
            return getConfigInstance().getLastPassword(mActivity);
        }else{
            return loadStringData(KEY_LAST_PASSWORD);
        }
    }

    /**
     * setLastAccount calls this for both regular and play-now accounts, so it holds the token of
     * whichever kind signed in last.
     */
    public void setLastToken(String token) {
        if(CfgIsdk.f_disableReadFilePermanent){
            getConfigInstance().setLastToken(mActivity,token);
        }else{
            saveStringData(KEY_LAST_TOKEN, token);
        }
    }

    public String getLastToken() {
        if(CfgIsdk.f_disableReadFilePermanent){
            return getConfigInstance().getLastToken(mActivity);
        }else{
            return loadStringData(KEY_LAST_TOKEN);
        }
    }

    /**
     * Saved for both account kinds by setLastAccount, including a null value when the account
     * carries none.
     */
    public void setLastSecurityToken(String securityToken) {
        if(CfgIsdk.f_disableReadFilePermanent){
            getConfigInstance().setLastSecurityToken(mActivity,securityToken);
        }else{
            saveStringData(KEY_LAST_SECURITY_TOKEN, securityToken);
        }
    }

    public String getLastSecurityToken() {
        if(CfgIsdk.f_disableReadFilePermanent){
            return getConfigInstance().getLastSecurityToken(mActivity);
        }else{
            return loadStringData(KEY_LAST_SECURITY_TOKEN);
        }
    }
    /**
     * Returns the static CfgIsdk.CfgIsdk_ instance; every config-mode account read and write goes
     * through it, so it must be non-null before the flag is turned on.
     */
    public  static  CfgIsdk getConfigInstance(){
        return CfgIsdk.CfgIsdk_;
    }

    public void setLastPlayNowToken(String token) {
        if(CfgIsdk.f_disableReadFilePermanent){
            getConfigInstance().setLastPlayNowToken(mActivity,token);
        }else{
            saveStringData(KEY_LAST_PLAYNOW_TOKEN, token);
        }
    }

    /**
     * In config mode an empty config value is filled from the helper stores. loadStringDataByPass
     * ignores the flag and reads the external file or preferences, and the result is written back
     * into the config through setLastPlayNowToken. Example: config holds "" and preferences hold
     * abc, so abc is returned and stored in the config. If neither store has it, null is passed to
     * the config setter and returned.
     */
    public String getLastPlayNowToken() {
        if(CfgIsdk.f_disableReadFilePermanent){
            String Token = getConfigInstance().getLastPlayNowToken(mActivity);
            if (TextUtils.isEmpty(Token))
            {
                Token = loadStringDataByPass(KEY_LAST_PLAYNOW_TOKEN);
                setLastPlayNowToken(Token);
            }
            return  Token;
        }else{
            return loadStringData(KEY_LAST_PLAYNOW_TOKEN);
        }
    }

    public void setLastPlayNowUserId(String userId) {
        if(CfgIsdk.f_disableReadFilePermanent){
            getConfigInstance().setLastPlayNowUserId(mActivity,userId);
        }else{
            saveStringData(KEY_LAST_PLAYNOW_USER_ID, userId);
        }
    }

    /**
     * Same fill-and-write-back step as getLastPlayNowToken, applied to the play-now user id.
     */
    public String getLastPlayNowUserId() {
        if(CfgIsdk.f_disableReadFilePermanent){
            String UserId = getConfigInstance().getLastPlayNowUserId(mActivity);
            if (TextUtils.isEmpty(UserId))
            {
                UserId = loadStringDataByPass(KEY_LAST_PLAYNOW_USER_ID);
                setLastPlayNowUserId(UserId);
            }
            return UserId;
        }else{
            return loadStringData(KEY_LAST_PLAYNOW_USER_ID);
        }
    }

    /**
     * Writes the flag in up to two places. First it writes 1 or 0 through setget_preference_str
     * with CfgIsdk.set_id under its own literal key, using the statically held activity, and skips
     * this when that activity is null. Then it writes to the config in config mode or to the
     * helpers otherwise.
     */
    public void setLastUserIsPlayNow(boolean isPlayNow) {
        //if playnow 1 else 0
        if (Garvitia.ActivityGarvitia!=null)
            CfgIsdk.setget_preference_str(String.valueOf(isPlayNow?1:0),Garvitia.ActivityGarvitia,CfgIsdk.set_id,"is_playnow7867autor");

        // Saved is set only by the config branch, so the helper write below runs only outside
        // config mode, the same as an if/else.
        boolean Saved = false;
        if(CfgIsdk.f_disableReadFilePermanent){
            getConfigInstance().setLastUserIsPlayNow(mActivity,isPlayNow);
            Saved = true;
        }

        if  (Saved == false)
            saveBooleanData(KEY_LAST_IS_PLAYNOW, isPlayNow);
    }

    /**
     * Rebuilds the single pending payment from the store the flag selects. Returns null when no
     * sku, order id or purchase token is stored, or when any step throws.
     */
    public Payment getUnconsumedPayment() {
        try {
            String str_vendor_id = "";
            String str_user_id = "";
            String str_game_order_id = "";
            String str_server_id = "";
            String str_server_name = "";
            String str_character_id = "";
            String str_in_game_name = "";
            String str_goods_id = "";
            String str_goods_name = "";
            String str_custom_parameters = "";
            String str_sku = "";
            String str_order_id = "";
            String str_purchase_token = "";
            String str_purchase_time = "";

            // Exactly one of these two is true after the check below, so each call reads all
            // fields from one store and never mixes them.
            boolean APPLY_SAVE_STORAGE = true;
            boolean APPLY_SAVE_STORAGE_PREFS_SB = false;

            if(CfgIsdk.f_disableReadFilePermanent){
                APPLY_SAVE_STORAGE = false;
                APPLY_SAVE_STORAGE_PREFS_SB = true;
            }

            if (APPLY_SAVE_STORAGE_PREFS_SB)
            {
                    // Each field is read by calling setget_preference_str with "" as the value and
                    // CfgIsdk.get_id, and the returned string is taken as the stored field.
                    str_vendor_id = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id, KEY_UNCONSUMED_PAYMENT_VENDOR_ID);
                    str_user_id = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id, KEY_UNCONSUMED_PAYMENT_USER_ID);
                    str_game_order_id = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id, KEY_UNCONSUMED_PAYMENT_GAME_ORDER_ID);
                    str_server_id = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id, KEY_UNCONSUMED_PAYMENT_SERVER_ID);
                    str_server_name = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id, KEY_UNCONSUMED_PAYMENT_SERVER_NAME);
                    str_character_id = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id, KEY_UNCONSUMED_PAYMENT_CHARACTER_ID);
                    str_in_game_name = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id, KEY_UNCONSUMED_PAYMENT_IN_GAME_NAME);
                    str_goods_id = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id, KEY_UNCONSUMED_PAYMENT_GOODS_ID);
                    str_goods_name = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id, KEY_UNCONSUMED_PAYMENT_GOODS_NAME);
                    str_custom_parameters = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id, KEY_UNCONSUMED_PAYMENT_CUSTOM_PARAMETERS);
                    str_sku = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id, KEY_UNCONSUMED_PAYMENT_SKU);
                    str_order_id = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id, KEY_UNCONSUMED_PAYMENT_ORDER_ID);
                    str_purchase_token = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id, KEY_UNCONSUMED_PAYMENT_PURCHASE_TOKEN);
                    str_purchase_time = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id, KEY_UNCONSUMED_PAYMENT_PURCHASE_TIME);

            }else{
                if (APPLY_SAVE_STORAGE)
                {
                        // loadStringData returns null for a key in neither the file nor
                        // preferences, so any of these fields may be null here.
                        str_vendor_id = loadStringData(KEY_UNCONSUMED_PAYMENT_VENDOR_ID);
                        str_user_id = loadStringData(KEY_UNCONSUMED_PAYMENT_USER_ID);
                        str_game_order_id = loadStringData(KEY_UNCONSUMED_PAYMENT_GAME_ORDER_ID);
                        str_server_id = loadStringData(KEY_UNCONSUMED_PAYMENT_SERVER_ID);
                        str_server_name = loadStringData(KEY_UNCONSUMED_PAYMENT_SERVER_NAME);
                        str_character_id = loadStringData(KEY_UNCONSUMED_PAYMENT_CHARACTER_ID);
                        str_in_game_name = loadStringData(KEY_UNCONSUMED_PAYMENT_IN_GAME_NAME);
                        str_goods_id = loadStringData(KEY_UNCONSUMED_PAYMENT_GOODS_ID);
                        str_goods_name = loadStringData(KEY_UNCONSUMED_PAYMENT_GOODS_NAME);
                        str_custom_parameters = loadStringData(KEY_UNCONSUMED_PAYMENT_CUSTOM_PARAMETERS);
                        str_sku = loadStringData(KEY_UNCONSUMED_PAYMENT_SKU);
                        str_order_id = loadStringData(KEY_UNCONSUMED_PAYMENT_ORDER_ID);
                        str_purchase_token = loadStringData(KEY_UNCONSUMED_PAYMENT_PURCHASE_TOKEN);
                        str_purchase_time = loadStringData(KEY_UNCONSUMED_PAYMENT_PURCHASE_TIME);
                }
            }

            // A payment counts as present only when sku, order id and purchase token are all
            // non-empty. After clearUnconsumedPayment these read as "" in config mode or null in
            // storage mode, and both cases return null here. Other fields may still be null or
            // empty in a returned payment.
            if (str_sku == null || str_order_id == null || str_purchase_token == null || str_sku.isEmpty() || str_order_id.isEmpty() || str_purchase_token.isEmpty()) {
                return null;
            }

            Payment payment = new Payment();
            payment.setVendorId(str_vendor_id);
            payment.setUserId(str_user_id);
            payment.setGameOrderId(str_game_order_id);
            payment.setServerId(str_server_id);
            payment.setServerName(str_server_name);
            payment.setCharacterId(str_character_id);
            payment.setInGameName(str_in_game_name);
            payment.setGoodsId(str_goods_id);
            payment.setGoodsName(str_goods_name);
            payment.setCustomParameters(str_custom_parameters);
            payment.setSku(str_sku);
            payment.setOrderId(str_order_id);
            payment.setPurchaseToken(str_purchase_token);
            payment.setPurchaseDate(str_purchase_time);

            // Attaches a fresh BoilerplateMain from init() and fills its sReference from the same
            // store, under a fixed literal key.
            payment.BoilerplateMain_ = BoilerplateMain.init();

            // Failures while reading the reference are swallowed, so the payment is returned even
            // without it.
            try{

                if (APPLY_SAVE_STORAGE_PREFS_SB )
                {
                    try{
                        payment.BoilerplateMain_.sReference = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id,"gs64reference73jf2");
                    }catch (Exception e){

                    }
                }


                // Mutually exclusive with the branch above; in storage mode the reference is read
                // through loadStringData and may be null.
                if (APPLY_SAVE_STORAGE)
                {
                    payment.BoilerplateMain_.sReference = loadStringData("gs64reference73jf2");
                }

            }catch (Exception e){
            }

            return payment;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the user id key and then returns a new Payment with no fields set, or null if that
     * read throws.
     */
    public Payment getUnconsumedPaymentTest() {
        try {
            String str_user_id = loadStringData(KEY_UNCONSUMED_PAYMENT_USER_ID);
            Payment payment = new Payment();
            return payment;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Overwrites the single pending payment with this one. payment must be non-null, since its
     * getters are called without a check. In config mode the fields go through
     * setget_preference_str with CfgIsdk.set_id, otherwise through saveStringData to the file and
     * preferences.
     */
    public void setUnconsumedPayment(Payment payment) {
        boolean APPLY_SAVE_STORAGE = true;
        boolean APPLY_SAVE_STORAGE_PREFS_SB = false;

        if(CfgIsdk.f_disableReadFilePermanent){
            APPLY_SAVE_STORAGE = false;
            APPLY_SAVE_STORAGE_PREFS_SB = true;
        }

        if (APPLY_SAVE_STORAGE_PREFS_SB)
        {
                CfgIsdk.setget_preference_str(payment.getVendorId(),mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_VENDOR_ID);
                CfgIsdk.setget_preference_str(payment.getUserId(),mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_USER_ID);
                CfgIsdk.setget_preference_str(payment.getGameOrderId(),mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_GAME_ORDER_ID);
                CfgIsdk.setget_preference_str(payment.getServerId(),mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_SERVER_ID);
                CfgIsdk.setget_preference_str(payment.getServerName(),mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_SERVER_NAME);
                CfgIsdk.setget_preference_str(payment.getCharacterId(),mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_CHARACTER_ID);
                CfgIsdk.setget_preference_str(payment.getInGameName(),mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_IN_GAME_NAME);
                CfgIsdk.setget_preference_str(payment.getGoodsId(),mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_GOODS_ID);
                CfgIsdk.setget_preference_str(payment.getGoodsName(),mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_GOODS_NAME);
                CfgIsdk.setget_preference_str(payment.getCustomParameters(),mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_CUSTOM_PARAMETERS);
                CfgIsdk.setget_preference_str(payment.getSku(),mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_SKU);
                CfgIsdk.setget_preference_str(payment.getOrderId(),mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_ORDER_ID);
                CfgIsdk.setget_preference_str(payment.getPurchaseToken(),mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_PURCHASE_TOKEN);
                CfgIsdk.setget_preference_str(payment.getPurchaseDate(),mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_PURCHASE_TIME);
        }

        if (APPLY_SAVE_STORAGE)
        {
                // A null getter value removes that key from both stores here, because
                // JSONObject.put and Editor.putString treat null as removal, so
                // getUnconsumedPayment later reads it as null.
                saveStringData(KEY_UNCONSUMED_PAYMENT_VENDOR_ID, payment.getVendorId());
                saveStringData(KEY_UNCONSUMED_PAYMENT_USER_ID, payment.getUserId());
                saveStringData(KEY_UNCONSUMED_PAYMENT_GAME_ORDER_ID, payment.getGameOrderId());
                saveStringData(KEY_UNCONSUMED_PAYMENT_SERVER_ID, payment.getServerId());
                saveStringData(KEY_UNCONSUMED_PAYMENT_SERVER_NAME, payment.getServerName());
                saveStringData(KEY_UNCONSUMED_PAYMENT_CHARACTER_ID, payment.getCharacterId());
                saveStringData(KEY_UNCONSUMED_PAYMENT_IN_GAME_NAME, payment.getInGameName());
                saveStringData(KEY_UNCONSUMED_PAYMENT_GOODS_ID, payment.getGoodsId());
                saveStringData(KEY_UNCONSUMED_PAYMENT_GOODS_NAME, payment.getGoodsName());
                saveStringData(KEY_UNCONSUMED_PAYMENT_CUSTOM_PARAMETERS, payment.getCustomParameters());
                saveStringData(KEY_UNCONSUMED_PAYMENT_SKU, payment.getSku());
                saveStringData(KEY_UNCONSUMED_PAYMENT_ORDER_ID, payment.getOrderId());
                saveStringData(KEY_UNCONSUMED_PAYMENT_PURCHASE_TOKEN, payment.getPurchaseToken());
                saveStringData(KEY_UNCONSUMED_PAYMENT_PURCHASE_TIME, payment.getPurchaseDate());
        }

            // The reference is saved only when a BoilerplateMain with a non-null Activity_ is
            // attached; otherwise whatever reference is already stored under the literal key stays
            // as it was.
            if (payment.BoilerplateMain_ != null)
            {
                if (payment.BoilerplateMain_.Activity_ != null)
                {
                    try {


                        // Uses the same store the fields went to. Exceptions inside this block are
                        // caught so the remaining write can still run.
                        if (APPLY_SAVE_STORAGE)
                        {
                            saveStringData("gs64reference73jf2",payment.BoilerplateMain_.sReference);
                        }

                        if (APPLY_SAVE_STORAGE_PREFS_SB )
                        {
                            try{
                                CfgIsdk.setget_preference_str(payment.BoilerplateMain_.sReference,mActivity,CfgIsdk.set_id, "gs64reference73jf2");
                            }catch (Exception e){

                            }
                        }
                    } catch (Exception e) {
                    }

                    // Runs outside the try and whatever the flag, writing the reference again with
                    // the payment's own Activity_ as the context. In config mode it is therefore
                    // written twice, once for each context, and an exception here reaches the
                    // caller.
                    CfgIsdk.setget_preference_str(payment.BoilerplateMain_.sReference,payment.BoilerplateMain_.Activity_,CfgIsdk.set_id,"gs64reference73jf2");
                }
            }
    }

    /**
     * Clears the pending payment and its reference only in the store the flag selects, leaving the
     * other store as it is.
     */
    public void clearUnconsumedPayment() {
        boolean APPLY_SAVE_STORAGE = true;
        boolean APPLY_SAVE_STORAGE_PREFS_SB = false;

        if(CfgIsdk.f_disableReadFilePermanent){
            APPLY_SAVE_STORAGE = false;
            APPLY_SAVE_STORAGE_PREFS_SB = true;
        }

        if (APPLY_SAVE_STORAGE_PREFS_SB )
        {

            // In config mode fields are overwritten with "" rather than removed, and
            // getUnconsumedPayment treats "" in sku, order id or token as no payment.
            CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_VENDOR_ID);
            CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_USER_ID);
            CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_GAME_ORDER_ID);
            CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_SERVER_ID);
            CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_SERVER_NAME);
            CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_CHARACTER_ID);
            CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_IN_GAME_NAME);
            CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_GOODS_ID);
            CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_GOODS_NAME);
            CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_CUSTOM_PARAMETERS);
            CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_SKU);
            CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_ORDER_ID);
            CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_PURCHASE_TOKEN);
            CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.set_id, KEY_UNCONSUMED_PAYMENT_PURCHASE_TIME);

            // The reference key is blanked as well, so a later payment without a BoilerplateMain
            // does not pick up the old reference.
            CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.set_id, "gs64reference73jf2");
        }else
        {
            if (APPLY_SAVE_STORAGE)
            {
                    // Each removeData call removes the key from the external file (when permitted)
                    // and from preferences.
                    removeData(KEY_UNCONSUMED_PAYMENT_VENDOR_ID);
                    removeData(KEY_UNCONSUMED_PAYMENT_USER_ID);
                    removeData(KEY_UNCONSUMED_PAYMENT_GAME_ORDER_ID);
                    removeData(KEY_UNCONSUMED_PAYMENT_SERVER_ID);
                    removeData(KEY_UNCONSUMED_PAYMENT_SERVER_NAME);
                    removeData(KEY_UNCONSUMED_PAYMENT_CHARACTER_ID);
                    removeData(KEY_UNCONSUMED_PAYMENT_IN_GAME_NAME);
                    removeData(KEY_UNCONSUMED_PAYMENT_GOODS_ID);
                    removeData(KEY_UNCONSUMED_PAYMENT_GOODS_NAME);
                    removeData(KEY_UNCONSUMED_PAYMENT_CUSTOM_PARAMETERS);
                    removeData(KEY_UNCONSUMED_PAYMENT_SKU);
                    removeData(KEY_UNCONSUMED_PAYMENT_ORDER_ID);
                    removeData(KEY_UNCONSUMED_PAYMENT_PURCHASE_TOKEN);
                    removeData(KEY_UNCONSUMED_PAYMENT_PURCHASE_TIME);
                    // The reference key is removed in its own try, so a failure there does not
                    // affect the field removals already done.
                    try{
                        removeData("gs64reference73jf2");
                    }catch (Exception e){

                    }
            }
        }
    }

    /**
     * Reads the flag from the config or from the helpers; the 1 or 0 copy that
     * setLastUserIsPlayNow writes under its literal key is not read here.
     */
    public boolean isLastUserPlayNow() {
        if(CfgIsdk.f_disableReadFilePermanent){
            return getConfigInstance().isLastUserPlayNow(mActivity);
        }else{
            return loadBooleanData(KEY_LAST_IS_PLAYNOW);
        }
    }

    /**
     * The three bound-account flags use the same split as the other account fields; outside config
     * mode a flag that was never saved reads as false.
     */
    public void setLastUserIsBoundWithGarvitia(boolean isBound) {
        if(CfgIsdk.f_disableReadFilePermanent){
            getConfigInstance().setLastUserIsBoundWithGarvitia(mActivity,isBound);
        }else{
            saveBooleanData(KEY_LAST_IS_BOUND_WITH_GARVITIA, isBound);
        }
    }

    public boolean isLastUserBoundWithGarvitia() {
        if(CfgIsdk.f_disableReadFilePermanent){
            return getConfigInstance().isLastUserBoundWithGarvitia(mActivity);
        }else{
            return loadBooleanData(KEY_LAST_IS_BOUND_WITH_GARVITIA);
        }
    }

    /**
     * Same storage split as the other bound flags, under its own key.
     */
    public void setLastUserIsBoundWithFacebook(boolean isBound) {
        if(CfgIsdk.f_disableReadFilePermanent){
            getConfigInstance().setLastUserIsBoundWithFacebook(mActivity,isBound);
        }else{
            saveBooleanData(KEY_LAST_IS_BOUND_WITH_FACEBOOK, isBound);
        }
    }

    public boolean isLastUserBoundWithFacebook() {
        if(CfgIsdk.f_disableReadFilePermanent){
            return getConfigInstance().isLastUserBoundWithFacebook(mActivity);
        }else{
            return loadBooleanData(KEY_LAST_IS_BOUND_WITH_FACEBOOK);
        }
    }

    /**
     * Same storage split as the other bound flags, under its own key.
     */
    public void setLastUserIsBoundWithGoogle(boolean isBound) {
        if(CfgIsdk.f_disableReadFilePermanent){
            getConfigInstance().setLastUserIsBoundWithGoogle(mActivity,isBound);
        }else{
            saveBooleanData(KEY_LAST_IS_BOUND_WITH_GOOGLE, isBound);
        }
    }

    public boolean isLastUserBoundWithGoogle() {
        if(CfgIsdk.f_disableReadFilePermanent){
            return getConfigInstance().isLastUserBoundWithGoogle(mActivity);
        }else{
            return loadBooleanData(KEY_LAST_IS_BOUND_WITH_GOOGLE);
        }
    }

    /**
     * Saves an Account as the last user; account must be non-null. Any getIsPlayNow value other
     * than 0 takes the play-now branch, so a value of 2 is treated as play-now.
     */
    public void setLastAccount(Account account) {
        if (account.getIsPlayNow() == 0) {
            setLastUserIsPlayNow(false);

            setLastUsername(account.getUsername());
            // A null or empty password leaves the previously stored password in place, so a login
            // without one keeps the last password.
            if (account.getPassword() != null && !account.getPassword().isEmpty())
                setLastPassword(account.getPassword());
            setLastToken(account.getToken());
        } else {
            setLastUserIsPlayNow(true);

            // The play-now token is also stored as the ordinary token, and the id as the play-now
            // user id. Username and password are not touched in this branch.
            setLastPlayNowToken(account.getToken());
            setLastToken(account.getToken());
            setLastPlayNowUserId(account.getId());
        }

        // Logs only whether a security token is present, never its value.
        ILog.d(TAG, "ACCOUNT:: : " + (account.getSecurityToken() != null ? "<redacted>" : null));
        // These are saved for both account kinds. Each bound flag is true only for exactly 1, so
        // 0, 2 or -1 all become false.
        setLastUserId(account.getId());
        setLastSecurityToken(account.getSecurityToken());
        setLastUserIsBoundWithGarvitia(account.getIsBoundToGarvitia() == 1 ? true : false);
        setLastUserIsBoundWithFacebook(account.getIsBoundToFacebook() == 1 ? true : false);
        setLastUserIsBoundWithGoogle(account.getIsBoundToGoogle() == 1 ? true : false);
    }

    /**
     * Returns null unless a last user id is stored. Otherwise it rebuilds an Account from the
     * stored username, password, tokens, id and the three bound flags, turning each flag back into
     * 1 or 0. Fields never saved come back as null from the helpers, or as whatever the config
     * returns.
     */
    public Account getLastAccount() {
        if (isUserLoggedIn()) {
            Account account = new Account();
            account.setUsername(getLastUsername());
            account.setPassword(getLastPassword());
            account.setToken(getLastToken());
            account.setSecurityToken(getLastSecurityToken());
            account.setId(getLastUserId());
            account.setIsBoundToGarvitia(isLastUserBoundWithGarvitia() ? 1 : 0);
            account.setIsBoundToFacebook(isLastUserBoundWithFacebook() ? 1 : 0);
            account.setIsBoundToGoogle(isLastUserBoundWithGoogle() ? 1 : 0);
            return account;
        }
        return null;
    }

    /**
     * The user counts as logged in when the stored last user id is non-null and non-empty. That id
     * comes from the config in config mode or from the file and preferences otherwise, and
     * clearUserData makes this false.
     */
    public boolean isUserLoggedIn() {
        return !TextUtils.isEmpty(getLastUserId());
    }

    /**
     * In config mode the config fields are reset to "" and false. The removeData calls then return
     * at once because of the same flag, so outside config mode only they act. The play-now token
     * and play-now user id keys are not among those cleared.
     */
    public void clearUserData() {
        if(CfgIsdk.f_disableReadFilePermanent){
            // removeData keeps to this class's own storage; the config keeps the last user here
            getConfigInstance().setLastUserId(mActivity,"");
            getConfigInstance().setLastUsername(mActivity,"");
            getConfigInstance().setLastPassword(mActivity,"");
            getConfigInstance().setLastToken(mActivity,"");
            getConfigInstance().setLastSecurityToken(mActivity,"");
            getConfigInstance().setLastUserIsPlayNow(mActivity,false);
            getConfigInstance().setLastUserIsBoundWithGarvitia(mActivity,false);
            getConfigInstance().setLastUserIsBoundWithFacebook(mActivity,false);
            getConfigInstance().setLastUserIsBoundWithGoogle(mActivity,false);
        }
        removeData(KEY_LAST_USER_ID);
        removeData(KEY_LAST_USERNAME);
        removeData(KEY_LAST_PASSWORD);
        removeData(KEY_LAST_TOKEN);
        removeData(KEY_LAST_SECURITY_TOKEN);
        removeData(KEY_LAST_IS_PLAYNOW);

        removeData(KEY_LAST_IS_BOUND_WITH_GARVITIA);
        removeData(KEY_LAST_IS_BOUND_WITH_FACEBOOK);
        removeData(KEY_LAST_IS_BOUND_WITH_GOOGLE);
    }

    /* FCM Related */

    private static final String KEY_FCM_TOKEN = BASE_KEY + "fcm_token";

    /**
     * Static so the static push methods below can use them without the singleton instance.
     */
    private static final String KEY_LAST_PUSH_ADS_ID = BASE_KEY + "last_push_ads_id";
    private static final String KEY_LAST_PUSH_IMAGE_URL = BASE_KEY + "last_push_image_url";

    /**
     * Static so it can run with any Context. It writes straight to SharedPreferences and never
     * touches the external file or the config flag, and apply() updates the in-memory preferences
     * at once while writing to disk in the background.
     */
    public static void setFCMToken(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_FCM_TOKEN, token);
        editor.apply();
    }

    /**
     * Returns null when no token has been saved.
     */
    public static String getFCMToken(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_FCM_TOKEN, null);
    }

    public static void setLastPushAdsId(Context context, String adsId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_LAST_PUSH_ADS_ID, adsId);
        editor.apply();
    }

    /**
     * Returns null when no ads id has been saved or after clearLastPushData.
     */
    public static String getLastPushAdsId(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_LAST_PUSH_ADS_ID, null);
    }

    public static void setLastPushImageUrl(Context context, String imageUrl) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_LAST_PUSH_IMAGE_URL, imageUrl);
        editor.apply();
    }

    /**
     * Returns null when no image URL has been saved or after clearLastPushData.
     */
    public static String getLastPushImageUrl(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_LAST_PUSH_IMAGE_URL, null);
    }

    /**
     * Removes both push keys in one edit so they are cleared together; the FCM token key is kept.
     */
    public static void clearLastPushData(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(KEY_LAST_PUSH_IMAGE_URL);
        editor.remove(KEY_LAST_PUSH_ADS_ID);
        editor.apply();
    }

    /*
     * Private methods
     */

    private String loadStringData(String key) {
        // In config mode every helper string read returns "" without touching any store.
        if(CfgIsdk.f_disableReadFilePermanent){
            return "";
        }else{
            // Read data from private external storage
            if (Util.isPermissionGranted(this.mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The external file holds one JSON object with all keys, and it is consulted only
                // when WRITE_EXTERNAL_STORAGE is granted.
                String storagePrefs = Util.loadFromExternalStorage(mActivity, PREFERENCES_NAME);
                if (storagePrefs != null && !storagePrefs.isEmpty()) {
                    try {
                        // getString throws JSONException for a missing key, so a key absent from
                        // the file logs an error and falls through to preferences. Example: a file
                        // holding only the user id, asked for the token, logs the error and
                        // returns the token from preferences.
                        String objectValue = new JSONObject(storagePrefs).getString(key);
                        // An empty string in the file also falls through, so preferences can
                        // supply a value the file has blank.
                        if (objectValue != null && !objectValue.isEmpty()) {
                            return objectValue;
                        }
                    } catch (JSONException e) {
                        ILog.e(TAG, "Convert saved data to JSONObject exception raised");
                    }
                }
            }
            // Returns null when preferences also lack the key.
            return mActivity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, null);
        }

    }

    /**
     * Same lookup as loadStringData, but with no config-mode check. It is gated on
     * READ_EXTERNAL_STORAGE and reads through Util.loadFromExternalStorageByPass, which is what
     * lets the play-now getters pull values from the file and preferences while in config mode.
     */
    private String loadStringDataByPass(String key) {
        if (Util.isPermissionGranted(this.mActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String storagePrefs = Util.loadFromExternalStorageByPass(mActivity, PREFERENCES_NAME);
            if (storagePrefs != null && !storagePrefs.isEmpty()) {
                try {
                    String objectValue = new JSONObject(storagePrefs).getString(key);
                    if (objectValue != null && !objectValue.isEmpty()) {
                        return objectValue;
                    }
                } catch (JSONException e) {
                    ILog.e(TAG, "Convert saved data to JSONObject exception raised");
                }
            }
        }
        return mActivity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * A flag present in the file wins even when it is false. Only a missing key, an unparseable
     * file or no file falls back to preferences, whose default is false, and config mode always
     * returns false.
     */
    private boolean loadBooleanData(String key) {
        if(CfgIsdk.f_disableReadFilePermanent){
            return false;
        }else{
            // Read data from private external storage
            if (Util.isPermissionGranted(this.mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String storagePrefs = Util.loadFromExternalStorage(mActivity, PREFERENCES_NAME);
                if (storagePrefs != null && !storagePrefs.isEmpty()) {
                    try {
                        return new JSONObject(storagePrefs).getBoolean(key);
                    } catch (JSONException e) {
                        ILog.e(TAG, "Convert saved data to JSONObject exception raised");
                    }
                }
            }
            return mActivity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
        }

    }

    /**
     * In config mode nothing is written. Otherwise the whole file is read, the key is set in the
     * parsed object and the object is written back, and a missing or empty file starts a new
     * object, so the first string save creates the file content.
     */
    private void saveStringData(String key, String value) {
        if(CfgIsdk.f_disableReadFilePermanent){
            return ;
        }else{
            // Write data to private external storage
            if (Util.isPermissionGranted(this.mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String storagePrefs = Util.loadFromExternalStorage(mActivity, PREFERENCES_NAME);
                JSONObject object = new JSONObject();
                try {
                    // If the existing content does not parse, the JSONException skips the file
                    // write and leaves the file unchanged; preferences are still updated below.
                    if (storagePrefs != null && !storagePrefs.isEmpty()) {
                        object = new JSONObject(storagePrefs);
                    }
                    object.put(key, value);
                    Util.saveToExternalStorage(mActivity, PREFERENCES_NAME, object.toString(), false);
                } catch (JSONException e) {
                    ILog.e(TAG, "Convert saved data to JSONObject exception raised");
                }
            }
            // Also write data in device shared preferences
            SharedPreferences.Editor editor = mActivity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            editor.apply();
        }

    }

    /**
     * Unlike saveStringData, this puts a boolean into the file only when the file already has
     * content. With a missing or empty file the value is kept in preferences only, and that
     * preferences value is then what loadBooleanData reads back.
     */
    private void saveBooleanData(String key, boolean value) {
        if(CfgIsdk.f_disableReadFilePermanent){
            return ;
        }else{
            // Write data to private external storage
            if (Util.isPermissionGranted(this.mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String storagePrefs = Util.loadFromExternalStorage(mActivity, PREFERENCES_NAME);
                if (storagePrefs != null && !storagePrefs.isEmpty()) {
                    try {
                        JSONObject object = new JSONObject(storagePrefs);
                        object.put(key, value);
                        Util.saveToExternalStorage(mActivity, PREFERENCES_NAME, object.toString(), false);
                    } catch (JSONException e) {
                        ILog.e(TAG, "Convert saved data to JSONObject exception raised");
                    }
                }
            }
            // Also write data in device shared preferences
            SharedPreferences.Editor editor = mActivity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    /**
     * Removes the key from the file's object, rewriting the file, and from preferences. In config
     * mode it returns at once, so values held by the config need their own reset.
     */
    private void removeData(String key) {
        if(CfgIsdk.f_disableReadFilePermanent){
            return ;
        }else{
            // Remove saved data from external storage and shared preferences
            if (Util.isPermissionGranted(this.mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String storagePrefs = Util.loadFromExternalStorage(mActivity, PREFERENCES_NAME);
                if (storagePrefs != null && !storagePrefs.isEmpty()) {
                    try {
                        JSONObject object = new JSONObject(storagePrefs);
                        // Removing a key that is not present changes nothing, though the file is
                        // still rewritten.
                        object.remove(key);
                        Util.saveToExternalStorage(mActivity, PREFERENCES_NAME, object.toString(), false);
                    } catch (JSONException e) {
                        ILog.e(TAG, "Convert saved data to JSONObject exception raised");
                    }
                }
            }
            // Also remove data in device shared preferences
            SharedPreferences.Editor editor = mActivity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
            editor.remove(key);
            editor.apply();
        }
    }
}
