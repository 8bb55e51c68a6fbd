/*
 * Builds and runs a screen for binding the current account to another login. init picks one layout
 * resource from a cascade of CfgIsdk flags, inflates it into mView, sets the title text for the
 * SDK language, and wires the close, garvitia_bind_button, facebook_bind_button,
 * google_bind_button and, under f_oppo_sdk or f_l3k_oppo_mode, create_oppo_button handlers. Each
 * bind handler first checks stored bind state. If the account is unbound, it starts a bind with
 * this controller as RequestListener. Results end in onRequestComplete, which closes loading and
 * shows the outcome either through AlertActivity or through a navigation status popup.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.RequestListener;

import custom.AlertActivity;
import custom.BindingActivity;
import custom.BoilerplateMain;
import custom.CfgIsdk;
import custom.InterfaceCallbackSdk;
import custom.InterfaceExit;
import custom.Loading2Activity;
import custom.WebApi;

import org.json.JSONObject;

/**
 * Implements RequestListener itself, so the facebook, google and create_oppo binds all report
 * through the same onRequestComplete.
 */
public class ChooseBindAccountViewController extends ViewController implements RequestListener {

    /**
     * Used only by the height log in resize.
     */
    private final String TAG = "Indo.BAVC";
    /**
     * When set, the close button calls this instead of popping the navigation stack.
     */
    public InterfaceExit InterfaceExit_;
    /**
     * Compared with BindingActivity.getClassName_() in the bind handlers. A match together with
     * f_userReadBugFixAutor skips the loading indicator, while the empty default always lets it
     * show.
     */
    public String flag="";

