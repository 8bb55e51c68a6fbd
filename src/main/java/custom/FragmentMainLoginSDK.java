/*
 * Shows the main login choices and turns each tap into either a direct AccountManager login or a
 * flagged BoilerplateMain for InterfaceCallbackSdk_root, which the host uses to change page or
 * close. Google and Facebook logins report their result to LoginListener_root. Garvitia, play now
 * and back leave the next step to the host. Two config values, read from preferences when the view
 * is built, decide whether the Google and Facebook buttons show.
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
 * The main login page, the first page in the auto-register theme: Garvitia account (the username
 * and password page, whose back returns here), Google, Facebook or play now. Back closes the host.
 */
public class FragmentMainLoginSDK extends Fragment {

    public Activity Activity_;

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

    public static FragmentMainLoginSDK init(Activity Activity_) {
        FragmentMainLoginSDK fragment = new FragmentMainLoginSDK();
        fragment.Activity_ = Activity_;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_login_sdk, container, false);

        view.findViewById(R.id.btn_garvitia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoilerplateMain BoilerplateMain_ = BoilerplateMain.init().setFlag("toFragmentLoginGarvitia");
                // flag2 "fromMainLoginSDK" lets the host mark where the Garvitia login page was
                // opened from.
                BoilerplateMain_.flag2 = "fromMainLoginSDK";
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_);
            }
        });

        view.findViewById(R.id.btn_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new BoilerplateAPI. The result comes back to
                // LoginListener_root, not through InterfaceCallbackSdk_root.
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
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toLoginPlayNow"));
            }
        });

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No page is named here: "toOnBackPressed" leaves closing to the host.
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toOnBackPressed"));
            }
        });

        // The server's config can hide the Facebook or Google login ("0").
        if (CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "is343fb_show").equals("0")) {
            // Only the exact string "0" hides a button; any other stored value, empty included,
            // leaves it shown. The listeners are attached above either way, but a GONE button
            // cannot be tapped.
            view.findViewById(R.id.btn_facebook).setVisibility(View.GONE);
        }
        if (CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "is_lo343go54le_show").equals("0")) {
            view.findViewById(R.id.btn_google).setVisibility(View.GONE);
        }
        return view;
    }
}
