/*
 * Single entry point a game calls into. It is a lazily built singleton that sets up the
 * application (Firebase, Adjust, push token, UI choice, language), then routes login, logout,
 * top-up, ads, sharing, web pages and floating-button requests to activities, view controllers and
 * library wrappers. Most state lives in CfgIsdk preferences and static fields rather than in the
 * instance, so many calls read flags that earlier server config replies wrote. InitApplication or
 * InitApplication_WithoutOppo runs from the Application, getInstance runs from the first activity,
 * and the host activity forwards its lifecycle, back, permission and activity-result events to the
 * matching on* methods. Asynchronous server replies return through onCallbackSdk, which uses the
 * BoilerplateMain flag to resume login, finish startup or load SKU data.
 */
package com.garvitia.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.garvitia.android.common.ILog;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.common.Util;
import com.garvitia.android.controller.ActionManager;
import com.garvitia.android.controller.ChooseBindAccountViewController;
import com.garvitia.android.controller.ChooseVendorViewController;
import com.garvitia.android.controller.FacebookSharedController;
import com.garvitia.android.controller.GarvitiaLoginChannelViewController;
import com.garvitia.android.controller.GarvitiaLogoutViewController;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.ProfileViewController;
import com.garvitia.android.controller.WebViewViewController;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.LogManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.TopupManager;
import com.garvitia.android.manager.listener.LoadVendorListener;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;
import com.garvitia.android.model.Vendor;

import custom.AdsIsReady;
import custom.AdsReport;
import custom.AlertActivity;
import custom.AsyncAdsIsReady;
import custom.AsyncGet;
import custom.AutoRegisterActivity;
import custom.BindingActivity;
import custom.BoilerplateAPI;
import custom.BoilerplateAutor;
import custom.BoilerplateMain;
import custom.BoilerplateResponse;
import custom.BoilerplateUserDetail;
import custom.CfgIsdk;
import custom.DevActivity;
import custom.FloatingActionService;
import custom.InterfaceActivityRemote;
import custom.InterfaceCallbackAdsIsReady;
import custom.InterfaceCallbackSdk;
import custom.InterfaceCallbackSdkAds;
import custom.InterfaceInitSDK;
import custom.InterfaceString;
import custom.LibAdmob;
import custom.LibIronSource;
import custom.LibOppo;
import custom.LibTradplus;
import custom.LibUnity;
import custom.LibUpltv;
import custom.LibVivo;
import custom.ListenerConfirmButton;
import custom.ListenerConfirmation;
import custom.ListenerFacebookShare;
import custom.Loading2Activity;
import custom.LoginActivity;
import custom.ProfileActivity;
import custom.ProfileSysActivity;
import custom.PurchaseUpdatedListenerJava;
import custom.ServiceTimeReport;
import custom.SwitchAccountActivity;
import custom.SwitchAccountListener;
import custom.TopupActivity;
import custom.UserCenterActivity;
import custom.UserSettingActivity;
import custom.WebApi;
import custom.WebviewActivity;

import java.io.File;
import java.security.KeyFactory;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements InterfaceCallbackSdk so the singleton itself can be handed to WebApi and AsyncGet
 * requests as their callback target; onCallbackSdk then dispatches on the reply's flag.
 */
public class Garvitia implements InterfaceCallbackSdk{
    private String TAG = "Garvitia";
    /**
     * Created by the first getInstance call and set back to null by onDestroy, so the next
     * getInstance rebuilds it and repeats the whole startup sequence. Static helpers such as
     * shareFacebookLink and onActivityResult read it directly and check it for null first.
     */
    private static Garvitia mSingletonInstance;
    /**
     * Stack of NavigationControllers opened by the view-controller paths. Each open*, login or
     * topup path that does not use an activity appends one, onBackPressed asks only the last
     * entry, and entries leave only through removeNavigationController. Null until init runs.
     */
    private ArrayList<NavigationController> mNavigatorList;
    private ActionManager mActionManager;
    /**
     * Listener parked by loginp while it asks for storage permission. onRequestPermissionsResult
     * and onActivityResult pass it back into loginp once request code 1101 returns with the
     * permission granted.
     */
    private AuthenticationListener mTempAuthenticationListener;
    /**
     * Activity passed to the first getInstance of the current singleton. log_config, the startup
     * and SKU branches of onCallbackSdk, isActivityUI and onConfigurationChanged all use it, so it
     * keeps pointing at that first activity until getInstance rebuilds after onDestroy.
     */
    public static Activity ActivityGarvitia;
    /**
     * Written by getInstance only when it receives a non-null activity. setLanguage and the
     * Thailand language override write preferences through it, and the share dialog is built on
     * it.
     */
    public static Activity Activity_;
    public static AuthenticationListener AuthenticationListener_;
    /**
     * The vendor and ad library wrappers are created when the class loads, before any getInstance
     * call. They are shared by every instance and by the static showAds methods.
     */
    public static LibOppo LibOppo_ = LibOppo.init();
    private static Activity Activity_topup;
    public static InterfaceInitSDK InterfaceInitSDK_;
    /**
     * Listener that only logs the currently stored TopupListener_ when a top-up completes.
     */
    public static TopupListener TopupListener_2 = new TopupListener(){
        public void onTopupComplete(int errorCode, Payment payment){
            CfgIsdk.LogCfgIsdk("TopupListener_2 ADA TEst   mListener 865 "+TopupListener_);
        }
    };
    /**
     * Listener for the top-up in progress. topup_process, the f_topup_activity branch of topup and
     * topuptest each overwrite it, so only the latest caller is kept.
     */
    public static TopupListener TopupListener_ = null;
    public static LibUnity LibUnity_ = LibUnity.init();
    /**
     * Debounce gate for login. login clears it when a login starts, and a delayed runnable sets it
     * back after click_login_delay milliseconds.
     */
    public static boolean click_login = true;
    public static int click_login_delay = 2000;
    /**
     * Passed once to the next GarvitiaLoginChannelViewController, after which loginp resets it to
     * false.
     */
    public static boolean isFreshPermission = false;
    public static LibIronSource LibIronSource_ = LibIronSource.init();
    public static LibAdmob LibAdmob_ = LibAdmob.init();
    public static AdsReport AdsReport_ = AdsReport.init();
    /**
     * Ad callback the game registers for top-up rewarded ads. InterfaceCallbackSdkAds_topup2
     * passes it to showAds together with the activity that topup stored.
     */
    private static InterfaceCallbackSdkAds InterfaceCallbackSdkAds_topup = null;
    /**
     * Turns a successful SDK response into showAds on the activity stored by topup. The response
     * reference (empty when the response is null) is passed along so the ad report carries it. A
     * failure only logs.
     */
    public static final InterfaceCallbackSdkAds InterfaceCallbackSdkAds_topup2 = new InterfaceCallbackSdkAds(){
        String flag =  "InterfaceCallbackSdkAds_topup    ";
        public void onSuccessSdk(BoilerplateResponse boilerplateResponse){
            String reference = "";
            if(boilerplateResponse != null){
                reference = boilerplateResponse.reference;
            }
            Log.v("/b/",flag+"onSuccessSdk");
            Garvitia.showAds(getActivity_topup(), getInterfaceCallbackSdkAds_topup(),reference );

        }
        public void onFailureSdk(BoilerplateResponse boilerplateResponse){
            Log.v("/b/",flag+"onFailureSdk");
        }
    };
    public static LibTradplus LibTradplus_ = LibTradplus.init();
    public static LibUpltv LibUpltv_ = LibUpltv.init();
    /**
     * Rebuilt by each preloadAdsP call. The ad libraries report readiness into it, and its wrapped
     * callback forwards the result to the developer.
     */
    public AdsIsReady AdsIsReady_;
    final String logc = "Garvitia  ";
    public InterfaceCallbackSdkAds InterfaceCallbackSdkAds_confirmedTopup = new InterfaceCallbackSdkAds(){
        public void onSuccessSdk(BoilerplateResponse boilerplateResponse){
            Log.v("/b/","onSuccessSdk Internal ");
        }
        public void onFailureSdk(BoilerplateResponse boilerplateResponse){
            Log.v("/b/","onFailureSdk Internal ");
        }
    };
    /**
     * Default ad callback that only logs. Both branches read fields of the response, so it expects
     * a non-null BoilerplateResponse.
     */
    public InterfaceCallbackSdkAds InterfaceCallbackSdkAds_ = new InterfaceCallbackSdkAds(){
        public void onSuccessSdk(BoilerplateResponse boilerplateResponse){
            Log.v("/b/","onSuccessSdk ");
            Log.v("/b/","Your Sample Project BoilerplateResponse_ isShowAds ab "+boilerplateResponse.isShowAds);
            Log.v("/b/","Your Sample Project BoilerplateResponse_ adsType ab "+boilerplateResponse.adsType);
        }
        public void onFailureSdk(BoilerplateResponse boilerplateResponse){
            Log.v("/b/","onFailureSdk ");
            Log.v("/b/","Your Sample Project  BoilerplateResponse_ isShowAds "+boilerplateResponse.isShowAds);
            Log.v("/b/","Your Sample Project  BoilerplateResponse_ adsType "+boilerplateResponse.adsType);
        }
    };
    public BoilerplateAPI BoilerplateAPI_TopupVideoAdRewarded = new BoilerplateAPI();


    public int retry_doOppoLogin_limit = 2;
    public int retry_doOppoLogin = 0;
    /**
     * Set by config_ui from the last login config whose s field was "1". showFloatingController
     * reads is_floating_show, which stays empty until then.
     */
    String is_banner_show = "";
    String is_floating_show = "";
    AsyncAdsIsReady AsyncAdsIsReady_;
    public static ListenerConfirmButton ListenerConfirmButton_;


    /**
     * The constructor is private so instances come only from getInstance. AsyncAdsIsReady_ is
     * created here because preloadAds calls reset() on it before it builds its own ticker.
     */
    private Garvitia(){
        AsyncAdsIsReady_ = AsyncAdsIsReady.init();

    }
    public static InterfaceActivityRemote InterfaceActivityRemote_;
    /**
     * Stores the language code in preferences and turns null into an empty string. The write goes
     * through the static Activity_ that getInstance captured.
     */
    public static void setLanguage(String language){

        if(language == null){
            language = "";
        }
        CfgIsdk.setget_preference_str(language, Activity_,CfgIsdk.set_id,"sets324lang43uage");

    }

    private static BoilerplateMain topup_process_BoilerplateMain_l;
    private static List<Vendor> topup_process_ListVendor;
    /**
     * When f_is_removeloadinganeh is on, clears CfgIsdk.f_is_strk_is_auto_register, the flag
     * loginp sets on its auto-register route, before opening the screen. usercenter and
     * switch_account do the same and also pass the switch-account listener on.
     */
    public static void profile(final  Activity Activity_){
        if(CfgIsdk.f_is_removeloadinganeh) CfgIsdk.f_is_strk_is_auto_register = false;
        ProfileSysActivity.startActivity(Activity_,null);
    }
    public static void usercenter(final  Activity Activity_,SwitchAccountListener SwitchAccountListener ){
        if(CfgIsdk.f_is_removeloadinganeh) CfgIsdk.f_is_strk_is_auto_register = false;
        UserCenterActivity.startActivity(Activity_,null,SwitchAccountListener);
    }
    public static void switch_account(final  Activity Activity_,SwitchAccountListener SwitchAccountListener){
        if(CfgIsdk.f_is_removeloadinganeh) CfgIsdk.f_is_strk_is_auto_register = false;
        SwitchAccountActivity.startActivity(Activity_,null,SwitchAccountListener);
    }

    /**
     * Does nothing for an empty URL or a null activity. Otherwise the URL travels to
     * WebviewActivity inside a fresh BoilerplateMain.
     */
    public static void openWebview(String str_url, final  Activity Activity_){
        /* open external webview*/
        if(!TextUtils.isEmpty(str_url)){
            if(Activity_ != null){
                BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
                BoilerplateMain_.url_api = str_url;
                WebviewActivity.startActivity(Activity_,BoilerplateMain_);
            }
        }
    }


    /**
     * Runs on the UI thread because a ShareDialog has to be shown from it. The dialog opens only
     * when ShareDialog can handle link content and the singleton that owns ShareDialog_ exists.
     * The listener is stored on the singleton so the FacebookCallback registered in getInstance
     * can report the result later. Each unmet condition reports its own failure at once, so when
     * both fail the listener gets two onFailureSdk calls.
     */
    public static void shareFacebookLink(final String url, final  Activity aActivity, final ListenerFacebookShare ListenerFacebookShare_){
        aActivity.runOnUiThread(new Runnable() {
            public void run()
            {
                boolean canShow = false;
                canShow = ShareDialog.canShow(ShareLinkContent.class);
                boolean f_none_null_Garvitia = false;
                if(Garvitia.mSingletonInstance != null) f_none_null_Garvitia = true;
                boolean f_none_null_ListenerFacebookShare_ = false;
                if(ListenerFacebookShare_ != null) f_none_null_ListenerFacebookShare_ = true;
                if(canShow){
                    /* Share ShareDialog_*/
                    if(f_none_null_Garvitia){
                        /* SDK is initialize */
                        ShareLinkContent content = new ShareLinkContent.Builder()
                          .setContentUrl(Uri.parse(url))
                          .build();
                        Garvitia.mSingletonInstance.ShareDialog_.show(content);
                    }
                }
                if(f_none_null_ListenerFacebookShare_){
                    if(f_none_null_Garvitia){
                        Garvitia.mSingletonInstance.ListenerFacebookShare_ = ListenerFacebookShare_;
                    }
                    if(! canShow){
                        ListenerFacebookShare_.onFailureSdk("can not show share dialog",null);
                    }
                    if(! f_none_null_Garvitia){
                        ListenerFacebookShare_.onFailureSdk("SDK is not initialize",null);
                    }
                }

            }
        });
    }






    /**
     * Share plumbing that getInstance creates unless f_onlyOneLoginVendor is set.
     * ListenerFacebookShare_ holds the most recent listener passed to shareFacebookLink, and the
     * FacebookCallback and onActivityResult report to it.
     */
    CallbackManager CallbackManager_;
    ShareDialog ShareDialog_;
    ListenerFacebookShare ListenerFacebookShare_;
    /**
     * Logs true when the Base64 key resource decodes and an RSA KeyFactory is available.
     * Base64.decode throws IllegalArgumentException on malformed input, and a missing resource
     * throws too. Both cases land in the catch, which logs false with the exception.
     */
    public static void checkBase64(){
        String b64_key = "";
        try{
            b64_key = CfgIsdk.getActivity().getString(R.string.google_base_64_encoded_public_key);
            byte [] decodedKey = Base64.decode(b64_key, Base64.DEFAULT);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            CfgIsdk.logu("google_base_64_encoded_public_key  true "+1);
        }catch (Exception e){
            CfgIsdk.logu("google_base_64_encoded_public_key false   "+e);
        }

    }
    /**
     * Each call first probes two marker files in a per-package folder on external storage and
     * rewrites the dev-mode preference, even when the singleton already exists. Any exception,
     * such as missing storage access, is caught, so the markers simply count as absent. Everything
     * after that runs only while mSingletonInstance is null, and the existing or new singleton is
     * returned.
     */
    public static Garvitia getInstance(Activity aActivity){
        boolean f_disableReadFilePermanent = CfgIsdk.f_disableReadFilePermanent;
        try{
            /* pathname testing */
            if(aActivity != null){
                String PKG_NAME = aActivity.getApplicationContext().getPackageName();
                String pathname = Environment.getExternalStorageDirectory()+File.separator+PKG_NAME+File.separator+"fs404fstime";
                String pathname_activity = Environment.getExternalStorageDirectory()+File.separator+PKG_NAME+File.separator+"fs404fstimeact";
                boolean f_log_test_activityFile = new File(pathname_activity).exists();
                boolean f_log_testFile = new File(pathname).exists();

                CfgIsdk.logu("Garvitia getInstance b 93 "+f_log_testFile);
                // The activity marker only switches f_test_activity on. Nothing here turns it off
                // again.
                if(f_log_test_activityFile) CfgIsdk.f_test_activity = true;
                String str_dev_mode="";
                if(f_log_testFile){
                    str_dev_mode="1";
                    CfgIsdk.f_show_logx= true;
                    CfgIsdk.setlogsecret();
                }
                CfgIsdk.setget_preference_str(str_dev_mode,aActivity,CfgIsdk.set_id,"dev32mog324d");

                CfgIsdk.LogCfgIsdk("Garvitia getInstance pathname "+pathname);
            }
        }catch (Exception e){
            CfgIsdk.LogCfgIsdk("Garvitia getInstanceX e "+e);
        }
        // First call, or first call after onDestroy, builds the singleton. openLog runs before
        // construction and writes the same dev-mode preference from a marker at the storage root.
        // So after this call the stored value reflects openLog's file, while f_show_logx stays
        // true if either file was found.
        if (mSingletonInstance == null) {
            openLog(aActivity);
            if(aActivity != null){
                Activity_ = aActivity;
            }

            CfgIsdk.setAmountTest();

            mSingletonInstance = new Garvitia();
            // Sharing is wired only when f_onlyOneLoginVendor is off. Otherwise CallbackManager_
            // stays null, and onActivityResult reports that to any waiting share listener.
            if( ! CfgIsdk.f_onlyOneLoginVendor){
                mSingletonInstance.CallbackManager_ = CallbackManager.Factory.create();
                mSingletonInstance.ShareDialog_ = new ShareDialog(Activity_);
                mSingletonInstance.ShareDialog_.registerCallback(
                        mSingletonInstance.CallbackManager_,
                        new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                try{
                                    // The Adjust event fires only when the adjust_event_fbshare
                                    // resource is non-empty. Any exception, including one thrown
                                    // by the listener, is swallowed, so a share result never
                                    // propagates out of the dialog callback.
                                    String eventToken_ = CfgIsdk.getStringXML(R.string.adjust_event_fbshare);
                                    boolean f_eventToken_ = TextUtils.isEmpty(eventToken_);
                                    if(! f_eventToken_){
                                        //adjust share event
                                        AdjustEvent(eventToken_);
                                    }

                                    boolean f_none_null_ListenerFacebookShare_ = false;
                                    if(mSingletonInstance.ListenerFacebookShare_ != null) f_none_null_ListenerFacebookShare_ = true;

                                    if(f_none_null_ListenerFacebookShare_){
                                        mSingletonInstance.ListenerFacebookShare_.onSuccessSdk(result);
                                    } 
                                }catch (Exception e){
                                }



                            }

                            @Override
                            public void onCancel() {

                                boolean f_none_null_ListenerFacebookShare_ = false;
                                if(mSingletonInstance.ListenerFacebookShare_ != null) f_none_null_ListenerFacebookShare_ = true;

                                if(f_none_null_ListenerFacebookShare_){
                                    mSingletonInstance.ListenerFacebookShare_.onFailureSdk("Canceled by user",null);
                                } 


                            }

                            @Override
                            public void onError(FacebookException error) {
                                boolean f_none_null_ListenerFacebookShare_ = false;
                                if(mSingletonInstance.ListenerFacebookShare_ != null) f_none_null_ListenerFacebookShare_ = true;

                                if(f_none_null_ListenerFacebookShare_){
                                    mSingletonInstance.ListenerFacebookShare_.onFailureSdk("FacebookException ",error);
                                }

                            }
                        }
                );
            }

