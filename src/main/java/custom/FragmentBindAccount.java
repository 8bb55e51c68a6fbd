/*
 * Builds an account-binding screen as a fragment and handles the clicks that start or show a bind.
 * onCreateView_p picks a layout from CfgIsdk flags, inflates it, and relabels it for the SDK
 * language and UI variant. It then either hands off to onCreateView_str_bindingautor, when flag is
 * "bindingautor", or wires the main buttons itself. Bound state comes from preference strings read
 * through CfgIsdk.setget_preference_str, and only the value "1" counts as bound. Bind requests are
 * BoilerplateMain payloads built from the held credential fields, with a fallback to stored
 * preferences; they go to AccountManager or to InterfaceCallbackSdk_root, and results return
 * through RequestListener_root. Activity_ must be set, normally through init, before the view is
 * created, because almost every step reads preferences or posts work through it.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.model.Account;

import org.json.JSONObject;

/**
 * Screen for binding the current game account to Google, Facebook, Garvitia or Oppo. Each provider
 * has two buttons: the plain one starts a bind, and the one whose id ends in "d" shows that the
 * account is already bound. Only one of each pair is visible at a time.
 */
public class FragmentBindAccount extends Fragment {

    /**
     * Host activity, assigned by the init factories. Preference reads, alerts, toasts and
     * UI-thread posting all go through it, so it must be set before onCreateView runs; it is
     * public, so a caller can also set it directly.
     */
    public Activity Activity_;
    private Bundle Bundle_;
    /**
     * These stay null until onCreateView_p or onCreateView_str_bindingautor looks them up in the
     * inflated view, which is why setButtonVisibilityFBnGoogle null-checks them before use.
     */
    View btn_google;
    View btn_facebook;
    View btn_garvitia;
    View btn_googled;
    View btn_facebookd;
    /**
     * Bound-state partner of btn_garvitia rather than a separate provider: each visibility block
     * shows one of the two and hides the other.
     */
    View btn_indofund;

    /**
     * Credentials copied into bind payloads. Empty strings by default; a caller may set them, and
     * the click handlers reload all three from preferences when userIdAlpha is empty. setButtonApi
     * uses them only when both userIdAlpha and tokenAlpha are non-empty.
     */
    public String userNameAlpha = "";
    public String tokenAlpha = "";
    public String userIdAlpha = "";
    /**
     * When true, the back button sends "toFragmentBindAlert", overriding every other back flag.
     * When CfgIsdk.f_bind_now_fix is set, the btn_garvitia payload is also marked with it.
     */
    public boolean is_fromBindAlert = false;

    /**
     * Used as the prefix for this class's log lines.
     */
    public static String getClassName_(){
        return "FragmentBindAccount";
    }
    /**
     * Root of the inflated layout, set in onCreateView_p. onCreateView_str_bindingautor and
     * setButtonVisibility find their children through it, so they only work after inflation.
     */
    View view;
    boolean isBinding = false;
    public void isBinding(){
        isBinding = true;
    }

