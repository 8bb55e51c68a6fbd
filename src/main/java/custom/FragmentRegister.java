/*
 * Shows an account form (username, password, confirmation, email, optional referral code and an
 * agreement checkbox) that either registers a new account or binds the entered credentials to an
 * existing identity. A host creates it through init or initv2, which set the activity and replace
 * the default no-op listeners. onCreateView_p picks a layout from CfgIsdk flags, inflates it and
 * localizes it by SDK language. It then takes one of two setups: the BindingAutorActivity setup
 * when flag_root matches, or the normal setup that switches on isBinding. Every submit runs
 * doCreateGarvitia before calling AccountManager, and navigation is requested by passing a flagged
 * BoilerplateMain to InterfaceCallbackSdk_root. set_onSaveInstanceState and
 * set_onRestoreInstanceState move the field values through a Bundle into
 * BoilerplateOnRestoreInstanceState_, and only the binding-activity setup reads them back.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garvitia.android.R;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.model.Account;

public class FragmentRegister extends Fragment {

    /**
     * Host activity used for resources, preferences, alerts, the web view launch and
     * runOnUiThread. Only init and initv2 assign it, so it must be set before the view is built or
     * before resetForm runs; resetForm calls runOnUiThread outside any try.
     */
    public Activity Activity_;

    /**
     * Root of the inflated layout, assigned in onCreateView_p. Every findViewById in this class
     * goes through it, so setTitleBinding and the field lookups only work after inflation.
     */
    View view;

    /**
     * Agreement checkbox image. check_button() returns early while this is still null, so it is
     * safe to call before the lookup.
     */
    ImageView check_button;

    private Bundle Bundle_;

    /**
     * Assigned only on the normal setup path; the binding-activity path uses local TextView
     * lookups instead.
     */
    TextView title;

    /**
     * Default listeners do nothing, so callbacks never land on null. initv2 replaces each one only
     * when the supplied value is non-null.
     */
    public RequestListener RequestListener_root = new RequestListener() {

        @Override
        public void onRequestComplete(int statusCode, String message) {

        }
    };

    /**
     * Receives navigation requests as a BoilerplateMain whose flag names the target, for example
     * "toFragmentLoginGarvitia" or "toFragmentBindAccount".
     */
    public InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk() {

        @Override
        public void onCallbackSdk(BoilerplateMain BoilerplateMain) {

        }

        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain) {

        }
    };

    public boolean isfromActivityLoginGarvitia = false;

    /**
     * Chooses bind over register on submit, hides the referral field, sets the binding title and
     * changes where the back button leads. It is read during onCreateView_p, so the caller sets it
     * before the view is created; backButton clears it.
     */
    public boolean isBinding = false;

    /**
     * Agreement state. Taps toggle it, restore copies it from saved state, and resetForm returns
     * it to isAgree_default. doCreateGarvitia rejects a submit while it is false.
     */
    public boolean isAgree = true;

    public boolean isAgree_default = true;

    /**
     * Receives the outcome of doRegisterGarvitia on the normal, non-binding submit.
     */
    public LoginListener LoginListener_root = new LoginListener() {

        @Override
        public void onLoginComplete(int statusCode, String message, Account account) {

        }
    };

    /**
     * Snapshots of the text fields, refreshed by doCreateGarvitia and set_onSaveInstanceState and
     * then handed to AccountManager or the Bundle.
     */
    String username = "";
    String password = "";
    String email = "";

    /**
     * Identity of the account being bound, set by the caller. Submit sends the token and user id
     * in the bind request, and backButton returns all three to the bind screen.
     */
    public String userNameAlpha = "";
    public String tokenAlpha = "";
    public String userIdAlpha = "";

    String confirmPassword = "";

    /**
     * Container for the referral input; it is shown only under the conditions checked in
     * onCreateView_p.
     */
    View referral_code_view;

    EditText edittext_referral_code;

    EditText usernameText = null;
    EditText passwordText = null;
    EditText confirmPasswordText = null;
    EditText emailText = null;

    /**
     * Filled from edittext_referral_code by doCreateGarvitia and copied into
     * BoilerplateAPI.referral_code on register.
     */
    String edittext_referral_code_str = "";

    /**
     * Holds values copied out of a saved Bundle until the next view creation on the
     * binding-activity path applies them.
     */
    public BoilerplateOnRestoreInstanceState BoilerplateOnRestoreInstanceState_ = new BoilerplateOnRestoreInstanceState();

    /**
     * Set only by initv2. When it equals BindingAutorActivity.getClassName_(), onCreateView_p
     * takes the binding-activity setup and returns early; it stays empty when the fragment comes
     * from init.
     */
    public String flag_root = "";

    /**
     * Binding-activity setup, called after inflation and language localization. It wires its own
     * back, checkbox, agreement link and submit handlers, and assigns the EditText fields itself
     * because this path returns before the normal lookups.
     */
    public void onCreateView_pBindingAutorActivity(LayoutInflater inflater, ViewGroup container,
                                                   Bundle savedInstanceState){

        // Replaces the register title that the language block just set with the localized binding
        // title.
        setTitleBinding();

        //binding autor
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike backButton, this clears neither the form nor isBinding and sends no
                // identity; it only asks for the bind-account screen.
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toFragmentBindAccount"));
            }
        });

        // Unlike the normal path, check_button() is not called here, so the checkbox image keeps
        // its layout default unless saved state is restored below.
        check_button = view.findViewById(R.id.check_button);

        usernameText = view.findViewById(R.id.username_textfield);
        passwordText = view.findViewById(R.id.password_textfield);
        confirmPasswordText = view.findViewById(R.id.password_confirm_textfield);
        emailText = view.findViewById(R.id.email_textfield);

        check_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the agreement state and redraws it, e.g. true becomes false and the check
                // image is removed.
                isAgree = isAgree ? false : true ;

                check_button();

            }
        });

        view.findViewById(R.id.btn_eula).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The agreement URL is RequestFactory.EULA_URL followed by the game id, passed
                    // through strApiMakerWebview. Any exception is swallowed, so a failure makes
                    // the tap do nothing.
                    String eulaUrl = CfgIsdk.strApiMakerWebview(
                            RequestFactory.EULA_URL + StringResourceReader.getGameId(Activity_));

                    openWebView(Activity_, eulaUrl);

                }catch (Exception e){

                }

            }
        });

        view.findViewById(R.id.btn_submit)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Validation shows its own alert on failure, so this handler just stops.
                        if (!doCreateGarvitia()) {
                            return;
                        }


                        {
                            // Starts from the alpha identity supplied by the caller; the flag
                            // below may replace or blank it.
                            BoilerplateMain main = BoilerplateMain.init();
                            main.token = tokenAlpha;
                            main.userId = userIdAlpha;
                            // When this flag is on, the identity is reread from stored
                            // preferences, and it is sent only if no last user id is stored.
                            if (CfgIsdk.f_userReadBugFixAutor) {
                                tokenAlpha = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id,
                                        "token_6s8dfautor");
                                userIdAlpha = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id,
                                        "usesdfdsfrId_autor");

                                String last_user_id = "";

                                // The last user id comes from the play-now store or the regular
                                // store, depending on isLastUserPlayNow.
                                if (SharedPreferencesManager.getInstance(Activity_).isLastUserPlayNow()) {
                                    SharedPreferencesManager.getInstance(Activity_).getLastPlayNowToken();
                                    last_user_id = SharedPreferencesManager.getInstance(Activity_)
                                            .getLastPlayNowUserId();
                                } else {
                                    SharedPreferencesManager.getInstance(Activity_).getLastToken();
                                    last_user_id = SharedPreferencesManager.getInstance(Activity_).getLastUserId();
                                }

                                // only bind the stored autor account when no user is logged in yet
                                if (TextUtils.isEmpty(last_user_id)) {
                                    main.token = tokenAlpha;
                                    main.userId = userIdAlpha;
                                } else {
                                    // Example: if the stored last user id is "42", the request
                                    // goes out with an empty token and user id; if it is empty,
                                    // the preference values read above are sent.
                                    main.token = "";
                                    main.userId = "";
                                }

                            }

                            // The bind result arrives on RequestListener_root; the form is cleared
                            // right after the request is issued, without waiting for that result.
                            AccountManager.getInstance()
                                    .doBindWithGarvitia(Activity_, username, password, email, main,
                                            RequestListener_root);
                            resetForm();
                        }

                    }
                });

        BoilerplateOnRestoreInstanceState_.cek_FragmentRegister();

        // Restored values are applied only on this path; the normal register path never reads
        // BoilerplateOnRestoreInstanceState_. Note that cek_FragmentRegister runs first.
        if(BoilerplateOnRestoreInstanceState_.isOnRestoreInstanceState){
            usernameText.setText(BoilerplateOnRestoreInstanceState_.username);
            passwordText.setText(BoilerplateOnRestoreInstanceState_.password);
            confirmPasswordText.setText(BoilerplateOnRestoreInstanceState_.confirmPassword);
            emailText.setText(BoilerplateOnRestoreInstanceState_.email);
            isAgree = BoilerplateOnRestoreInstanceState_.isAgree;
            check_button();
        }

    }

    /**
     * Draws isAgree as either the check drawable or no image. Any exception, such as a null
     * Activity_, is swallowed and leaves the image unchanged.
     */
    public void check_button(){

        try {

            if(check_button == null){
                return;
            }

            CfgIsdk.LogCfgIsdk("check_button isAgree " + isAgree);

            if(isAgree) {
                check_button.setImageDrawable(Activity_.getResources().getDrawable(R.drawable.check_autor));
            }else{
                check_button.setImageDrawable(null);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Overwrites the title with the binding text for the current SDK language. If the language
     * matches none of the six codes, the title keeps whatever was set before.
     */
    public void setTitleBinding(){
        // binding autor
        try {

            // A null language would throw at equals; the surrounding catch turns that into no
            // title change.
            String currentLanguage = CfgIsdk.get_sdk_language();
            if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code))) {

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.binding_tcn);

            }else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code))) {

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.binding_trus);

            }else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code))) {

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.binding_thailand);

            }else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code))) {

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.binding_tur);

            }else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code))) {

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.binding_spa);

            }else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code))) {

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.binding_ind);
            }

        }catch (Exception e){

        }

    }

    /**
     * Minimal factory: it sets only the host activity, so the default listeners stay in place and
     * flag_root stays empty.
     */
    public static FragmentRegister init(Activity  Activity_){

        FragmentRegister fragment = new FragmentRegister();

        fragment.Activity_ = Activity_;

        return  fragment;

    }

    /**
     * Factory driven by a BoilerplateFragment. A null argument is replaced by a fresh instance, so
     * the flag comes from that instance's default, and each listener is copied only when it is
     * non-null.
     */
    public static FragmentRegister initv2(final Activity  Activity_, BoilerplateFragment BoilerplateFragment_){

        FragmentRegister fragment = new FragmentRegister();

        if(BoilerplateFragment_ == null){
            BoilerplateFragment_ = new BoilerplateFragment();
        }

        fragment.Activity_ = Activity_;

        fragment.flag_root = BoilerplateFragment_.flag;

        if(BoilerplateFragment_.InterfaceCallbackSdk_ != null) {
            fragment.InterfaceCallbackSdk_root = BoilerplateFragment_.InterfaceCallbackSdk_;
        }

        if(BoilerplateFragment_.LoginListener_ != null) {
            fragment.LoginListener_root = BoilerplateFragment_.LoginListener_;
        }

        if(BoilerplateFragment_.RequestListener_ != null) {
            fragment.RequestListener_root = BoilerplateFragment_.RequestListener_;
        }

        return  fragment;

    }

    /**
     * Keeps the saved Bundle and hands view construction to onCreateView_p.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle_ = savedInstanceState;

        return onCreateView_p(inflater,container,savedInstanceState);

    }

    /**
     * Builds the view in this order: layout choice, inflation, localized hints, referral
     * visibility, then either the binding-activity setup or the normal setup with its listeners,
     * binding title, field lookups and agreement link.
     */
    public View onCreateView_p(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {

        // Default layout when no translation flag selects another.
        int layout_id = R.layout.fragment_register;

        // Layout flags are applied in order and the last match wins: f_garvitia_thailand overrides
        // f_russian_translation_ifun, which overrides the Chinese layout. With no flag set,
        // fragment_register is used.
        if(CfgIsdk.f_cn_translation){

            // Under f_cn_translation, either f_cn_bt_logo or f_ifun_cn_mode selects the same
            // Chinese layout.
            if(CfgIsdk.f_cn_bt_logo){

                layout_id = R.layout.fragment_register_tcn;

            }

            if(CfgIsdk.f_ifun_cn_mode){

                layout_id = R.layout.fragment_register_tcn;

            }

        }

        if(CfgIsdk.f_russian_translation_ifun){

            layout_id = R.layout.fragment_register_trus;

        }

        if(CfgIsdk.f_garvitia_thailand){

            layout_id = R.layout.fragment_register_thailand;

        }

        // Inflating with a null parent means the root's layout params from XML are not applied
        // against a container; the fragment framework attaches the returned view.
        view = inflater.inflate(layout_id, null);

        // localized hints and labels
        try {

            // Localizes the hints and labels that the layout defines. Each branch declares locals
            // that shadow the EditText fields, so the fields stay unset here and are looked up
            // later.
            String currentLanguage = CfgIsdk.get_sdk_language();
            if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code))) {

                EditText usernameText = view.findViewById(R.id.username_textfield);
                usernameText.setHint(R.string.username_tcn);

                EditText passwordText = view.findViewById(R.id.password_textfield);
                passwordText.setHint(R.string.passworda_tcn);
                EditText confirmPasswordText = view.findViewById(R.id.password_confirm_textfield);
                confirmPasswordText.setHint(R.string.cpassworda_tcn);
                EditText emailText = view.findViewById(R.id.email_textfield);
                emailText.setHint(R.string.email_tcn);

                EditText referral_code = view.findViewById(R.id.referral_code);

                referral_code.setHint(R.string.referral_code_tcn);

                TextView eula = view.findViewById(R.id.btn_eula);
                eula.setText(R.string.iagree_tcn);

                TextView btn_submit = view.findViewById(R.id.btn_submit);
                btn_submit.setText(R.string.continuea_tcn);

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.register_tcn);

            }else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code))) {

                EditText usernameText = view.findViewById(R.id.username_textfield);
                usernameText.setHint(R.string.username_trus);

                EditText passwordText = view.findViewById(R.id.password_textfield);
                passwordText.setHint(R.string.passworda_trus);
                EditText confirmPasswordText = view.findViewById(R.id.password_confirm_textfield);
                confirmPasswordText.setHint(R.string.cpassworda_trus);
                EditText emailText = view.findViewById(R.id.email_textfield);
                emailText.setHint(R.string.email_trus);

                EditText referral_code = view.findViewById(R.id.referral_code);

                referral_code.setHint(R.string.referral_code_trus);

                TextView eula = view.findViewById(R.id.btn_eula);
                eula.setText(R.string.iagree_trus);

                TextView btn_submit = view.findViewById(R.id.btn_submit);
                btn_submit.setText(R.string.continuea_trus);

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.register_trus);

            }else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code))) {

                EditText usernameText = view.findViewById(R.id.username_textfield);
                usernameText.setHint(R.string.username_thailand);

                EditText passwordText = view.findViewById(R.id.password_textfield);
                passwordText.setHint(R.string.passworda_thailand);
                EditText confirmPasswordText = view.findViewById(R.id.password_confirm_textfield);
                confirmPasswordText.setHint(R.string.cpassworda_thailand);
                EditText emailText = view.findViewById(R.id.email_textfield);
                emailText.setHint(R.string.email_thailand);

                EditText referral_code = view.findViewById(R.id.referral_code);

                referral_code.setHint(R.string.referral_code_thailand);

                TextView eula = view.findViewById(R.id.btn_eula);
                eula.setText(R.string.iagree_thailand);

                TextView btn_submit = view.findViewById(R.id.btn_submit);
                btn_submit.setText(R.string.continuea_thailand);

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.register_thailand);

            }else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code))) {

                EditText usernameText = view.findViewById(R.id.username_textfield);
                usernameText.setHint(R.string.usernamea_tur);

                EditText passwordText = view.findViewById(R.id.password_textfield);
                passwordText.setHint(R.string.passworda_tur);
                EditText confirmPasswordText = view.findViewById(R.id.password_confirm_textfield);
                confirmPasswordText.setHint(R.string.cpassworda_tur);
                EditText emailText = view.findViewById(R.id.email_textfield);
                emailText.setHint(R.string.emaila_tur);

                EditText referral_code = view.findViewById(R.id.referral_code);

                referral_code.setHint(R.string.referral_code_tur);

                TextView eula = view.findViewById(R.id.btn_eula);
                eula.setText(R.string.iagree_tur);

                TextView btn_submit = view.findViewById(R.id.btn_submit);
                btn_submit.setText(R.string.continuea_tur);

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.register_tur);

            }else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code))) {

                EditText usernameText = view.findViewById(R.id.username_textfield);
                usernameText.setHint(R.string.usernamea_spa);

                EditText passwordText = view.findViewById(R.id.password_textfield);
                passwordText.setHint(R.string.passworda_spa);
                EditText confirmPasswordText = view.findViewById(R.id.password_confirm_textfield);
                confirmPasswordText.setHint(R.string.cpassworda_spa);
                EditText emailText = view.findViewById(R.id.email_textfield);
                emailText.setHint(R.string.emaila_spa);

                EditText referral_code = view.findViewById(R.id.referral_code);

                referral_code.setHint(R.string.referral_code_spa);

                TextView eula = view.findViewById(R.id.btn_eula);
                eula.setText(R.string.iagree_spa);

                TextView btn_submit = view.findViewById(R.id.btn_submit);
                btn_submit.setText(R.string.continuea_spa);

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.register_spa);

            }else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code))) {

                EditText usernameText = view.findViewById(R.id.username_textfield);
                usernameText.setHint(R.string.usernamea_ind);

                EditText passwordText = view.findViewById(R.id.password_textfield);
                passwordText.setHint(R.string.passworda_ind);
                EditText confirmPasswordText = view.findViewById(R.id.password_confirm_textfield);
                confirmPasswordText.setHint(R.string.cpassworda_ind);
                EditText emailText = view.findViewById(R.id.email_textfield);
                emailText.setHint(R.string.emaila_ind);

                EditText referral_code = view.findViewById(R.id.referral_code);

                referral_code.setHint(R.string.referral_code_ind);

                TextView eula = view.findViewById(R.id.btn_eula);
                eula.setText(R.string.iagree_ind);

                TextView btn_submit = view.findViewById(R.id.btn_submit);
                btn_submit.setText(R.string.continuea_ind);

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.register_ind);

            }

        }catch (Exception e){

        }

        try {

            // These lookups sit before the flavour branch because doCreateGarvitia reads
            // edittext_referral_code on both paths.
            referral_code_view = view.findViewById(R.id.referral_code_view);
            edittext_referral_code = view.findViewById(R.id.referral_code);

            // The referral input is shown only when f_registerReferalCodeGarvitia is on, isBinding
            // is false and the stored preference equals "1". Any other value, including an empty
            // one, leaves the layout's default visibility.
            if(CfgIsdk.f_registerReferalCodeGarvitia){

                if(!isBinding) {

                    String is_referral_code = CfgIsdk
                            .setget_preference_str("", Activity_, CfgIsdk.get_id, "is_referral6756code");

                    if (is_referral_code.equals("1")) {

                        referral_code_view.setVisibility(View.VISIBLE);

                    }

                }

            }

        } catch (Exception e) {

        }

        // The binding-activity setup returns here, so none of the normal listeners below are
        // attached for it.
        if(flag_root.equals(BindingAutorActivity.getClassName_())){
            onCreateView_pBindingAutorActivity(inflater,container,savedInstanceState);
            return view;
        }

        // localized register title
        try {

            // Sets the register title for the normal path. When isBinding is true, the binding
            // title set further down replaces it.
            String currentLanguage = CfgIsdk.get_sdk_language();
            if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code))) {

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.register_tcn);

            }else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code))) {

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.register_trus);

            }else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code))) {

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.register_thailand);

            }else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code))) {

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.register_tur);

            }else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code))) {

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.register_spa);

            }else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code))) {

                TextView title = view.findViewById(R.id.title);
                title.setText(R.string.register_ind);
            }

        }catch (Exception e){

        }

        // Looked up and drawn before the listener is attached, so the image matches isAgree from
        // the start.
        check_button = view.findViewById(R.id.check_button);

        check_button();

        check_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isAgree = isAgree ? false : true;

                check_button();

            }
        });

        view.findViewById(R.id.btn_submit)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both branches need the field snapshots that doCreateGarvitia fills, so
                        // it must run first.
                        if (!doCreateGarvitia()) {
                            return;
                        }

                        // Binding here uses the alpha identity as is, without the preference-based
                        // override of the binding-activity path, and clears the form. The register
                        // branch leaves the form filled.
                        if (isBinding) {
                            BoilerplateMain main = BoilerplateMain.init();
                            main.token = tokenAlpha;
                            main.userId = userIdAlpha;
                            AccountManager.getInstance()
                                    .doBindWithGarvitia(Activity_, username, password, email, main,
                                            RequestListener_root);
                            resetForm();
                        } else {

                            // Carries the referral code, which is empty when the field was hidden
                            // and never typed into.
                            BoilerplateAPI BoilerplateAPI = new BoilerplateAPI();

                            BoilerplateAPI.referral_code = edittext_referral_code_str;

                            AccountManager.getInstance()
                                    .doRegisterGarvitia(Activity_, username, password, email, BoilerplateAPI,
                                            LoginListener_root);
                        }

                    }
                });

        view.findViewById(R.id.btn_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backButton();
                    }
                });

        title = view.findViewById(R.id.title);

        // The binding title is chosen first from the translation flags, where later flags win, and
        // then setTitleBinding may replace it by language. Example: with f_garvitia_thailand on
        // and the language set to Indonesian, the final text is binding_ind.
        if (isBinding) {

            String titlea = CfgIsdk.getStringXML(R.string.binding);

            if(CfgIsdk.f_cn_translation){

                if(CfgIsdk.f_cn_bt_logo){

                    titlea = CfgIsdk.getStringXML(R.string.binding_tcn);

                }

                if(CfgIsdk.f_ifun_cn_mode){

                    titlea = CfgIsdk.getStringXML(R.string.binding_tcn);

                }

            }

            if(CfgIsdk.f_russian_translation_ifun){

                titlea = CfgIsdk.getStringXML(R.string.binding_trus);

            }

            if(CfgIsdk.f_garvitia_thailand){

                titlea = CfgIsdk.getStringXML(R.string.binding_thailand);

            }

            title.setText(titlea);

            setTitleBinding();
        }

        // doCreateGarvitia, resetForm and set_onSaveInstanceState read these fields, so they must
        // be assigned after inflation.
        usernameText = view.findViewById(R.id.username_textfield);
        passwordText = view.findViewById(R.id.password_textfield);
        confirmPasswordText = view.findViewById(R.id.password_confirm_textfield);
        emailText = view.findViewById(R.id.email_textfield);

        // Same agreement-link behaviour as in the binding-activity setup.
        view.findViewById(R.id.btn_eula).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String eulaUrl = CfgIsdk.strApiMakerWebview(
                            RequestFactory.EULA_URL + StringResourceReader.getGameId(Activity_));

                    openWebView(Activity_, eulaUrl);
                }catch (Exception e){

                }

            }
        });

        return view;
    }

    /**
     * The form is cleared first. Leaving a binding also clears isBinding and returns to the bind
     * screen with the alpha identity; otherwise the flag leads to the Garvitia login screen.
     */
    public void backButton() {

        resetForm();

        // The default target is the login screen; the binding branch below replaces it.
        BoilerplateMain BoilerplateMain = new BoilerplateMain();
        BoilerplateMain.flag = "toFragmentLoginGarvitia";
        if (isBinding) {

            isBinding = false;

            BoilerplateMain.flag = "toFragmentBindAccount";

            // flag2 is set only when f_bind_now_fix and is_fromBindAlert are both true.
            if(CfgIsdk.f_bind_now_fix) {
                if (is_fromBindAlert) {
                    BoilerplateMain.flag2 = "fromBindAlert";
                }
            }

            // Sends the alpha identity back so the bind screen can carry on with the same account.
            BoilerplateMain.userId = userIdAlpha;
            BoilerplateMain.username = userNameAlpha;
            BoilerplateMain.token = tokenAlpha;
        }
        InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain);

    }

    /**
     * Set by the caller and read only by backButton.
     */
    public boolean is_fromBindAlert = false;

    /**
     * Wraps the URL in a BoilerplateMain and starts WebviewActivity with it; any exception is
     * swallowed.
     */
    public void openWebView(Context Context_,String url_api) {
        try {
            BoilerplateMain BoilerplateMain = new BoilerplateMain();
            BoilerplateMain.url_api = url_api;
            WebviewActivity.startActivity(Context_, BoilerplateMain);
        } catch (Exception e) {

        }
    }

    /**
     * Clears the form on the UI thread, so it can be called from any thread that holds Activity_.
     * It sets isAgree back to isAgree_default and redraws it; errors such as unset fields are only
     * logged.
     */
    public void resetForm(){

        CfgIsdk.LogCfgIsdk("FragmentRegister resetForm ");

        Activity_.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    isAgree = isAgree_default;

                    check_button();

                    usernameText.setText("");
                    passwordText.setText("");
                    confirmPasswordText.setText("");
                    emailText.setText("");

                    CfgIsdk.LogCfgIsdk("FragmentRegister resetForm succ");

                }catch (Exception e){

                    CfgIsdk.LogCfgIsdk("FragmentRegister resetForm E " + e);

                }

            }
        });

    }

    /**
     * Reads every field into the member strings, then checks in a fixed order: username, password,
     * confirmation, match, email present, email format, agreement. The first failure opens an
     * alert and returns false. Example: password "x" with confirmation "y" fails at the match
     * check. Any exception, for instance a layout without the referral field, returns false
     * without an alert.
     */
    private boolean doCreateGarvitia() {

        try {

            edittext_referral_code_str = edittext_referral_code.getText().toString();
            username = usernameText.getText().toString();
            password = passwordText.getText().toString();
            confirmPassword = confirmPasswordText.getText().toString();
            email = emailText.getText().toString();

            // Skips every check, but the snapshots above are still taken, so submit sends whatever
            // was typed.
            if(CfgIsdk.f_binding_test){
                return true;
            }

            // The check is not trimmed, so a username of a single space passes.
            if (username.isEmpty()) {
                int msg_username_must_be_filled =  R.string.username_must_be_filled;

                // Later flags overwrite earlier ones. With f_cn_translation and f_garvitia_thailand
                // both true, the Thai message wins.
                if(CfgIsdk.f_cn_translation){

                    msg_username_must_be_filled =  R.string.username_must_be_filled_cn;

                }

                if(CfgIsdk.f_russian_translation_ifun){

                    msg_username_must_be_filled =  R.string.username_must_be_filled_trus;

                }

                if(CfgIsdk.f_garvitia_thailand){

                    msg_username_must_be_filled =  R.string.username_must_be_filled_thailand;

                }

                AlertActivity.startActivity(Activity_,String.valueOf(Activity_.getString(
                        msg_username_must_be_filled)));

                return false;
            }

            if (password.isEmpty()) {
                int msg_password_must_be_filled = R.string.password_must_be_filled;

                if(CfgIsdk.f_cn_translation){

                    msg_password_must_be_filled = R.string.password_must_be_filled_cn;

                }

                if(CfgIsdk.f_russian_translation_ifun){

                    msg_password_must_be_filled = R.string.password_must_be_filled_trus;

                }

                if(CfgIsdk.f_garvitia_thailand){

                    msg_password_must_be_filled = R.string.password_must_be_filled_thailand;

                }

                AlertActivity.startActivity(Activity_,String.valueOf(Activity_.getString(
                        msg_password_must_be_filled)));

                return false;
            }

            if (confirmPassword.isEmpty()) {
                int msg_confirm_password_must_be_filled = R.string.confirm_password_must_be_filled;

                if(CfgIsdk.f_cn_translation){

                    msg_confirm_password_must_be_filled = R.string.confirm_password_must_be_filled_cn;

                }

                if(CfgIsdk.f_russian_translation_ifun){

                    msg_confirm_password_must_be_filled = R.string.confirm_password_must_be_filled_trus;

                }

                if(CfgIsdk.f_garvitia_thailand){

                    msg_confirm_password_must_be_filled = R.string.confirm_password_must_be_filled_thailand;

                }

                AlertActivity.startActivity(Activity_,String.valueOf(Activity_.getString(
                        msg_confirm_password_must_be_filled)));

                return false;
            }

            // Message precedence differs here from the other checks: Russian is tested last, so
            // with both f_russian_translation_ifun and f_garvitia_thailand set, a mismatch shows
            // confirm_password_is_incorrect_trus while an empty username shows
            // username_must_be_filled_thailand.
            if (!password.equals(confirmPassword)) {
                int msg_confirm_password_is_incorrect = R.string.confirm_password_is_incorrect;

                if(CfgIsdk.f_cn_translation){

                    msg_confirm_password_is_incorrect = R.string.confirm_password_is_incorrect_cn;

                }

                if(CfgIsdk.f_garvitia_thailand){

                    msg_confirm_password_is_incorrect = R.string.confirm_password_is_incorrect_thailand;

                }

                if(CfgIsdk.f_russian_translation_ifun){

                    msg_confirm_password_is_incorrect = R.string.confirm_password_is_incorrect_trus;

                }

                AlertActivity.startActivity(Activity_,String.valueOf(Activity_.getString(
                        msg_confirm_password_is_incorrect)));
                return false;
            }

            if (email.isEmpty()) {
                int msg_email_must_be_filled = R.string.email_must_be_filled;

                if(CfgIsdk.f_cn_translation){

                    msg_email_must_be_filled = R.string.email_must_be_filled_cn;

                }

                if(CfgIsdk.f_russian_translation_ifun){

                    msg_email_must_be_filled = R.string.email_must_be_filled_trus;

                }

                if(CfgIsdk.f_garvitia_thailand){

                    msg_email_must_be_filled = R.string.email_must_be_filled_thailand;

                }

                AlertActivity.startActivity(Activity_,String.valueOf(Activity_.getString(
                        msg_email_must_be_filled)));
                return false;
            }

            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                int msg_email_is_incorrect = R.string.email_is_invalid;

                if(CfgIsdk.f_cn_translation){

                    msg_email_is_incorrect = R.string.email_is_invalid_cn;

                }

                if(CfgIsdk.f_russian_translation_ifun){

                    msg_email_is_incorrect = R.string.email_is_invalid_trus;

                }

                if(CfgIsdk.f_garvitia_thailand){

                    msg_email_is_incorrect = R.string.email_is_invalid_thailand;

                }

                // Because the Russian flag is tested again after the Thai one, Russian wins for
                // this message when both flags are set, unlike the empty-email message.
                if(CfgIsdk.f_russian_translation_ifun){

                    msg_email_is_incorrect = R.string.email_is_invalid_trus;

                }

                AlertActivity.startActivity(Activity_,String.valueOf(Activity_.getString(
                        msg_email_is_incorrect)));
                return false;
            }

            // The agreement is checked last, so field errors are reported before an unchecked box.
            if (!isAgree) {

                int msg_eula_is_unchecked = R.string.eula_is_unchecked;

                if(CfgIsdk.f_cn_translation){

                    msg_eula_is_unchecked = R.string.eula_is_unchecked_cn;

                }

                if(CfgIsdk.f_russian_translation_ifun){

                    msg_eula_is_unchecked = R.string.eula_is_unchecked_trus;

                }

                if(CfgIsdk.f_garvitia_thailand){

                    msg_eula_is_unchecked = R.string.eula_is_unchecked_thailand;

                }

                AlertActivity.startActivity(Activity_,String.valueOf(Activity_.getString(
                        msg_eula_is_unchecked)));
                return false;
            }

        } catch (Exception e) {
            // The field reads above throw if any of them is null, and that case fails without a
            // message.
            return false;
        }

        return true;
    }

    /**
     * Snapshots the fields into the given Bundle and returns that same Bundle; the view must
     * already be built. isAgree is stored as "1" when true and as an empty string when false.
     */
    public Bundle set_onSaveInstanceState( Bundle outState ){

        username = usernameText.getText().toString();
        password = passwordText.getText().toString();
        confirmPassword = confirmPasswordText.getText().toString();
        email = emailText.getText().toString();
        String isAgree_ = "";

        if(isAgree){
            isAgree_ = "1";
        }

        outState.putString("username",username);
        outState.putString("password",password);
        outState.putString("confirmPassword",confirmPassword);
        outState.putString("email",email);
        outState.putString("isAgree",isAgree_);

        return outState;

    }

    /**
     * A null Bundle is ignored. Otherwise the restore flag is set first and each stored value is
     * copied into the holder for the next binding-activity view creation; exceptions are logged.
     */
    public void set_onRestoreInstanceState( Bundle savedInstanceState ){

        if(savedInstanceState == null){
            return;
        }

        try {

            BoilerplateOnRestoreInstanceState_.isOnRestoreInstanceState = true;
            CfgIsdk.LogCfgIsdk(getClassName_() + " set_onRestoreInstanceState  BoilerplateOnRestoreInsranceState_.isOnRestoreInstanceState  " + BoilerplateOnRestoreInstanceState_.isOnRestoreInstanceState);

            BoilerplateOnRestoreInstanceState_.username = savedInstanceState.getString("username");
            BoilerplateOnRestoreInstanceState_.setIsAgree(savedInstanceState.getString("isAgree"));

            CfgIsdk.LogCfgIsdk(getClassName_() + " username " + savedInstanceState.getString("username"));

            BoilerplateOnRestoreInstanceState_.password = savedInstanceState.getString("password");
            BoilerplateOnRestoreInstanceState_.confirmPassword = savedInstanceState
                    .getString("confirmPassword");
            BoilerplateOnRestoreInstanceState_.email = savedInstanceState.getString("email");

        }catch (Exception ex_){
            CfgIsdk.LogCfgIsdk(getClassName_() + " set_onRestoreInstanceState  Exception  " + ex_);
        }


    }

    /**
     * Fixed name used as the prefix of the restore log lines.
     */
    public static String getClassName_(){

        return "FragmentRegister";

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
