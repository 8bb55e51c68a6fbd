/*
 * Shows a full-screen form that collects a username, password, password confirmation, email and an
 * agreement checkbox, then either registers a new account or binds the entered credentials to an
 * existing one, depending on the "mode" intent extra. onCreate picks a layout, sets localized
 * labels, binds the views and installs the submit handler; that handler validates through
 * doCreateGarvitia, calls AccountManager and then clears the form. Results come back through
 * BindingRequestListener_root or LoginListener_root, which alert on failure and, on success, set
 * static close flags on other screens and leave through onExitActivity. The isAgree field and the
 * checkbox are kept in step by check_button and the change listener, and resetForm puts both back
 * to isAgree_default.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.model.Account;

/**
 * onCreate must run before the click handler, the listeners or resetForm, because they depend on
 * Activity_ and the EditText and CheckBox fields that onCreate assigns.
 */
public class RegisterarActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate and null before then; the listeners, resetForm and the preference
     * calls use it as their Context and as the host for alerts.
     */
    Activity Activity_;
    public static final String cname = "RegisterarActivity";
    public String userNameAlpha = "";
    public String tokenAlpha = "";
    public String userIdAlpha = "";


    /**
     * Copies isAgree into the checkbox and returns quietly while the checkbox is unbound. In
     * onCreate it runs before the change listener is attached, so this first setChecked cannot
     * write back into isAgree.
     */
    public void check_button()
    {
        try {
            if(check_button==null)
            {

                return;
            }
            CfgIsdk.LogCfgIsdk("check_button isAgree "+isAgree);
            if(isAgree)
                check_button.setChecked(true);
            else
                check_button.setChecked(false);
        }
        catch (Exception e){}
    }
    String mode = "";
    /**
     * Never returns null. A missing extra makes getString return null, which TextUtils.isEmpty
     * treats as empty. An intent with no extras bundle throws on the chained call, and the catch
     * also yields "".
     */
    public String getExtraStr(String varname)
    {
        String r = "";
        try
        {
            r = getIntent().getExtras().getString(varname);
            if(!TextUtils.isEmpty(r))
            {
                return r;
            }

        }
        catch (Exception e){}
        return "";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before the setContentView call below, or Android
        // throws; with FLAG_FULLSCREEN the screen shows neither a title nor a status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both layouts must contain every view id looked up below. The lookups after the try block
        // are not guarded, so a missing id there would throw out of onCreate.
        int layoutToUse = (CfgIsdk.f_landscape_only) ? R.layout.activity_registerarold : R.layout.activity_registeraroldp;
        setContentView(layoutToUse);
        // Read once here. "binding" switches the labels below and routes the submit button to the
        // bind request; any other value, including "", registers.
        mode = getExtraStr("mode");
        try {
            // Labels are chosen by comparing lang with ISO code string resources. An empty lang
            // takes the English branch, and a lang matching no branch keeps the layout's own
            // texts. A null lang throws on equals, and the catch then skips all localization,
            // which also leaves the layout texts.
            String lang = CfgIsdk.get_sdk_language();

            // Every branch follows one pattern: set the header and button to the register string,
            // override both with the binding string in binding mode, then set the three field
            // hints and the agreement text.
            if (lang.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code)))
            {
                ((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.register_tcn);
                ((Button)findViewById(R.id.BTN_RegisterMainAccount)).setText(R.string.register_tcn);
                if(mode.equals("binding"))
                {
                    ((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.binding_tcn);
                    ((Button)findViewById(R.id.BTN_RegisterMainAccount)).setText(R.string.binding_tcn);
                }
                ((TextInputLayout)findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.username_tcn));
                ((TextInputLayout)findViewById(R.id.TIL_Password)).setHint(CfgIsdk.getStringXML(R.string.passworda_tcn));
                ((TextInputLayout)findViewById(R.id.TIL_ConfirmPassword)).setHint(CfgIsdk.getStringXML(R.string.cpassworda_tcn));
                ((CheckBox)findViewById(R.id.checkbox_visibility)).setText(R.string.iagree_tcn);

            }
            else
            if (lang.equals(CfgIsdk.getStringXML(R.string.language_english_iso_code)) ||
                    TextUtils.isEmpty(lang))
            {
                ((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.register);
                ((Button)findViewById(R.id.BTN_RegisterMainAccount)).setText(R.string.register);
                if(mode.equals("binding"))
                {
                    ((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.binding);
                    ((Button)findViewById(R.id.BTN_RegisterMainAccount)).setText(R.string.binding);
                }
                ((TextInputLayout)findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.usernamea));
                ((TextInputLayout)findViewById(R.id.TIL_Password)).setHint(CfgIsdk.getStringXML(R.string.passworda));
                ((TextInputLayout)findViewById(R.id.TIL_ConfirmPassword)).setHint(CfgIsdk.getStringXML(R.string.cpassworda));
                ((CheckBox)findViewById(R.id.checkbox_visibility)).setText(R.string.iagree);
            }


            else
            if (lang.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code)))
            {
                ((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.register_trus);
                ((Button)findViewById(R.id.BTN_RegisterMainAccount)).setText(R.string.register_trus);
                if(mode.equals("binding"))
                {
                    ((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.binding_trus);
                    ((Button)findViewById(R.id.BTN_RegisterMainAccount)).setText(R.string.binding_trus);
                }
                ((TextInputLayout)findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.username_trus));
                ((TextInputLayout)findViewById(R.id.TIL_Password)).setHint(CfgIsdk.getStringXML(R.string.passworda_trus));
                ((TextInputLayout)findViewById(R.id.TIL_ConfirmPassword)).setHint(CfgIsdk.getStringXML(R.string.cpassworda_trus));
                ((CheckBox)findViewById(R.id.checkbox_visibility)).setText(R.string.iagree_trus);

            }


            else
            if (lang.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code)))
            {
                ((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.register_thailand);
                ((Button)findViewById(R.id.BTN_RegisterMainAccount)).setText(R.string.register_thailand);
                if(mode.equals("binding"))
                {
                    ((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.binding_thailand);
                    ((Button)findViewById(R.id.BTN_RegisterMainAccount)).setText(R.string.binding_thailand);
                }
                ((TextInputLayout)findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.username_thailand));
                ((TextInputLayout)findViewById(R.id.TIL_Password)).setHint(CfgIsdk.getStringXML(R.string.passworda_thailand));
                ((TextInputLayout)findViewById(R.id.TIL_ConfirmPassword)).setHint(CfgIsdk.getStringXML(R.string.cpassworda_thailand));
                ((CheckBox)findViewById(R.id.checkbox_visibility)).setText(R.string.iagree_thailand);
            }

            else
            if (lang.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code)))
            {
                ((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.register_spa);
                ((Button)findViewById(R.id.BTN_RegisterMainAccount)).setText(R.string.register_spa);
                if(mode.equals("binding"))
                {
                    ((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.binding_spa);
                    ((Button)findViewById(R.id.BTN_RegisterMainAccount)).setText(R.string.binding_spa);
                }
                ((TextInputLayout)findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.usernamea_spa));
                ((TextInputLayout)findViewById(R.id.TIL_Password)).setHint(CfgIsdk.getStringXML(R.string.passworda_spa));
                ((TextInputLayout)findViewById(R.id.TIL_ConfirmPassword)).setHint(CfgIsdk.getStringXML(R.string.cpassworda_spa));
                ((CheckBox)findViewById(R.id.checkbox_visibility)).setText(R.string.iagree_spa);

            }

            else
            if (lang.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code)))
            {
                ((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.register_tur);
                ((Button)findViewById(R.id.BTN_RegisterMainAccount)).setText(R.string.register_tur);
                if(mode.equals("binding"))
                {
                    ((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.binding_tur);
                    ((Button)findViewById(R.id.BTN_RegisterMainAccount)).setText(R.string.binding_tur);
                }
                ((TextInputLayout)findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.usernamea_tur));
                ((TextInputLayout)findViewById(R.id.TIL_Password)).setHint(CfgIsdk.getStringXML(R.string.passworda_tur));
                ((TextInputLayout)findViewById(R.id.TIL_ConfirmPassword)).setHint(CfgIsdk.getStringXML(R.string.cpassworda_tur));
                ((CheckBox)findViewById(R.id.checkbox_visibility)).setText(R.string.iagree_tur);

            }

            else
            if (lang.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code)))
            {
                ((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.register_ind);
                ((Button)findViewById(R.id.BTN_RegisterMainAccount)).setText(R.string.register_ind);
                if(mode.equals("binding"))
                {
                    ((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.binding_ind);
                    ((Button)findViewById(R.id.BTN_RegisterMainAccount)).setText(R.string.binding_ind);
                }
                ((TextInputLayout)findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.usernameap2_ind));
                ((TextInputLayout)findViewById(R.id.TIL_Password)).setHint(CfgIsdk.getStringXML(R.string.passworda_ind));
                ((TextInputLayout)findViewById(R.id.TIL_ConfirmPassword)).setHint(CfgIsdk.getStringXML(R.string.cpassworda_ind));
                ((CheckBox)findViewById(R.id.checkbox_visibility)).setText(R.string.iagree_ind);

            }



        }
        catch (Exception e){}

        Activity_ = this;
        // The agreement checkbox is the view with id checkbox_visibility; the branches above set
        // its text to the agree string.
        check_button = (CheckBox)findViewById(R.id.checkbox_visibility);
        check_button();
        // Attached only after check_button() has run, so the initial sync does not fire it. From
        // here on every toggle, including one that resetForm causes, updates isAgree.
        check_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isAgree is the value doCreateGarvitia checks, not the checkbox itself.
                isAgree = isChecked;
            }
        });
        // Bound once here. doCreateGarvitia reads these fields and resetForm clears them, and both
        // catch the exception that an unbound field would cause.
        usernameText = (EditText) findViewById(R.id.ET_Username);
        passwordText = (EditText) findViewById(R.id.ET_Password);
        confirmPasswordText = (EditText) findViewById(R.id.ET_ConfirmPassword);
        emailText = (EditText) findViewById(R.id.ET_Email);

        // The close button takes the same onBackPressed exit that onExitActivity uses.
        findViewById(R.id.BTN_ClosePopup).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { onBackPressed(); } });
        findViewById(R.id.BTN_RegisterMainAccount).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
            // A validation failure stops here after its alert has been shown, so nothing is sent
            // and the form keeps its text.
            if (!doCreateGarvitia()) return;
            boolean doProceedRegister = true;
            // The object from BoilerplateMain.init() first gets the current tokenAlpha and
            // userIdAlpha. These hold whatever an earlier click left (empty at first), because the
            // refresh from preferences only happens afterwards, inside the flag block.
            BoilerplateMain ExtraBoilerplateMain_ = BoilerplateMain.init();
            ExtraBoilerplateMain_.token = tokenAlpha;
            ExtraBoilerplateMain_.userId = userIdAlpha;
            if(CfgIsdk.f_userReadBugFixAutor)
            {

                // The return values replace tokenAlpha and userIdAlpha. Compare the CfgIsdk.set_id
                // calls in LoginListener_root, which pass a value and ignore the return.
                tokenAlpha = CfgIsdk.setget_preference_str("",Activity_, CfgIsdk.get_id, "token_6s8dfautor");
                userIdAlpha = CfgIsdk.setget_preference_str("",Activity_, CfgIsdk.get_id, "usesdfdsfrId_autor");

                String lastToken = "";
                String lastUserId = "";

                // Which pair counts as the last user depends on isLastUserPlayNow: the play-now
                // token and id, or the regular ones. Only lastUserId decides the branch below.
                if (SharedPreferencesManager.getInstance(Activity_).isLastUserPlayNow())
                {
                    lastToken = SharedPreferencesManager.getInstance(Activity_).getLastPlayNowToken();
                    lastUserId = SharedPreferencesManager.getInstance(Activity_).getLastPlayNowUserId();
                }
                else {
                    lastToken = SharedPreferencesManager.getInstance(Activity_).getLastToken();
                    lastUserId = SharedPreferencesManager.getInstance(Activity_).getLastUserId();
                }




                // A previously logged-in user means no stored credentials are passed on
                if(!TextUtils.isEmpty(lastUserId) )
                {

                    // Example: a stored last user id of "42" blanks both fields on the object,
                    // while an empty last id copies the freshly read tokenAlpha and userIdAlpha
                    // instead.
                    ExtraBoilerplateMain_.token = "";
                    ExtraBoilerplateMain_.userId = "";
                }
                else {
                    ExtraBoilerplateMain_.token = tokenAlpha;
                    ExtraBoilerplateMain_.userId = userIdAlpha;
                }
            }

            // Binding sends the three form strings with null where the register call takes its api
            // object, and reports to BindingRequestListener_root. Clearing doProceedRegister stops
            // the register call below from also running.
            if (mode.equals("binding")) {
                AccountManager.getInstance().doBindWithGarvitia(Activity_,username,password,email, null, BindingRequestListener_root);
                doProceedRegister = false;
            }


            // Built on every click, though only the register call receives it.
            BoilerplateAPI api = new BoilerplateAPI();

            if(doProceedRegister)
            {
                // username, password and email are immutable Strings captured during validation,
                // so resetForm emptying the EditTexts next does not change what this call was
                // given.
                AccountManager.getInstance().doRegisterGarvitia(Activity_,username,password,email,api, LoginListener_root);
            }
            // Runs after the bind or register call returns, on both paths, without waiting for the
            // listener. The form is emptied and isAgree goes back to isAgree_default whatever
            // result is reported later.
            resetForm();
        } }); }






    /**
     * Handles the bind result. errorCode 1 counts as success: it shows a fixed English
     * confirmation, sets the static IsClose flags of BindingarActivity and ProfileSysActivity, and
     * exits. Any other code shows errorText as given. Exceptions are swallowed, so a failure
     * inside this handler leaves the screen open without any message.
     */
    public RequestListener BindingRequestListener_root = new RequestListener() {
        @Override
        public void onRequestComplete(int errorCode, String errorText) {
            try {

                CfgIsdk.LogCfgIsdk("RegisterarActivity RequestListener_root  " + errorText+" ec "+errorCode );
                if (errorCode == 1) {


                    AlertActivity.startActivity(Activity_,"Account successfully bound");
                    BindingarActivity.IsClose = true;
                    ProfileSysActivity.IsClose= true;
                    onExitActivity();
                }
                else
                {
                    AlertActivity.startActivity(Activity_,errorText);
                }
            }
            catch (Exception e)
            {
            }
        }
    };

    /**
     * Handles the registration result. errorCode 1 means success. Any other code alerts errorText,
     * and String.valueOf turns a null errorText into the text "null".
     */
    public LoginListener LoginListener_root = new LoginListener() {


        @Override
        public void onLoginComplete(int errorCode, String errorText, Account aAccount) {
            try {



                // When SwitchAccountActivity has an active listener, the account is tagged as
                // coming from that screen before anything else reads it; a null account is
                // skipped.
                if ( SwitchAccountActivity.SwitchAccountListener_ != null)
                {
                    if (aAccount != null)
                    {
                        aAccount.isFromSwitchAccountActivity = true;
                    }
                }


                //region afterlogin
                if ( errorCode == 1)
                {
                    // The account id, as a decimal string, is written under two preference keys.
                    // If errorCode is 1 but the account is null, getId throws and the catch below
                    // shows the register_failed alert instead of exiting.
                    CfgIsdk.setget_preference_str(String.valueOf(aAccount.getId()),Activity_, CfgIsdk.set_id, "game_idCheck6675s2float");
                    CfgIsdk.setget_preference_str(String.valueOf(aAccount.getId()),Activity_, CfgIsdk.set_id, "game_idCheck6675s2");
                    int isSecured = aAccount.getIsSecured();
                    CfgIsdk.LogCfgIsdk("CreateGarvitiaViewController Uber Alles " + isSecured +  " aAccount.getId() "+aAccount.getId());
                    // The remote interface is notified only when one is set.
                    // SwitchAccountRegistrationProcess then receives the same account, and three
                    // other screens are flagged to close before this one exits.
                    if ( Garvitia.InterfaceActivityRemote_ != null ) Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(errorCode, aAccount);
                    SwitchAccountActivity.SwitchAccountRegistrationProcess(aAccount);
                    LoginMainAccountActivity.IsClose = true;
                    SwitchAccountActivity.IsClose = true;
                    UserCenterActivity.IsClose = true;
                    onExitActivity();

                } else {
                    AlertActivity.startActivity(Activity_,String.valueOf(errorText));
                }
                //endregion
            } catch (Exception e) {
                // Any exception above ends here. It prefixes "[E] " to the localized
                // register_failed text, and the screen stays open.
                String sMsg = "[E] " + CfgIsdk.getStringXML(R.string.register_failed);
                AlertActivity.startActivity(Activity_,String.valueOf(sMsg));
            }
        }
    };









    /**
     * The mode extra is added only when BoilerplateMain_ is non-null. Otherwise mode reads as "" and
     * the screen registers.
     */
    public static void startActivity(Activity activity,  BoilerplateMain BoilerplateMain_)
    {
                CfgIsdk.LogCfgIsdk("RegisterarActivity startActivity");

        Intent myIntent = new Intent(activity, RegisterarActivity.class);
        // setFlags replaces the flags rather than adding to them, so the intent carries only
        // FLAG_ACTIVITY_NEW_TASK.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(BoilerplateMain_ != null) {
            myIntent.putExtra("mode", BoilerplateMain_.mode);
        }
        activity.startActivity(myIntent);
    }

    /**
     * A plain pass-through. The close button, both success listeners by way of onExitActivity, and
     * the system back key all end here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    // Closes the activity both via a posted runnable and immediately
    public void onExitActivity()
    {
        // Exceptions from onBackPressed are swallowed inside the runnable, both for the immediate
        // run and for the posted one.
        Runnable runnable = new Runnable()
        {
            public void run()
            {
                try
                {
                    onBackPressed();
                }
                catch (Exception e){}

            }
        };
        // new Handler() with no Looper argument binds to the calling thread's Looper, so this
        // method must be called on a thread that has one, such as the main thread.
        new Handler().post(runnable);
        runnable.run();
    }
    public void resetForm()
    {
        CfgIsdk.LogCfgIsdk("FragmentRegister resetForm ");

        // Goes through the UI thread because it touches views. When already on the UI thread, as
        // from the click handler, runOnUiThread runs the runnable at once.
        Activity_.runOnUiThread(new Runnable() { public void run() {
            try {
                // isAgree returns to isAgree_default before check_button() copies it to the box;
                // the box's listener may then write the same value back.
                isAgree = isAgree_default;
                check_button();
                usernameText.setText("");
                passwordText.setText("");
                confirmPasswordText.setText("");
                emailText.setText("");
            CfgIsdk.LogCfgIsdk("FragmentRegister resetForm succ");
            }
            catch (Exception e){
                CfgIsdk.LogCfgIsdk("FragmentRegister resetForm E "+e);
            }
        }
        });
    }
    public boolean isBinding = false;
    /**
     * Starts true, so the box is shown checked and the agreement check passes unless the user
     * unticks it.
     */
    public boolean isAgree = true;
    public boolean isAgree_default = true;
    /**
     * Snapshots of the form text, taken at each validation and kept after resetForm empties the
     * fields.
     */
    String confirmPassword = "";
    String username = "";
    String password = "";
    String email = "";
    EditText usernameText = null;
    EditText passwordText = null;
    EditText confirmPasswordText = null;
    EditText emailText = null;
    CheckBox check_button = null;
    String edittext_referral_code_str = "";

    // Reads the form fields and validates them, showing an alert on the first problem found
    private boolean doCreateGarvitia()
    {
        try
        {
            edittext_referral_code_str = "";
            username = usernameText.getText().toString();
            password = passwordText.getText().toString();
            confirmPassword = confirmPasswordText.getText().toString();
            email = emailText.getText().toString();
            // When CfgIsdk.f_binding_test is set, every check is skipped and true is returned,
            // even for empty fields.
            if(!CfgIsdk.f_binding_test)
            {
                // Checks run in this order and stop at the first failure. Later translation flags
                // override earlier ones: with both f_cn_translation and f_garvitia_thailand set,
                // the Thai text wins.
                if (username.isEmpty())
                {
                    int msg = R.string.username_must_be_filled;
                    if(CfgIsdk.f_cn_translation)msg = R.string.username_must_be_filled_cn;
                    if(CfgIsdk.f_russian_translation_ifun)msg = R.string.username_must_be_filled_trus;
                    if(CfgIsdk.f_garvitia_thailand)msg = R.string.username_must_be_filled_thailand;
                    AlertActivity.startActivity(Activity_,String.valueOf(Activity_.getString(msg)));
                    return false;
                }

                if(password.isEmpty())
                {
                    int msg = R.string.password_must_be_filled;
                    if(CfgIsdk.f_cn_translation)msg = R.string.password_must_be_filled_cn;
                    if(CfgIsdk.f_russian_translation_ifun)msg = R.string.password_must_be_filled_trus;
                    if(CfgIsdk.f_garvitia_thailand)msg = R.string.password_must_be_filled_thailand;
                    AlertActivity.startActivity(Activity_,String.valueOf(Activity_.getString(msg)));
                    return false;
                }
                if(confirmPassword.isEmpty())
                {
                    int msg = R.string.confirm_password_must_be_filled;
                    if(CfgIsdk.f_cn_translation)msg = R.string.confirm_password_must_be_filled_cn;
                    if(CfgIsdk.f_russian_translation_ifun)msg = R.string.confirm_password_must_be_filled_trus;
                    if(CfgIsdk.f_garvitia_thailand)msg = R.string.confirm_password_must_be_filled_thailand;
                    AlertActivity.startActivity(Activity_,String.valueOf(Activity_.getString(msg)));
                    return false;
                }
                // An exact, case-sensitive comparison: "Secret1" against "secret1" fails. The
                // flags here come in a different order, so when both are set the Russian text wins
                // over the Thai one.
                if(!password.equals(confirmPassword))
                {
                    int msg = R.string.confirm_password_is_incorrect;
                    if(CfgIsdk.f_cn_translation)msg = R.string.confirm_password_is_incorrect_cn;
                    if(CfgIsdk.f_garvitia_thailand)msg = R.string.confirm_password_is_incorrect_thailand;
                    if(CfgIsdk.f_russian_translation_ifun)msg = R.string.confirm_password_is_incorrect_trus;
                    AlertActivity.startActivity(Activity_,String.valueOf(Activity_.getString(msg)));
                    return false;
                }
                if(email.isEmpty())
                {
                    int msg = R.string.email_must_be_filled;
                    if(CfgIsdk.f_cn_translation)msg = R.string.email_must_be_filled_cn;
                    if(CfgIsdk.f_russian_translation_ifun)msg = R.string.email_must_be_filled_trus;
                    if(CfgIsdk.f_garvitia_thailand)msg = R.string.email_must_be_filled_thailand;
                    AlertActivity.startActivity(Activity_,String.valueOf(Activity_.getString(msg)));
                    return false;
                }
                if(!Patterns.EMAIL_ADDRESS.matcher(email).matches())
                {
                    int msg = R.string.email_is_invalid;
                    if(CfgIsdk.f_cn_translation)msg = R.string.email_is_invalid_cn;
                    if(CfgIsdk.f_russian_translation_ifun)msg = R.string.email_is_invalid_trus;
                    if(CfgIsdk.f_garvitia_thailand)msg = R.string.email_is_invalid_thailand;
                    if(CfgIsdk.f_russian_translation_ifun)msg = R.string.email_is_invalid_trus;
                    AlertActivity.startActivity(Activity_,String.valueOf(Activity_.getString(msg)));
                    return false;
                }
                // This is the last check, so an unticked box is reported only once every field is
                // valid.
                if(!isAgree)
                {
                    int msg = R.string.eula_is_unchecked;
                        if(CfgIsdk.f_cn_translation)msg = R.string.eula_is_unchecked_cn;
                    if(CfgIsdk.f_russian_translation_ifun)msg = R.string.eula_is_unchecked_trus;
                    if(CfgIsdk.f_garvitia_thailand)msg = R.string.eula_is_unchecked_thailand;
                    AlertActivity.startActivity(Activity_,String.valueOf(Activity_.getString(msg)));
                    return false;
                }
            }
            return true;
        }
        catch(Exception e)
        {

        }
        // Reached after a thrown exception, such as an unbound EditText. It returns false with no
        // alert, so the click has no visible effect.
        return false;
    }


}
