/*
 * Builds the account form screen. On submit it checks the fields in a fixed order and shows the
 * message of the first failing rule in the navigation's status popup. Valid input shows the
 * loading cover and goes to AccountManager. In bind mode it sends a bind request whose success
 * popup closes the whole navigation when dismissed; otherwise it registers, and success closes the
 * navigation and hands the account to the authentication listener. init must run before the
 * controller is pushed, because the navigation attaches mView.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.garvitia.android.R;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.model.Account;

/**
 * A Garvitia account form: username, password, confirmation and e-mail. In bind mode it binds the
 * logged-in account to them; otherwise it registers a new account and logs in with it.
 */
public class CreateGarvitiaViewController extends ViewController {
    /**
     * Defaults to register mode.
     */
    private boolean mIsBindAccountMode = false;
    /**
     * Called only after a successful registration; bind mode never uses it.
     */
    private AuthenticationListener mListener;

    public CreateGarvitiaViewController(Activity activity) {
        super(activity);
    }

    public void setIsBindAccountMode(boolean isBindAccountMode) {
        mIsBindAccountMode = isBindAccountMode;
    }

    public void setAuthenticationListener(AuthenticationListener listener) {
        mListener = listener;
    }

    @Override
    public void init() {
        // Inflated with no parent; NavigationController adds it with full-screen layout params
        // when it is pushed.
        mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(R.layout.create_garvitia_layout, null);

        mView.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops only this screen; if it was the only one, the whole navigation closes.
                mNavigation.popViewController();
            }
        });

        mView.findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard of whichever view has focus before validation or the
                // request starts.
                hideKeyboard();
                submit();
            }
        });
    }

    private void submit() {
        String username = ((EditText) mView.findViewById(R.id.username_textfield)).getText().toString();
        String password = ((EditText) mView.findViewById(R.id.password_textfield)).getText().toString();
        String confirm = ((EditText) mView.findViewById(R.id.password_confirm_textfield)).getText().toString();
        String email = ((EditText) mView.findViewById(R.id.email_textfield)).getText().toString();

        // Zero means no rule failed; otherwise it holds the string resource id of the first failed
        // check, so an empty username together with mismatched passwords reports only the username
        // message.
        int error = 0;
        if (username.isEmpty()) {
            error = R.string.username_must_be_filled;
        } else if (password.isEmpty()) {
            error = R.string.password_must_be_filled;
        } else if (!password.equals(confirm)) {
            error = R.string.confirm_password_is_incorrect;
        } else if (email.isEmpty()) {
            error = R.string.email_must_be_filled;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            error = R.string.email_is_invalid;
        }
        if (error != 0) {
            mNavigation.showStatusPopup(mActivity.getString(error), null);
            return;
        }

        // The loading cover stays up until the request callback closes it.
        mNavigation.showLoading();
        if (mIsBindAccountMode) {
            AccountManager.getInstance().doBindWithGarvitia(mActivity, username, password, email, null, new RequestListener() {
                @Override
                public void onRequestComplete(int aResponseCode, String aMessage) {
                    mNavigation.closeLoading();
                    // 1 is the success code; the popup shows the server message, and dismissing it
                    // closes the navigation.
                    if (aResponseCode == 1) {
                        mNavigation.showStatusPopup(aMessage, new PopupViewListener() {
                            @Override
                            public void onCallback() {
                                mNavigation.dismissView();
                            }
                        });
                    } else {
                        // String.valueOf turns a null message into the text "null" instead of
                        // failing.
                        mNavigation.showStatusPopup(String.valueOf(aMessage), null);
                    }
                }
            });
        } else {
            AccountManager.getInstance().doRegisterGarvitia(mActivity, username, password, email, null, new LoginListener() {
                @Override
                public void onLoginComplete(int aResponseCode, String aMessage, Account aAccount) {
                    mNavigation.closeLoading();
                    if (aResponseCode == 1) {
                        // Closes the navigation first, then passes code 1 and the account to the
                        // listener.
                        mNavigation.dismissView();
                        mListener.onAuthenticated(aResponseCode, aAccount);
                    } else {
                        mNavigation.showStatusPopup(String.valueOf(aMessage), null);
                    }
                }
            });
        }
    }
}
