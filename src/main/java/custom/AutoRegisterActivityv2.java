/*
 * Hosts the SDK's login screens in one full-screen activity by swapping fragments into a single
 * FrameLayout. Each fragment gets the shared navigation callback InterfaceCallbackSdk_, plus
 * LoginListener_ and/or RequestListener_, through its _root fields. A fragment asks for another
 * screen by passing a BoilerplateMain whose flag string names the route, and it reports login or
 * request results through the listeners. onCreate picks the first screen from launch extras and
 * stored preference values: a saved bind or switch screen, the main login screen for the
 * auto-register theme, the terms screen until agreed, or else the continue screen with its
 * countdown. The static startActivity is the launch entry point and sets the extras that onCreate
 * reads.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.model.Account;

public class AutoRegisterActivityv2 extends AppCompatActivity {
    /**
     * Null until FragmentMainLoginSDK_init builds it, which happens only on the auto-register
     * theme path of onCreate or on the toFragmentMainLoginSDK route.
     */
    FragmentMainLoginSDK FragmentMainLoginSDK_;

    /**
     * Set true in onCreate only when the isAutoRegisterTheme extra is exactly "1"; onCreate then
     * opens the main login screen instead of the terms or continue screen.
     */
    public boolean isAutoRegisterTheme = false;


    /**
     * Both callbacks do nothing, so a fragment wired to this instance instead of
     * InterfaceCallbackSdk_ can request routes without any screen change.
     */
    public InterfaceCallbackSdk InterfaceCallbackSdk_setFlag = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain main) {

        }

        @Override
        public void onFailureSdk(BoilerplateMain main) {

        }
    };
    /**
     * Navigation hub shared by every fragment: the flag of the given BoilerplateMain picks the
     * next screen, and flag2 and the other fields tune it. An unknown flag matches no branch and
     * changes nothing, and onFailureSdk is empty.
     */
    InterfaceCallbackSdk InterfaceCallbackSdk_ = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
            Runnable runnable = new Runnable() {
                public void run() {

                    // A null message is ignored. A non-null one must carry a non-null flag, since
                    // every branch calls flag.equals on it.
                    if(BoilerplateMain_==null)
                    {
                        return;
                    }

                    // Builds a new account-choose fragment on each visit, so it starts without
                    // state from an earlier visit, then wires it before showing it.
                    if(BoilerplateMain_.flag.equals("toFragmentAccountChoose"))
                    {
                        FragmentAccountChoose_ = FragmentAccountChoose.init(Activity_);
                        FragmentAccountChoose_config();

                        replaceFragment(FragmentAccountChoose_, id_FrameLayout_);
                    }

                    else  if(BoilerplateMain_.flag.equals("toFragmentSwitchAccount"))
                    {
                        // A flag2 of iskeepFragmentSwitchAccount re-shows the existing instance
                        // with its state; any other flag2 builds and wires a fresh one. flag2 must
                        // be non-null on this route.
                        if(BoilerplateMain_.flag2.equals("iskeepFragmentSwitchAccount"))
                        {
                            replaceFragment(FragmentSwitchAccount_, id_FrameLayout_);
                        }
                        else
                        {
                            FragmentSwitchAccount_ = FragmentSwitchAccount.init(Activity_);
                            FragmentSwitchAccount_config();
                            replaceFragment(FragmentSwitchAccount_, id_FrameLayout_);
                        }
                    }

                    else  if(BoilerplateMain_.flag.equals("toFragmentLoginContinue"))
                    {
                        // Reuses the fragment built at construction; isTimer then decides the
                        // countdown, e.g. false calls btn_continue_timer_stop.
                        replaceFragment(FragmentLoginContinue_, id_FrameLayout_);
                        FragmentLoginContinue_config_timer(BoilerplateMain_.isTimer);
                    }
                    else  if(BoilerplateMain_.flag.equals("toFragmentBindAccount"))
                    {


                        // A fresh bind fragment receives the pending user id, name and token from
                        // the message before it is wired and shown.
                        FragmentBindAccount_ = FragmentBindAccount.init(Activity_);

                        FragmentBindAccount_.userIdAlpha = BoilerplateMain_.userId;
                        FragmentBindAccount_.userNameAlpha = BoilerplateMain_.username;
                        FragmentBindAccount_.tokenAlpha = BoilerplateMain_.token;

                        // fromOnBackPressed and fromBindAlert each set a different flag on the
                        // fragment; any other flag2 sets neither.
                        if(BoilerplateMain_.flag2.equals("fromOnBackPressed"))
                        {
                            FragmentBindAccount_.isBackToOnBackPressed = true;
                        }
                        else  if(BoilerplateMain_.flag2.equals("fromBindAlert"))
                        {
                            FragmentBindAccount_.is_fromBindAlert = true;

                            if(CfgIsdk.f_bind_now_fix)
                            {
                                CfgIsdk.LogCfgIsdk("FragmentBindAccount setButtonApi 2202 Cheeki Breeki iv Damke "+"BoilerplateMain_.username "+BoilerplateMain_.username);
                            }
                            FragmentBindAccount_.userNameAlpha = BoilerplateMain_.username;
                            FragmentBindAccount_.tokenAlpha = BoilerplateMain_.token;
                            FragmentBindAccount_.userIdAlpha = BoilerplateMain_.userId;
                        }

                        FragmentBindAccount_config();
                        replaceFragment(FragmentBindAccount_, id_FrameLayout_);

                    }
                    else  if(BoilerplateMain_.flag.equals("toFragmentMainLoginSDK"))
                    {
                        // A new main login fragment is built and wired on every visit.
                        FragmentMainLoginSDK_init();
                        replaceFragment(FragmentMainLoginSDK_, id_FrameLayout_);
                    }
                    else  if(BoilerplateMain_.flag.equals("toFragmentBindAlert"))
                    {
                        // FragmentBindAlert_config builds a new alert fragment on each call, so
                        // this route always shows a fresh one.
                        FragmentBindAlert_config();
                        replaceFragment(FragmentBindAlert_, id_FrameLayout_);
                    }
                    else  if(BoilerplateMain_.flag.equals("toFragmentLoginGarvitia"))
                    {
                        FragmentLoginGarvitia_config();

                        // The login fragment instance is reused, and this route only ever sets
                        // these two flags to true, so once set on that instance they stay set for
                        // later visits.
                        if(BoilerplateMain_.flag2.equals("fromMainLoginSDK"))
                        {
                            FragmentLoginGarvitia_.isfromMainLoginSDK = true;
                        }
                        if(BoilerplateMain_.flag2.equals("isBackExit"))
                        {
                            FragmentLoginGarvitia_.iskeepFragmentSwitchAccount = true;
                        }
                        replaceFragment(FragmentLoginGarvitia_, id_FrameLayout_);
                    }
                    else  if(BoilerplateMain_.flag.equals("toFragmentRegister"))
                    {
                        // New register fragment on each visit. isBinding is reset to false first,
                        // so binding mode holds only when the message asks for it, while user id,
                        // name and token are copied in either case.
                        FragmentRegister_ = FragmentRegister.init(Activity_);
                        FragmentRegister_config();
                        FragmentRegister_.isBinding = false;

                        if(BoilerplateMain_.isBinding)
                        {
                            FragmentRegister_.isBinding = true;
                            FragmentRegister_.is_fromBindAlert = BoilerplateMain_.is_fromBindAlert;
                        }

                        FragmentRegister_.userNameAlpha = BoilerplateMain_.username;
                        FragmentRegister_.tokenAlpha = BoilerplateMain_.token;

                        FragmentRegister_.userIdAlpha = BoilerplateMain_.userId;

                        replaceFragment(FragmentRegister_, id_FrameLayout_);
                    }

                    else  if(BoilerplateMain_.flag.equals("toFragmentPassword"))
                    {

                        replaceFragment(FragmentPassword_, id_FrameLayout_);

                    }

                    else  if(BoilerplateMain_.flag.equals("toLoginPlayNow"))
                    {

                        // Takes the play-now login path without a message; its result comes back
                        // through toFragmentBindAlert.
                        playnow_login(null);


                    }
                    else  if(BoilerplateMain_.flag.equals("toOnBackPressed"))
                    {
                        // Already on the main thread here, so runOnUiThread runs the back press at
                        // once. With nothing on the fragment back stack, the back press finishes
                        // the activity.
                        AutoRegisterActivityv2.this.runOnUiThread(new Runnable() {
                            public void run() {

                                    onBackPressed();

                            }
                        });

                    }



                }
            };
            // Runs the routing on the main thread, where fragment and view work belong. Called
            // from the main thread it runs immediately; from any other thread, such as a login
            // callback, it is queued.
            AutoRegisterActivityv2.this.runOnUiThread(runnable);
        }

        @Override
        public void onFailureSdk(BoilerplateMain bm) {

        }
    };
    /**
     * Final result handler for logins, passed to several fragments through LoginListener_root.
     * Code 1 is success: the account is stored, the host is told and the activity is backed out
     * of. Any other code shows aMessage as an alert.
     */
    public LoginListener LoginListener_ = new  LoginListener()
    {
        @Override
        public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount) {

            // Loading2Activity.stopLoading is called first on every outcome, before any branching.
            Loading2Activity.stopLoading();

            CfgIsdk.LogCfgIsdk("AutoRegisterActivity LoginListener_ onLoginComplete ");
            CfgIsdk.LogCfgIsdk("aMessage "+aMessage);
            CfgIsdk.LogCfgIsdk("aAccount "+aAccount);
            CfgIsdk.LogCfgIsdk("aErrorCode "+aErrorCode);

            // A null message becomes empty, so the failure alert below always gets a string.
            if(aMessage==null)
            {
                aMessage = "";
            }

            try
            {

                CfgIsdk.LogCfgIsdk("f_facebook_bind_error 2565 Activity_ Alpha "+Activity_);

                // Posted for every result code, so the activity is backed out of even when an
                // error alert follows.
                Activity_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Activity_.onBackPressed();

                    }
                });

                // A failed login has a null aAccount, and then its aMessage is shown below.
                CfgIsdk.LogCfgIsdk("f_facebook_bind_error 1233 bug here "+(aAccount==null ? null : aAccount.getId()));

                if(aErrorCode==1)
                {
                    // Stores the account id as a string under the game_idCheck6675s2 key through
                    // set_id; calling a method on a null aAccount here throws and ends in the
                    // catch below.
                    CfgIsdk.setget_preference_str(String.valueOf(aAccount.getId()), Activity_, CfgIsdk.set_id, "game_idCheck6675s2");

                    if(CfgIsdk.f_auto_register_data)
                    {
                        CfgIsdk.LogCfgIsdk("f_auto_register_data 1233 bug here ");

                    }

                    // Passes the account and this activity to CfgIsdk.setDataAccountAutor before
                    // the host is notified in either branch.
                    CfgIsdk.setDataAccountAutor(aAccount, AutoRegisterActivityv2.this.Activity_);
                    // getIsSecured() 0 means an insecure account: the insecure warning is shown as
                    // an alert, and the host is told code 1.
                    if(aAccount.getIsSecured()==0)
                    {
                        // Later flags win: with both f_cn_translation and f_garvitia_thailand set,
                        // the Thailand string is the one shown.
                        int account_insecure = R.string.account_insecure ;
                        if (CfgIsdk.f_cn_translation)
                        {
                            account_insecure = R.string.account_insecure_cn;
                        }
                        if (CfgIsdk.f_russian_translation_ifun)
                        {
                            account_insecure = R.string.account_insecure_trus;
                        }
                        if (CfgIsdk.f_garvitia_thailand)
                        {
                            account_insecure = R.string.account_insecure_thailand;
                        }

                        AlertActivity.startActivity(Activity_, Activity_.getString(account_insecure));

                        // The host listener gets the account only when one is registered; with
                        // none, the login still completes locally.
                        if(Garvitia.InterfaceActivityRemote_!=null) {Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(1, aAccount);}

                        // Shows the user-setting screen afterwards if its preference value is "1".
                        floating_show_autor();

                        CfgIsdk.LogCfgIsdk("f_facebook_bind_error 2565 Activity_ "+Activity_);

                            Activity_.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Activity_.onBackPressed();

                                }
                            });

                    }
                    else
                    {

                        // aErrorCode is always 1 here, so both branches report code 1 to the host;
                        // only the warning alert tells the insecure case apart.
                        if(Garvitia.InterfaceActivityRemote_!=null) {Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(aErrorCode, aAccount);}

                        floating_show_autor();
                        Activity_.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Activity_.onBackPressed();

                            }
                        });

                    }

                    // With f_AutoRegisterActivity_autoclose on, one more back press is posted on
                    // top of those above.
                    if(CfgIsdk.f_AutoRegisterActivity_autoclose)
                    {
                        Activity_.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Activity_.onBackPressed();

                            }
                        });
                    }

                }
                else
                {
                    // Any code other than 1 only shows the message; the back press posted earlier
                    // still runs.
                    CfgIsdk.LogCfgIsdk("onLoginComplete GarvitiaLoginChannelViewController POP 1");

                    AlertActivity.startActivity(Activity_,String.valueOf(aMessage));
                }
            }catch (Exception e)
            {

                // Any exception in the try, such as a method call on a null account, ends here and
                // shows a fixed localized failure text instead of aMessage. As with the string
                // resources, the last matching flag wins.
                String loginFailed = "Login Failed";

                if(CfgIsdk.f_cn_translation)
                {
                    loginFailed = "登录失败";
                }

                if(CfgIsdk.f_russian_translation_ifun)
                {
                    loginFailed = "Не Удалось";
                }
                if(CfgIsdk.f_garvitia_thailand)
                {
                    loginFailed = "Login Failed";
                }

                CfgIsdk.LogCfgIsdk("onLoginComplete GarvitiaLoginChannelViewController POP 3");

                AlertActivity.startActivity(Activity_,loginFailed);
            }



        }
    };
    /**
     * Result handler for password, register and bind requests, passed in through
     * RequestListener_root. Status 1 is success; other statuses show aMessage unless
     * f_userReadBugFixAutor silences them.
     */
    public  RequestListener RequestListener_ = new  RequestListener()
    {
        @Override
        public void onRequestComplete(int aStatusCode, String aMessage) {


            Loading2Activity.stopLoading();

            CfgIsdk.LogCfgIsdk("AutoRegisterActivity RequestListener DV");

            CfgIsdk.LogCfgIsdk("AutoRegisterActivity onRequestComplete ");
            CfgIsdk.LogCfgIsdk("aMessage "+aMessage);
            CfgIsdk.LogCfgIsdk("aErrorCode "+aStatusCode);

            if(aStatusCode==1)
            {
                // A password request binds nothing: its own message is shown.
                if(FragmentPassword_.isAdded())
                {
                    AlertActivity.startActivity(Activity_,String.valueOf(aMessage));
                    return;
                }

                // A register fragment in binding mode is taken back with backButton, and the bind
                // fragment gets setButtonApi. Both checks run independently, so one success can
                // act on both fragments.
                if(FragmentRegister_!=null)
                {
                    if(FragmentRegister_.isBinding)
                    {
                        CfgIsdk.LogCfgIsdk("FragmentRegister_ OII userIdAlpha  "+FragmentRegister_.userIdAlpha);
                        CfgIsdk.LogCfgIsdk("FragmentRegister_ OII  userNameAlpha "+ FragmentRegister_.userNameAlpha);

                        FragmentRegister_.backButton();
                    }
                }

                if(FragmentBindAccount_!=null)
                {

                    CfgIsdk.LogCfgIsdk("FragmentRegister_ OII userIdAlpha  "+FragmentBindAccount_.userIdAlpha);
                    CfgIsdk.LogCfgIsdk("FragmentRegister_ OII  userNameAlpha "+ FragmentBindAccount_.userNameAlpha);

                    FragmentBindAccount_.setButtonApi();

                }

                // The success alert is shown after both fragments are updated; the Thailand flag
                // overrides the Russian flag, which overrides the Chinese one.
                int account_binding_successful = R.string.account_binding_successful;
                if(CfgIsdk.f_cn_translation)
                {
                    account_binding_successful = R.string.account_binding_successful_cn;
                }
                if(CfgIsdk.f_russian_translation_ifun)
                {
                    account_binding_successful = R.string.account_binding_successful_trus;
                }
                if(CfgIsdk.f_garvitia_thailand)
                {
                    account_binding_successful = R.string.account_binding_successful_thailand;
                }

                AlertActivity.startActivity(AutoRegisterActivityv2.this.Activity_,String.valueOf(AutoRegisterActivityv2.this.Activity_.getString(account_binding_successful)));

            }
            else
            {
                // With this flag set, a failed request shows nothing at all.
                if(CfgIsdk.f_userReadBugFixAutor)
                {
                    return;
                }

                AlertActivity.startActivity(AutoRegisterActivityv2.this.Activity_,String.valueOf(aMessage));
            }


        }
    };



    /**
     * Set to this in onCreate and null before that, so the listeners and routes depend on onCreate
     * having run.
     */
    Activity Activity_;



    /**
     * These fragments are built when the activity object is constructed, before onCreate. Some
     * routes later replace them with fresh instances, which must then be wired again.
     */
    FragmentLoginContinue FragmentLoginContinue_ = FragmentLoginContinue.init(this);
    FragmentTnc FragmentTnc_ = FragmentTnc.init(this);
    FragmentPassword FragmentPassword_ = FragmentPassword.init(this);
    FragmentAccountChoose FragmentAccountChoose_ = FragmentAccountChoose.init(this);
    FragmentBindAccount FragmentBindAccount_ = FragmentBindAccount.init(this);
    FragmentRegister FragmentRegister_ = FragmentRegister.init(this);
    FragmentSwitchAccount FragmentSwitchAccount_ = FragmentSwitchAccount.init(this);
    /**
     * Stays null until FragmentBindAlert_config builds one.
     */
    FragmentBindAlert FragmentBindAlert_;

    FragmentLoginGarvitia FragmentLoginGarvitia_ = FragmentLoginGarvitia.init(this);

    FrameLayout         FrameLayout_;




    /**
     * Overwritten on every replaceFragment call; they hold only the most recent manager and
     * transaction.
     */
    FragmentManager fragmentManagerG;
    FragmentTransaction  fragmentTransactionG;

    /**
     * Zero until onCreate sets the container id; replaceFragment needs the real id to place
     * anything.
     */
    int id_FrameLayout_=0;


    /**
     * Receives the bundle_isForcedLoginForm extra only when f_register_forced is on, and becomes
     * null if that extra is missing.
     */
    public String isForcedLoginForm = "";

    /**
     * The config methods attach the shared callbacks to a fragment's _root fields. A fragment must
     * be configured before it is shown, or it has nothing to report to. Login fragments get
     * LoginListener_, and fragments that send requests get RequestListener_.
     */
    void FragmentLoginGarvitia_config()
    {
        FragmentLoginGarvitia_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentLoginGarvitia_.LoginListener_root = LoginListener_;

    }
    /**
     * The register fragment gets all three because it can both log in and send requests.
     */
    void FragmentRegister_config()
    {
        FragmentRegister_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentRegister_.RequestListener_root = RequestListener_;

        FragmentRegister_.LoginListener_root = LoginListener_;


    }
    /**
     * The bind fragment gets only the request listener; its success is handled in RequestListener_
     * by setButtonApi.
     */
    void FragmentBindAccount_config()
    {
        FragmentBindAccount_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentBindAccount_.RequestListener_root = RequestListener_;
    }
    /**
     * Unlike the other config methods, this one also builds the fragment, so each call replaces
     * the previous alert instance.
     */
    void FragmentBindAlert_config()
    {
        FragmentBindAlert_ = FragmentBindAlert.init(this);

        FragmentBindAlert_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentBindAlert_.LoginListener_root = LoginListener_;
    }
    void FragmentLoginContinue_config()
    {
        FragmentLoginContinue_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentLoginContinue_.LoginListener_root = LoginListener_;
    }



    void FragmentSwitchAccount_config()
    {

        FragmentSwitchAccount_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;

        FragmentSwitchAccount_.LoginListener_root = LoginListener_;


    }

    /**
     * Account choose gets navigation only; it reports no login or request results to this
     * activity.
     */
    void FragmentAccountChoose_config()
    {

        FragmentAccountChoose_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;


    }


    /**
     * Chooses the first screen; each branch shows one fragment and returns, so only one screen is
     * shown per launch. Any exception during setup backs out of the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CfgIsdk.LogCfgIsdk("AutoRegisterActivity onCreate");

        // Window features must be requested before setContentView, which is why this call comes
        // before it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_autoreg);

        // From here on, the listeners and config methods can use Activity_.
        Activity_ = this;

        id_FrameLayout_ = R.id.FrameLayout_;


        try
        {


            if(CfgIsdk.f_register_forced)
            {
                isForcedLoginForm = getIntent().getStringExtra("bundle_isForcedLoginForm");
            }

            String isAutoRegisterTheme_s = getIntent().getStringExtra("isAutoRegisterTheme");


            CfgIsdk.LogCfgIsdk("bundle_isAutoRegisterTheme_s "+isAutoRegisterTheme_s);

            // A missing isAutoRegisterTheme extra makes equals throw; the catch below only logs
            // it, so isAutoRegisterTheme stays false.
            if(isAutoRegisterTheme_s.equals("1"))
            {
                isAutoRegisterTheme = true;
            }
        }
        catch (Exception ex) {
            // The back press below runs only if logging the first error itself throws.
            try
            {
                CfgIsdk.LogCfgIsdk("AutoRegisterActivity onCreate E "+ex);

            }
            catch (Exception ex2) {

                onBackPressed();
                CfgIsdk.LogCfgIsdk("AutoRegisterActivity onCreate E "+ex2);
                return;
            }
        }

        try {
            FrameLayout_ = (FrameLayout)findViewById(id_FrameLayout_);

            // Without the container there is nowhere to show a fragment, so the activity stays
            // open and blank.
            if(FrameLayout_==null)
            {
                return;
            }

            try
            {
                // Only logged; this countdown value does not steer anything in this method.
                String strk_auto_register_countdown = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "auto_register7389349countdown");

                CfgIsdk.LogCfgIsdk("AutoRegisterActivity str_auto_register_countdown "+strk_auto_register_countdown);
            }
            catch (Exception E)
            {

            }

            // Wiring happens before any fragment is shown below, so whichever screen is picked can
            // already report back.
            FragmentRegister_config();
            FragmentLoginGarvitia_config();
            FragmentBindAccount_config();

            FragmentTnc_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
            FragmentPassword_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
            FragmentTnc_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;

            FragmentPassword_.RequestListener_root = RequestListener_;




            FragmentAccountChoose_config();
            FragmentLoginContinue_config();



            CfgIsdk.LogCfgIsdk("bundle_isForcedLoginForm "+isForcedLoginForm);

            CfgIsdk.LogCfgIsdk("AutoRegisterActivity wh 675");

            // A saved FragmentBindAccount or FragmentSwitchAccount name reopens that screen at
            // once and skips the theme and terms checks; startActivity writes an empty value to
            // this key before each launch.
            String lastFragment = CfgIsdk.setget_preference_str("", this, CfgIsdk.get_id,"last778675fragment");

            if(lastFragment.equals("FragmentBindAccount"))
            {
                FragmentBindAccount_config();
                replaceFragment(FragmentBindAccount_, id_FrameLayout_);
                return;
            }
            else  if(lastFragment.equals("FragmentSwitchAccount"))
            {

                FragmentSwitchAccount_config();
                replaceFragment(FragmentSwitchAccount_, id_FrameLayout_);
                return;
            }

            // Reached only when no saved screen applied; the key is then written empty.
            CfgIsdk.setget_preference_str("", this, CfgIsdk.set_id, "last778675fragment");


            // The auto-register theme opens the main login screen and also prepares a bind alert
            // fragment for later routes.
            if(isAutoRegisterTheme)
            {
                FragmentBindAlert_config();
                FragmentMainLoginSDK_init();
                replaceFragment(FragmentMainLoginSDK_, id_FrameLayout_);
                return;
            }



            // Terms are shown when is_tnc67327432show is "1" and agree523f33btn is not "1". E.g.
            // "1" with "1" gives false and falls through to the continue screen, "1" with "" shows
            // terms, and "0" skips the agree check.
            Boolean is_tnc_show = false;
            String str_is_tnc_show =      CfgIsdk.setget_preference_str("", Activity_.getApplicationContext(), CfgIsdk.get_id,"is_tnc67327432show");

            if(str_is_tnc_show.equals("1"))
            {
                is_tnc_show = true;
            }




            if(is_tnc_show==true)
            {
                String strk_agree_btn =        CfgIsdk.setget_preference_str("", Activity_.getApplicationContext(), CfgIsdk.get_id,"agree523f33btn");

                if(strk_agree_btn.equals("1"))
                {
                    is_tnc_show = false;
                }
                else
                {
                    is_tnc_show = true;
                }
            }

            CfgIsdk.LogCfgIsdk("f_auto_regis_fix FragmentTnc_"+is_tnc_show);

            if(is_tnc_show==true)
            {
                replaceFragment(FragmentTnc_, id_FrameLayout_);
                return;
            }




            String strk_auto_register_countdown = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "auto_register7389349countdown");

            CfgIsdk.LogCfgIsdk("f_auto_regis_fix strk_auto_register_countdown  "+strk_auto_register_countdown);
            CfgIsdk.LogCfgIsdk("f_auto_regis_fix FragmentLoginContinue_");

            // Default screen: the continue fragment with its countdown started.
            replaceFragment(FragmentLoginContinue_, id_FrameLayout_);
            FragmentLoginContinue_config_timer(true);

        }
        catch (Exception E)
        {
            onBackPressed();

            CfgIsdk.LogCfgIsdk("AutoRegisterActivity onCreate E "+E);

            return;
        }

    }

    /**
     * Drives the countdown on FragmentLoginContinue_: true starts it and false stops it.
     */
    void FragmentLoginContinue_config_timer(boolean isTimer)
    {
        if(isTimer) {
            FragmentLoginContinue_.btn_continue_timer();
        }
        else
        {
            FragmentLoginContinue_.btn_continue_timer_stop();
        }
    }

    /**
     * Results for activities started from here are forwarded to the host listener, and any
     * exception it throws is swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        try {
                if(Garvitia.InterfaceActivityRemote_!=null) {Garvitia.InterfaceActivityRemote_.onActivityResultSdk(requestCode, resultCode, data);}

        }
        catch (Exception E)
        {

        }

    }

    /**
     * Opens the SDK user-setting screen through Garvitia.doUserSetting, only when the
     * is34234userset4354show value is "1".
     */
    public void floating_show_autor()
    {

        String strk_is_usersetting_show = CfgIsdk.setget_preference_str("", this, CfgIsdk.get_id, "is34234userset4354show");
        
        
        CfgIsdk.LogCfgIsdk("4325 strk_is_usersetting_show "+strk_is_usersetting_show);

        if(strk_is_usersetting_show.equals("1"))
        {
            Garvitia garvitia =  Garvitia.getInstance(this);
            garvitia.doUserSetting(this);
        }

    }


    /**
     * Checks the stored play-now session, or starts a new play-now login when none is stored; both
     * ways end by routing to the bind alert.
     */
    public void playnow_login(BoilerplateMain bm)
    {
        final String _token = SharedPreferencesManager.getInstance(this).getLastPlayNowToken();
        final String _user_id = SharedPreferencesManager.getInstance(this).getLastPlayNowUserId();

        boolean isValidPlayNowInfo = true;

        // TextUtils.isEmpty treats null and "" alike, so a missing token or user id counts as no
        // session and sends the call to doPlayNowLogin.
        if (TextUtils.isEmpty(_token) || TextUtils.isEmpty(_user_id)) {
            isValidPlayNowInfo = false;
        }

        BoilerplateMain lastPlayNow = BoilerplateMain.init();
        lastPlayNow.token = _token;
        lastPlayNow.userId = _user_id;
        lastPlayNow.username = "";

        if(!isValidPlayNowInfo)
        {

            AccountManager.getInstance().doPlayNowLogin( this, new LoginListener()
            {
                @Override
                public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount)
                {
                    Loading2Activity.stopLoading();
                    // The result is kept in the static CfgIsdk.BoilerplateAutor_, replacing any
                    // earlier one; toFragmentBindAlert itself carries only a flag.
                    CfgIsdk.BoilerplateAutor_ = BoilerplateAutor.init();
                    CfgIsdk.BoilerplateAutor_.data(aErrorCode,aMessage,aAccount);
                    toFragmentBindAlert();

                }
            }
            );

        }
        else
        {
            // With a stored session, the last token and user id are sent for checking. Unlike the
            // new-login path, the account is also passed to setDataAccountAutor before routing.
            AccountManager.getInstance().doCheckLoginAutor( AutoRegisterActivityv2.this, new LoginListener() {
                @Override
                public void onLoginComplete(int aErrorCode, String aMessage,
                                            Account aAccount) {

                    Loading2Activity.stopLoading();
                    CfgIsdk.BoilerplateAutor_ = BoilerplateAutor.init();
                    CfgIsdk.BoilerplateAutor_.data(aErrorCode,aMessage,aAccount);
                    CfgIsdk.setDataAccountAutor(aAccount, AutoRegisterActivityv2.this);

                    toFragmentBindAlert();

                }
            }, lastPlayNow);

        }

    }

    /**
     * Goes through InterfaceCallbackSdk_, so it may be called from a listener thread and the
     * screen switch still happens on the main thread.
     */
    public  void toFragmentBindAlert()
    {
        BoilerplateMain main = new BoilerplateMain();
        main.flag = "toFragmentBindAlert";
        InterfaceCallbackSdk_.onCallbackSdk(main);
    }


    /**
     * Builds a new main login fragment and wires it; callers show it right after.
     */
    private  void FragmentMainLoginSDK_init()
    {
        FragmentMainLoginSDK_ = FragmentMainLoginSDK.init(AutoRegisterActivityv2.this);
        FragmentMainLoginSDK_.LoginListener_root = LoginListener_;
        FragmentMainLoginSDK_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
    }


    /**
     * The commit is asynchronous and does not add to the back stack, so back press does not return
     * to the replaced fragment. A login callback may arrive after state has been saved, so the
     * change is committed allowing state loss and shows when the screen returns.
     */
    public void replaceFragment(Fragment fragment , int id_FrameLayout_) {

        // Any exception from the transaction is swallowed, leaving the current screen in place.
        try {

            fragmentManagerG = getSupportFragmentManager();
            fragmentTransactionG = fragmentManagerG.beginTransaction();
            fragmentTransactionG.replace(id_FrameLayout_  , fragment);
            fragmentTransactionG.commitAllowingStateLoss();

        } catch (Exception ex) {
        }
    }



    /**
     * Launch entry point. It writes the saved screen name empty, so a launch restores a bind or
     * switch screen only if that key is set again, then passes the theme and forced-login values
     * as string extras. A null bm sends empty strings, and any exception is logged and the launch
     * dropped.
     */
    public static void startActivity(Activity actx, BoilerplateMain bm) {
        try
        {
            CfgIsdk.setget_preference_str("", actx, CfgIsdk.set_id, "last778675fragment");

            Intent intent = new Intent(actx.getBaseContext(), AutoRegisterActivityv2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String bundle_isAutoRegisterTheme = "";

            if(bm!=null)
            {
                bundle_isAutoRegisterTheme = bm.isAutoRegisterTheme;
            }


            String bundle_isForcedLoginForm_s = "";
            // The forced-login extra is always added, but it stays empty unless f_register_forced
            // is on and bm is given.
            if(CfgIsdk.f_register_forced)
            {
                CfgIsdk.LogCfgIsdk("AccountManager f_register_forced ");


                if(bm!=null)
                {
                    bundle_isForcedLoginForm_s = bm.isAutoRegisterLogin;
                }
            }
            intent.putExtra("bundle_isForcedLoginForm", bundle_isForcedLoginForm_s);




            CfgIsdk.LogCfgIsdk("bundle_isAutoRegisterTheme_s startActivity bm  "+bm);
            CfgIsdk.LogCfgIsdk("bundle_isAutoRegisterTheme_s startActivity  "+bundle_isAutoRegisterTheme);

            intent.putExtra("isAutoRegisterTheme", bundle_isAutoRegisterTheme);

            actx.startActivity(intent);
        }
        catch (Exception e) {
            CfgIsdk.LogCfgIsdk("AutoRegisterActivity onCreate E "+e);
        }
        
    }
    /**
     * A back press also stops the continue countdown; with no fragment back stack, super finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(FragmentLoginContinue_!=null)
        {
            FragmentLoginContinue_.btn_continue_timer_stop();
        }
    }

}