    public ChooseBindAccountViewController(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        // The choice is last-write-wins: every later matching flag overwrites xml. For example,
        // with f_oppo_sdk_minimalist and f_oppo_sdk both true, the result is the _op layout, and
        // portrait orientation then replaces either with the portrait ltk layout.
        int xml = R.layout.choose_bind_account_layout;
        if (CfgIsdk.f_oppo_sdk_minimalist) {
            xml = R.layout.choose_bind_account_layout_op1;
        }
        if (CfgIsdk.f_oppo_sdk) {
            xml = R.layout.choose_bind_account_layout_op;
        }
        // p records portrait orientation, so the ltk block below also runs on portrait screens
        // when no mode flag is set.
        boolean p = false;
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {xml = R.layout.choose_bind_account_layoutp_ltk; p = true;}
        /////////////////ltk////////////////
        CfgIsdk.LogCfgIsdk("CfgIsdk.f_oppo_sdk 34776" + CfgIsdk.f_oppo_sdk);
        // Inside this block order decides again: f_russian_translation_ifun beats f_cn_bt_logo,
        // which beats f_oppo_sdk, which beats portrait.
        if (CfgIsdk.f_fun_arena_mode || CfgIsdk.f_l3k_mode || CfgIsdk.f_l3kw_mode || CfgIsdk.f_ifun_cn_mode || p || CfgIsdk.f_russian_translation_ifun || CfgIsdk.f_cn_bt_logo) {
            xml = R.layout.choose_bind_account_layout_ltk;
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {xml = R.layout.choose_bind_account_layoutp_ltk;}
            if (CfgIsdk.f_oppo_sdk) {xml = R.layout.choose_bind_account_layoutp_ltk_oppo;}
            if (CfgIsdk.f_cn_bt_logo) {xml = R.layout.choose_bind_bt_tcn;}
            if (CfgIsdk.f_russian_translation_ifun) {xml = R.layout.choose_bind_ifun_trus;}
        }
        //////////////////ltk///////////////


        /////////////////sf//////////////////
        if (CfgIsdk.f_sf_mode) {
            xml = R.layout.choose_bind_account_layout_sf;
        }
        if (CfgIsdk.f_sf_oppo_mode) {
            xml = R.layout.choose_bind_account_layout_sf_op;
        }
        /////////////////sf//////////////////

        //////////////ifun_cn////////////////
        if (CfgIsdk.f_ifun_cn_mode) {
            // f_ifun_cn_mode also entered the ltk block above, but this later assignment replaces
            // whatever that block chose.
            xml = R.layout.choose_bind_account_layout_ifun_cn;
        }
        /////////////////////ifun_cn////////

        if (CfgIsdk.f_oppo_sdk_layout_test) {
            // Returns right after inflating, so in this mode no title text, click listeners,
            // resize or button hiding are applied.
            xml = R.layout.choose_bind_account_layout_op;
            mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(xml, null);
            return;
        }

        if (CfgIsdk.f_l3k_oppo_mode) {
            xml = R.layout.choose_bind_account_layoutp_ltk_oppo;
        }

        if (CfgIsdk.f_sdk_dynamic) {
            xml = R.layout.choose_bind_account_layoutp_dyna;
        }

        if (CfgIsdk.f_ifun_thailand_autor) {
            xml = R.layout.choose_bind_account_layoutp_dyna;
        }

        // A non-zero id from CfgIsdk overrides every flag-based choice above; zero means no
        // override.
        if (CfgIsdk.getView_ChooseBindAccountViewController() != 0) {
            xml = CfgIsdk.getView_ChooseBindAccountViewController();
        }

        // The chosen layout's root must be a FrameLayout, or this cast throws ClassCastException.
        mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(xml, null);

        ////////////////////////////////translation binding//////////////////////////////////
        try {
            // Exact string match against each language code picks the title; no match keeps the
            // layout's own text. Any exception, such as a layout without t_binding, is swallowed
            // so inflation still succeeds.
            String  localeCode = CfgIsdk.get_sdk_language();

            if (localeCode.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code))) {
                ((TextView) (mView.findViewById(R.id.t_binding))).setText(R.string.binding_tcn);
            } else if (localeCode.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code))) {
                ((TextView) (mView.findViewById(R.id.t_binding))).setText(R.string.binding_trus);
            } else if (localeCode.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code))) {
                ((TextView) (mView.findViewById(R.id.t_binding))).setText(R.string.binding_thailand);
            } else if (localeCode.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code))) {
                ((TextView) (mView.findViewById(R.id.t_binding))).setText(R.string.binding_spa);
            } else if (localeCode.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code))) {
                ((TextView) (mView.findViewById(R.id.t_binding))).setText(R.string.binding_tur);
            } else if (localeCode.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code))) {
                ((TextView) (mView.findViewById(R.id.t_binding))).setText(R.string.binding_ind);
            }

        } catch (Exception ex) {

        }
        ////////////////////////////////////////////////////////////////////////////////////////

        if(CfgIsdk.f_l3k_oppo_mode||CfgIsdk.f_oppo_sdk) {
            // Visibility changes are guarded, but the listener below is outside this try, so any
            // layout used with these flags must contain create_oppo_button.
            try {
                mView.findViewById(R.id.create_oppo_button).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.facebook_bind_button).setVisibility(View.GONE);
                mView.findViewById(R.id.google_bind_button).setVisibility(View.GONE);
            } catch (Exception ei) {

            }

            mView.findViewById(R.id.create_oppo_button).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // "1" under this key is written by InterfaceCallbackSdkOppoApi after a
                        // successful bind reply; any other value starts the login.
                        String isOppoBounded = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id,"binding73273oppo");
                        if(isOppoBounded.equals("1")) {
                            AlertActivity.startActivity(mActivity, mActivity.getString(R.string.account_has_been_bound_to_oppo));
                        }else{

                                    boolean f_OppoMasterMode = CfgIsdk.f_oppo_sdk;
                                    // The BoilerplateMain carries the activity and
                                    // InterfaceCallbackSdkOppo as its callback, so the bind
                                    // continues in that callback when it fires.
                                    final BoilerplateMain boilerplate = new BoilerplateMain();
                                    boilerplate.flag = "oppologin";
                                    boilerplate.Activity_ = mActivity;
                                    boilerplate.InterfaceCallbackSdk_ = InterfaceCallbackSdkOppo;
                                    Garvitia.getInstance(mActivity).doOppoLoginComplete(mActivity, boilerplate);

                        }
                    }catch (Exception ei){

                    }
                }
            });
        }



        mView.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The exit interface takes precedence, and the return keeps the screen from also
                // being popped.
                if (InterfaceExit_!=null){
                    InterfaceExit_.onExitActivity();
                    return;
                }
                if (mNavigation != null)
                    mNavigation.popViewController();
            }
        });

        mView.findViewById(R.id.garvitia_bind_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read on every click, so a bind completed earlier in the session is seen.
                boolean isBoundWithGarvitia =
                        SharedPreferencesManager.getInstance(mActivity).isLastUserBoundWithGarvitia();
                if (isBoundWithGarvitia == false) {
                    // An unbound account gets a CreateGarvitiaViewController in bind mode. init is
                    // called before the push, matching this class, where init is what inflates
                    // mView.
                    CreateGarvitiaViewController controller = new CreateGarvitiaViewController(mActivity);
                    controller.setIsBindAccountMode(true);
                    controller.init();
                    mNavigation.pushViewController(controller);
                } else {
                    
                    // Overrides apply in order cn, ru, th, and the last true flag wins. With both
                    // f_cn_translation and f_garvitia_thailand set, the thailand string is shown.
                    int messageId = R.string.account_has_been_bound;

                    boolean cn = CfgIsdk.f_cn_translation;
                    if (cn) {
                        messageId = R.string.account_has_been_bound_cn;
                    }

                    boolean ru = CfgIsdk.f_russian_translation_ifun;
                    if (ru) {
                        messageId = R.string.account_has_been_bound_trus;
                    }

                    boolean th = CfgIsdk.f_garvitia_thailand;
                    if (th) {
                        messageId = R.string.account_has_been_bound_thailand;
                    }


                    // The two outputs are exclusive: f_alert_activity sends the message to
                    // AlertActivity only, otherwise it goes to the navigation status popup.
                    boolean isShowStatusPopup = true;
                    if (CfgIsdk.f_alert_activity) {
                        AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(messageId)));
                        isShowStatusPopup = false;
                    }

                    if (isShowStatusPopup) {
                        mNavigation.showStatusPopup(mActivity.getString(messageId), null);
                    }
                }
            }
        });

        mView.findViewById(R.id.facebook_bind_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isBoundWithFacebook =
                        SharedPreferencesManager.getInstance(mActivity).isLastUserBoundWithFacebook();
                if (isBoundWithFacebook == false) {
                    boolean isShowLoading = true;
                    // Loading is skipped when opened with the BindingActivity flag under
                    // f_userReadBugFixAutor, and also whenever f_noLoading_binding is set.
                    if(flag.equals(BindingActivity.getClassName_())){
                        if(CfgIsdk.f_userReadBugFixAutor){
                            isShowLoading = false;
                        }
                    }
                    if (isShowLoading && !CfgIsdk.f_noLoading_binding) {
                        mNavigation.showLoading();
                    }
                    // The result comes back through onRequestComplete, which closes whatever
                    // loading was shown here.
                    AccountManager.getInstance().doBindWithFacebook(mActivity, null,
                            ChooseBindAccountViewController.this);

                } else {
                    
                    // Same cn, ru, th override order as the garvitia handler, so the last true
                    // flag picks the string.
                    int messageId = R.string.account_has_been_bound_to_facebook;

                    boolean cn = CfgIsdk.f_cn_translation;
                    if (cn) {
                        messageId = R.string.account_has_been_bound_to_facebook_cn;
                    }

                    boolean ru = CfgIsdk.f_russian_translation_ifun;
                    if (ru) {
                        messageId = R.string.account_has_been_bound_to_facebook_trus;
                    }

                    boolean th = CfgIsdk.f_garvitia_thailand;
                    if (th) {
                        messageId = R.string.account_has_been_bound_to_facebook_thailand;
                    }

                    boolean isShowStatusPopup = true;
                    if (CfgIsdk.f_alert_activity) {
                        AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(messageId)));
                        isShowStatusPopup = false;
                    }

                    if (isShowStatusPopup) {
                        mNavigation.showStatusPopup(mActivity.getString(messageId), null);
                    }
                }
            }
        });

        // Mirrors the facebook handler, using the stored google bind state and doBindWithGoogle.
        mView.findViewById(R.id.google_bind_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean f_noLoading_binding = CfgIsdk.f_noLoading_binding;
                boolean isBoundWithGoogle =
                        SharedPreferencesManager.getInstance(mActivity).isLastUserBoundWithGoogle();
                if (isBoundWithGoogle == false) {
                    boolean isShowLoading = true;
                    if(flag.equals(BindingActivity.getClassName_())){
                        if(CfgIsdk.f_userReadBugFixAutor){
                            isShowLoading = false;
                        }
                    }
                    if (isShowLoading && !CfgIsdk.f_noLoading_binding) {
                        mNavigation.showLoading();
                    }
                    AccountManager.getInstance().doBindWithGoogle(mActivity, null,
                            ChooseBindAccountViewController.this);

                } else {
                    
                    int messageId = R.string.account_has_been_bound_to_google;

                    boolean cn = CfgIsdk.f_cn_translation;
                    if (cn) {
                        messageId = R.string.account_has_been_bound_to_google_cn;
                    }

                    boolean ru = CfgIsdk.f_russian_translation_ifun;
                    if (ru) {
                        messageId = R.string.account_has_been_bound_to_google_trus;
                    }

                    boolean th = CfgIsdk.f_garvitia_thailand;
                    if (th) {
                        messageId = R.string.account_has_been_bound_to_google_thailand;
                    }

                    boolean isShowStatusPopup = true;
                    if (CfgIsdk.f_alert_activity) {
                        AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(messageId)));
                        isShowStatusPopup = false;
                    }

                    if (isShowStatusPopup) {
                        mNavigation.showStatusPopup(mActivity.getString(messageId), null);
                    }
                }
            }
        });

        // An empty listener still makes the background clickable, so taps on it are consumed and
        // do not reach views behind.
        mView.findViewById(R.id.backgroundBind).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                
            }
        });

        // resize needs choose_login_channel_frame in the chosen layout. Button hiding runs last,
        // after the oppo block.
        resize();
        setButtonVisibilityFBnGoogle();
    }

    /**
     * Hides a button only when its preference holds "0"; any other value, including empty, leaves
     * the layout's visibility. It never makes a button visible, and any exception is swallowed.
     */
    public void setButtonVisibilityFBnGoogle(){
        try {
            View vFB = mView.findViewById(R.id.facebook_bind_button);
            String isShowFB = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id,"is343fb_show");
            if(isShowFB.equals("0") && vFB != null) {
                vFB.setVisibility(View.GONE);
            }

            View vG = mView.findViewById(R.id.google_bind_button);
            String isShowG = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id,"is_lo343go54le_show");
            if(isShowG.equals("0") && vG != null) {
                vG.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onRequestComplete(int aResponseCode, String aMessage) {
        // Both indicators are closed because loading may have come from the navigation or from
        // Loading2Activity.
        mNavigation.closeLoading();
        Loading2Activity.stopLoading();
        String str = aMessage;

        // Only code 1 is success. The create_oppo path passes -1 for anything else, with the
        // server's "m" text as aMessage.
        if (aResponseCode == 1) {

            int messageId = R.string.account_binding_successful;

            boolean cn = CfgIsdk.f_cn_translation;
            if (cn) {
                messageId = R.string.account_binding_successful_cn;
            }

            boolean ru = CfgIsdk.f_russian_translation_ifun;
            if (ru) {
                messageId = R.string.account_binding_successful_trus;
            }

            boolean th = CfgIsdk.f_garvitia_thailand;
            if (th) {
                messageId = R.string.account_binding_successful_thailand;
            }

            boolean isShowStatusPopup = true;
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(messageId)));
                isShowStatusPopup = false;
            }

            if (isShowStatusPopup) {
                // A success popup dismisses the whole view when acknowledged. The failure popup
                // has no callback, so the screen stays open for another try.
                mNavigation.showStatusPopup(mActivity.getString(messageId), new PopupViewListener() {
                    @Override
                    public void onCallback() {
                        mNavigation.dismissView();
                    }
                });
            }
        } else {
            boolean isShowStatusPopup = true;
            if (CfgIsdk.f_alert_activity) {
                // String.valueOf turns a null message into the text "null" instead of passing
                // null.
                AlertActivity.startActivity(mActivity, String.valueOf(str));
                isShowStatusPopup = false;
            }

            if (isShowStatusPopup) {
                mNavigation.showStatusPopup(str, null);
            }
        }
    }

    /**
     * Sets the frame height to the smaller of the designed height and the screen height minus two
     * fab margins. Example: designed 600px, screen 720px, margin 32px gives tHeight 656, so 600 is
     * used; on a 540px screen tHeight is 476, so 476 is used.
     */
    private void resize() {
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        FrameLayout mainFrame = (FrameLayout) mView.findViewById(R.id.choose_login_channel_frame);
        FrameLayout.LayoutParams mainFrameLayoutParams = (FrameLayout.LayoutParams) mainFrame.getLayoutParams();
        int vHeight = Math.round(mActivity.getResources().getDimension(R.dimen.choose_bind_account_frame_height));
        int tHeight = metrics.heightPixels - (Math.round(mActivity.getResources().getDimension(R.dimen.fab_margin)) * 2);
        ILog.d(TAG, "vHeight: " + vHeight + ", tHeight: " + tHeight);
        if (vHeight > tHeight) {
            mainFrameLayoutParams.height = tHeight;
        } else {
            mainFrameLayoutParams.height = vHeight;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes with the new screen height after rotation; the layout itself is not chosen
        // again.
        resize();
    }

    /////////////////////oppo////////////////////////
    InterfaceCallbackSdk InterfaceCallbackSdkOppo = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(final BoilerplateMain boilerplateMain) {
            // Work is posted to the UI thread because it touches views, the navigation and Toast.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (boilerplateMain!=null) {

                        // Called before the username, ssoid and email fields are read and logged
                        // below.
                        boilerplateMain.readOppoVariable();
                        try {
                            hideKeyboard();

                            boolean isShowLoading = true;
                            if(flag.equals(BindingActivity.getClassName_())){
                                if(CfgIsdk.f_userReadBugFixAutor){
                                    isShowLoading = false;
                                }
                            }

                            if (isShowLoading && !CfgIsdk.f_noLoading_binding) {
                                mNavigation.showLoading();
                            }

                            // Swapped so that a reply delivered through this object's callback
                            // reaches InterfaceCallbackSdkOppoApi instead of this first stage
                            // again.
                            boilerplateMain.InterfaceCallbackSdk_ = InterfaceCallbackSdkOppoApi;

                            boolean isDisableReadFilePermanent = CfgIsdk.f_disableReadFilePermanent;
                            String token = "";
                            String id = "";

                            // Play-now users bind with their stored play-now token and id; other
                            // users use the regular last token and id.
                            boolean isLastUserPlayNow = SharedPreferencesManager.getInstance(
                                    mActivity).isLastUserPlayNow();
                            // a failed read keeps the values read so far and still binds
                            try {
                                if (isLastUserPlayNow)
                                {
                                    token = SharedPreferencesManager.getInstance(mActivity).getLastPlayNowToken();
                                    id = SharedPreferencesManager.getInstance(mActivity).getLastPlayNowUserId();
                                }
                                else
                                {
                                    token = SharedPreferencesManager.getInstance(
                                            mActivity).getLastToken();
                                    id = SharedPreferencesManager.getInstance(
                                            mActivity).getLastUserId();
                                }
                            } catch (Exception ex) {

                            }

                            boilerplateMain.userId = id;
                            boilerplateMain.tokenUser = token;

                            String name = boilerplateMain.username;
                            String ssoid = boilerplateMain.ssoid;
                            String mail = boilerplateMain.email;

                            // Only a marker is logged for a non-empty token, never the token
                            // itself.
                            CfgIsdk.LogCfgIsdk("readOppoVariable token "+(token != null && !token.isEmpty() ? "<redacted>" : ""));
                            CfgIsdk.LogCfgIsdk("readOppoVariable ssoid "+ssoid);
                            CfgIsdk.LogCfgIsdk("readOppoVariable username "+name);
                            CfgIsdk.LogCfgIsdk("readOppoVariable email "+mail);

                            WebApi.init().doOppoBind(boilerplateMain);
                            // The return skips the failure toast, so the toast shows only when
                            // something above throws.
                            return;

                        } catch (Exception eo) {

                        }

                        // On failure the loading indicator is closed and a short toast is shown.
                        // The thailand flag keeps the English text.
                        mNavigation.closeLoading();

                        String message = "Can't login";
                        if (CfgIsdk.f_cn_translation) {message = "无法登录";}
                        if (CfgIsdk.f_russian_translation_ifun) {message = "Не могу войти";}
                        if (CfgIsdk.f_garvitia_thailand) {message = "Can't login";}

                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }

        @Override
        public void onFailureSdk(BoilerplateMain boilerplateMain) {

        }
    };



    InterfaceCallbackSdk InterfaceCallbackSdkOppoApi = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(final BoilerplateMain boilerplateMain) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mNavigation.closeLoading();
                    CfgIsdk.LogCfgIsdk("InterfaceCallbackSdkOppoApi Stop  0");
                    // The raw reply body and HTTP-style status code are both taken from the
                    // callback object.
                    byte[] aResponse = boilerplateMain.raw.getBytes();
                    int aStatusCode = boilerplateMain.responseCode;
                    CfgIsdk.LogCfgIsdk("InterfaceCallbackSdkOppoApi aResponse "+new String(aResponse));
                    CfgIsdk.LogCfgIsdk("InterfaceCallbackSdkOppoApi aStatusCode "+aStatusCode);

                    if (boilerplateMain!=null) {

                        RequestListener requestListener = ChooseBindAccountViewController.this;
                        String errMessage = "";
                        String respStat = "";

                        CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController InterfaceCallbackSdkOppoApi "+aResponse.toString());
                        try {
                            String str = new String(aResponse);
                            // Reads status "s" and message "d"."m". If parsing fails, both stay
                            // empty and the bind counts as failed. If "d" is absent, the status is
                            // already kept before the exception.
                            JSONObject jsonResult = new JSONObject(str);
                            String respStatus = jsonResult.optString("s", "");

                            respStat = respStatus;
                            JSONObject jsonResultD = jsonResult.optJSONObject("d");
                            errMessage = jsonResultD.optString("m", "");

                        } catch (Exception jsone) {
                        }

                        try {
                            // The raw status is stored first, then overwritten below: "1" on
                            // success, empty otherwise. Example: s = "0" stores "0", then "".
                            CfgIsdk.setget_preference_str(respStat,mActivity,CfgIsdk.set_id,"binding73273oppo");
                        }catch (Exception ei){

                        }
                        // c follows onRequestComplete's rule of 1 for success and -1 otherwise. On
                        // success the fixed text replaces the server message, though
                        // onRequestComplete shows its own success string instead.
                        int c = -1;
                        if(respStat.equals("1")){
                            c = 1;
                            CfgIsdk.setget_preference_str("1",mActivity,CfgIsdk.set_id,"binding73273oppo");
                            errMessage = "Account successfully bound to Oppo";
                        }else {
                            CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.set_id,"binding73273oppo");

                        }
                        CfgIsdk.LogCfgIsdk("ULTRA123 "+c);
                        CfgIsdk.LogCfgIsdk("c "+c);
                        CfgIsdk.LogCfgIsdk("str "+errMessage);
                        // Reports straight to this controller's onRequestComplete, which closes
                        // loading and shows the outcome.
                        requestListener.onRequestComplete(c, errMessage);

                        // Only stores the token and user id of the reply: the result was reported
                        // just above, so its own report goes to a listener that does nothing.
                        AccountManager.getInstance().handleSimpleRequest(
                                aStatusCode, aResponse, null, mActivity, new RequestListener() {
                                    @Override
                                    public void onRequestComplete(int errorCode, String message) {
                                    }
                                });
                    }
                }
            });
        }

        @Override
        public void onFailureSdk(BoilerplateMain boilerplateMain) {

        }
    };
    /////////////////////oppo////////////////////////
}
