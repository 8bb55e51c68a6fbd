// Stands in for the Facebook SDK's com.facebook.login.LoginManager (not served): a login with read permissions
// completes, on the main thread, for the identity in the stub.facebook.* settings (a fresh token each time);
// with an empty stub.facebook.id the user cancels.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.StubIdentity;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> pending = callback;
        StubIdentity.post(new Runnable() {
            @Override
            public void run() {
                if (StubIdentity.id().isEmpty()) {
                    pending.onCancel();
                    return;
                }
                String token = "EAAG" + UUID.randomUUID().toString().replace("-", "");
                pending.onSuccess(new LoginResult(new AccessToken(token, StubIdentity.id())));
            }
        });
    }
}
