/*
 * Offers the same four logins as the main page, but inside the flow. Garvitia login, play now and
 * back are sent as flagged BoilerplateMain objects to InterfaceCallbackSdk_root. Google and
 * Facebook call AccountManager directly and report to LoginListener_root. initv2 lets the host
 * pass its own callbacks in a BoilerplateFragment. isBackExit is read at each back tap, so the
 * host can set it any time before then, and the Google and Facebook buttons are hidden per the
 * stored config when the view is built.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

/**
 * In-flow login chooser: Garvitia account (the username and password page), Google, Facebook or
 * play now. Google and Facebook logins report to LoginListener_root. Back returns to the account
 * menu, or closes the host when isBackExit is set.
 */
public class FragmentSwitchAccount extends Fragment {

    public Activity Activity_;
    /**
     * The default, false, sends back to the account menu with "toFragmentAccountChoose".
     */
    public boolean isBackExit = false;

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

    public static FragmentSwitchAccount init(Activity Activity_) {
        FragmentSwitchAccount fragment = new FragmentSwitchAccount();
        fragment.Activity_ = Activity_;
        return fragment;
    }

    /**
     * Each host listener replaces the default no-op only when non-null. A null BoilerplateFragment
     * leaves both defaults, the same as init.
     */
    public static FragmentSwitchAccount initv2(Activity Activity_, BoilerplateFragment BoilerplateFragment_) {
        FragmentSwitchAccount fragment = init(Activity_);
        if (BoilerplateFragment_ != null) {
            if (BoilerplateFragment_.InterfaceCallbackSdk_ != null) {
                fragment.InterfaceCallbackSdk_root = BoilerplateFragment_.InterfaceCallbackSdk_;
            }
            if (BoilerplateFragment_.LoginListener_ != null) {
                fragment.LoginListener_root = BoilerplateFragment_.LoginListener_;
            }
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_switch_account, container, false);

        view.findViewById(R.id.btn_garvitia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag2 "isBackExit" makes the login page's back return to this kept page.
                BoilerplateMain BoilerplateMain_ = BoilerplateMain.init().setFlag("toFragmentLoginGarvitia");
                BoilerplateMain_.flag2 = "isBackExit";
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_);
            }
        });

        view.findViewById(R.id.btn_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new BoilerplateAPI is built per tap. This page makes no page change itself, so
                // it stays until the host acts on the login result.
                AccountManager.getInstance().doGoogleLogin(Activity_, BoilerplateAPI.init(), LoginListener_root);
            }
        });

        view.findViewById(R.id.btn_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager.getInstance().doFacebookLogin(Activity_, BoilerplateAPI.init(), LoginListener_root);
            }
        });

        view.findViewById(R.id.btn_playnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play now is not started here; the host receives "toLoginPlayNow" and runs it.
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toLoginPlayNow"));
            }
        });

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isBackExit true the flag is "toOnBackPressed", so the host closes instead
                // of showing the account menu.
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag(isBackExit ? "toOnBackPressed" : "toFragmentAccountChoose"));
            }
        });

        // The server's config can hide the Facebook or Google login ("0").
        if (CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "is343fb_show").equals("0")) {
            // Only a stored value of exactly "0" hides the button; an empty or any other value
            // keeps it shown.
            view.findViewById(R.id.btn_facebook).setVisibility(View.GONE);
        }
        if (CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "is_lo343go54le_show").equals("0")) {
            view.findViewById(R.id.btn_google).setVisibility(View.GONE);
        }
        return view;
    }
}
