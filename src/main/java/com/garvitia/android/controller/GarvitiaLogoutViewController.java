package com.garvitia.android.controller;

import android.app.Activity;

import com.garvitia.android.Garvitia;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.RequestListener;

import custom.AlertActivity;

/**
 * Logs the current user out on the server, then opens the SDK login again; the next login
 * reaches the listener. It shows no screen of its own.
 */
public class GarvitiaLogoutViewController extends ViewController {
    private AuthenticationListener mListener;

    public GarvitiaLogoutViewController(Activity activity) {
        super(activity);
    }

    public void setAuthenticationListener(AuthenticationListener listener) {
        mListener = listener;
    }

    @Override
    public void init() {
        AccountManager.getInstance().doLogout(mActivity, new RequestListener() {
            @Override
            public void onRequestComplete(int aResponseCode, String aMessage) {
                if (aResponseCode == 1) {
                    Garvitia.getInstance(mActivity).login(mActivity, mListener);
                } else {
                    AlertActivity.startActivity(mActivity, aMessage);
                }
            }
        });
    }
}