            // ActivityGarvitia is set here, once per singleton, and later startup steps and
            // callbacks read it.
            ActivityGarvitia = aActivity;
            try {
                Intent intent = new Intent(aActivity, DevActivity.class);
                boolean resolvable = aActivity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
                CfgIsdk.logu("D.class  Ready "+resolvable);
            } catch (Exception e) {

            }
            // With f_ifun_thailand_autor set, the stored language is replaced by the Thailand ISO
            // code resource. This overrides any value setLanguage stored earlier.
            if(CfgIsdk.f_ifun_thailand_autor == true){
                CfgIsdk.setget_preference_str(CfgIsdk.getStringXML(R.string.language_thailand_iso_code), Activity_,CfgIsdk.set_id,"sets324lang43uage");
            }
            // Initialize the SDK before executing any other operations,
            mSingletonInstance.init(aActivity);
            Log.v("/b/","isEmulator "+CfgIsdk.isEmulator());
            Log.v("/b/"," ");
            // Only the first three and last two characters of each value are logged. A value
            // shorter than that makes substring throw, and the empty catch absorbs it.
            try{
                String facebook_app_id = aActivity.getString(R.string.facebook_app_id);
                Log.v("/b/","fa "+facebook_app_id.substring(0, 3));
                Log.v("/b/","fa2 "+facebook_app_id.substring(facebook_app_id.length() - 2,facebook_app_id.length()));
                String sdk_key = aActivity.getString(R.string.sdk_key);
                Log.v("/b/","sa "+sdk_key.substring(0, 3));
                Log.v("/b/","sa2 "+sdk_key.substring(sdk_key.length() - 2,sdk_key.length()));
                Log.v("/b/"," ");
                Log.v("/b/"," ");
            }catch (Exception e){

            }

            Log.v("/b/","f_isource VA "+CfgIsdk.f_isIronSourceValidate);
            checkBase64();
            Log.v("/b/","f_landscape_only "+CfgIsdk.f_landscape_only);
            Log.v("/b/","f_modeAutoRegister "+CfgIsdk.f_modeAutoRegister);
            Log.v("/b/","f_is_sandbox "+CfgIsdk.f_is_sandbox);
            Log.v("/b/","f_toast_alert_loginsuccess "+CfgIsdk.f_toast_alert_loginsuccess +" oppo must true");
            Log.v("/b/","f_vivo_active "+CfgIsdk.f_vivo_active);
            Log.v("/b/","f_l3k_oppo_mode "+CfgIsdk.f_l3k_oppo_mode);
            Log.v("/b/","f_oppotopup "+CfgIsdk.f_oppotopup);
            Log.v("/b/","f_russian_translation_ifun "+CfgIsdk.f_russian_translation_ifun);
            Log.v("/b/","f_oppo_sdk_permanen_disabled "+CfgIsdk.f_oppo_sdk_permanen_disabled +" MUST true EXCEPT OPPO ");
            Log.v("/b/","f_disable_logout "+CfgIsdk.f_disable_logout +" RNF,HRS doang true");
            Log.v("/b/","f_screenorientation_disabled "+CfgIsdk.f_screenorientation_disabled);
            Log.v("/b/","f_adjust_event_internal_sdk "+CfgIsdk.f_adjust_event_internal_sdk);
            Log.v("/b/","f_topup_activity "+CfgIsdk.f_topup_activity);
            Log.v("/b/","f_auto_register "+CfgIsdk.f_auto_register);
            Log.v("/b/","f_playfun_autor "+CfgIsdk.f_playfun_autor);
            Log.v("/b/","f_facebook_autoreg_fix "+CfgIsdk.f_facebook_autoreg_fix);
            Log.v("/b/","f_floating_button_disabled "+CfgIsdk.f_floating_button_disabled +" /SF dan LoE mesti false ");
            Log.v("/b/","f_show_logx "+CfgIsdk.f_show_logx);
            Log.v("/b/","f_disable_autoregister "+CfgIsdk.f_disable_autoregister +" bahaya true nyalain kalo oppo");
            Log.v("/b/","str_code_sdk "+CfgIsdk.str_code_sdk);
            Log.v("/b/","f_mod_deviceid_test "+CfgIsdk.f_mod_deviceid_test);
            Log.v("/b/","f_topup_3rd_party_test "+CfgIsdk.f_topup_3rd_party_test);
            Log.v("/b/","f_static_url "+CfgIsdk.f_static_url);
            Log.v("/b/","f_google_pay_check_test "+CfgIsdk.f_google_pay_check_test);
            Log.v("/b/","f_sp_mod "+CfgIsdk.f_sp_mod);
            Log.v("/b/","f_oppo_sdk_minimalist "+CfgIsdk.f_oppo_sdk_minimalist);
            Log.v("/b/","f_disable_autoregis_white "+CfgIsdk.f_disable_autoregis_white);
            Log.v("/b/","f_noService_timeReport "+CfgIsdk.f_noService_timeReport);

            Log.v("/b/","f_oppo_sdk_only "+CfgIsdk.f_oppo_sdk_only);
            Log.v("/b/","f_oppo_sdk "+CfgIsdk.f_oppo_sdk);

            Log.v("/b/","f_sf_oppo_mode "+CfgIsdk.f_sf_oppo_mode);
            Log.v("/b/","f_no_facebook "+CfgIsdk.f_no_facebook);
            Log.v("/b/","f_registerReferalCodeGarvitia "+CfgIsdk.f_registerReferalCodeGarvitia);
            Log.v("/b/","f_sf_mode "+CfgIsdk.f_sf_mode);
            Log.v("/b/","f_ifun_cn_mode "+CfgIsdk.f_ifun_cn_mode);
            Log.v("/b/","f_garvitia_thailand "+CfgIsdk.f_garvitia_thailand);
            Log.v("/b/","f_l3kw_mode "+CfgIsdk.f_l3kw_mode);
            Log.v("/b/","f_l3k_mode "+CfgIsdk.f_l3k_mode);
            Log.v("/b/","f_ifun_thailand_autor "+CfgIsdk.f_ifun_thailand_autor);
            Log.v("/b/","f_cn_bt_logo "+CfgIsdk.f_cn_bt_logo);
            Log.v("/b/","f_fun_arena_mode "+CfgIsdk.f_fun_arena_mode);
            Log.v("/b/","f_cn_translation "+CfgIsdk.f_cn_translation);
            Log.v("/b/","f_floating_service "+CfgIsdk.f_floating_service);
            Log.v("/b/","f_floating_nimotv "+CfgIsdk.f_floating_nimotv);
            Log.v("/b/","f_payment_error_test "+CfgIsdk.f_payment_error_test);
            Log.v("/b/","f_auto_playnow "+CfgIsdk.f_auto_playnow);
            Log.v("/b/","f_pay_test "+CfgIsdk.f_pay_test);
            Log.v("/b/","f_sdk_dynamic "+CfgIsdk.f_sdk_dynamic);
            Log.v("/b/","API_VERSION  "+CfgIsdk.API_VERSION+" true");
            log_config();
            // When no ad id is stored, an AsyncGet starts with this singleton as its callback
            // target and getInstanceP is held back. The startup config is then left to a later
            // reply; the "doGarvitiaConfigApi" branch of onCallbackSdk calls getInstanceP. If
            // AsyncGet cannot even start, the flag returns to true and the config is requested
            // immediately.
            String adid = CfgIsdk.setget_preference_str("",aActivity,CfgIsdk.get_id,"ad23r43id");
            // true: the config is requested right here, false: the adid request calls back later
            boolean f_adid_ready = true;
            if(TextUtils.isEmpty(adid) || adid.equals("")){
                try{
                    Log.v("/b/","f_get_adid Activated ");
                    AsyncGet asyncGet = new AsyncGet();
                    BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
                    BoilerplateMain_.Activity_ = ActivityGarvitia;
                    BoilerplateMain_.Context_ = ActivityGarvitia;
                    BoilerplateMain_.InterfaceCallbackSdk_ = mSingletonInstance;
                    asyncGet.BoilerplateMain_ = BoilerplateMain_;
                    asyncGet.execute("");
                    f_adid_ready = false;
                }catch (Exception e){
                    f_adid_ready =  true;
                }
            }

            // Reported only when f_initialize_sdk_check is on and a listener was registered before
            // this call. onSuccess(1) means game id, SDK key and Adjust all check out.
            // onSuccess(2) means id and key exist but Adjust is not ready, onFailed(2) means id or
            // key is empty, and onFailed(1) means an exception escaped. InitAdjustSdk is the only
            // code here that sets isInitAdjust to true, so code 1 needs InitApplication to run
            // with InterfaceInitSDK_ already set.
            if(CfgIsdk.f_initialize_sdk_check && InterfaceInitSDK_ != null){
                try{
                    boolean isInitSDK = false;
                    if(ActivityGarvitia != null){
                        String game_id = ActivityGarvitia.getString(R.string.game_id);
                        String sdk_key = ActivityGarvitia.getString(R.string.sdk_key);
                        boolean f_game_id = !TextUtils.isEmpty(game_id);
                        boolean f_sdk_key = !TextUtils.isEmpty(sdk_key);
                        if(f_game_id && f_sdk_key) isInitSDK = true;
                    }
                    CfgIsdk.isInitSDK = isInitSDK;
                    if(ActivityGarvitia != null){
                        String apptoken_adjust = ActivityGarvitia.getString(R.string.apptoken_adjust);
                        boolean f_empty = TextUtils.isEmpty(apptoken_adjust);
                        if(f_empty){
                            CfgIsdk.isInitAdjust = false;
                        }
                    }
                    if(CfgIsdk.isInitSDK && CfgIsdk.isInitAdjust){
                        InterfaceInitSDK_.onSuccess(1);//SUCCESS;
                    }else if(CfgIsdk.isInitSDK){
                        InterfaceInitSDK_.onSuccess(2);//SUCCESS_GID_NO_ADJUST;
                    }else{
                        InterfaceInitSDK_.onFailed(2);//NO_GID_OR_SDK_KEY;
                    }
                }catch (Exception e){
                    InterfaceInitSDK_.onFailed(1);//CRITICAL EXCEPTION;
                }
            }

