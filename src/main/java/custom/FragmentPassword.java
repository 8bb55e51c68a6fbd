/*
 * Checks a typed e-mail and, when it is non-empty and matches Patterns.EMAIL_ADDRESS, sends it to
 * AccountManager.doForgotPassword, with the outcome going to RequestListener_root. The email field
 * holds the last known text: doForgotPassword writes it, onCreateView copies it into the new text
 * field, and the save and restore methods move it in and out of a BoilerplateFragment. For a
 * restored entry to show, BoilerplateFragment_onRestoreInstanceState has to run before
 * onCreateView.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.RequestListener;

/**
 * Forgot password: the account's e-mail goes to AccountManager.doForgotPassword, whose result
 * reaches RequestListener_root. Back returns to the Garvitia login page. The typed e-mail survives
 * a recreation of the host through BoilerplateFragment_onSaveInstanceState /
 * BoilerplateFragment_onRestoreInstanceState.
 */
public class FragmentPassword extends Fragment {

    public Activity Activity_;
    EditText emailText;
    /**
     * Starts empty, so a fresh page shows a blank field.
     */
    String email = "";

    public InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
        }

        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_) {
        }
    };

    public RequestListener RequestListener_root = new RequestListener() {
        @Override
        public void onRequestComplete(int code, String message) {
        }
    };

    public static FragmentPassword init(Activity Activity_) {
        FragmentPassword fragment = new FragmentPassword();
        fragment.Activity_ = Activity_;
        return fragment;
    }

    /**
     * Host listeners replace the default no-op ones only when non-null, so a BoilerplateFragment
     * carrying just one listener keeps the other default. A null BoilerplateFragment gives the
     * same page as init.
     */
    public static FragmentPassword initv2(Activity Activity_, BoilerplateFragment BoilerplateFragment_) {
        FragmentPassword fragment = init(Activity_);
        if (BoilerplateFragment_ != null) {
            if (BoilerplateFragment_.InterfaceCallbackSdk_ != null) {
                fragment.InterfaceCallbackSdk_root = BoilerplateFragment_.InterfaceCallbackSdk_;
            }
            if (BoilerplateFragment_.RequestListener_ != null) {
                fragment.RequestListener_root = BoilerplateFragment_.RequestListener_;
            }
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password, container, false);
        emailText = view.findViewById(R.id.email_textfield);
        emailText.setText(email);

        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doForgotPassword();
            }
        });

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toFragmentLoginGarvitia"));
            }
        });
        return view;
    }

    void doForgotPassword() {
        CfgIsdk.hideKeyboard(Activity_);
        // Stored before validation, so an entry that fails, such as "abc", is still kept and comes
        // back if the view is rebuilt.
        email = emailText.getText().toString();
        if (email.isEmpty()) {
            int msg = R.string.email_must_be_filled;
            // A later translation flag overrides an earlier one, so f_garvitia_thailand wins when
            // several are set.
            if (CfgIsdk.f_cn_translation) msg = R.string.email_must_be_filled_cn;
            if (CfgIsdk.f_russian_translation_ifun) msg = R.string.email_must_be_filled_trus;
            if (CfgIsdk.f_garvitia_thailand) msg = R.string.email_must_be_filled_thailand;
            AlertActivity.startActivity(Activity_, Activity_.getString(msg));
            return;
        }
        // Runs only on a non-empty entry. "abc" fails here and shows the invalid-address alert.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            int msg = R.string.email_is_invalid;
            if (CfgIsdk.f_cn_translation) msg = R.string.email_is_invalid_cn;
            if (CfgIsdk.f_russian_translation_ifun) msg = R.string.email_is_invalid_trus;
            if (CfgIsdk.f_garvitia_thailand) msg = R.string.email_is_invalid_thailand;
            AlertActivity.startActivity(Activity_, Activity_.getString(msg));
            return;
        }
        AccountManager.getInstance().doForgotPassword(Activity_, email, RequestListener_root);
    }

    public BoilerplateFragment BoilerplateFragment_onSaveInstanceState() {
        BoilerplateFragment BoilerplateFragment_ = BoilerplateFragment.init();
        // Before the first onCreateView emailText is null, so the stored email is used. After that
        // the live text is read, which also catches typing that was never submitted.
        BoilerplateFragment_.email = emailText != null ? emailText.getText().toString() : email;
        return BoilerplateFragment_;
    }

    public void BoilerplateFragment_onRestoreInstanceState(Bundle savedInstanceState) {
        BoilerplateFragment BoilerplateFragment_ = BoilerplateFragment.init();
        BoilerplateFragment_.getBundle(savedInstanceState);
        // Only updates the field; a view that is already built keeps its text until onCreateView
        // runs again.
        email = BoilerplateFragment_.email;
    }
}
