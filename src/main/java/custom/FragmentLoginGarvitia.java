/*
 * Collects a username and password and, once both are non-empty, passes them with a fresh
 * BoilerplateAPI to AccountManager.doLogin, which reports to LoginListener_root. Register, forgot
 * password and back only build a BoilerplateMain with a flag and hand it to
 * InterfaceCallbackSdk_root, leaving the page change to the host. The two public booleans are read
 * when back is tapped, so the host must set them before then to pick where back goes.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

/**
 * Garvitia account login: username and password, sent with AccountManager.doLogin to
 * LoginListener_root. Links to register and forgot password. Back returns to the page it came
 * from: the main login page, the kept switch-account page, or the continue page.
 */
public class FragmentLoginGarvitia extends Fragment {

    public Activity Activity_;
    /**
     * Back checks this first, so when it is true it wins over iskeepFragmentSwitchAccount.
     */
    public boolean isfromMainLoginSDK = false;
    /**
     * Sends back to the switch-account page and adds flag2 "iskeepFragmentSwitchAccount", so the
     * host can tell that page is kept.
     */
    public boolean iskeepFragmentSwitchAccount = false;

    EditText usernameText;
    EditText passwordText;

    public InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
        }

        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_) {
        }
    };

    public LoginListener LoginListener_root = new LoginListener() {
        @Override
        public void onLoginComplete(int code, String message, Account account) {
        }
    };

    public static FragmentLoginGarvitia init(Activity Activity_) {
        FragmentLoginGarvitia fragment = new FragmentLoginGarvitia();
        fragment.Activity_ = Activity_;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_garvitia, container, false);
        usernameText = view.findViewById(R.id.username_textfield);
        passwordText = view.findViewById(R.id.password_textfield);

        view.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });

        view.findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toFragmentRegister"));
            }
        });

        view.findViewById(R.id.btn_forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toFragmentPassword"));
            }
        });

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The continue page is the default. With both booleans false the flag stays
                // "toFragmentLoginContinue". With both true it becomes "toFragmentMainLoginSDK"
                // and no flag2 is set.
                BoilerplateMain BoilerplateMain_ = BoilerplateMain.init().setFlag("toFragmentLoginContinue");
                if (isfromMainLoginSDK) {
                    BoilerplateMain_.flag = "toFragmentMainLoginSDK";
                } else if (iskeepFragmentSwitchAccount) {
                    BoilerplateMain_.flag = "toFragmentSwitchAccount";
                    BoilerplateMain_.flag2 = "iskeepFragmentSwitchAccount";
                }
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_);
            }
        });
        return view;
    }

    void doLogin() {
        // The keyboard is hidden before any check, so it closes even when an alert follows.
        CfgIsdk.hideKeyboard(Activity_);
        String username = usernameText.getText().toString();
        String password = passwordText.getText().toString();

        // Username is checked before password, so each click shows at most one alert. Only an
        // empty string fails here; a name made of spaces is sent as typed.
        if (username.isEmpty()) {
            // Each translation flag that is set overrides the one before it. If several are set,
            // the last one, f_garvitia_thailand, picks the text.
            int msg = R.string.username_must_be_filled;
            if (CfgIsdk.f_cn_translation) msg = R.string.username_must_be_filled_cn;
            if (CfgIsdk.f_russian_translation_ifun) msg = R.string.username_must_be_filled_trus;
            if (CfgIsdk.f_garvitia_thailand) msg = R.string.username_must_be_filled_thailand;
            AlertActivity.startActivity(Activity_, Activity_.getString(msg));
            return;
        }
        if (password.isEmpty()) {
            int msg = R.string.password_must_be_filled;
            if (CfgIsdk.f_cn_translation) msg = R.string.password_must_be_filled_cn;
            if (CfgIsdk.f_russian_translation_ifun) msg = R.string.password_must_be_filled_trus;
            if (CfgIsdk.f_garvitia_thailand) msg = R.string.password_must_be_filled_thailand;
            AlertActivity.startActivity(Activity_, Activity_.getString(msg));
            return;
        }
        // The outcome arrives only through LoginListener_root; this page makes no page change of
        // its own.
        AccountManager.getInstance().doLogin(Activity_, username, password, BoilerplateAPI.init(), LoginListener_root);
    }
}