            if(f_adid_ready){
                getInstanceP(aActivity);
            }
        }

        return mSingletonInstance;
    }

    /**
     * Never shows an ad. A non-null callback immediately receives onFailureSdk with isShowAds
     * false and adsType "ads_rewardedvideo". A null callback makes the call a no-op.
     */
    public static void showAds(final InterfaceCallbackSdkAds InterfaceCallbackSdkAds_){
        boolean f_none_null_InterfaceCallbackSdkAds_ = false;
        if(InterfaceCallbackSdkAds_ != null) f_none_null_InterfaceCallbackSdkAds_ = true;
        if(f_none_null_InterfaceCallbackSdkAds_){
            BoilerplateResponse BoilerplateResponse_ = new BoilerplateResponse();
            BoilerplateResponse_.isShowAds = false;
            BoilerplateResponse_.adsType = "ads_rewardedvideo";
            InterfaceCallbackSdkAds_.onFailureSdk(BoilerplateResponse_);
        }
    }
    /**
     * Dumps each configuration resource and manifest meta-data entry: the full value through
     * CfgIsdk.logsecret and a short prefix and suffix through Log.v. Each value has its own try,
     * so a missing resource or a value too short for its substring skips only that entry; the
     * Base64 key needs at least 14 characters. It reads ActivityGarvitia, so it has to run after
     * getInstance has set it.
     */
    public static void log_config(){
        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
        try{
            String apptoken_adjust = ActivityGarvitia.getString(R.string.apptoken_adjust);
            CfgIsdk.logsecret("apptoken_adjust  "+apptoken_adjust);
            Log.v("/b/","tkadj "+apptoken_adjust.substring(0, 2)+"/"+apptoken_adjust.substring(apptoken_adjust.length() - 2,apptoken_adjust.length()));
        }catch (Exception e){

        }

        try{
            String facebook_app_id = ActivityGarvitia.getString(R.string.facebook_app_id);
            CfgIsdk.logsecret("facebook_app_id  "+facebook_app_id);
            Log.v("/b/","faid "+facebook_app_id.substring(0, 2)+"/"+facebook_app_id.substring(facebook_app_id.length() - 2,facebook_app_id.length()));
        }catch (Exception e){

        }
        try{
            String fb_login_protocol_scheme = ActivityGarvitia.getString(R.string.fb_login_protocol_scheme);
            CfgIsdk.logsecret("fb_login_protocol_scheme  "+fb_login_protocol_scheme);
            Log.v("/b/","flps "+fb_login_protocol_scheme.substring(1, 3)+"/"+fb_login_protocol_scheme.substring(fb_login_protocol_scheme.length() - 2,fb_login_protocol_scheme.length()));
        }catch (Exception e){

        }
        try{
            String adjust_event_fbshare = ActivityGarvitia.getString(R.string.adjust_event_fbshare);
            CfgIsdk.logsecret("adjust_event_fbshare  "+adjust_event_fbshare);
        }catch (Exception e){

        }
        try{
            String google_web_client_id = ActivityGarvitia.getString(R.string.google_web_client_id);
            CfgIsdk.logsecret("google_web_client_id  "+google_web_client_id);
            Log.v("/b/","gwi "+google_web_client_id.substring(0, 2)+"/"+google_web_client_id.substring(google_web_client_id.length() - 2,google_web_client_id.length()));
        }catch (Exception e){

        }
        try{
            String sdk_key = ActivityGarvitia.getString(R.string.sdk_key);
            CfgIsdk.logsecret("sdk_key  "+sdk_key);
            Log.v("/b/","sky "+sdk_key.substring(0, 2)+"/"+sdk_key.substring(sdk_key.length() - 2,sdk_key.length()));
        }catch (Exception e){

        }
        try{
            String set_sdk_language = ActivityGarvitia.getString(R.string.set_sdk_language);
            CfgIsdk.logsecret("set_sdk_language  "+set_sdk_language);

            String google_base_64_encoded_public_key = ActivityGarvitia.getString(R.string.google_base_64_encoded_public_key);
            CfgIsdk.logsecret("google_base_64_encoded_public_key  "+google_base_64_encoded_public_key);
            Log.v("/b/","g64 "+google_base_64_encoded_public_key.substring(0, 2)+"/"+google_base_64_encoded_public_key.substring(google_base_64_encoded_public_key.length() - 2,google_base_64_encoded_public_key.length())+"/"+google_base_64_encoded_public_key.substring(12,14)+"/");

        }catch (Exception e){

        }
        try{
            String game_id = ActivityGarvitia.getString(R.string.game_id);
            CfgIsdk.logsecret("game_id  "+game_id);
            Log.v("/b/","gid "+game_id.substring(0, 1)+"/");
        }catch (Exception e){

        }
        try{
            String adjust_event_install = ActivityGarvitia.getString(R.string.adjust_event_install);
            CfgIsdk.logsecret("adjust_event_install  "+adjust_event_install);
        }catch (Exception e){

        }
        try{
            String oppo_appsecret = ActivityGarvitia.getString(R.string.oppo_appsecret);
            CfgIsdk.logsecret("oppo_appsecret  "+oppo_appsecret);
        }catch (Exception e){

        }
        try{
            String oppo_appkey = ActivityGarvitia.getString(R.string.oppo_appkey);
            CfgIsdk.logsecret("oppo_appkey  "+oppo_appkey);
        }catch (Exception e){

        }
        // getApplicationInfo with GET_META_DATA fills metaData. When the manifest declares no
        // meta-data the bundle is null, and the catch skips all four lines.
        try{
            PackageManager pm = ActivityGarvitia.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(ActivityGarvitia.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            String app_key = bundle.getString("app_key");
            CfgIsdk.logsecret("meta-data app_key  "+app_key);
            boolean is_offline_game = bundle.getBoolean("is_offline_game");
            CfgIsdk.logsecret("meta-data is_offline_game  "+is_offline_game);
            boolean debug_mode = bundle.getBoolean("debug_mode");
            CfgIsdk.logsecret("meta-data debug_mode  "+debug_mode);
            float max_aspect = bundle.getFloat("android.max_aspect");
            CfgIsdk.logsecret("meta-data android.max_aspect  "+max_aspect);
        }catch (Exception e){

        }

        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
    }


    /**oppo**/
       public void doOppoGetUserInfo(final Activity aActivity,String authKey,String authTime,BoilerplateMain BoilerplateMain_){
           LibOppo_.doOppoGetUserInfo(aActivity,authKey,authTime,BoilerplateMain_);
    }
    public void doOppoGetTokenAndSsoid(Activity aActivity,BoilerplateMain BoilerplateMain_){
        LibOppo_.doOppoGetTokenAndSsoid(aActivity,BoilerplateMain_);

    }
    public void doOppoLogin(final Activity aActivity, BoilerplateMain aBoilerplateMain) {
        LibOppo_.doOppoLogin(aActivity,aBoilerplateMain);
    }
    /**
     * Marks f_oppo_sdk before delegating. NoClassDefFoundError is an Error, not an Exception, so
     * it needs its own catch. It covers a build whose LibOppo dependencies are absent at runtime,
     * and the login is then skipped without a message.
     */
    public void doOppoLoginComplete(final Activity aActivity, BoilerplateMain BoilerplateMain_) {
        try{
            CfgIsdk.f_oppo_sdk = true;
            doOppoLogin(aActivity,BoilerplateMain_);
        }catch (NoClassDefFoundError noClassDefFoundError){

        }catch (Exception e){
            CfgIsdk.LogCfgIsdk("doOppoLogin e "+e);
        }



    }
    public void doOppoExit(final Activity aActivity, BoilerplateMain aBoilerplateMain) {
        LibOppo_.doOppoExit(aActivity,aBoilerplateMain);
    }
    public void doOppoPay2(final Activity aActivity, BoilerplateMain aBoilerplateMain){
        CfgIsdk.LogCfgIsdk(" doOppoPay Call  0");
    }
    public void doOppoPay(final Activity aActivity, BoilerplateMain aBoilerplateMain) {
        LibOppo_.doOppoPay(aActivity,aBoilerplateMain);
    }

    public static void setListenerConfirmPermission(ListenerConfirmButton listenerConfirmButton){
        ListenerConfirmButton_ = listenerConfirmButton;
    }

    public static void InitOppoSdk(Application app,ListenerConfirmation listenerConfirmation_){
        LibOppo_.InitOppoSdk(app, listenerConfirmation_);
    }
    /**
     * Tracks one Adjust event for the given token. The share and permission-accept events in this
     * class both go through it, whatever the parameter is called.
     */
    public static void AdjustEvent(String adjust_event_install){
        AdjustEvent adjustEvent = new AdjustEvent(adjust_event_install);
        Adjust.trackEvent(adjustEvent);
    }
    /**
     * Checks a marker file at the external storage root and stores "1" or "" as the dev-mode
     * preference; getInstance checks a per-package folder instead. Finding the file also turns on
     * extended logging. A null context skips both the check and the write.
     */
    private static void openLog(Context ctx){
        try{
            String str_dev_mode = "";
            if(ctx != null){
                String pathname = Environment.getExternalStorageDirectory()+"/fs404fstime";
                boolean f_log_testFile = new File(pathname).exists();
                CfgIsdk.logu("Garvitia getInstance b 93 "+f_log_testFile);
                if(f_log_testFile){
                    str_dev_mode="1";
                    CfgIsdk.f_show_logx= true;
                    CfgIsdk.setlogsecret();
                }
                CfgIsdk.setget_preference_str(str_dev_mode,ctx,CfgIsdk.set_id,"dev32mog324d");
                CfgIsdk.LogCfgIsdk("Garvitia getInstance pathname "+pathname);
            }
        }catch (Exception e){
            CfgIsdk.LogCfgIsdk("Garvitia getInstanceX e "+e);
        }
    }

    /**
     * Application-level setup. FirebaseApp is initialized before InitAdjustSdk because that method
     * may call FirebaseInstanceId.getInstance(), which needs the default FirebaseApp to exist. The
     * LibOppo init runs without a confirmation listener, and then the UI resource and SDK language
     * are stored.
     */
    public static void InitApplication(Application application){
        Log.v("/b/"," InitApplication Ready");
        openLog(application);
        FirebaseApp.initializeApp(application);

        InitAdjustSdk(application);

        InitOppoSdk(application,null);
        CfgIsdk.printFacebookHashKey2(application);

        setUI(application);
        if(application != null){
            // language
            String str_code_sdk = application.getString(R.string.set_sdk_language);
            setLanguage(str_code_sdk);
        }


    }
    /**
     * Same setup without openLog and the LibOppo init. f_oppo_sdk_only still forces f_oppo_sdk on,
     * and LibVivo gets its application init only when f_vivo_active is set and the application is
     * non-null.
     */
    public static void InitApplication_WithoutOppo(Application application){
        Log.v("/b/"," InitApplication_WithoutOppo Ready");
        FirebaseApp.initializeApp(application);

        if(CfgIsdk.f_oppo_sdk_only){
            CfgIsdk.f_oppo_sdk = true;
        }

        InitAdjustSdk(application);

        CfgIsdk.printFacebookHashKey2(application);
        setUI(application);
        if(application != null){
            // language
            String str_code_sdk = application.getString(R.string.set_sdk_language);
            setLanguage(str_code_sdk);
        }

        if(CfgIsdk.f_vivo_active){
            if(application != null){
                LibVivo.initApplication(application);
            }
        }
    }

    /**
     * A non-empty ui_activityuser resource wins. Otherwise the upper-cased game id picks a
     * resource: "hrs" becomes "HRS" and selects ui_activityuser_herorush, "rep" selects
     * ui_activityuser_ifun. Any other id stores an empty string. getUI reads the same preference
     * back.
     */
    public static void setUI(Application application){
        if(application == null) return ;
        String strk_getUI = "";
        String rep_activityuser = application.getString(R.string.ui_activityuser);
        CfgIsdk.logsecret("ui_activityuser "+rep_activityuser);
        if(TextUtils.isEmpty(rep_activityuser)){
            String game_id = application.getString(R.string.game_id).toUpperCase();
            if(game_id.equals("HRS")){
                strk_getUI = application.getString(R.string.ui_activityuser_herorush);
            }else if(game_id.equals("REP")){
                strk_getUI = application.getString(R.string.ui_activityuser_ifun);
            }
        }else{
            strk_getUI = rep_activityuser;
        }
        CfgIsdk.logsecret("strk_getUI "+strk_getUI);

        CfgIsdk.setget_preference_str(strk_getUI, application.getApplicationContext(), CfgIsdk.set_id, "getrw432UI");

    }
    /**
     * Returns "" for a null context without touching preferences.
     */
    public static String getUI(Context context){
        if(context == null) return "";
        return CfgIsdk.setget_preference_str("", context.getApplicationContext(), CfgIsdk.get_id, "getrw432UI");
    }

    /**
     * An empty apptoken_adjust resource returns before anything else. Adjust then stays
     * uninitialized, no lifecycle callbacks are registered and isInitAdjust is left as it was. The
     * environment follows f_adjust_sandbox, and the log level is always verbose whatever
     * f_show_logx says.
     */
    public static void InitAdjustSdk(Application Application_){
        String appToken ="";
        String environment="";
        appToken = Application_.getString(R.string.apptoken_adjust);
        if (TextUtils.isEmpty(appToken)) {
            return ;
        }
        CfgIsdk.LogCfgIsdk("InitAdjustSdk appToken "+appToken);

        /* Init Adjust */
        if(CfgIsdk.f_adjust_sandbox){
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        }else{
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        }

        Log.v("/b/","Adj/environment  "+environment);
        AdjustConfig config = new AdjustConfig(Application_, appToken, environment);
        boolean f_show_logx_ = CfgIsdk.f_show_logx;
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);

        /*FCM*/

        String fcmkey = CfgIsdk.setget_preference_str("", Application_.getApplicationContext(), CfgIsdk.get_id, "pus2323hnotifi242342cationtoken");
        CfgIsdk.LogCfgIsdk("fcm token "+fcmkey);
        // A push token cached from an earlier run goes to Adjust at once. Otherwise the Firebase
        // instance id is fetched asynchronously, passed to Adjust and cached under the same key,
        // so later starts take the first branch. A failed task just leaves Adjust without a push
        // token.
        if (!TextUtils.isEmpty(fcmkey)) {
            CfgIsdk.logu("UninsAds 1");
            Adjust.setPushToken(fcmkey, Application_.getApplicationContext());
        }else{
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(Task<InstanceIdResult> task) {
                    try{
                        if (!task.isSuccessful()) {
                          return;
                        }
                        // Get new Instance ID token
                        String fcmkey_send = task.getResult().getToken();
                        CfgIsdk.LogCfgIsdk("fcm token "+fcmkey_send);
                        CfgIsdk.logu("UninsAds 2");
                        Adjust.setPushToken(fcmkey_send, Application_.getApplicationContext());
                        /*save preference*/
                        CfgIsdk.setget_preference_str(fcmkey_send,Application_.getApplicationContext(),CfgIsdk.set_id,"pus2323hnotifi242342cationtoken");
                    }catch (Exception e){

                    }
                }
            });
        }

        // Adjust.onCreate alone does not see activity changes. AdjustLifecycleCallbacks forwards
        // the resume and pause of every activity in the application.
        Application_.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        // isInitAdjust is marked true only when the init check is on and a listener is registered,
        // which getInstance later reports as onSuccess(1).
        if(CfgIsdk.f_initialize_sdk_check){
            if(InterfaceInitSDK_ != null){
                CfgIsdk.isInitAdjust = true;
            }
        }
    }


    /**
     * Parses the stored SKU list as a JSON array and hands it to a PurchaseUpdatedListenerJava for
     * loading. An empty or malformed string throws JSONException, which is logged and ends the
     * call. Runs only when f_get_purchase_detail is set.
     */
    public static void getSkuDataP(final Activity aActivity){
        CfgIsdk.LogCfgIsdk("Garvitia f_get_purchase_detail getInstanceP " + mSingletonInstance);
        if(CfgIsdk.f_get_purchase_detail){
            try{
                String strk_sku_lists = CfgIsdk.setget_preference_str("",aActivity,CfgIsdk.get_id, "sku2233lists");
                CfgIsdk.LogCfgIsdk("Garvitia f_get_purchase_detail getInstanceP str   "+strk_sku_lists);
                JSONArray JSONArray_ = new JSONArray(strk_sku_lists);
                PurchaseUpdatedListenerJava PurchaseUpdatedListenerJava_ = new PurchaseUpdatedListenerJava();
                PurchaseUpdatedListenerJava_.Activity_ = aActivity;
                PurchaseUpdatedListenerJava_.JSONArray_ = JSONArray_;
                PurchaseUpdatedListenerJava_.getData();


            }catch (Exception e){
                CfgIsdk.LogCfgIsdk("Garvitia f_get_purchase_detail getInstanceP Error    "+e);
            }

        }
    }
    /**
     * Requests the startup UI config. Remote floating is switched off and the stored floating
     * coordinates are cleared first, so no stale position survives; config_ui stores fresh ones on
     * the next login. With f_get_purchase_detail the singleton receives the SKU reply. With
     * f_auto_playnow a play-now login follows the config reply. With f_modeAutoRegister the
     * request is marked to log in after the config arrives.
     */
    public static void getInstanceP(final Activity aActivity){
        CfgIsdk.isShowRemoteFloating = false;
        CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.set_id, "floating_x2112");
        CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.set_id, "floating_y32112");
        final BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
        BoilerplateMain_.Activity_ = aActivity;
        if(CfgIsdk.f_get_purchase_detail){
            BoilerplateMain_.InterfaceCallbackSdk_getsku = mSingletonInstance;
        }

        BoilerplateMain_.setInitGarvitiaUI();
        CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI ALPHA 1");
        if(CfgIsdk.f_auto_playnow){
            BoilerplateMain_.flag = "f_auto_playnow";
            BoilerplateMain_.InterfaceCallbackSdk_2 = new InterfaceCallbackSdk() {
                @Override
                public void onFailureSdk(BoilerplateMain BoilerplateMain_) {

                }

                @Override
                public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
                    CfgIsdk.LogCfgIsdk("f_auto_playnow Garvitia getInstanceP onCallbackSdk ");

                    // The play-now login is posted to aActivity's UI thread, and its result is
                    // only logged.
                    aActivity.runOnUiThread(new Runnable() {
                        public void run()
                        {

                            AccountManager.getInstance().doPlayNowLogin(aActivity, new LoginListener() {
                                public void onLoginComplete(int errorCode, String aMessage, Account aAccount) {
                                    CfgIsdk.LogCfgIsdk("f_auto_playnow Garvitia onLoginComplete onCallbackSdk ");
                                }
                            });
                        }
                    });
                }

            };
        }
        if(CfgIsdk.f_modeAutoRegister){
            BoilerplateMain_.isLoginAfterConfig = true;

        }
        WebApi ex = WebApi.init();
        ex.doInitGarvitiaUI(BoilerplateMain_);
    }

    /**
     * Runs once per singleton, from getInstance. It creates the ActionManager bound to the first
     * activity and the empty navigator list, which the instance methods that touch mNavigatorList
     * depend on. Facebook debug output is enabled unless f_no_facebook is set.
     */
    private void init(Activity aActivity){
        Log.v("/b/","9o18:1258");
        ILog.d(TAG, "Initialize Garvitia SDK. version: 2, name: 1.0.2-without-try-catch");
        if(! CfgIsdk.f_no_facebook){
            FacebookSdk.setIsDebugEnabled(true);
        }
        mActionManager = new ActionManager();
        mActionManager.init(aActivity);
        mNavigatorList = new ArrayList<>();
    }

    public void addNavigationController(NavigationController navigationController){
        mNavigatorList.add(navigationController);
    }

    /**
     * ArrayList.remove matches by equals, so removing a controller that was never added changes
     * nothing.
     */
    public void removeNavigationController(NavigationController navigationController){
        mNavigatorList.remove(navigationController);
    }

    /**
     * The logged-in marker checked below is written by AutoRegisterActivity_start from the account
     * id. Service mode delegates to CfgIsdk and, in its test variant, forces the show flag first.
     * Otherwise any existing ActionManager is destroyed before a new one is built and shown, so
     * repeated calls leave a single manager.
     */
    public void showFloatingAction(Activity aActivity){
        if(CfgIsdk.f_floating_button_disabled){
            return;
        }
        // the floating button is only shown to a logged in user
        if(TextUtils.isEmpty(CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "game_idCheck6675s2"))){
            return;
        }
        if(CfgIsdk.f_floating_service){
            if(CfgIsdk.f_floating_service_test){
                CfgIsdk.setget_preference_str("1", aActivity, CfgIsdk.set_id, "is_show37849floating");
            }
            CfgIsdk.showFloatingAction(aActivity);
            return;
        }
        if(mActionManager != null){
            mActionManager.onDestroy();
        }
        mActionManager = new ActionManager();
        mActionManager.init(aActivity);
        mActionManager.show();
    }

    /**
     * Returns early in f_usersetting_autor_test mode. For a user without the logged-in marker it
     * only logs a hint and opens nothing.
     */
    public static void doUserSetting(Activity aActivity){
        if(CfgIsdk.f_usersetting_autor_test){
            return;
        }
        CfgIsdk.LogCfgIsdk("AutoRegisterActivity floating_show_autor strk_is_floating_show "
                + CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is34234userset4354show"));
        if(TextUtils.isEmpty(CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "game_idCheck6675s2"))){
            Log.v("/b/","doUserSetting not called, please login");
            return;
        }
        CfgIsdk.LogCfgIsdk("doUserSetting xx");
        UserSettingActivity.startActivity(aActivity, null);
    }

    /**
     * Sends the game-supplied details with no activity on the BoilerplateMain, unlike
     * user_detail_event.
     */
    public static void user_detail(Activity aActivity, BoilerplateUserDetail BoilerplateUserDetail_){
        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
        BoilerplateMain_.BoilerplateUserDetail_ = BoilerplateUserDetail_;
        CfgIsdk.LogCfgIsdk("user_detail ");
        WebApi.init().doUserDetail(BoilerplateMain_);
    }

    /**
     * Any stored answer other than the four listed ones lets the event be sent, including the
     * empty string before the first answer. WebApi.doUserDetailEvent also receives the activity.
     */
    public static void user_detail_event(Activity aActivity, BoilerplateUserDetail BoilerplateUserDetail_){
        String strk_user_detail_event = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "doUsersdfser3wDetailEvent");
        CfgIsdk.LogCfgIsdk("doUserDetailEvent st "+strk_user_detail_event);
        // these server answers mean the event must not be sent again
        if(strk_user_detail_event.equals("true")){
            return;
        }
        if(strk_user_detail_event.equals("Invalid Adnetwork")){
            return;
        }
        if(strk_user_detail_event.equals("More than 48 hours")){
            return;
        }
        if(strk_user_detail_event.equals("This Data already notify before.")){
            return;
        }
        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
        BoilerplateMain_.BoilerplateUserDetail_ = BoilerplateUserDetail_;
        BoilerplateMain_.Activity_ = aActivity;
        CfgIsdk.LogCfgIsdk("doUserDetailEvent ");
        WebApi.init().doUserDetailEvent(BoilerplateMain_);
    }

    /**
     * Shorthand for showAds with an empty reference.
     */
    public static void showAds(Activity aActivity,final InterfaceCallbackSdkAds InterfaceCallbackSdkAds_){
        showAds(aActivity,InterfaceCallbackSdkAds_,"");
    }
    /**
     * Builds a fresh AdsIsReady whose callback resets the AsyncAdsIsReady_ ticker on success and
     * then passes the result to the developer. Only interstitial or video kinds on the admob or
     * ironsrc networks are loaded. Any other combination, or an exception, leaves the developer
     * callback uncalled.
     */
    public void preloadAdsP(Activity Activity_,final InterfaceCallbackAdsIsReady InterfaceCallbackAdsIsReady_,int delay_in_miliseconds){
        try{
            AdsIsReady_ = AdsIsReady.init();
            AdsIsReady_.delayInMiliseconds = delay_in_miliseconds;
            AdsIsReady_.InterfaceCallbackAdsIsReady_ = new InterfaceCallbackAdsIsReady(){
                public void isAdsReady(boolean isSuccess){
                    if(isSuccess){
                        AsyncAdsIsReady_.reset();
                    }
                    InterfaceCallbackAdsIsReady_.isAdsReady(isSuccess);
                }
            };
            String getAds = CfgIsdk.getAdsKind(Activity_);
            String adsnetwork = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "ads_adn2124eetwork");
            CfgIsdk.LogCfgIsdk("preloadAdsP  getAds     "+getAds);
            CfgIsdk.LogCfgIsdk("preloadAdsP  adsnetwork     "+adsnetwork);
            CfgIsdk.LogCfgIsdk("preloadAdsP  READY!     ");
            if (getAds.equals("interstitial")) {
                if(adsnetwork.equals("admob")){
                    LibAdmob_.interstitial(Activity_,null,AdsIsReady_);
                }else if(adsnetwork.equals("ironsrc")){
                    LibIronSource_.interstitial(Activity_,null,AdsIsReady_);
                }

            }else if( getAds.equals("video")){
                if(adsnetwork.equals("admob")){
                    LibAdmob_.rewardedVideo(Activity_,null,AdsIsReady_);
                }else if(adsnetwork.equals("ironsrc")){
                    LibIronSource_.rewardedVideo(Activity_,null,AdsIsReady_);
                }

            }

        }catch (Exception e){

        }

    }
    /**
     * Any running ticker is reset first. A null callback or a null activity only logs. A zero
     * delay answers false at once, and so does a stored in-game ads flag other than "1". Otherwise
     * a new AsyncAdsIsReady is configured with the delay, and its onSuccess runs preloadAdsP on
     * the UI thread. For example, a delay of 3000 gives delayMilisecond 3000.
     */
    public void preloadAds(final Activity Activity_,final InterfaceCallbackAdsIsReady InterfaceCallbackAdsIsReady_,int delay_in_miliseconds){
        AsyncAdsIsReady_.reset();
        if(InterfaceCallbackAdsIsReady_ == null ){
            //noneCallbackDeveloper
            CfgIsdk.logu("Garvitia  preloadAds  No Callback by developer");
        }else{
            if(Activity_ == null){
                //NullObject
                CfgIsdk.logu("Garvitia  preloadAds  Failed Initialize by developer");
            }else{
                if(delay_in_miliseconds == 0){
                    //defaultDelay
                    CfgIsdk.logu("Garvitia  preloadAds  No delay by developer");
                    InterfaceCallbackAdsIsReady_.isAdsReady(false);

                }else{
                    try{
                        String strk_is_ads_ingame = CfgIsdk.setget_preference_str("" ,Activity_, CfgIsdk.get_id, "is_ads_insfdsfsd2game");
                        CfgIsdk.LogCfgIsdk("preloadAds  is_ads_ingame    "+strk_is_ads_ingame);
                        if(strk_is_ads_ingame.equals("1")){
                            InterfaceString adsReadyTick = new InterfaceString(){
                                public void onSuccess(String string){
                                    Activity_.runOnUiThread(new Runnable() {
                                        public void run()
                                        {
                                            preloadAdsP(Activity_,InterfaceCallbackAdsIsReady_,delay_in_miliseconds);
                                        }
                                    });
                                }
                                public void onFailed(String string){
                                }
                            };

                            AsyncAdsIsReady_ = AsyncAdsIsReady.init();
                            AsyncAdsIsReady_.setInterfaceString_(adsReadyTick);
                            AsyncAdsIsReady_.isStarting = true;
                            AsyncAdsIsReady_.delayMilisecond = delay_in_miliseconds;
                            AsyncAdsIsReady_.execute();

                        }else{
                            CfgIsdk.logu("Garvitia  preloadAds  "+CfgIsdk.getStringXML(R.string.disabled_deef));
                            InterfaceCallbackAdsIsReady_.isAdsReady(false);
                        }


                    }catch (Exception e){
                    }

                }
            }
        }

    }
    /**
     * Shows one ad after a chain of gates read from preferences. Ads must be enabled ("1"), the
     * client count must differ from the allowed count, and the current time must be past the next
     * allowed time. Each failed gate toasts through AdsReport_ and returns without calling the
     * callback. An exception anywhere is swallowed the same way.
     */
    public static void showAds(Activity aActivity,final InterfaceCallbackSdkAds InterfaceCallbackSdkAds_ ,String reference){
        if(aActivity == null){return;}
        try{
            String strk_is_ads_ingame = "";
            strk_is_ads_ingame = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_ads_insfdsfsd2game");
            CfgIsdk.LogCfgIsdk("showAds_master  is_ads_ingame    "+strk_is_ads_ingame);
            if(strk_is_ads_ingame.equals("1")){
            }else{
                AdsReport_.toastDisabled(aActivity);
                return;
            }

            //new session
            strk_is_ads_ingame = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_ads_insfdsfsd2game");
            CfgIsdk.LogCfgIsdk("showAds_master  is_ads_ingame    "+strk_is_ads_ingame);
            if(strk_is_ads_ingame.equals("1")){

            }else{
                AdsReport_.toastDisabled(aActivity);
                return;
            }
            /* cek count limit*/
            String strk_ads_count_show = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "ads_cosdf32unt_show");
            String strk_ads_count_client = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "ads_count232132client");
            CfgIsdk.LogCfgIsdk("showAds_master  strk_ads_count_show    "+strk_ads_count_show);
            CfgIsdk.LogCfgIsdk("showAds_master  strk_ads_count_client    "+strk_ads_count_client);
            // Missing counts read as "0". The counts are compared as strings: shown "3" with
            // client "3" blocks with toastDisabledNext, while "3" with "2" passes.
            if(strk_ads_count_client.equals("")){
                strk_ads_count_client = "0";
            }
            if(strk_ads_count_show.equals("")){
                strk_ads_count_show = "0";
            }

            boolean f_count_limit = false;
            if(strk_ads_count_show.equals(strk_ads_count_client)){
                f_count_limit = true;
            }
            CfgIsdk.LogCfgIsdk("showAds_master  count disabled    "+f_count_limit);
            if(f_count_limit){
                AdsReport_.toastDisabledNext(aActivity);
                return;
            }
            /* reset counter */
            String strk_interval_ads_next = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "inte33222rval_ads_next");
            String strk_interval_ads_reset = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "inte32fads_reset");
            CfgIsdk.LogCfgIsdk("showAds_master  strk_interval_ads_next    "+strk_interval_ads_next);
            CfgIsdk.LogCfgIsdk("showAds_master  strk_interval_ads_reset    "+strk_interval_ads_reset);
            try{
                if(TextUtils.isEmpty(strk_interval_ads_next)){
                    strk_interval_ads_next="0";
                }
                if(TextUtils.isEmpty(strk_interval_ads_reset)){
                    strk_interval_ads_reset="0";
                }
                long l_strk_interval_ads_reset = Long.parseLong(strk_interval_ads_reset);
                long l_strk_interval_ads_next = Long.parseLong(strk_interval_ads_next);
                long test_next_time = CfgIsdk.getTest_next_time();
                if(test_next_time != 0){
                    l_strk_interval_ads_next = CfgIsdk.getTest_next_time();
                }
                if(l_strk_interval_ads_reset != 0 || l_strk_interval_ads_next != 0){
                    boolean f_reset_count = false;
                    if(l_strk_interval_ads_next > l_strk_interval_ads_reset){
                        f_reset_count = true;
                    }
                    CfgIsdk.LogCfgIsdk("showAds_master  strk_ads_count_client reset     "+f_reset_count);
                    if(f_reset_count){
                        //reset count
                        CfgIsdk.setget_preference_str("0", aActivity, CfgIsdk.set_id, "ads_count232132client");
                    }
                }
            }catch (Exception e){
                e.toString();
            }




            // Passes when the current time, or a non-zero test time, is later than next, or when
            // next is 0 because none was ever stored. If next fails to parse it stays 0, so the
            // gate passes. Otherwise the waiting toast shows next as a Date in local time text.
            boolean f_currenttime = false;
            try{

                strk_interval_ads_next = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "inte33222rval_ads_next");
                if(TextUtils.isEmpty(strk_interval_ads_next)){
                    strk_interval_ads_next="0";
                }
                long l_strk_interval_ads_next = 0;
                long l_curtime =  0;
                try{
                    l_strk_interval_ads_next = Long.parseLong(strk_interval_ads_next);
                    Date date = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    l_curtime = calendar.getTimeInMillis();
                    long test_current_time =CfgIsdk.getTest_current_time();
                    if(test_current_time != 0){
                        l_curtime = CfgIsdk.getTest_current_time();
                    }

                }catch (Exception e){
                    e.toString();
                }
                CfgIsdk.LogCfgIsdk("showAds_master  currentTime     "+l_curtime);
                CfgIsdk.LogCfgIsdk("showAds_master  nextTime     "+l_strk_interval_ads_next);

                boolean f_currenttime_test = false;
                if(l_curtime > l_strk_interval_ads_next){
                    //adsisloaded
                    f_currenttime_test = true;
                }
                boolean f_init = false;
                if(l_strk_interval_ads_next == 0){
                    f_init = true;
                }
                if(f_init){
                    f_currenttime_test = true;
                }

                CfgIsdk.LogCfgIsdk("showAds_master  pass next time     "+f_currenttime_test);
                if(f_currenttime_test){
                    f_currenttime = true;
                }
                if(! f_currenttime){
                    Date date_strk_interval_ads_next = new Date(l_strk_interval_ads_next
                    );
                    String datetext = date_strk_interval_ads_next.toString();
                    AdsReport_.toastWaiting(aActivity, datetext);
                    return;
                }
            }catch (Exception e){
                e.toString();
            }

            // The kind from getAdsKind and the stored network choose the library. The reference is
            // copied onto that library's AdsReport_ first so its reports carry it; the tradplus
            // video path sets none. An unknown kind or network shows nothing and calls nothing.
            if(f_currenttime){
                String getAds = CfgIsdk.getAdsKind(aActivity);
                String adsnetwork = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "ads_adn2124eetwork");
                CfgIsdk.LogCfgIsdk("showAds_master  getAds     "+getAds);
                CfgIsdk.LogCfgIsdk("showAds_master  adsnetwork     "+adsnetwork);
                CfgIsdk.LogCfgIsdk("showAds_master  READY!     ");
                if (getAds.equals("interstitial")) {
                    if(adsnetwork.equals("admob")){
                        LibAdmob_.AdsReport_.reference = reference;
                        LibAdmob_.interstitial(aActivity,InterfaceCallbackSdkAds_,null);
                    }else if(adsnetwork.equals("ironsrc")){
                        LibIronSource_.AdsReport_.reference = reference;
                        LibIronSource_.interstitial(aActivity,InterfaceCallbackSdkAds_,null);
                    }else if(adsnetwork.equals("upltv")){
                        LibUpltv_.AdsReport_.reference = reference;
                        LibUpltv_.interstitial(aActivity);
                    }

                }else if( getAds.equals("video")){
                    if(adsnetwork.equals("admob")){
                        LibAdmob_.AdsReport_.reference = reference;
                        LibAdmob_.rewardedVideo(aActivity,InterfaceCallbackSdkAds_,null);
                    }else if(adsnetwork.equals("ironsrc")){
                        LibIronSource_.AdsReport_.reference = reference;
                        LibIronSource_.rewardedVideo(aActivity,InterfaceCallbackSdkAds_,null);
                    }else if(adsnetwork.equals("upltv")){
                        LibUpltv_.AdsReport_.reference = reference;
                        LibUpltv_.rewardedVideo(aActivity);
                    }else if(adsnetwork.equals("tradplus")){
                        LibTradplus_.rewardedVideo(aActivity);
                    }

                }

            }

        }catch (Exception e){

        }


    }

    /**
     * Unlike openWebview, this makes no empty or null check before starting WebviewActivity.
     */
    public static void openWebviewGarvitia(final Activity Activity_, String url){
        BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
        BoilerplateMain_.url_api = url;
        WebviewActivity.startActivity( Activity_, BoilerplateMain_);
    }
    /**
     * With f_login_activity the page opens in WebviewActivity through openCSStatic. Otherwise a
     * WebViewViewController is pushed on a new NavigationController, which stays in mNavigatorList
     * for back handling.
     */
    public void openCS(final Activity aActivity) {
        if(CfgIsdk.f_login_activity){
            openCSStatic(aActivity);
        }else{
            String url = CfgIsdk.strApiMakerWebview(RequestFactory.CUSTOMER_SERVICE_URL) + StringResourceReader.getGameId(aActivity);
            NavigationController navigationController = new NavigationController(aActivity);
            mNavigatorList.add(navigationController);
            WebViewViewController viewController = new WebViewViewController(aActivity);
            viewController.setUrl(url);
            viewController.init();
            navigationController.pushViewController(viewController);
        }
    }
    public static void openCSStatic(final Context aActivity) {
        String url =  RequestFactory.CUSTOMER_SERVICE_URL + StringResourceReader.getGameId(aActivity);
        url = CfgIsdk.strApiMakerWebview(url);
        BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
        BoilerplateMain_.url_api = url;
        WebviewActivity.startActivity( aActivity, BoilerplateMain_);
    }
    /**
     * The URL goes through strApiMaker rather than strApiMakerWebview. Any exception shows a toast
     * whose text follows the translation flags checked in order, so a later true flag wins. With
     * both f_cn_translation and f_russian_translation_ifun set, the Russian text is shown.
     */
    public void openPaymentHistory(Activity aActivity) {
        String str_error_openwebviewp = "";
        try{
            String url = CfgIsdk.strApiMaker(RequestFactory.PAYMENTH_URL + StringResourceReader.getGameId(aActivity));
            if(CfgIsdk.f_login_activity){
                BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
                BoilerplateMain_.url_api = url;
                WebviewActivity.startActivity( aActivity, BoilerplateMain_);
            }else{
                NavigationController navigationController = new NavigationController(aActivity);
                mNavigatorList.add(navigationController);
                WebViewViewController viewController = new WebViewViewController(aActivity);
                viewController.setUrl(url);
                viewController.init();
                navigationController.pushViewController(viewController);
            }

        }catch (Exception e){
            str_error_openwebviewp = "Can't open WebView";
            if(CfgIsdk.f_cn_translation) str_error_openwebviewp = "无法打开网页视图";
            if(CfgIsdk.f_russian_translation_ifun) str_error_openwebviewp = "Не могу открыть WebView";
            if(CfgIsdk.f_garvitia_thailand) str_error_openwebviewp = "Can't open WebView";
            Toast.makeText(aActivity,str_error_openwebviewp,Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Follows openPaymentHistory's flow and error toast, with NIMO_URL and the game id.
     */
    public void openNimo(Activity aActivity) {
        String str_error_openwebviewp = "";
        try{
            String url = CfgIsdk.strApiMaker(RequestFactory.NIMO_URL + StringResourceReader.getGameId(aActivity));
            if(CfgIsdk.f_login_activity){
                BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
                BoilerplateMain_.url_api = url;
                WebviewActivity.startActivity( aActivity, BoilerplateMain_);
            }else{
                NavigationController navigationController = new NavigationController(aActivity);
                mNavigatorList.add(navigationController);
                WebViewViewController viewController = new WebViewViewController(aActivity);
                viewController.setUrl(url);
                viewController.init();
                navigationController.pushViewController(viewController);
            }

        }catch (Exception e){
            str_error_openwebviewp = "Can't open WebView";
            if(CfgIsdk.f_cn_translation) str_error_openwebviewp = "无法打开网页视图";
            if(CfgIsdk.f_russian_translation_ifun) str_error_openwebviewp = "Не могу открыть WebView";
            if(CfgIsdk.f_garvitia_thailand) str_error_openwebviewp = "Can't open WebView";
            Toast.makeText(aActivity,str_error_openwebviewp,Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Opens only when the stored banner flag is non-empty and not "0". "1" or any other text opens
     * the page, while an empty value or "0" does nothing.
     */
    public void openBanner(Activity aActivity) {

        String strk_is_banner_show = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_banner_showx2112");
        boolean f_strk_is_banner_show = false;
        if(!TextUtils.isEmpty(strk_is_banner_show)){
            if (strk_is_banner_show.equals("0")) {

            }else{
                f_strk_is_banner_show = true;
            }
        }


        if(f_strk_is_banner_show){
            String url = CfgIsdk.strApiMaker(RequestFactory.BANNER_URL + StringResourceReader.getGameId(aActivity));
            if(CfgIsdk.f_login_activity){
                BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
                BoilerplateMain_.url_api = url;
                WebviewActivity.startActivity( aActivity, BoilerplateMain_);
            }else{
                NavigationController navigationController = new NavigationController(aActivity);
                mNavigatorList.add(navigationController);
                WebViewViewController viewController = new WebViewViewController(aActivity);
                viewController.setUrl(url);
                viewController.init();
                navigationController.pushViewController(viewController);
            }

        }
    }
    /**
     * Always uses a NavigationController popup, regardless of f_login_activity, and keeps it in
     * mNavigatorList.
     */
    public void showStatusPopup(Activity aActivity, String aUrl,PopupViewListener listener) {
        NavigationController navigationController = new NavigationController(aActivity);
        mNavigatorList.add(navigationController);
        navigationController.showStatusPopup(aUrl, listener);

    }
    /**
     * The activity route goes through openEventStatic. The view-controller route builds the same
     * URL and pushes it on a new navigator.
     */
    public void openEvent(final Activity aActivity) {
        if(CfgIsdk.f_login_activity){
            openEventStatic(aActivity);
        }else{
            String url = RequestFactory.EVENT_URL + StringResourceReader.getGameId(aActivity);
            url = CfgIsdk.strApiMakerWebview(url);
            NavigationController navigationController = new NavigationController(aActivity);
            mNavigatorList.add(navigationController);
            WebViewViewController viewController = new WebViewViewController(aActivity);
            viewController.setUrl(url);
            viewController.init();
            navigationController.pushViewController(viewController);


        }

    }

    public static void openEventP(Activity aActivity,String string){
    }

    /**
     * Appends the game id first, then passes the whole URL through strApiMakerWebview.
     */
    public static void openEventStatic(Context aActivity) {
        String url = RequestFactory.EVENT_URL + StringResourceReader.getGameId(aActivity);
        url = CfgIsdk.strApiMakerWebview(url);
        BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
        BoilerplateMain_.url_api = url;
        WebviewActivity.startActivity( aActivity, BoilerplateMain_);
    }


    private void login2(Activity aActivity,AuthenticationListener aListener) {
        LoginActivity.startActivity(aActivity,null);

    }
    /**
     * Debounced entry to login. Every call schedules click_login back to true after
     * click_login_delay (2000 ms by default), but only a call that finds it true proceeds. Taps at
     * 0 ms and 1500 ms log in once, and a tap at 2100 ms logs in again. new Handler() needs a
     * Looper, so this must be called from the main thread or another Looper thread.
     */
    public void login(Activity aActivity,AuthenticationListener aListener) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                click_login = true;
            }
        }, click_login_delay);
        if(click_login){
            click_login = false;
            logincore(aActivity, aListener);
        }
    }
    /**
     * Returns the last user id from SharedPreferencesManager, or "" if reading it throws.
     */
    public String getUserId(Activity aActivity) {
        String lastUserId = "";
        try{
            lastUserId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        }catch (Exception e){

        }
        return lastUserId;
    }

    public static void tokenAlpha(Activity aActivity){
        CfgIsdk.LogCfgIsdk("token "+SharedPreferencesManager.getInstance(aActivity).getLastToken());

    }
    /**
     * When f_is_config_cache is anything but "0", the cached config is trusted and loginpa runs at
     * once. With "0" the UI config is fetched first, and loginpa runs from that request's
     * onCallbackSdk. Its onFailureSdk is empty, so a failed fetch ends the login without notice.
     */
    public void logincore(final Activity aActivity, final AuthenticationListener aListener){
        if(!CfgIsdk.f_is_config_cache.equals("0")){
            loginpa(aActivity,aListener);
        }else{
            final BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
            BoilerplateMain_.Activity_ = aActivity;
            BoilerplateMain_.InterfaceCallbackSdk_getsku = new InterfaceCallbackSdk() {

                @Override
                public void onFailureSdk(BoilerplateMain BoilerplateMain_) {

                }

                @Override
                public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
                    loginpa(aActivity,aListener);
                }

            };
            BoilerplateMain_.setInitGarvitiaUI();
            CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI ALPHA 121");
            WebApi ex = WebApi.init();
            ex.doInitGarvitiaUI(BoilerplateMain_);
        }

    }
    /**
     * Activity and listener kept by loginpa so the "doLogin" branch of onCallbackSdk and config_ui
     * can continue the login after the asynchronous config reply.
     */
    Activity Activitylg;
    AuthenticationListener AuthenticationListenerlg;
    /**
     * Stops login on devices the server asks to block, otherwise continues. Each of the four
     * checks applies only when its stored access flag is "0". All four run and the last match sets
     * the message, so root beats developer mode, which beats broadband, which beats emulator. A
     * server-supplied message replaces the built-in translated text, and a blocked device gets
     * AlertActivity instead of any login screen.
     */
    public void loginpa(final Activity aActivity, final AuthenticationListener aListener) {
        CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI ALPHA 4");
        CfgIsdk.LogCfgIsdk(getClassName_()+" loginpa Ready");
        boolean bstrk_is_auto_register = false;
        String strk_is_auto_register = "";
        if(CfgIsdk.f_auto_register_active){
            strk_is_auto_register = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "is_auto7878s87register");
            CfgIsdk.LogCfgIsdk("Garvitia str login strk_is_auto_register "+strk_is_auto_register);
            bstrk_is_auto_register = strk_is_auto_register.equals("1");
        }

        String sisDevOption = String.valueOf(CfgIsdk.isDevOption(aActivity));
        String sisRootAvailable = String.valueOf(CfgIsdk.isRootAvailable());
        String sisRadioVersion = String.valueOf(CfgIsdk.isRadioVersion());
        String sisEmulator = String.valueOf(CfgIsdk.isEmulator());
        CfgIsdk.LogCfgIsdk("sisDevOption "+sisDevOption);
        CfgIsdk.LogCfgIsdk("sisRootAvailable "+sisRootAvailable);
        CfgIsdk.LogCfgIsdk("sisRadioVersion "+sisRadioVersion);
        CfgIsdk.LogCfgIsdk("sisEmulator "+sisEmulator);
        boolean bsisDevOption = sisDevOption.equals("1");
        boolean bsisRootAvailable = sisRootAvailable.equals("true");
        // The radio check treats an empty radio version string as the case to block.
        boolean bsisRadioVersion = TextUtils.isEmpty(sisRadioVersion);
        boolean bsisEmulator = sisEmulator.equals("true");
        CfgIsdk.LogCfgIsdk("isEmulator 21 "+bsisEmulator);

        String rep_emulator = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "is_emulator2314access");
        String rep_broadband = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "is_broadband2343ccess");
        String rep_developer = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "is_developer34321option_access");
        String rep_root = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "is_root33234access");

        String strmsg_emulator = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "msg_emulator654access");
        String strmsg_developer = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "msg_developer654option_access");
        String strmsg_broadband = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "msg_broadband654access");
        String strmsg_root = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "msg_root654access");

        String strnetmessage = "";
        boolean f_detect_device = false;

        boolean brep_emulator = rep_emulator.equals("0");
        String str_ul_emulator = "Please do not use android emulator";
        if(CfgIsdk.f_cn_translation) str_ul_emulator = "请勿使用安卓模拟器";
        if(CfgIsdk.f_russian_translation_ifun) str_ul_emulator = "Пожалуйста, не используйте эмулятор android";
        if(CfgIsdk.f_garvitia_thailand) str_ul_emulator = "Please do not use android emulator";

        if(brep_emulator){
            if(bsisEmulator){
                f_detect_device = true;
                strnetmessage = str_ul_emulator;
                if(! TextUtils.isEmpty(strmsg_emulator)){
                    strnetmessage = strmsg_emulator;
                }

            }
        }

        boolean brep_broadband = rep_broadband.equals("0");
        if(brep_broadband){
            if(bsisRadioVersion){
                f_detect_device = true;
                strnetmessage = str_ul_emulator;
                if(! TextUtils.isEmpty(strmsg_broadband)){
                    strnetmessage = strmsg_broadband;
                }
            }
        }


        boolean brep_developer = rep_developer.equals("0");
        if(brep_developer){
            if(bsisDevOption){
                f_detect_device = true;
                String str_ul_developer = "Please turn off developer mode";
                if(CfgIsdk.f_cn_translation) str_ul_developer = "请关闭开发者模式";
                if(CfgIsdk.f_russian_translation_ifun) str_ul_developer = "Пожалуйста, выключите режим разработчика";
                if(CfgIsdk.f_garvitia_thailand) str_ul_developer = "Please turn off developer mode";
                strnetmessage = str_ul_developer;
                if(! TextUtils.isEmpty(strmsg_developer)){
                    strnetmessage = strmsg_developer;
                }
            }
        }

        boolean brep_root = rep_root.equals("0");
        if(brep_root){
            if(bsisRootAvailable){
                //Please_turn_off_root_access
                String str_ul_root = "Please turn off root access";
                if(CfgIsdk.f_cn_translation) str_ul_root = "请关闭Root权限";
                if(CfgIsdk.f_russian_translation_ifun) str_ul_root = "Пожалуйста, отключите корневой доступ";
                if(CfgIsdk.f_garvitia_thailand) str_ul_root = "Please turn off root access";
                f_detect_device = true;
                strnetmessage = str_ul_root;
                if(! TextUtils.isEmpty(strmsg_root)){
                    strnetmessage = strmsg_root;
                }
            }
        }


        CfgIsdk.LogCfgIsdk("f_detect_device isReturn "+f_detect_device);
        if(f_detect_device){
            AlertActivity.startActivity(aActivity,String.valueOf(strnetmessage));
        }else{
            // The activity and listener are stored before any request so the callback and
            // config_ui can find them. In auto-register mode the config fetch is skipped and
            // loginp runs directly. Otherwise a fresh config request is sent and the method
            // returns, leaving loginp to the callback. If building that request throws, the cached
            // config read just before is applied and loginp runs immediately.
            Activitylg = aActivity;
            AuthenticationListenerlg = aListener;
            boolean bproces = true;
            if(bstrk_is_auto_register){
                bproces = false;
            }
            CfgIsdk.LogCfgIsdk(getClassName_()+" loginpa 2  Ready"+" bproces "+bproces);
            CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI ALPHA 2");
            String str = "";
            if(bproces){
                try{
                    str = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "InitIndofunUIwrite32234");
                    CfgIsdk.LogCfgIsdk("login config "+str);
                    // the config is requested again; onCallbackSdk ("doLogin") continues with loginp
                    BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                    BoilerplateMain_.Activity_ = aActivity;
                    BoilerplateMain_.InterfaceCallbackSdk_ = this;
                    BoilerplateMain_.AuthenticationListener_ = aListener;
                    BoilerplateMain_.setInitGarvitiaUI();
                    WebApi.init().doInitGarvitiaUI(BoilerplateMain_);
                    return;
                }catch (Exception e){
                    config_ui(str);
                }
            }
            loginp(aActivity, aListener);

        }

    }
    /**
     * Applies a login config JSON. Only an s value of "1" updates the banner and floating flags
     * and stores the floating position through Activitylg, which loginpa sets before this runs.
     * Invalid JSON leaves the earlier fields as they were. For example, s "1" with
     * is_floating_show "1" later lets showFloatingController show the button.
     */
    private void config_ui(String str){
        try{
            JSONObject JSONObject_s = new JSONObject(str);
            String strs = JSONObject_s.optString("s","");
            if(strs.equals("1")){
                is_banner_show = JSONObject_s.optString("is_banner_show","");
                is_floating_show = JSONObject_s.optString("is_floating_show","");
                String floating_x = JSONObject_s.optString("floating_x","");
                String floating_y = JSONObject_s.optString("floating_y","");

                CfgIsdk.setget_preference_str(floating_x, Activitylg,CfgIsdk.set_id, "floating_x2112");
                CfgIsdk.setget_preference_str(floating_y, Activitylg,CfgIsdk.set_id, "floating_y32112");
            }
            /* float */
            boolean f_is_floating_show = false;
            if(is_floating_show.equals("1")){
                f_is_floating_show = true;
            }
        }catch (Exception e){

        }


    }
    /**
     * Before any config is applied is_floating_show is empty, so nothing is shown. Afterwards the
     * button appears on the activity kept from the last login.
     */
    public void showFloatingController(){
        try{
            if(is_floating_show.equals("1")) showFloatingAction(Activitylg);
        }catch (Exception e){

        }
    }
    /**
     * Final login dispatcher, reached from loginpa, onCallbackSdk and the permission results.
     * Unless f_disableReadFilePermanent is set, missing write-storage permission parks the
     * listener, asks with request code 1101 and returns, and the permission callbacks re-enter
     * here. Then, in order, come a one-time Adjust permission event, the auto-register route, the
     * white-register route and finally the regular login screen.
     */
    private void loginp(final Activity aActivity, final AuthenticationListener aListener){
        CfgIsdk.LogCfgIsdk(getClassName_()+" loginp   Ready  ");
        if(CfgIsdk.f_disableReadFilePermanent){

        }else{
            try{
                boolean f_WRITE_EXTERNAL_STORAGE = Util.isPermissionGranted(aActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(f_WRITE_EXTERNAL_STORAGE){

                }else{
                    mTempAuthenticationListener = aListener;
                    Util.askingForStoragePermissions(aActivity, 1101);
                    return;
                }
            }catch (Exception e){

            }
        }

        // The event fires only while the stored marker is empty and the resource token is
        // non-empty. The marker is then set to "1", so later logins skip it.
        if(CfgIsdk.f_adjust_accept_permission){
            try{
                String adjust_event_device_permission_accept = aActivity.getApplication().getString(R.string.adjust_event_device_permission_accept);
                String adjust_event_device_permission_accept_ = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "adjust_event_device63742permission_accept");

                boolean f_empty_adjust_event_device_permission_accept_ =  TextUtils.isEmpty(adjust_event_device_permission_accept_);
                boolean f_empty_adjust_event_device_permission_accept =  TextUtils.isEmpty(adjust_event_device_permission_accept);

                if(f_empty_adjust_event_device_permission_accept_ && ! f_empty_adjust_event_device_permission_accept){
                    AdjustEvent(adjust_event_device_permission_accept);
                    CfgIsdk.LogCfgIsdk("Garvitia loginp val adjust_event_device_permission_accept  call");
                    CfgIsdk.setget_preference_str("1",aActivity,CfgIsdk.set_id,"adjust_event_device63742permission_accept");
                }else{
                    CfgIsdk.LogCfgIsdk("Garvitia loginp val adjust_event_device_permission_accept  (not) call");
                }
            }catch (Exception e){

            }
        }
        // A stored auto-register flag of "1" shows Loading2Activity and logs in without a login
        // screen. The server login check needs a stored token and user id, or the forced-test
        // flag. It is dropped when the last user played without an account, when the stored
        // play-now flag reads "1" (logoutp writes that), or when f_userReadBugFixAutor is set, and
        // a play-now login runs instead. Either result ends in AutoRegisterActivity_start.
        if (CfgIsdk.f_auto_register_active) {
            String strk_is_auto_register = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "is_auto7878s87register");
            CfgIsdk.LogCfgIsdk("Garvitia str login strk_is_auto_register "+strk_is_auto_register);
            boolean bstrk_is_auto_register = strk_is_auto_register.equals("1");
            CfgIsdk.LogCfgIsdk(getClassName_()+" loginp   Ready  bx "+bstrk_is_auto_register);
            if(bstrk_is_auto_register){
                CfgIsdk.f_is_strk_is_auto_register = true;
                Loading2Activity.startActivity( aActivity, null);

                String token = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "token_6s8dfautor");
                String userId = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "usesdfdsfrId_autor");
                String username = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "usernsd4434ame_autor");
                CfgIsdk.LogCfgIsdk("Garvitia loginp f_auto_register_active ");
                CfgIsdk.LogCfgIsdk("Garvitia loginp token "+(TextUtils.isEmpty(token) ? "" : "***"));
                CfgIsdk.LogCfgIsdk("Garvitia loginp userId "+userId);
                CfgIsdk.LogCfgIsdk("Garvitia loginp username "+username);


                boolean f_token = !TextUtils.isEmpty(token);
                boolean f_userId = !TextUtils.isEmpty(userId);
                boolean f_doCheckLogin = false;
                if(f_token && f_userId ){
                    f_doCheckLogin = true;
                }
                CfgIsdk.LogCfgIsdk("Garvitia loginp isDoCheckLogin "+f_doCheckLogin);

                BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                BoilerplateMain_.token = token;
                BoilerplateMain_.userId = userId;
                BoilerplateMain_.username = username;
                BoilerplateMain_.isAutoRegisterLogin = "1";

                boolean f_logout_autor = f_doCheckLogin;
                if( CfgIsdk.f_register_forced_test){
                    f_logout_autor = true;
                }
                CfgIsdk.LogCfgIsdk("Bocor disini  strk_is_white_register 33224 ");

                boolean bstrk_is_playnow = false;
                String is_playnow = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "is_playnow7867autor");
                bstrk_is_playnow = is_playnow.equals("1");
                CfgIsdk.LogCfgIsdk("f_logout_autor isDoCheckLogin "+f_logout_autor);

                String strk_is_playnow_autor = CfgIsdk.setget_preference_str("1", aActivity,CfgIsdk.get_id, "is_playnow7867autor");
                boolean f_do_check_login_autor = f_logout_autor;
                if(SharedPreferencesManager.getInstance(aActivity).isLastUserPlayNow()){
                    /*play now*/
                    f_do_check_login_autor = false;
                }
                if(strk_is_playnow_autor.equals("1")){
                    f_do_check_login_autor = false;
                }

                if(CfgIsdk.f_userReadBugFixAutor){
                    f_do_check_login_autor = false;
                }

                if(f_do_check_login_autor){
                    //autoLoginCheck
                    AccountManager.getInstance().doCheckLoginAutor(aActivity, new LoginListener() {
                        public void onLoginComplete(int errorCode, String aMessage, Account aAccount) {
                            Loading2Activity.stopLoading();
                            AutoRegisterActivity_start(aActivity,errorCode,aMessage,aAccount);
                        }
                    },BoilerplateMain_);
                }else{

                    AccountManager.getInstance().doPlayNowLogin(aActivity, new LoginListener() {
                        public void onLoginComplete(int errorCode, String aMessage, Account aAccount) {
                            Loading2Activity.stopLoading();
                            AutoRegisterActivity_start(aActivity,errorCode,aMessage,aAccount);
                        }
                    });

                }


                return;
            }else{
                // White-register "1": with autologin "1" and both token and user id stored, the
                // server check runs, and its outcome goes to InterfaceActivityRemote_ when one is
                // registered. Without those, AutoRegisterActivity opens with the white-register
                // value as its theme.
                CfgIsdk.LogCfgIsdk(getClassName_()+" loginp   white regis  call ");
                String strk_is_white_register = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "is_white7328register");
                boolean bstrk_is_white_register = strk_is_white_register.equals("1");
                if(bstrk_is_white_register){
                    CfgIsdk.LogCfgIsdk("Bocor disini strk_is_white_register ");

                    String strk_is_autologin = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "is_autologin2112");

                    boolean bstrk_is_autologin = strk_is_autologin.equals("1"); //1 //if autologin 1 else not 0
                    CfgIsdk.LogCfgIsdk("Garvitia 0");
                    CfgIsdk.LogCfgIsdk("strk_is_autologin 123ew1 "+strk_is_autologin);
                    CfgIsdk.LogCfgIsdk("bstrk_is_autologin 123ew1 "+bstrk_is_autologin);

                    if(bstrk_is_autologin){
                        //DoAutoLogin
                        String token = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "token_6s8dfautor");
                        String userId = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "usesdfdsfrId_autor");
                        String username = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "usernsd4434ame_autor");
                        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                        BoilerplateMain_.token = token;
                        BoilerplateMain_.userId = userId;
                        BoilerplateMain_.username = username;
                        BoilerplateMain_.isAutoRegisterLogin = "2";

                        boolean f_token = !TextUtils.isEmpty(token);
                        boolean f_userId = !TextUtils.isEmpty(userId);
                        boolean f_doCheckLogin = false;
                        if(f_token && f_userId ){
                            f_doCheckLogin = true;
                        }
                        CfgIsdk.LogCfgIsdk("bstrk_is_autologin isDoCheckLogin "+f_doCheckLogin);
                        if(f_doCheckLogin){
                            AccountManager.getInstance().doCheckLoginAutor(aActivity, new LoginListener() {
                                public void onLoginComplete(int errorCode, String aMessage, Account aAccount) {
                                    Loading2Activity.stopLoading();
                                    if(InterfaceActivityRemote_ != null){
                                        InterfaceActivityRemote_.onAuthenticatedSdk(errorCode,aAccount);
                                    }
                                }
                            },BoilerplateMain_);
                            return;
                        }


                    }
                    boolean f_auto_register_theme = CfgIsdk.f_auto_register_theme;

                    BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                    BoilerplateMain_.isAutoRegisterTheme = strk_is_white_register;
                    AutoRegisterActivity.startActivity( aActivity, BoilerplateMain_);



                    return;
                }
            }

        }
        // f_login_activity picks LoginActivity. Otherwise the channel view controller is pushed
        // and takes isFreshPermission once before it is reset. Only the view-controller path
        // receives aListener.
        if(CfgIsdk.f_login_activity){
            CfgIsdk.LogCfgIsdk(getClassName_()+" loginp   LoginActivity  call ");
            LoginActivity.startActivity(aActivity,null);
        }else{
            NavigationController navigationController = new NavigationController(aActivity);
            mNavigatorList.add(navigationController);
            GarvitiaLoginChannelViewController viewController = new GarvitiaLoginChannelViewController(aActivity);
            viewController.isFreshPermission = isFreshPermission;
            isFreshPermission = false;
            viewController.setAuthenticationListener(aListener);
            viewController.init();
            navigationController.pushViewController(viewController);
        }

    }
    /**
     * Follows the same steps as loginp, but always requires write-storage permission first and has
     * no f_disableReadFilePermanent bypass. Without the permission it parks the listener and asks
     * with code 1101. It also reads the last user id from SharedPreferencesManager before the
     * stored auto-register credentials.
     */
    private void loginp20200403(final Activity aActivity, final AuthenticationListener aListener) {
        CfgIsdk.LogCfgIsdk(getClassName_()+" loginp   Ready  ");
        if (Util.isPermissionGranted(
                aActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
              ) {
                if(CfgIsdk.f_adjust_accept_permission){
                    try{
                        String adjust_event_device_permission_accept = aActivity.getApplication().getString(R.string.adjust_event_device_permission_accept);
                        String adjust_event_device_permission_accept_ = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "adjust_event_device63742permission_accept");

                        boolean f_empty_adjust_event_device_permission_accept_ =  TextUtils.isEmpty(adjust_event_device_permission_accept_);
                        boolean f_empty_adjust_event_device_permission_accept =  TextUtils.isEmpty(adjust_event_device_permission_accept);

                        if(f_empty_adjust_event_device_permission_accept_ && ! f_empty_adjust_event_device_permission_accept){
                            AdjustEvent(adjust_event_device_permission_accept);
                            CfgIsdk.LogCfgIsdk("Garvitia loginp val adjust_event_device_permission_accept  call");
                            CfgIsdk.setget_preference_str("1",aActivity,CfgIsdk.set_id,"adjust_event_device63742permission_accept");
                        }else{
                            CfgIsdk.LogCfgIsdk("Garvitia loginp val adjust_event_device_permission_accept  (not) call");
                        }
                    }catch (Exception e){

                    }
                }
                if (CfgIsdk.f_auto_register_active) {
                    String strk_is_auto_register = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "is_auto7878s87register");
                    CfgIsdk.LogCfgIsdk("Garvitia str login strk_is_auto_register "+strk_is_auto_register);
                    boolean bstrk_is_auto_register = strk_is_auto_register.equals("1");
                    CfgIsdk.LogCfgIsdk(getClassName_()+" loginp   Ready  bx "+bstrk_is_auto_register);
                    if(bstrk_is_auto_register){
                        CfgIsdk.f_is_strk_is_auto_register = true;
                        Loading2Activity.startActivity( aActivity, null);

                        String lastUserId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();

                        String token = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "token_6s8dfautor");
                        String userId = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "usesdfdsfrId_autor");
                        String username = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "usernsd4434ame_autor");
                        CfgIsdk.LogCfgIsdk("Garvitia loginp f_auto_register_active ");
                        CfgIsdk.LogCfgIsdk("Garvitia loginp token "+(TextUtils.isEmpty(token) ? "" : "***"));
                        CfgIsdk.LogCfgIsdk("Garvitia loginp userId "+userId);
                        CfgIsdk.LogCfgIsdk("Garvitia loginp username "+username);


                        boolean f_token = !TextUtils.isEmpty(token);
                        boolean f_userId = !TextUtils.isEmpty(userId);
                        boolean f_doCheckLogin = false;
                        if(f_token && f_userId ){
                            f_doCheckLogin = true;
                        }
                        CfgIsdk.LogCfgIsdk("Garvitia loginp isDoCheckLogin "+f_doCheckLogin);
                        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                        BoilerplateMain_.token = token;
                        BoilerplateMain_.userId = userId;
                        BoilerplateMain_.username = username;
                        BoilerplateMain_.isAutoRegisterLogin = "1";

                        boolean f_logout_autor = f_doCheckLogin;
                        if( CfgIsdk.f_register_forced_test){
                            f_logout_autor = true;
                        }
                        CfgIsdk.LogCfgIsdk("Bocor disini  strk_is_white_register 33224 ");

                        boolean bstrk_is_playnow = false;
                        String is_playnow = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "is_playnow7867autor");
                        bstrk_is_playnow = is_playnow.equals("1");
                        CfgIsdk.LogCfgIsdk("f_logout_autor isDoCheckLogin "+f_logout_autor);

                        String strk_is_playnow_autor = CfgIsdk.setget_preference_str("1", aActivity,CfgIsdk.get_id, "is_playnow7867autor");
                        boolean f_do_check_login_autor = f_logout_autor;
                        if(SharedPreferencesManager.getInstance(aActivity).isLastUserPlayNow()){
                            /*play now*/
                            f_do_check_login_autor = false;
                        }
                        if(strk_is_playnow_autor.equals("1")){
                            f_do_check_login_autor = false;
                        }

                        if(CfgIsdk.f_userReadBugFixAutor){
                            f_do_check_login_autor = false;
                        }

                        if(f_do_check_login_autor){
                            //autoLoginCheck
                            AccountManager.getInstance().doCheckLoginAutor(aActivity, new LoginListener() {
                                public void onLoginComplete(int errorCode, String aMessage, Account aAccount) {
                                    Loading2Activity.stopLoading();
                                    AutoRegisterActivity_start(aActivity,errorCode,aMessage,aAccount);
                                }
                            },BoilerplateMain_);
                        }else{
                            AccountManager.getInstance().doPlayNowLogin(aActivity, new LoginListener() {
                                public void onLoginComplete(int errorCode, String aMessage, Account aAccount) {
                                    Loading2Activity.stopLoading();
                                    AutoRegisterActivity_start(aActivity,errorCode,aMessage,aAccount);
                                }
                            });
                        }


                        return;
                    }else{
                        CfgIsdk.LogCfgIsdk(getClassName_()+" loginp   white regis  call ");
                        String strk_is_white_register = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "is_white7328register");
                        boolean bstrk_is_white_register = strk_is_white_register.equals("1");
                        if(bstrk_is_white_register){
                            CfgIsdk.LogCfgIsdk("Bocor disini strk_is_white_register ");

                            String strk_is_autologin = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "is_autologin2112");

                            boolean bstrk_is_autologin = strk_is_autologin.equals("1"); //1 //if autologin 1 else not 0
                            CfgIsdk.LogCfgIsdk("Garvitia 0");
                            CfgIsdk.LogCfgIsdk("strk_is_autologin 123ew1 "+strk_is_autologin);
                            CfgIsdk.LogCfgIsdk("bstrk_is_autologin 123ew1 "+bstrk_is_autologin);

                            if(bstrk_is_autologin){
                                //DoAutoLogin
                                String token = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "token_6s8dfautor");
                                String userId = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "usesdfdsfrId_autor");
                                String username = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "usernsd4434ame_autor");
                                BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                                BoilerplateMain_.token = token;
                                BoilerplateMain_.userId = userId;
                                BoilerplateMain_.username = username;
                                BoilerplateMain_.isAutoRegisterLogin = "2";

                                boolean f_token = !TextUtils.isEmpty(token);
                                boolean f_userId = !TextUtils.isEmpty(userId);
                                boolean f_doCheckLogin = false;
                                if(f_token && f_userId ){
                                    f_doCheckLogin = true;
                                }
                                CfgIsdk.LogCfgIsdk("bstrk_is_autologin isDoCheckLogin "+f_doCheckLogin);
                                if(f_doCheckLogin){
                                    AccountManager.getInstance().doCheckLoginAutor(aActivity, new LoginListener() {
                                        public void onLoginComplete(int errorCode, String aMessage, Account aAccount) {
                                            Loading2Activity.stopLoading();
                                            if(InterfaceActivityRemote_ != null){

                                                InterfaceActivityRemote_.onAuthenticatedSdk(1,aAccount);

                                            }
                                        }
                                    },BoilerplateMain_);
                                    return;
                                }


                            }
                            boolean f_auto_register_theme = CfgIsdk.f_auto_register_theme;

                            BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                            BoilerplateMain_.isAutoRegisterTheme = strk_is_white_register;
                            AutoRegisterActivity.startActivity( aActivity, BoilerplateMain_);



                            return;
                        }
                    }

                }
                if(CfgIsdk.f_login_activity){
                    CfgIsdk.LogCfgIsdk(getClassName_()+" loginp   LoginActivity  call ");
                    LoginActivity.startActivity(aActivity,null);
                }else{
                    NavigationController navigationController = new NavigationController(aActivity);
                    mNavigatorList.add(navigationController);
                    GarvitiaLoginChannelViewController viewController = new GarvitiaLoginChannelViewController(aActivity);
                    viewController.isFreshPermission = isFreshPermission;
                    isFreshPermission = false;
                    viewController.setAuthenticationListener(aListener);
                    viewController.init();
                    navigationController.pushViewController(viewController);
                }

        }else{
            mTempAuthenticationListener = aListener;
            Util.askingForStoragePermissions(
                    aActivity,
                    1101
            );
        }
    }
    /**
     * Shared end of both auto-register logins. The result is stashed in CfgIsdk.BoilerplateAutor_
     * before the activity starts. A non-null account becomes the last user and fills the logged-in
     * marker that showFloatingAction and doUserSetting check. With f_auto_register_data the
     * account is also copied through setDataAccountAutor. stopLoading runs again here, so the
     * loading screen closes even when a caller did not close it.
     */
    public void AutoRegisterActivity_start(Activity aActivity,int aErrorCode, String aMessage, Account aAccount){
        CfgIsdk.LogCfgIsdk("Garvitia AutoRegisterActivity_start aErrorCode "+aErrorCode);
        CfgIsdk.LogCfgIsdk("Garvitia AutoRegisterActivity_start aMessage "+aMessage);
        CfgIsdk.LogCfgIsdk("Garvitia AutoRegisterActivity_start aAccount "+aAccount);

        CfgIsdk.BoilerplateAutor_ = BoilerplateAutor.init();
        CfgIsdk.BoilerplateAutor_.data(aErrorCode, aMessage, aAccount);
        if(aAccount != null){
            try{
                SharedPreferencesManager.getInstance(aActivity).setLastUserId(aAccount.getId());

                CfgIsdk.setget_preference_str(String.valueOf(aAccount.getId()),aActivity,CfgIsdk.set_id,"game_idCheck6675s2");
            }catch (Exception e){

            }
        }
        CfgIsdk.LogCfgIsdk("Garvitia AutoRegisterActivity_start aAccount "+aAccount);

        if(CfgIsdk.f_auto_register_data){
            CfgIsdk.setDataAccountAutor(aAccount,aActivity);
        }




        Loading2Activity.stopLoading();
        AutoRegisterActivity.startActivity( aActivity, null);
    }
    /**
     * Clears local session state before showing the logout controller. It stores "1" as the
     * play-now flag, which makes the next auto-register loginp skip the server check, then runs
     * setLogoutAutor, stops the floating service, destroys the ActionManager and clears a floating
     * marker. The listener receives the result from GarvitiaLogoutViewController.
     */
    public void logoutp(Activity aActivity, AuthenticationListener aListener) {
        CfgIsdk.setget_preference_str(String.valueOf(false),aActivity,CfgIsdk.set_id,"st88art");
        CfgIsdk.setget_preference_str("1", aActivity,CfgIsdk.set_id, "is_playnow7867autor");
        CfgIsdk.setLogoutAutor(aActivity);

        CfgIsdk.stopService_floating(aActivity);
        if(mActionManager != null){
            mActionManager.onDestroy();
        }
        CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.set_id,"game_idCheck6675s2float");
        GarvitiaLogoutViewController viewController = new GarvitiaLogoutViewController(aActivity);
        viewController.setAuthenticationListener(aListener);
        viewController.init();
    }

    public void logoutbypass(Activity aActivity, AuthenticationListener aListener) {
        logoutp(aActivity,aListener);
    }
    /**
     * With f_disable_logout only a log line is written and the listener is never called.
     * logoutbypass ignores the flag.
     */
    public void logout(Activity aActivity, AuthenticationListener aListener) {
        if(CfgIsdk.f_disable_logout){
            Log.v("/b/","logout disabled ");
        }else{
            logoutp(aActivity,aListener);
        }
    }


    private void runThread(){
    }
    /**
     * With write permission granted, it also asks for read permission under code 1101 and opens
     * the share controller at once, without waiting for the answer. A grant for that code reaches
     * onRequestPermissionsResult, which routes 1101 into loginp. Without write permission it only
     * asks for storage permission.
     */
    public void facebookShared(Activity aActivity,String imagePath) {
        boolean f_disableReadFilePermanent = CfgIsdk.f_disableReadFilePermanent;
        boolean f_WRITE_EXTERNAL_STORAGE = Util.isPermissionGranted(aActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(f_WRITE_EXTERNAL_STORAGE){
            Util.askingForPermissions(aActivity, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },1101);
            FacebookSharedController viewController = new FacebookSharedController(aActivity);
            viewController.setFilename(imagePath);
            viewController.init();
        }else{
            Util.askingForStoragePermissions(aActivity, 1101);
            return;
        }
    }



    /**
     * f_disable_binding_profile_old blocks both paths. The activity path opens BindingActivity
     * without a login check, while the view-controller path needs a logged-in user and otherwise
     * returns silently.
     */
    private void bindAccount(Activity aActivity) {
        if(CfgIsdk.f_disable_binding_profile_old){
            return;
        }
        if(CfgIsdk.f_login_activity){
            bindAccountStatic(aActivity);
        }else{
            if (!SharedPreferencesManager.getInstance(aActivity).isUserLoggedIn()) {
                return;
            }

            NavigationController navigationController = new NavigationController(aActivity);
            mNavigatorList.add(navigationController);

            ChooseBindAccountViewController viewController = new ChooseBindAccountViewController(aActivity);
            viewController.init();

            navigationController.pushViewController(viewController);
        }

    }
    /**
     * Opens BindingActivity whether or not the stored marker is set.
     */
    public static void bindAccountStatic(Context aActivity) {
        String str = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "game_idCheck6675s2float");
        boolean f_none_null_str = !(TextUtils.isEmpty(str));
        if(f_none_null_str){
        }
        BindingActivity.startActivity(aActivity,null);
    }



    public static void openEULA(final Activity aActivity) {
        String url = RequestFactory.EULA_URL + StringResourceReader.getGameId(aActivity);
        url = CfgIsdk.strApiMakerWebview(url);
        BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
        BoilerplateMain_.url_api = url;
        WebviewActivity.startActivity( aActivity, BoilerplateMain_);
    }
    public static void openTNC(final Activity aActivity) {
        String url = RequestFactory.TNC_URL + StringResourceReader.getGameId(aActivity);
        url = CfgIsdk.strApiMakerWebview(url);
        BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
        BoilerplateMain_.url_api = url;
        WebviewActivity.startActivity( aActivity, BoilerplateMain_);
    }
    public void openEula(Activity aActivity) {
        String url = CfgIsdk.strApiMakerWebview(RequestFactory.EULA_URL + StringResourceReader.getGameId(aActivity));
        if(CfgIsdk.f_login_activity){
            BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
            BoilerplateMain_.url_api = url;
            WebviewActivity.startActivity( aActivity, BoilerplateMain_);
        }else{
            NavigationController navigationController = new NavigationController(aActivity);
            mNavigatorList.add(navigationController);
            WebViewViewController viewController = new WebViewViewController(aActivity);
            viewController.setUrl(url);
            viewController.init();
            navigationController.pushViewController(viewController);
        }

    }
    public static CfgIsdk getCfgIsdk(){
        return CfgIsdk.CfgIsdk_;
    }
    /**
     * Mirrors bindAccount. ProfileActivity opens without a login check, and the view-controller
     * path needs a logged-in user.
     */
    private void openProfile(Activity aActivity) {
        if(CfgIsdk.f_disable_binding_profile_old){
            return;
        }
        if(CfgIsdk.f_login_activity){
            ProfileActivity.startActivity(aActivity,null);
        }else{
            if (!SharedPreferencesManager.getInstance(aActivity).isUserLoggedIn()) {
                return;
            }

            NavigationController navigationController = new NavigationController(aActivity);
            mNavigatorList.add(navigationController);

            ProfileViewController viewController = new ProfileViewController(aActivity);
            viewController.init();

            navigationController.pushViewController(viewController);
        }
    }

    public static void openProfileStatic(Context aActivity) {
        CfgIsdk.LogCfgIsdk("SharedPreferencesManager. mSingletonInstance "+SharedPreferencesManager.mSingletonInstance);
        String str = CfgIsdk.setget_preference_str("",aActivity,CfgIsdk.get_id,"game_idCheck6675s2float");
        boolean f_none_null_str = !(TextUtils.isEmpty(str));
        ProfileActivity.startActivity(aActivity,null);

    }
    /**
     * Returns the stored SKU details string whatever f_get_purchase_detail says. It is empty until
     * something stores it.
     */
    public String getSkuDetails(Activity aActivity) {
        boolean f_none_null_ = false;
        if(CfgIsdk.f_get_purchase_detail){
            f_none_null_ = true;
        }
        return CfgIsdk.setget_preference_str("" ,aActivity, CfgIsdk.get_id, "sku334DetailsList");
    }
    public void topuptest(TopupListener listener){
        TopupListener_ = listener;
    }


    /**
     * Vendor list and loader response kept for TopupActivity's multiple-payment screen.
     * topup_process sets both just before starting that screen.
     */
    public static List<Vendor> getTopup_process_ListVendor() {
        return topup_process_ListVendor;
    }

    public static void setTopup_process_ListVendor(List<Vendor> ListVendor) {
        topup_process_ListVendor = ListVendor;
    }
    public static BoilerplateMain getTopup_process_BoilerplateMain_l() {
        return topup_process_BoilerplateMain_l;
    }

    public static void setTopup_process_BoilerplateMain_l(BoilerplateMain BoilerplateMain_l) {
        topup_process_BoilerplateMain_l = BoilerplateMain_l;
    }


    /**
     * Loads payment vendors for the goods and routes on the result. Only errorCode 1 continues;
     * any other code ends quietly without calling aListener. More than one vendor opens
     * TopupActivity's multiple-payment screen when the loader returned raw data, and does nothing
     * when it did not. A single vendor is paid directly: code "oppo" through oppopay with the
     * vendor JSON, "vivo" through LibVivo, and any other through a web payment page built from the
     * order data and the vendor id.
     */
    private void topup_process(final Activity aActivity,
                               String aOrderId,
                               String aServerId,
                               String aServerName,
                               String aCharacterLevel,
                               String aCharacterId,
                               String aCharacterName,
                               String aGoodsId,
                               String aGoodsName,
                               String aCustomParameters,
                               TopupListener aListener){
        final BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
        TopupListener_ = aListener;
        BoilerplateMain_.sGameOrderId = aOrderId;
        BoilerplateMain_.sServerId = aServerId;
        BoilerplateMain_.aCharacterLevel = aCharacterLevel;
        BoilerplateMain_.sCharacterId = aCharacterId;
        BoilerplateMain_.sInGameName = aCharacterName;
        BoilerplateMain_.aGoodsId = aGoodsId;
        BoilerplateMain_.sGoodsName = aGoodsName;
        BoilerplateMain_.aCustomParameters = aCustomParameters;
        BoilerplateMain_.sServerName = aServerName;

        BoilerplateMain_.countrycodeVivo = LibVivo.getCountryCode();

        TopupManager ex = TopupManager.getInstance(aActivity);
        ex.loadVendor(aGoodsId,aCharacterLevel, aActivity, BoilerplateMain_,
                new LoadVendorListener() {
            public void onLoadVendorComplete(int errorCode, String aMessage, final List<Vendor> aListVendor,BoilerplateMain BoilerplateMain_l) {
                
                if (errorCode == 1) {
                     
                    int size = aListVendor.size();
                    if (size > 1) {
                        String raw = "";
                        if(BoilerplateMain_l != null){
                            raw = BoilerplateMain_l.raw;
                        }
                        if(! TextUtils.isEmpty(raw)){
                            setTopup_process_BoilerplateMain_l(BoilerplateMain_l);
                            setTopup_process_ListVendor(aListVendor);
                            BoilerplateMain BoilerplateMain_2 = topupBoilerplate(aActivity, aOrderId, aServerId, aServerName, aCharacterLevel, aCharacterId, aCharacterName, aGoodsId, aGoodsName, aCustomParameters, aListener);
                            TopupActivity.startActivityMultiplepayment(aActivity, BoilerplateMain_2);
                        }
                        return;
                    }
                    final Vendor BestVendor = aListVendor.get(0);

                    // Vendor codes are compared lower-cased, so "OPPO" and "oppo" take the same
                    // branch. The loader's reference is carried over, so BoilerplateMain_l must be
                    // non-null here; otherwise the exception is swallowed and no payment starts.
                    if(BestVendor.getCode().toLowerCase().equals("oppo")){
                        try {
                            final BoilerplateMain BoilerplateMain_p = BoilerplateMain.init();
                            BoilerplateMain_p.raw = BestVendor.getJson();
                            BoilerplateMain_p.sReference = BoilerplateMain_l.sReference;
                            oppopay(BoilerplateMain_p,false, aActivity);
                        } catch (Exception e) {
                            
                        }
                    }else if(BestVendor.getCode().toLowerCase().equals("vivo")){
                        try {

                            final BoilerplateMain BoilerplateMain_vivo = BoilerplateMain.init();
                            BoilerplateMain_vivo.sReference = BoilerplateMain_l.sReference;


                            // The Vivo payment takes the character name from the order and the
                            // payment details from the vendor JSON through doVivoPay.
                            BoilerplateMain_vivo.roleName = BoilerplateMain_.sInGameName;

                            BoilerplateMain_vivo.doVivoPay(BestVendor.getJson());

                            LibVivo.init().pay(BoilerplateMain_vivo, aActivity);

                        } catch (Exception e) {

                        }
                    }else{
                        String sGameOrderId = BoilerplateMain_.sGameOrderId;
                        String sServerId = BoilerplateMain_.sServerId;
                        String sServerName = BoilerplateMain_.sServerName;
                        String aCharacterLevel = BoilerplateMain_.aCharacterLevel;
                        String sCharacterId = BoilerplateMain_.sCharacterId;
                        String sInGameName = BoilerplateMain_.sInGameName;

                        String aGoodsId = BoilerplateMain_.aGoodsId;
                        String sGoodsName = BoilerplateMain_.sGoodsName;
                        String aCustomParameters = BoilerplateMain_.aCustomParameters;
                        // The web payment URL carries every order field plus the chosen vendor id,
                        // and opens in WebviewActivity.
                        String url = RequestFactory.getWebPaymentUrl(aActivity,
                                sGameOrderId,
                                sServerId,
                                sServerName,
                                aCharacterLevel,
                                sCharacterId,
                                sInGameName,
                                aGoodsId,
                                sGoodsName,
                                aCustomParameters,
                                BestVendor.getId()
                        );
                        BoilerplateMain BoilerplateMain_p = new BoilerplateMain();
                        BoilerplateMain_p.url_api = url;
                        WebviewActivity.startActivity(aActivity, BoilerplateMain_p);
                    }



                }
            }
        });

    }
    /**
     * Missing permission only shows the palpermission toast, and the payment is still attempted.
     * The vendor JSON in raw supplies price, goods_code (used as the description), name_product,
     * country_code and currency_code. Each is empty when absent or when raw is not JSON. The
     * callback URL comes from preferences, and the payment runs through the singleton's doOppoPay,
     * which getInstance creates if needed.
     */
    public void oppopay(final BoilerplateMain BoilerplateMain_,boolean antisipasi_erro_permission, final Activity aActivity){

        boolean f_none_null_BoilerplateMain_ = false;
        if(CfgIsdk.CheckPermission_oppo(CfgIsdk.getActivity())){

        }else{
            //palpermission
            String palpermission = CfgIsdk.getStringXML(R.string.palpermission);
            try{
                CfgIsdk.get_sdk_language().equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code));
            }catch (Exception e){

            }
            Toast.makeText(CfgIsdk.getActivity(), palpermission, Toast.LENGTH_LONG).show();
        }
        if(BoilerplateMain_ != null) f_none_null_BoilerplateMain_ = true;
        if(f_none_null_BoilerplateMain_){

            try{
                CfgIsdk.LogCfgIsdk("ChooseVendorViewController f_oppo_payment_fix BoilerplateMain_f raw "+BoilerplateMain_.raw);
                CfgIsdk.LogCfgIsdk("ChooseVendorViewController f_oppo_payment_fix BoilerplateMain_f sReference "+BoilerplateMain_.sReference);
                BoilerplateMain BoilerplateMain_p = new BoilerplateMain();
                JSONObject JSONObject_js = null;

                String price = "";
                String description = "";
                String currency_code = "";
                String country_code = "";
                String sProductName = "";

                try{
                    JSONObject_js = new JSONObject(BoilerplateMain_.raw);
                    price = JSONObject_js.optString("price","");
                    description = JSONObject_js.optString("goods_code","");
                    sProductName = JSONObject_js.optString("name_product","");
                    country_code = JSONObject_js.optString("country_code","");
                    currency_code = JSONObject_js.optString("currency_code","");
                }catch (Exception e){

                }
                String callbackUrl = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "callback3253oppo");


                BoilerplateMain_p.setAmount(price);
                BoilerplateMain_p.description = description;
                BoilerplateMain_p.sReference = BoilerplateMain_.sReference;
                BoilerplateMain_p.currency_code = currency_code;
                BoilerplateMain_p.country_code = country_code;
                BoilerplateMain_p.sProductName = sProductName;
                BoilerplateMain_p.callbackUrl = callbackUrl;
                Garvitia SDK = Garvitia.getInstance(aActivity);
                SDK.doOppoPay(aActivity, BoilerplateMain_p);

            }catch (Exception e){
                CfgIsdk.LogCfgIsdk("oppopay e "+e);
            }



        }
    }
    /**
     * Copies the order fields into the a-prefixed BoilerplateMain fields used by TopupActivity.
     * aListener is not stored here; callers set TopupListener_ themselves.
     */
    private BoilerplateMain topupBoilerplate(
            final Activity aActivity,
            String aOrderId,
            String aServerId,
            String aServerName,
            String aCharacterLevel,
            String aCharacterId,
            String aCharacterName,
            String aGoodsId,
            String aGoodsName,
            String aCustomParameters,
            TopupListener aListener){
        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
        BoilerplateMain_.aOrderId = aOrderId;
        BoilerplateMain_.aServerName = aServerName;
        BoilerplateMain_.aServerId = aServerId;
        BoilerplateMain_.aCharacterLevel = aCharacterLevel;
        BoilerplateMain_.aCharacterId = aCharacterId;
        BoilerplateMain_.aCharacterName = aCharacterName;
        BoilerplateMain_.aGoodsId = aGoodsId;
        BoilerplateMain_.aGoodsName = aGoodsName;
        BoilerplateMain_.aCustomParameters = aCustomParameters;
        return BoilerplateMain_;



    }

    public static InterfaceCallbackSdkAds getInterfaceCallbackSdkAds_topup() {
        return InterfaceCallbackSdkAds_topup;
    }

    public static void setInterfaceCallbackSdkAds_topup(InterfaceCallbackSdkAds InterfaceCallbackSdkAds_topup) {
        Garvitia.InterfaceCallbackSdkAds_topup = InterfaceCallbackSdkAds_topup;
    }

    public static Activity getActivity_topup() {
        return Activity_topup;
    }

    public static void setActivity_topup(Activity Activity_topup) {
        Garvitia.Activity_topup = Activity_topup;
    }

    /**
     * Routes a purchase by flags checked in order. f_oppotopup comes first, then f_vivo_active
     * (both use topup_process), then f_topup_activity (TopupActivity with TopupListener_ set).
     * Otherwise the vendor chooser view controller receives aListener directly. The activity is
     * stored first so a rewarded-ad response through InterfaceCallbackSdkAds_topup2 can show the
     * ad on it.
     */
    public void topup(
                          Activity aActivity,
                          String aOrderId,
                          String aServerId,
                          String aServerName,
                          String aCharacterLevel,
                          String aCharacterId,
                          String aCharacterName,
                          String aGoodsId,
                          String aGoodsName,
                          String aCustomParameters,
                          TopupListener aListener
                            ){
        Log.v("/b/","topup aGoodsId "+aGoodsId);
        Log.v("/b/","topup aOrderId "+aOrderId);
        setActivity_topup(aActivity);

        if(CfgIsdk.f_oppotopup){
            topup_process(aActivity,
                    aOrderId,
                    aServerId,
                    aServerName,
                    aCharacterLevel,
                    aCharacterId,
                    aCharacterName,
                    aGoodsId,
                    aGoodsName,
                    aCustomParameters,
                    aListener);
            return;
        }
        if(CfgIsdk.f_vivo_active){
            topup_process(aActivity,
                    aOrderId,
                    aServerId,
                    aServerName,
                    aCharacterLevel,
                    aCharacterId,
                    aCharacterName,
                    aGoodsId,
                    aGoodsName,
                    aCustomParameters,
                    aListener);
            return;
        }

        if(CfgIsdk.f_topup_activity){
            /* topup activity */
            TopupListener_ = aListener;

            BoilerplateMain x = topupBoilerplate(
                    aActivity,aOrderId,aServerId,aServerName,
                    aCharacterLevel,aCharacterId,aCharacterName,
                    aGoodsId,aGoodsName,aCustomParameters,
                    aListener);
            TopupActivity.startActivity( aActivity, x);
            return;
        }


        NavigationController navigationController = new NavigationController(aActivity);
        mNavigatorList.add(navigationController);

        ChooseVendorViewController viewController = new ChooseVendorViewController(aActivity);
        // The chooser gets the order data twice: in the s-prefixed fields of its BoilerplateMain
        // and through its setters.
        viewController.BoilerplateMain_ = BoilerplateMain.init();
        viewController.BoilerplateMain_.sGameOrderId = aOrderId;
        viewController.BoilerplateMain_.sServerId = aServerId;
        viewController.BoilerplateMain_.sServerName = aServerName;
        viewController.BoilerplateMain_.sCharacterId = aCharacterId;
        viewController.BoilerplateMain_.sInGameName = aCharacterName;
        viewController.BoilerplateMain_.sGoodsName = aGoodsName;

        viewController.setTopupListener(aListener);
        viewController.setOrderId(aOrderId);
        viewController.setServerId(aServerId);
        viewController.setServerName(aServerName);
        viewController.setCharacterLevel(aCharacterLevel);
        viewController.setCharacterId(aCharacterId);
        viewController.setCharacterName(aCharacterName);
        viewController.setGoodsId(aGoodsId);
        viewController.setGoodsName(aGoodsName);
        viewController.setCustomParameters(aCustomParameters);

        viewController.init();

        navigationController.pushViewController(viewController);
    }
    public void logPushNotificationOpen(Activity aActivity, Bundle bundle) {
        ILog.d(TAG, "logPushNotificationOpen. bundle: " + bundle + ", intent: " + aActivity.getIntent());

        String adsId = null;
        String imageUrl = null;
        String redirectUrl = null;
        Intent intent = aActivity.getIntent();

        if (null != bundle) {
            for (String key : bundle.keySet()) {
                ILog.d(TAG, "key=" + key + ", value=" + bundle.get(key));
            }
            adsId = bundle.getString("im");
            imageUrl = bundle.getString("ia");
            redirectUrl = bundle.getString("url");
        }

        if (null != intent) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                for (String key : extras.keySet()) {
                    ILog.d(TAG, "extras: key=" + key + ", value=" + extras.get(key));
                }
                adsId = extras.getString("im");
                imageUrl = extras.getString("ia");
                redirectUrl = extras.getString("url");
            }
        }

        // fall back to the values stored when the push arrived
        if (null == adsId || true == adsId.isEmpty()) {
            adsId = SharedPreferencesManager.getLastPushAdsId(aActivity.getApplicationContext());
        }
        if (null == imageUrl || true == imageUrl.isEmpty()) {
            imageUrl = SharedPreferencesManager.getLastPushImageUrl(aActivity.getApplicationContext());
        }
        if ((null != adsId && !adsId.isEmpty()) || (null != imageUrl && !imageUrl.isEmpty())) {
            LogManager.getInstance().doLogPushNotificationOpen(aActivity, adsId, imageUrl);
        }
        if (null != redirectUrl && !redirectUrl.isEmpty()) {
            if (!redirectUrl.startsWith("http://") && !redirectUrl.startsWith("https://")) {
                redirectUrl = "http://" + redirectUrl;
            }
            Intent visitUrlIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(redirectUrl));
            aActivity.startActivity(visitUrlIntent);
        }
    }
    /**
     * Only the most recently added NavigationController handles back. When none is open the
     * ActionManager gets it, and a false return leaves back handling to the host activity.
     */
    public boolean onBackPressed(){
        ILog.d(TAG, "onBackPressed");
        if (mNavigatorList.size() > 0) {
            return mNavigatorList.get(mNavigatorList.size() - 1).onBackPressed();
        }
        if (null != mActionManager) {
            return mActionManager.onBackPressed();
        }
        return false;
    }

    /**
     * Forwards the change to every open navigator, refreshes the floating action for
     * ActivityGarvitia and then passes it to the ActionManager.
     */
    public void onConfigurationChanged(Configuration aNewConfig){
        for (NavigationController navigatorListItem : mNavigatorList) {
            navigatorListItem.onConfigurationChanged(aNewConfig);
        }
        CfgIsdk.resumeFloatingAction(ActivityGarvitia);
        mActionManager.onConfigurationChanged(aNewConfig);

    }
    /**
     * Records the creation time first, then logs a push-notification open from the saved state or
     * the launch intent.
     */
    public void onCreate(Activity aActivity, Bundle bundle){
        doTimeTracking(aActivity,"onCreate");
        ILog.d(TAG, "onCreate");
        logPushNotificationOpen(aActivity, bundle);
    }
    public void onStart(Activity aActivity){
        ILog.d(TAG, "onStart");
        AccountManager.getInstance().onStart(aActivity);
    }
    public void onStop(Activity aActivity){
        ILog.d(TAG, "onStop");
        AccountManager.getInstance().onStop(aActivity);
    }
    /**
     * Records the destroy time, marks the state and stops the time-report service. It clears the
     * singleton so the next getInstance rebuilds everything. The ActionManager is destroyed and
     * dropped, and in floating test mode the forced show flag is cleared.
     */
    public void onDestroy(Activity aActivity){
        doTimeTracking(aActivity,"onDestroy");
        CfgIsdk.setget_preference_str("onDestroy",aActivity,CfgIsdk.set_id,"gs6473jf2");
        ServiceTimeReport.StopService(aActivity);

        LibTradplus_.onDestroy(aActivity);
        ILog.d(TAG, "onDestroy");
        mSingletonInstance = null;
        if(mActionManager != null){
            mActionManager.onDestroy();
        }
        if(CfgIsdk.f_floating_service){
            if(CfgIsdk.f_floating_service_test){
                CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.set_id, "is_show37849floating");
            }
        }

        mActionManager = null;
    }
    /**
     * AccountManager sees the result first. Then the share CallbackManager gets it, which exists
     * only when getInstance set up sharing. A waiting share listener with no CallbackManager is
     * told so, and every open navigator also gets the result.
     */
    public void onActivityResult(Activity aActivity, int requestCode, int resultCode, Intent data){
        AccountManager.getInstance().onActivityResult(aActivity, requestCode, resultCode, data);/* facebook Login "onActivityResult" need to be called here */
        if(mSingletonInstance != null){
            boolean f_none_null_CallbackManager_ = false;
            if(mSingletonInstance.CallbackManager_ != null) f_none_null_CallbackManager_ = true;

            boolean f_none_null_ListenerFacebookShare_ = false;
            if(mSingletonInstance.ListenerFacebookShare_ != null) f_none_null_ListenerFacebookShare_ = true;

            if(f_none_null_CallbackManager_){
                mSingletonInstance.CallbackManager_.onActivityResult(requestCode, resultCode, data);
            }
            if(f_none_null_ListenerFacebookShare_){
                if(! f_none_null_CallbackManager_){
                    mSingletonInstance.ListenerFacebookShare_.onFailureSdk("Facebook CallbackManager is not initialize",null);
                }

            }


        }


        for (NavigationController navigatorListItem : mNavigatorList) {
            navigatorListItem.onActivityResult(requestCode, resultCode, data);
        }
        // Code 1101 is the storage request from loginp, and login resumes with the parked listener
        // once the permission is granted. Code 8723 stores "true" in a one-shot preference that
        // onResumeFloating reads and clears on the next resume.
        if (requestCode == 1101) {
            if(CfgIsdk.f_disableReadFilePermanent){

            }else{
                boolean f_WRITE_EXTERNAL_STORAGE = Util.isPermissionGranted(aActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(f_WRITE_EXTERNAL_STORAGE){
                    loginp(aActivity, mTempAuthenticationListener);
                }
            }


        }else if(requestCode == 8723){

            boolean f_floating_service_test = CfgIsdk.f_floating_service;
            CfgIsdk.LogCfgIsdk("allow_floating CKBRK "+("int_showFloatingActionMode"));
            CfgIsdk.setget_preference_str(String.valueOf(true),aActivity,CfgIsdk.set_id,"sb656234ee");
        }

    }
    /**
     * Resumes loginp for code 1101 only when write-storage permission is now granted. Any other
     * code, or a denial, ends the login without calling the listener.
     */
    public void onRequestPermissionsResult(Activity aActivity, int requestCode, String[] permissions, int[] grantResults){
        ILog.d(TAG, "onRequestPermissionsResult::requestCode: " + requestCode);
        if(CfgIsdk.f_disableReadFilePermanent){

        }else{
            if (requestCode == 1101 &&
                    Util.isPermissionGranted(aActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                loginp(aActivity, mTempAuthenticationListener);
            }
        }


    }
    /**
     * Pauses the ad libraries and stops the floating service. onResume resumes the libraries and
     * the floating action.
     */
    public void onPause(Activity aActivity){
        LibIronSource_.onPause(aActivity);
        LibUpltv_.onPause();
        LibTradplus_.onPause(aActivity);
        CfgIsdk.stopService_floating(aActivity);

    }
    /**
     * Does nothing before getInstance has set ActivityGarvitia. Otherwise it stores TF as "true"
     * or "false".
     */
    public static void isActivityUI(boolean TF){
        if(ActivityGarvitia == null){
             return;
        }
        CfgIsdk.setget_preference_str(String.valueOf(TF),ActivityGarvitia,CfgIsdk.set_id,"isActi342vityUI");
    }
    /**
     * Records the resume time before resuming the ad libraries, then restores the floating action
     * and checks for a pending overlay grant.
     */
    public void onResume(Activity aActivity){
        doTimeTracking(aActivity,"onResume");
        LibIronSource_.onResume(aActivity);
        LibUpltv_.onResume();
        LibTradplus_.onResume(aActivity);

        CfgIsdk.resumeFloatingAction(aActivity);
        onResumeFloating(aActivity);

    }

    /**
     * Acts only in floating-service mode. The allow flag left by onActivityResult is read and then
     * cleared, so one grant starts the service once. Settings.canDrawOverlays exists from API 23,
     * hence the version checks. A background thread waits 900 ms, then starts
     * FloatingActionService only when overlays are allowed.
     */
    public void onResumeFloating(final Activity aActivity){
        if(! CfgIsdk.f_floating_service) return;
        if(aActivity == null) return;
        boolean allow_floating = false;

        String strk_allow_floating = CfgIsdk.setget_preference_str("",aActivity,CfgIsdk.get_id,"sb656234ee");
        if(! TextUtils.isEmpty(strk_allow_floating)){
            allow_floating = Boolean.parseBoolean(strk_allow_floating);
            CfgIsdk.setget_preference_str("",aActivity,CfgIsdk.set_id,"sb656234ee");
        }

        CfgIsdk.setget_preference_str("onResume",aActivity,CfgIsdk.set_id,"gs6473jf2");

        CfgIsdk.LogCfgIsdk("allow_floating CKBRK "+(allow_floating));
        if(allow_floating){
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                new Thread(new Runnable() {
                    public void run(){
                        try{
                            Thread.sleep(900);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            try {
                                boolean canDrawOverlays = Settings.canDrawOverlays(aActivity);
                                CfgIsdk.LogCfgIsdk("allow_floating AI "+canDrawOverlays);
                                if (canDrawOverlays) {
                                    FloatingActionService.showFloatingAction_service(aActivity);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }).start();
            }

        }
    }

    /**
     * Records, for each lifecycle event, the span since the previously recorded event. Tracking is
     * off only when the stored flag is exactly "0". The current state maps to a preference key for
     * onDestroy, onPause, onCreate or onResume, and any other state gives an empty key. A
     * [previous, now] pair is appended to the JSON array under that key. For example, previous
     * time 1000, now 4000, state onResume and an empty list give [[1000,4000]].
     */
    public void doTimeTracking(Activity aActivity,String state_now) {
        try{
            CfgIsdk.LogCfgIsdk("doTimeTracking Call");
            if(aActivity != null){
                String txtstatistics = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "is_tracking5564time");
                if(! (txtstatistics.equals("0"))){
                    /* ok */
                }else{
                    CfgIsdk.LogCfgIsdk("doTimeTracking Blocked ");
                    return;
                }
            }


            String state_previous_time = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "prevstatetime747ew");
            String state_previous = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, "prevstate747ew");
            CfgIsdk.LogCfgIsdk("doTimeTracking  state_previous_time "+state_previous_time);
            CfgIsdk.LogCfgIsdk("doTimeTracking  state_previous "+state_previous);
            CfgIsdk.setget_preference_str(state_now, aActivity,CfgIsdk.set_id, "prevstate747ew");
            CfgIsdk.LogCfgIsdk("doTimeTracking  state_now "+state_now);
            CfgIsdk.LogCfgIsdk("ServiceTimeReport strk_lc_state "+state_now);


            String str_key = "";

            if( state_now.equals("onDestroy")){
                str_key = "des3244ff";
            }else if(state_now.equals("onPause")){
                str_key = "ps244ff";
            }else if(state_now.equals("onCreate")){
                str_key = "cr3244ff";
            }else if(state_now.equals("onResume")){
                str_key = "res3244ff";
            }
            CfgIsdk.LogCfgIsdk("doTimeTracking str_key "+str_key);
            CfgIsdk.LogCfgIsdk("doTimeTracking strk_lc_state "+state_now);
            if(! TextUtils.isEmpty(state_now)){

                /*set state*/
                String str_key_isi = CfgIsdk.setget_preference_str("",aActivity,CfgIsdk.get_id, str_key);
                long l_curtime = System.currentTimeMillis();
                CfgIsdk.setget_preference_str(String.valueOf(l_curtime),aActivity ,CfgIsdk.set_id,"prevstatetime747ew");
                CfgIsdk.LogCfgIsdk("doTimeTracking ServiceTimeReport time "+CfgIsdk.setget_preference_str(String.valueOf(l_curtime) ,aActivity ,CfgIsdk.get_id, "prevstatetime747ew"));

                // append the [previous time, current time] pair to the list stored for this state
                String be_inserted = str_key_isi;
                try{
                    // An empty stored list starts from []. A malformed list makes JSONArray throw,
                    // and be_inserted keeps the old string, so the stored value is written back
                    // unchanged.
                    JSONArray aJSONArray  = new JSONArray(TextUtils.isEmpty(str_key_isi) ? "[]" : str_key_isi);
                    JSONArray new_JSONArray = new JSONArray();


                    if(! TextUtils.isEmpty(state_previous_time)){
                        new_JSONArray.put(Long.valueOf(state_previous_time).longValue());
                        new_JSONArray.put(l_curtime);
                        aJSONArray.put(new_JSONArray);
                        String aJSONArray_ = aJSONArray.toString();

                        be_inserted = aJSONArray_;
                    }
                }catch (Exception e){

                }
                // The very first event has no previous time, so nothing is appended; it only
                // leaves its timestamp for the next call.
                if(TextUtils.isEmpty(state_previous_time)){

                }else{
                    CfgIsdk.setget_preference_str(be_inserted,aActivity,CfgIsdk.set_id, str_key);
                }


                /*get state*/
                str_key_isi = CfgIsdk.setget_preference_str("", aActivity,CfgIsdk.get_id, str_key);
                CfgIsdk.LogCfgIsdk("doTimeTracking ServiceTimeReport str_key "+str_key_isi);
            }

            // The previous-state preference is cleared at the end, so only the timestamp carries
            // over between calls.
            CfgIsdk.setget_preference_str("", aActivity ,CfgIsdk.set_id, "prevstate747ew");
            String str_key_isi = CfgIsdk.setget_preference_str("", aActivity ,CfgIsdk.get_id, str_key);

            CfgIsdk.LogCfgIsdk("doTimeTracking strk_lc_state "+state_now);
            CfgIsdk.LogCfgIsdk("doTimeTracking str_key "+str_key);
            CfgIsdk.LogCfgIsdk("doTimeTracking str_key_isi "+str_key_isi);

        }catch (Exception e){

        }



    }

    /**
     * Dispatches WebApi and AsyncGet replies by flag. "doLogin" stores the returned config,
     * applies it and resumes loginp with the activity and listener that loginpa kept.
     * "doGarvitiaConfigApi" starts getInstanceP, and "sku2233lists" loads SKU data on
     * ActivityGarvitia's UI thread. Any other flag, or a null reply, is ignored.
     */
    @Override
    public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
        if(BoilerplateMain_ == null) return;
        if ("doLogin".equals(BoilerplateMain_.flag)) {
            boolean f_auto_register_theme = CfgIsdk.f_auto_register_theme;
            CfgIsdk.LogCfgIsdk("SDK Garvitia onCallbackSdk strk_doLogin BoilerplateMain_.url_result "+BoilerplateMain_.url_result);
            CfgIsdk.setget_preference_str(BoilerplateMain_.url_result,BoilerplateMain_.Activity_,CfgIsdk.set_id, "InitIndofunUIwrite32234");
            CfgIsdk.LogCfgIsdk("SDK Garvitia onCallbackSdk s "+BoilerplateMain_.url_result);
            config_ui(BoilerplateMain_.url_result);
            loginp(Activitylg,AuthenticationListenerlg);
        }else{
            if ("doGarvitiaConfigApi".equals(BoilerplateMain_.flag)) {
                getInstanceP(ActivityGarvitia);
            }else{
                if ("sku2233lists".equals(BoilerplateMain_.flag)) {
                    boolean f_get_purchase_detail = CfgIsdk.f_get_purchase_detail;
                    CfgIsdk.LogCfgIsdk("SDK Garvitia onCallbackSdk strk_sku_lists ready ");
                    ActivityGarvitia.runOnUiThread(new Runnable() {
                        public void run()
                        {
                            getSkuDataP(ActivityGarvitia);
                        }
                    });
                }
            } 
         }
         
    }

    @Override
    public void onFailureSdk(BoilerplateMain BoilerplateMain_) {
        
    }

    public void top34221tocheck(BoilerplateMain BoilerplateMain_){
        
    }


    public static void TestNotification(String text){

    }

    public static void adjustPaymentTracker(String revenueToken, double amount, String currency, String orderId){

    }

    public static void trackerInit(Context context, boolean enabled, String token){

    }

    public static String getClassName_(){
        return "Garvitia";
    }

    public void showViewTest(Activity aActivity){
    }

    /**
     * Registered by InitAdjustSdk on the Application, so it sees every activity. Only resume and
     * pause reach Adjust, which tracks sessions from them; the other callbacks only log.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated( Activity activity, Bundle savedInstanceState) {
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks onActivityCreated ");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks onActivityStarted ");

        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks onActivityResumed ");

        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks onActivityPaused ");

        }

        @Override
        public void onActivityStopped(Activity activity) {
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks onActivityStopped ");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks onActivitySaveInstanceState ");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks onActivityDestroyed ");
        }
    }

}
