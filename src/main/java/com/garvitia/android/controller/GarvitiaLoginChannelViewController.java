/*
 * Builds the login screen and routes each button to an AccountManager login: username and password
 * after an emptiness check, play now, Facebook and Google. The controller itself is the
 * LoginListener for all four, so every result arrives in onLoginComplete. That method closes the
 * loading cover, then either closes the navigation and passes the account on or shows the message.
 * The register button pushes a CreateGarvitiaViewController with the same authentication listener
 * onto this navigation.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.garvitia.android.R;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

/**
 * The login screen of the navigation path: log in with a Garvitia account, play now, Facebook or
 * Google, or create an account. A successful login closes the screen and reaches the listener.
 */
public class GarvitiaLoginChannelViewController extends ViewController implements LoginListener {
    /** Set when a Facebook login starts in portrait; AccountManager then announces the success. */
    public static boolean isBePortrait = false;
    public boolean isFreshPermission = false;
    /**
     * Set before init; it is also handed to the registration screen that the register button
     * opens.
     */
    private AuthenticationListener mListener;

    public GarvitiaLoginChannelViewController(Activity activity) {
        super(activity);
    }

    public void setAuthenticationListener(AuthenticationListener listener) {
        mListener = listener;
    }

    @Override
    public void init() {
        // Inflated with no parent; the navigation attaches it when this controller is pushed.
        mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(R.layout.login_channel_layout, null);

        mView.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNavigation.popViewController();
            }
        });

        mView.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Fields are read at click time with no trimming; an empty username is reported
                // before an empty password, and a username of only spaces passes.
                String username = ((EditText) mView.findViewById(R.id.username_textfield)).getText().toString();
                String password = ((EditText) mView.findViewById(R.id.password_textfield)).getText().toString();
                if (username.isEmpty()) {
                    mNavigation.showStatusPopup(mActivity.getString(R.string.username_must_be_filled), null);
                    return;
                }
                if (password.isEmpty()) {
                    mNavigation.showStatusPopup(mActivity.getString(R.string.password_must_be_filled), null);
                    return;
                }
                // The loading cover stays until onLoginComplete closes it.
                mNavigation.showLoading();
                AccountManager.getInstance().doLogin(mActivity, username, password, null, GarvitiaLoginChannelViewController.this);
            }
        });

        mView.findViewById(R.id.play_now_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNavigation.showLoading();
                AccountManager.getInstance().doPlayNowLogin(mActivity, GarvitiaLoginChannelViewController.this);
            }
        });

        mView.findViewById(R.id.facebook_login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded in a static field so it outlives this controller instance; every
                // Facebook click overwrites it with the current orientation.
                isBePortrait = mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                mNavigation.showLoading();
                AccountManager.getInstance().doFacebookLogin(mActivity, null, GarvitiaLoginChannelViewController.this);
            }
        });

        mView.findViewById(R.id.google_login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNavigation.showLoading();
                AccountManager.getInstance().doGoogleLogin(mActivity, null, GarvitiaLoginChannelViewController.this);
            }
        });

        mView.findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new screen is initialised before the push because pushViewController
                // attaches its mView.
                CreateGarvitiaViewController controller = new CreateGarvitiaViewController(mActivity);
                controller.setAuthenticationListener(mListener);
                controller.init();
                // Pushing hides this login screen until the new one is popped.
                mNavigation.pushViewController(controller);
            }
        });
    }

    @Override
    public void onLoginComplete(int aResponseCode, String aMessage, Account aAccount) {
        mNavigation.closeLoading();
        // 1 means success; any other code keeps the screen open and shows the message in a popup.
        if (aResponseCode == 1) {
            mNavigation.dismissView();
            mListener.onAuthenticated(aResponseCode, aAccount);
        } else {
            mNavigation.showStatusPopup(String.valueOf(aMessage), null);
        }
    }
}