    String username = "";
    String password = "";
    String email = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved state is kept in a field, and onCreateView_p builds and returns the whole
        // view.
        Bundle_ = savedInstanceState;
        return onCreateView_p(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Shared result sink for the Google and Facebook binds and for the bind result from
     * InterfaceCallbackSdkOppoApi. A code of -1 opens AlertActivity with the message; any other
     * code is only logged. An exception here, for example from a null Activity_, is caught and
     * dropped.
     */
    public RequestListener RequestListener_root = new RequestListener(){
        @Override
        public void onRequestComplete(int c, String str) {
            try{
                CfgIsdk.LogCfgIsdk(getClassName_()+" RequestListener_root  "+str+ " ec "+c);
                if (c == -1) {
                    AlertActivity.startActivity(Activity_,str);
                }
            } catch (Exception ex){

            }
        }
    };

    /**
     * Re-checks the login through AccountManager.doCheckLoginAutor, then refreshes the buttons. A
     * BoilerplateMain payload is passed only when the held id and token are both present;
     * otherwise the call gets null. When the check completes, the callback stops
     * Loading2Activity's loading, passes the account to CfgIsdk.setDataAccountAutorBound, and
     * calls setButton to re-read the bound flags.
     */
    public void setButtonApi(){
        try{
            {
                // Stored values are the defaults. The block below replaces all three with the held
                // fields only when userIdAlpha and tokenAlpha are both non-empty.
                String token = CfgIsdk.setget_preference_str("",Activity_,CfgIsdk.get_id,"token_6s8dfautor");
                String id = CfgIsdk.setget_preference_str("",Activity_,CfgIsdk.get_id,"usesdfdsfrId_autor");
                String username = CfgIsdk.setget_preference_str("",Activity_,CfgIsdk.get_id,"usernsd4434ame_autor");


                // Stays null unless the held credentials are complete. For example, userIdAlpha
                // "42" with tokenAlpha "" leaves it null, and doCheckLoginAutor receives null.
                BoilerplateMain BoilerplateMain_ = null;


                {
                    if (!TextUtils.isEmpty(userIdAlpha) && !TextUtils.isEmpty(tokenAlpha)) {
                        token = tokenAlpha;
                        id = userIdAlpha;
                        username = userNameAlpha;
                        BoilerplateMain_ = BoilerplateMain.init();
                        BoilerplateMain_.token = token;
                        BoilerplateMain_.userId = id;
                        BoilerplateMain_.username = username;
                    }
                }

                // Debug output, gated by f_bind_now_fix. User ids are printed as they are, while
                // tokens appear only as "***" or an empty string.
                if (CfgIsdk.f_bind_now_fix) {
                    // token values are masked so they never reach the log
                    CfgIsdk.LogCfgIsdk("FragmentBindAccount tokenAlpha "+(TextUtils.isEmpty(tokenAlpha) ? "" : "***"));
                    CfgIsdk.LogCfgIsdk("FragmentBindAccount userIdAlpha "+userIdAlpha);
                    CfgIsdk.LogCfgIsdk("FragmentBindAccount token "+(TextUtils.isEmpty(token) ? "" : "***"));
                    CfgIsdk.LogCfgIsdk("FragmentBindAccount userId "+id);
                    CfgIsdk.LogCfgIsdk("FragmentBindAccount setButtonApi Cheeki Breeki iv Damke");
                }



                // setButton posts its work to the UI thread itself, so this callback does not have
                // to run on the main thread.
                AccountManager.getInstance().doCheckLoginAutor(Activity_, new LoginListener() {
                    @Override
                    public void onLoginComplete(int c, String str, Account mAccount) {
                        Loading2Activity.stopLoading();
                        CfgIsdk.setDataAccountAutorBound(mAccount, Activity_);
                        setButton();
                    }
                }, BoilerplateMain_);
            }
        } catch (Exception ex){

        }
    }

    /**
     * Re-reads the three bound flags and toggles each button pair on the UI thread, so it can be
     * called from any thread. An exact "1" shows the bound-state button; any other string,
     * including "", shows the plain one. Exceptions, such as buttons not yet looked up, are
     * swallowed.
     */
    public void setButton() {
        CfgIsdk.LogCfgIsdk(getClassName_()+" setButton DV");
        Activity_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // With CfgIsdk.get_id and an empty first argument, the helper returns the
                    // stored string for the key. The same helper is called with set_id and a value
                    // to write, as with last778675fragment below.
                    String isBoundToFacebook = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "IsBound6878658ToFacebook");
                    String isBoundToGoogle = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "IsBoun23456dToGoogle");
                    // The key getIsBound5987987ToIndofun drives the btn_garvitia / btn_indofund
                    // pair.
                    String isBoundToGarvitia = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "getIsBound5987987ToIndofun");

                    // Example: "1" hides btn_google and shows btn_googled; "0" or "" does the
                    // reverse.
                    if(isBoundToGoogle.equals("1")) {
                        btn_google.setVisibility(View.GONE);
                        btn_googled.setVisibility(View.VISIBLE);
                    } else {
                        btn_google.setVisibility(View.VISIBLE);
                        btn_googled.setVisibility(View.GONE);
                    }

                    if(isBoundToFacebook.equals("1")) {
                        btn_facebook.setVisibility(View.GONE);
                        btn_facebookd.setVisibility(View.VISIBLE);
                    } else {
                        btn_facebook.setVisibility(View.VISIBLE);
                        btn_facebookd.setVisibility(View.GONE);
                    }

                    if(isBoundToGarvitia.equals("1")) {
                        btn_garvitia.setVisibility(View.GONE);
                        btn_indofund.setVisibility(View.VISIBLE);
                    } else {
                        btn_garvitia.setVisibility(View.VISIBLE);
                        btn_indofund.setVisibility(View.GONE);
                    }

                } catch (Exception ex){}
            }
        });
    }

    /**
     * When true, back sends "toOnBackPressed" instead of "toFragmentAccountChoose", unless
     * is_fromBindAlert is also true; that check runs later, so it wins.
     */
    public boolean isBackToOnBackPressed = false;
    /**
     * Scratch values filled from the last session in onCreateView_str_bindingautor and then copied
     * into tokenAlpha and userIdAlpha.
     */
    String token = "";
    String userId = "";
    /**
     * Alternate setup for the "bindingautor" flag. It fills the held credentials from the last
     * session, overwriting any set by the caller. Google and Facebook binds get a null payload
     * here, and the Garvitia button sends "toFragmentRegister" without binding data.
     */
    public void onCreateView_str_bindingautor(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // In this path, back calls Activity_.onBackPressed directly instead of sending a flag
            // through InterfaceCallbackSdk_root.
            view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity_.onBackPressed();
                }
            });

            btn_google = view.findViewById(R.id.btn_google);
            btn_facebook = view.findViewById(R.id.btn_facebook);
            btn_garvitia = view.findViewById(R.id.btn_garvitia);

            btn_googled = view.findViewById(R.id.btn_googled);
            btn_facebookd = view.findViewById(R.id.btn_facebookd);
            btn_indofund = view.findViewById(R.id.btn_indofund);

            // Chooses which stored pair to load: the play-now token and id, or the regular last
            // token and id. If a read throws, token and userId keep their earlier values, which
            // start as "".
            boolean isLastUserPlayNow = SharedPreferencesManager.getInstance(Activity_).isLastUserPlayNow();

            try {
                if (isLastUserPlayNow) {
                    token = SharedPreferencesManager.getInstance(Activity_).getLastPlayNowToken();
                    userId = SharedPreferencesManager.getInstance(Activity_).getLastPlayNowUserId();
                } else {
                    token = SharedPreferencesManager.getInstance(Activity_).getLastToken();
                    userId = SharedPreferencesManager.getInstance(Activity_).getLastUserId();
                }
            } catch (Exception ex){

            }

            // The copy runs after the try, so the held fields are overwritten even when the reads
            // above failed.
            tokenAlpha = token;
            userIdAlpha = userId;

            // The username comes from getLastUsername in both branches; the play-now choice
            // affects only the token and id.
            userNameAlpha = SharedPreferencesManager.getInstance(Activity_).getLastUsername();

            CfgIsdk.LogCfgIsdk(getClassName_()+" isLastUserPlayNow "+isLastUserPlayNow);
            CfgIsdk.LogCfgIsdk(getClassName_()+" userNameAlpha "+userNameAlpha);
            CfgIsdk.LogCfgIsdk(getClassName_()+" token "+(TextUtils.isEmpty(tokenAlpha) ? "" : "***"));
            CfgIsdk.LogCfgIsdk(getClassName_()+" id "+userIdAlpha);

            // The same toggle as setButton, done directly because onCreateView runs on the main
            // thread.
            String isBoundToFacebook = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "IsBound6878658ToFacebook");
            String isBoundToGoogle = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "IsBoun23456dToGoogle");
            String isBoundToGarvitia = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "getIsBound5987987ToIndofun");

            if(isBoundToGoogle.equals("1")) {
                btn_google.setVisibility(View.GONE);
                btn_googled.setVisibility(View.VISIBLE);
            } else {
                btn_google.setVisibility(View.VISIBLE);
                btn_googled.setVisibility(View.GONE);
            }

            if(isBoundToFacebook.equals("1")) {
                btn_facebook.setVisibility(View.GONE);
                btn_facebookd.setVisibility(View.VISIBLE);
            } else {
                btn_facebook.setVisibility(View.VISIBLE);
                btn_facebookd.setVisibility(View.GONE);
            }

            if(isBoundToGarvitia.equals("1")) {
                btn_garvitia.setVisibility(View.GONE);
                btn_indofund.setVisibility(View.VISIBLE);
            } else {
                btn_garvitia.setVisibility(View.VISIBLE);
                btn_indofund.setVisibility(View.GONE);
            }

            // The bind gets a null payload, so the credentials loaded above are not passed to
            // doBindWithGoogle from this path.
            btn_google.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountManager.getInstance().doBindWithGoogle(Activity_,null, RequestListener_root);
                }
            });

            // Unlike the main path's btn_garvitia handler, this payload carries only the flag: no
            // isBinding and no credentials.
            btn_garvitia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
                    BoilerplateMain_.flag = "toFragmentRegister";
                    InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_);
                }
            });

            btn_facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountManager.getInstance().doBindWithFacebook(Activity_,null, RequestListener_root);
                }
            });

            // Called after the toggles so their hides override the bound-state choice made above.
            setButtonVisibility();
            setButtonVisibilityFBnGoogle();
        } catch (Exception ex) {
        }

    }

    /**
     * Layout choice: each matching flag overwrites the previous pick, so the last check that
     * matches wins. The order is l3k, ifun Thailand, playfun, Russian, garvitia Thailand, the CN
     * pair, then l3k oppo. Example: with f_playfun_autor and f_garvitia_thailand both set,
     * fragment_bind_account_thailand is used. A non-zero CfgIsdk.getView_FragmentBindAccount()
     * replaces the whole choice at inflation.
     */
    public View onCreateView_p(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int fragment_bind_account = R.layout.fragment_bind_account;
        int fragment_bind_account_ifun = R.layout.fragment_bind_account_ifun;

        if (CfgIsdk.f_l3k_mode_autor){
            fragment_bind_account = fragment_bind_account_ifun;
        }
        if (CfgIsdk.f_ifun_thailand_autor){
            fragment_bind_account = R.layout.fragment_bindacc_ifuntha;
        }

        int fragment_bind_account_pf = R.layout.fragment_bind_account_pf;

        if (CfgIsdk.f_playfun_autor){
            fragment_bind_account = fragment_bind_account_pf;
        }

        if (CfgIsdk.f_playfun_autor){
            fragment_bind_account = fragment_bind_account_pf;
        }

          int fragment_bind_account_ifuntrus = R.layout.fragment_bind_account_ifun_trus;
          if (CfgIsdk.f_russian_translation_ifun){
              fragment_bind_account = fragment_bind_account_ifuntrus;
          }

          int fragment_bind_account_ifunthailand = R.layout.fragment_bind_account_thailand;

          if (CfgIsdk.f_garvitia_thailand){
              fragment_bind_account = fragment_bind_account_ifunthailand;
          }

          int fragment_bind_account_bttcn = R.layout.fragment_bind_account_bt_tcn;
          int fragment_bind_account_ifuntcn = R.layout.fragment_bind_account_ifun_tcn;

          // Neither CN layout applies without f_cn_translation. Inside it, f_ifun_cn_mode is
          // checked second, so it beats f_cn_bt_logo.
          if (CfgIsdk.f_cn_translation){
              if (CfgIsdk.f_cn_bt_logo) {
                  fragment_bind_account = fragment_bind_account_bttcn;
              }

              if (CfgIsdk.f_ifun_cn_mode){
                  fragment_bind_account = fragment_bind_account_ifuntcn;
              }
          }

          // The same resource as the l3k choice, but checked last, so f_l3k_oppo_mode beats every
          // other flag.
          int fragment_bind_account_ifun_oppo = R.layout.fragment_bind_account_ifun;

          if (CfgIsdk.f_l3k_oppo_mode) {
            fragment_bind_account = fragment_bind_account_ifun_oppo;
        }

        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the container. The view is returned to the framework to attach.
        view = inflater.inflate(CfgIsdk.getView_FragmentBindAccount() != 0 ? CfgIsdk.getView_FragmentBindAccount() : fragment_bind_account, null);

        // Relabels texts by comparing the SDK language with ISO-code string resources; a language
        // that matches none keeps the layout's own text. Each label has a "2" twin on the
        // bound-state button, and both are set. If the layout lacks one of these ids, the call
        // throws and the rest of that branch is skipped.
        try {
            String get_sdk_language = CfgIsdk.get_sdk_language();
            if (get_sdk_language.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code))){
                ((TextView) view.findViewById(R.id.text_bacu)).setText(R.string.bacu_tcn);
                ((TextView) view.findViewById(R.id.text_bgl2)).setText(R.string.bgl_tcn);
                ((TextView) view.findViewById(R.id.text_bgl)).setText(R.string.bgl_tcn);
                ((TextView) view.findViewById(R.id.text_bfb2)).setText(R.string.bfb_tcn);
                ((TextView) view.findViewById(R.id.text_bfb)).setText(R.string.bfb_tcn);
                ((TextView) view.findViewById(R.id.text_bfun2)).setText(R.string.binding_tcn);
                ((TextView) view.findViewById(R.id.text_bfun)).setText(R.string.binding_tcn);
            } else if(get_sdk_language.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code))) {
                ((TextView) view.findViewById(R.id.text_bacu)).setText(R.string.bacu_trus);
                ((TextView) view.findViewById(R.id.text_bgl2)).setText(R.string.bgl_trus);
                ((TextView) view.findViewById(R.id.text_bgl)).setText(R.string.bgl_trus);
                ((TextView) view.findViewById(R.id.text_bfb2)).setTextSize(13f);
                ((TextView) view.findViewById(R.id.text_bfb)).setTextSize(13f);
                ((TextView) view.findViewById(R.id.text_bfb2)).setText(R.string.bfb_trus);
                ((TextView) view.findViewById(R.id.text_bfb)).setText(R.string.bfb_trus);
                ((TextView) view.findViewById(R.id.text_bfun2)).setText(R.string.binding_trus);
                ((TextView) view.findViewById(R.id.text_bfun)).setText(R.string.binding_trus);
            }  else if(get_sdk_language.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code))) {
                ((TextView) view.findViewById(R.id.text_bacu)).setText(R.string.bacu_thailand);
                ((TextView) view.findViewById(R.id.text_bgl2)).setText(R.string.bgl_thailand);
                ((TextView) view.findViewById(R.id.text_bgl)).setText(R.string.bgl_thailand);
                ((TextView) view.findViewById(R.id.text_bfb2)).setText(R.string.bfb_thailand);
                ((TextView) view.findViewById(R.id.text_bfb)).setText(R.string.bfb_thailand);
                ((TextView) view.findViewById(R.id.text_bfun2)).setText(R.string.binding_thailand);
                ((TextView) view.findViewById(R.id.text_bfun)).setText(R.string.binding_thailand);
            } else if(get_sdk_language.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code))) {
                ((TextView) view.findViewById(R.id.text_bacu)).setText(R.string.bacu_tur);
                ((TextView) view.findViewById(R.id.text_bgl2)).setText(R.string.bgl_tur);
                ((TextView) view.findViewById(R.id.text_bgl)).setText(R.string.bgl_tur);
                ((TextView) view.findViewById(R.id.text_bfb2)).setText(R.string.bfb_tur);
                ((TextView) view.findViewById(R.id.text_bfb)).setText(R.string.bfb_tur);
                ((TextView) view.findViewById(R.id.text_bfun2)).setText(R.string.binding_tur);
                ((TextView) view.findViewById(R.id.text_bfun)).setText(R.string.binding_tur);
            } else if(get_sdk_language.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code))) {
                ((TextView) view.findViewById(R.id.text_bacu)).setText(R.string.bacu_spa);
                ((TextView) view.findViewById(R.id.text_bgl2)).setText(R.string.bgl_spa);
                ((TextView) view.findViewById(R.id.text_bgl)).setText(R.string.bgl_spa);
                ((TextView) view.findViewById(R.id.text_bfb2)).setText(R.string.bfb_spa);
                ((TextView) view.findViewById(R.id.text_bfb)).setText(R.string.bfb_spa);
                ((TextView) view.findViewById(R.id.text_bfun2)).setText(R.string.binding_spa);
                ((TextView) view.findViewById(R.id.text_bfun)).setText(R.string.binding_spa);
            } else if(get_sdk_language.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code))) {
                ((TextView) view.findViewById(R.id.text_bacu)).setText(R.string.bacu_ind);
                ((TextView) view.findViewById(R.id.text_bgl2)).setText(R.string.bgl_ind);
                ((TextView) view.findViewById(R.id.text_bgl)).setText(R.string.bgl_ind);
                ((TextView) view.findViewById(R.id.text_bfb2)).setText(R.string.bfb_ind);
                ((TextView) view.findViewById(R.id.text_bfb)).setText(R.string.bfb_ind);
                ((TextView) view.findViewById(R.id.text_bfun2)).setText(R.string.binding_ind);
                ((TextView) view.findViewById(R.id.text_bfun)).setText(R.string.binding_ind);
            }
        } catch (Exception ex){}

        // The UI variant comes from Garvitia.getUI compared with string resources. The hero rush
        // variant swaps three images and two titles. The ifun variant swaps images and
        // btn_garvitia's background, which needs btn_garvitia to be a LinearLayout or the cast
        // throws.
        try{
            boolean bf_ui_hero_rush = Garvitia.getUI(getContext()).equals(CfgIsdk.getStringXML(R.string.ui_activityuser_herorush));
            boolean bf_ui_new = Garvitia.getUI(getContext()).equals(CfgIsdk.getStringXML(R.string.ui_activityuser_ifun));

            if(bf_ui_hero_rush){
                ((ImageView) view.findViewById(R.id.imageview_logo)).setImageResource(R.drawable.herorushlogo);
                ((ImageView) view.findViewById(R.id.imgview_login)).setImageResource(R.drawable.herorushlogo);
                ((ImageView) view.findViewById(R.id.imgview_loging)).setImageResource(R.drawable.herorushlogog);

                String str_bacc = CfgIsdk.getStringXML(R.string.bacc);

                ((TextView) view.findViewById(R.id.textg)).setText(str_bacc);
                ((TextView) view.findViewById(R.id.text)).setText(str_bacc);

            } else if(bf_ui_new){
                ((ImageView) view.findViewById(R.id.imageview_logo)).setImageResource(R.drawable.ifun_16oct19h);
                ((ImageView) view.findViewById(R.id.imgview_login)).setImageResource(R.drawable.ifun_ic1019s);
                ((ImageView) view.findViewById(R.id.imgview_loging)).setImageResource(R.drawable.ifun_ic1019sg);

                ((LinearLayout) view.findViewById(R.id.btn_garvitia)).setBackgroundResource(R.drawable.bg_rounded_corner_auto9);

                String ifun_t = CfgIsdk.getStringXML(R.string.ifun_t);
            }
        } catch (Exception ex){}

        try {

            // flag comes from init(Activity, BoilerplateFragment) and is "" otherwise.
            // "bindingautor" returns early, skipping the preference write and button wiring below;
            // that method applies the two visibility passes itself.
            if (flag.equals("bindingautor")){
                onCreateView_str_bindingautor(inflater,container,savedInstanceState);
                return view;
            }

            // Writes this screen's name under last778675fragment through the set_id mode.
            CfgIsdk.setget_preference_str("FragmentBindAccount", Activity_, CfgIsdk.set_id, "last778675fragment");
            btn_google = view.findViewById(R.id.btn_google);
            btn_facebook = view.findViewById(R.id.btn_facebook);
            btn_garvitia = view.findViewById(R.id.btn_garvitia);

            btn_googled = view.findViewById(R.id.btn_googled);
            btn_facebookd = view.findViewById(R.id.btn_facebookd);
            btn_indofund = view.findViewById(R.id.btn_indofund);

            // Asks the host, through InterfaceCallbackSdk_root, to open registration as a bind
            // (isBinding true) with the held credentials attached.
            btn_garvitia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CfgIsdk.LogCfgIsdk(getClassName_()+" btn_garvitia");
                    BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
                    BoilerplateMain_.flag = "toFragmentRegister";
                    BoilerplateMain_.isBinding = true;

                    if (CfgIsdk.f_bind_now_fix) {
                        if (is_fromBindAlert) {
                            BoilerplateMain_.is_fromBindAlert = true;
                        }
                    }

                    // Fields first; if userIdAlpha is empty, all three are reloaded from
                    // preferences and written back into the fields, so later clicks skip the
                    // reload. Example: userIdAlpha "" and stored id "77" give a payload userId of
                    // "77". Only the id is tested, so a set id with an empty token is sent as it
                    // is.
                    BoilerplateMain_.userId = userIdAlpha;
                    BoilerplateMain_.username = userNameAlpha;
                    BoilerplateMain_.token = tokenAlpha;

                    if (userIdAlpha.equals("")) {
                        tokenAlpha = CfgIsdk.setget_preference_str("",Activity_,CfgIsdk.get_id,"token_6s8dfautor");
                        userIdAlpha = CfgIsdk.setget_preference_str("",Activity_,CfgIsdk.get_id,"usesdfdsfrId_autor");
                        userNameAlpha = CfgIsdk.setget_preference_str("",Activity_,CfgIsdk.get_id,"usernsd4434ame_autor");

                        BoilerplateMain_.token = tokenAlpha;
                        BoilerplateMain_.username = userNameAlpha;
                        BoilerplateMain_.userId = userIdAlpha;
                    }

                    InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_);
                }
            });

            String isBoundToFacebook = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "IsBound6878658ToFacebook");
            String isBoundToGoogle = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "IsBoun23456dToGoogle");
            String isBoundToGarvitia = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "getIsBound5987987ToIndofun");

            {
                // Google and Facebook pairs are toggled only when f_oppo_sdk_permanen_disabled is
                // true. Otherwise they keep the layout's visibility, and setButtonVisibility later
                // hides the plain buttons.
                boolean f_oppo_sdk_permanen_disabled = CfgIsdk.f_oppo_sdk_permanen_disabled;

                if (f_oppo_sdk_permanen_disabled) {
                    if(isBoundToGoogle.equals("1")) {
                        btn_google.setVisibility(View.GONE);
                        btn_googled.setVisibility(View.VISIBLE);
                    } else {
                        btn_google.setVisibility(View.VISIBLE);
                        btn_googled.setVisibility(View.GONE);
                    }
                }

                if (f_oppo_sdk_permanen_disabled) {
                    if(isBoundToFacebook.equals("1")) {
                        btn_facebook.setVisibility(View.GONE);
                        btn_facebookd.setVisibility(View.VISIBLE);
                    } else {
                        btn_facebook.setVisibility(View.VISIBLE);
                        btn_facebookd.setVisibility(View.GONE);
                    }
                }
            }

            // The garvitia pair is toggled regardless of that flag.
            if(isBoundToGarvitia.equals("1")) {
                btn_garvitia.setVisibility(View.GONE);
                btn_indofund.setVisibility(View.VISIBLE);
            } else {
                btn_garvitia.setVisibility(View.VISIBLE);
                btn_indofund.setVisibility(View.GONE);
            }

            btn_google.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CfgIsdk.LogCfgIsdk(getClassName_()+" btn_google");
                    CfgIsdk.LogCfgIsdk(getClassName_()+" btn_google tokenAlpha "+(TextUtils.isEmpty(tokenAlpha) ? "" : "***"));
                    CfgIsdk.LogCfgIsdk(getClassName_()+" btn_google userNameAlpha "+userNameAlpha);
                    CfgIsdk.LogCfgIsdk(getClassName_()+" btn_google userId "+userIdAlpha);

                    BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                    BoilerplateMain_.token = tokenAlpha;
                    BoilerplateMain_.username = userNameAlpha;
                    BoilerplateMain_.userId = userIdAlpha;

                    // Same fallback as the Garvitia button: the payload is first filled from the
                    // fields, then overwritten from preferences only when userIdAlpha is empty.
                    if (userIdAlpha.equals("")) {
                        tokenAlpha = CfgIsdk.setget_preference_str("",Activity_,CfgIsdk.get_id,"token_6s8dfautor");
                        userIdAlpha = CfgIsdk.setget_preference_str("",Activity_,CfgIsdk.get_id,"usesdfdsfrId_autor");
                        userNameAlpha = CfgIsdk.setget_preference_str("",Activity_,CfgIsdk.get_id,"usernsd4434ame_autor");

                        BoilerplateMain_.token = tokenAlpha;
                        BoilerplateMain_.username = userNameAlpha;
                        BoilerplateMain_.userId = userIdAlpha;
                    }

                    // The result arrives at RequestListener_root, which shows an alert on code -1.
                    AccountManager.getInstance().doBindWithGoogle(Activity_,BoilerplateMain_, RequestListener_root);
                }
            });

            // Same shape as the Google handler: log, build the payload from the fields, fall back
            // to preferences on an empty id, then bind.
            btn_facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CfgIsdk.LogCfgIsdk(getClassName_()+" btn_facebook");
                    BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                    BoilerplateMain_.token = tokenAlpha;
                    BoilerplateMain_.username = userNameAlpha;
                    BoilerplateMain_.userId = userIdAlpha;

                    if (userIdAlpha.equals("")) {
                        tokenAlpha = CfgIsdk.setget_preference_str("",Activity_,CfgIsdk.get_id,"token_6s8dfautor");
                        userIdAlpha = CfgIsdk.setget_preference_str("",Activity_,CfgIsdk.get_id,"usesdfdsfrId_autor");
                        userNameAlpha = CfgIsdk.setget_preference_str("",Activity_,CfgIsdk.get_id,"usernsd4434ame_autor");

                        BoilerplateMain_.token = tokenAlpha;
                        BoilerplateMain_.username = userNameAlpha;
                        BoilerplateMain_.userId = userIdAlpha;
                    }

                    AccountManager.getInstance().doBindWithFacebook(Activity_,BoilerplateMain_, RequestListener_root);
                }
            });

            // Back flag priority: "toFragmentAccountChoose" by default, replaced by
            // "toOnBackPressed" when isBackToOnBackPressed is set, and by "toFragmentBindAlert"
            // when is_fromBindAlert is set. Example: both true gives "toFragmentBindAlert".
            view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
                    BoilerplateMain_.flag = "toFragmentAccountChoose";
                    if (isBackToOnBackPressed) {
                        BoilerplateMain_.flag = "toOnBackPressed";
                    }
                    if (is_fromBindAlert) {
                        BoilerplateMain_.flag = "toFragmentBindAlert";
                    }
                    InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_);
                }
            });
        } catch (Exception ex){

        }

        // Runs even when the try above stopped partway. Each pass guards its own lookups.
        setButtonVisibility();
        setButtonVisibilityFBnGoogle();
        return view;
    }

    /**
     * Default host callback that ignores everything. The click handlers read this field when they
     * fire, so a host can assign its own implementation after the view is built and still receive
     * navigation and register requests.
     */
    public InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain data) {

        }

        @Override
        public void onFailureSdk(BoilerplateMain sdkPayload) {

        }
    };

    /**
     * A preference value of exactly "0" hides both buttons of that provider, plain and bound. Any
     * other value, including "", leaves the earlier toggle in place.
     */
    public void setButtonVisibilityFBnGoogle(){
        try{
            String is_fb_show = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "is343fb_show");

            if (is_fb_show.equals("0")) {
                if (btn_facebook != null) {
                    btn_facebook.setVisibility(View.GONE);
                }

                if (btn_facebookd != null) {
                    btn_facebookd.setVisibility(View.GONE);
                }
            }

            String is_google_show = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "is_lo343go54le_show");

            if (is_google_show.equals("0")) {
                if (btn_google != null) {
                    btn_google.setVisibility(View.GONE);
                }

                if (btn_googled != null) {
                    btn_googled.setVisibility(View.GONE);
                }
            }

        } catch (Exception ex){}
    }

    /**
     * Runs only when f_oppo_sdk_permanen_disabled is false. It hides the plain Facebook and Google
     * buttons (their bound twins are not touched here), wires btn_oppo, and shows btn_oppo only
     * when CfgIsdk.f_oppo_sdk is set. Each step has its own try, so a missing id skips only that
     * step. When the flag is true, nothing changes.
     */
    public void setButtonVisibility(){
        if (!CfgIsdk.f_oppo_sdk_permanen_disabled) {
            try{
                view.findViewById(R.id.btn_facebook).setVisibility(View.GONE);
            } catch (Exception ex){}

            try{
                view.findViewById(R.id.btn_google).setVisibility(View.GONE);
            } catch (Exception ex){}

            try{
                View btn_oppo = view.findViewById(R.id.btn_oppo);
                btn_oppo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{

                            // "1" under binding73273oppo means already bound: an alert is shown
                            // and no login starts. Otherwise a login starts with
                            // InterfaceCallbackSdkOppo as the payload's callback.
                            String bindingOppo = CfgIsdk.setget_preference_str("",Activity_,CfgIsdk.get_id,"binding73273oppo");

                            if (bindingOppo.equals("1")) {
                                int account_has_been_bound_to_oppo = R.string.account_has_been_bound_to_oppo;
                                AlertActivity.startActivity(Activity_,Activity_.getString(account_has_been_bound_to_oppo));
                            } else {
                                BoilerplateMain obj = new BoilerplateMain();
                                obj.flag = "oppologin";
                                obj.Activity_ = Activity_;
                                obj.InterfaceCallbackSdk_ = InterfaceCallbackSdkOppo;
                                Garvitia.getInstance(Activity_).doOppoLoginComplete(Activity_,obj);
                            }
                        } catch (Exception ex){}
                    }
                });

                if (!CfgIsdk.f_oppo_sdk) {
                    btn_oppo.setVisibility(View.GONE);
                } else {
                    btn_oppo.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex){}
        }
    }

    /**
     * First stage of the oppo bind: receives the login payload, switches to the UI thread, and
     * ignores a null payload. It attaches the last session's id and token, points the payload's
     * callback at InterfaceCallbackSdkOppoApi, and sends it to WebApi.doOppoBind. Any exception
     * shows a "can't login" toast instead.
     */
    InterfaceCallbackSdk InterfaceCallbackSdkOppo = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(final BoilerplateMain BoilerplateMain_) {
            Activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (BoilerplateMain_ != null) {
                        BoilerplateMain_.readOppoVariable();

                        try{
                            hideKeyboard();

                            if (FragmentBindAccount.this.flag.equals(BindingActivity.getClassName_())) {
                                boolean f_userReadBugFixAutor = CfgIsdk.f_userReadBugFixAutor;
                            }

                            // Reassigned before doOppoBind, so the payload sent to it carries
                            // InterfaceCallbackSdkOppoApi rather than this listener.
                            BoilerplateMain_.InterfaceCallbackSdk_ = InterfaceCallbackSdkOppoApi;

                            // Same last-session choice as onCreateView_str_bindingautor. Here the
                            // token goes into tokenUser, not token.
                            boolean isLastUserPlayNow = SharedPreferencesManager.getInstance(Activity_).isLastUserPlayNow();
                            String token = "";
                            String id = "";

                            try{
                                if (isLastUserPlayNow) {
                                    token = SharedPreferencesManager.getInstance(Activity_).getLastPlayNowToken();
                                    id = SharedPreferencesManager.getInstance(Activity_).getLastPlayNowUserId();
                                } else{
                                    token = SharedPreferencesManager.getInstance(Activity_).getLastToken();
                                    id = SharedPreferencesManager.getInstance(Activity_).getLastUserId();
                                }
                            } catch (Exception ex){}

                            BoilerplateMain_.userId = id;
                            BoilerplateMain_.tokenUser = token;
                            String username = BoilerplateMain_.username;
                            String ssoid = BoilerplateMain_.ssoid;
                            String email = BoilerplateMain_.email;

                            CfgIsdk.LogCfgIsdk("readOppoVariable token "+(TextUtils.isEmpty(token) ? "" : "***"));
                            CfgIsdk.LogCfgIsdk("readOppoVariable ssoid "+ssoid);
                            CfgIsdk.LogCfgIsdk("readOppoVariable username "+username);
                            CfgIsdk.LogCfgIsdk("readOppoVariable email "+email);

                            WebApi.init().doOppoBind(BoilerplateMain_);
                        } catch (Exception ex){
                            // Toast text is chosen by translation flags, and the later checks win.
                            // Example: f_cn_translation and f_russian_translation_ifun both set
                            // give the Russian text.
                            String cantLogin = "Can't login";

                            if (CfgIsdk.f_cn_translation) {
                                cantLogin = "无法登录";
                            }

                            if (CfgIsdk.f_russian_translation_ifun) {
                                cantLogin = "Не могу войти";
                            }

                            if (CfgIsdk.f_garvitia_thailand) {
                                cantLogin = "Can't login";
                            }
                            Toast.makeText(Activity_,cantLogin,Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_) {

        }
    };

    /**
     * Second stage: reads the reply's JSON, with "s" as the status and "m" inside "d" as the
     * message. Status "1" stores "1" under binding73273oppo and reports code 1 with a fixed
     * success text. Anything else stores "" and reports -1 with the server message, which
     * RequestListener_root shows as an alert.
     */
    InterfaceCallbackSdk InterfaceCallbackSdkOppoApi = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(final BoilerplateMain BoilerplateMain_) {
            Activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CfgIsdk.LogCfgIsdk("InterfaceCallbackSdkOppoApi Stop  "+0);

                    byte[] aResponse = BoilerplateMain_.raw.getBytes();
                    int aStatusCode = BoilerplateMain_.responseCode;

                    {
                        CfgIsdk.LogCfgIsdk("InterfaceCallbackSdkOppoApi aResponse "+new String(aResponse));
                        CfgIsdk.LogCfgIsdk("InterfaceCallbackSdkOppoApi aStatusCode "+aStatusCode);

                        if (BoilerplateMain_ != null) {
                            final byte[] aResponse2 = BoilerplateMain_.raw.getBytes();
                            final int aStatusCode2 = BoilerplateMain_.responseCode;
                            CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController InterfaceCallbackSdkOppoApi "+aResponse2.toString());

                            String responseString = new String(aResponse2);
                            String status = "";
                            String serverMessage = "";

                            try{
                                // Example: {"s":"1","d":{"m":"ok"}} gives status "1" and
                                // serverMessage "ok". If parsing fails, status stays "", so the
                                // result is code -1 with an empty message.
                                JSONObject joResponse = new JSONObject(responseString);
                                status = joResponse.optString("s", "");
                                JSONObject data = joResponse.optJSONObject("d");
                                serverMessage = data.optString("m", "");
                            } catch (Exception ex){}

                            try {
                                // The raw status is written first, then the branch below
                                // overwrites it, so the stored value ends as "1" or "".
                                CfgIsdk.setget_preference_str(status, Activity_, CfgIsdk.set_id, "binding73273oppo");
                            } catch (Exception ex){}

                            int c = -1;
                            String str = serverMessage;

                            if (status.equals("1")) {
                                CfgIsdk.setget_preference_str("1", Activity_, CfgIsdk.set_id, "binding73273oppo");
                                str = "Account successfully bound to Oppo";
                                c = 1;
                            } else{
                                CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.set_id, "binding73273oppo");
                                c = -1;
                            }

                            CfgIsdk.LogCfgIsdk("ULTRA123 "+c);
                            CfgIsdk.LogCfgIsdk("c "+c);
                            CfgIsdk.LogCfgIsdk("str "+str);
                            RequestListener_root.onRequestComplete(c,str);
                            // only stores the reply's token and user id: the result was reported just above
                            AccountManager.getInstance().handleSimpleRequest(aStatusCode2,aResponse2,null,Activity_,new RequestListener() {
                                @Override
                                public void onRequestComplete(int errorCode, String message) {
                                }
                            });
                        }
                    }
                }
            });
        }

        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_) {

        }
    };

    /**
     * When nothing has focus, a null window token is passed.
     */
    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)Activity_.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = Activity_.getCurrentFocus();
        imm.hideSoftInputFromWindow(view == null ? null : view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Routing value copied from the init payload. "" selects the main setup path; it is also
     * compared with BindingActivity's class name in the oppo callback.
     */
    String flag = "";

    /**
     * Factory for the main path: only Activity_ is set, and flag stays "".
     */
    public static FragmentBindAccount init(Activity Activity_){
        FragmentBindAccount FragmentBindAccount_ = new FragmentBindAccount();
        FragmentBindAccount_.Activity_ = Activity_;
        return FragmentBindAccount_;
    }

    /**
     * Copies payload.flag, so payload must not be null. A flag of "bindingautor" selects the
     * alternate setup.
     */
    public static FragmentBindAccount init(Activity Activity_, BoilerplateFragment payload){
        FragmentBindAccount FragmentBindAccount_ = new FragmentBindAccount();
        FragmentBindAccount_.flag = payload.flag;
        FragmentBindAccount_.Activity_ = Activity_;
        return FragmentBindAccount_;
    }
}
