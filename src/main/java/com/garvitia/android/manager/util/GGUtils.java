/*
 * Signs in with Google, first silently and, when that fails, through Google's sign-in screen, then
 * hands the id token, account id, e-mail and display name to the listener. The listener waits on
 * the shared instance between doLogin and the result, so the activity must pass its
 * onActivityResult here for the screen path to finish. Each doLogin's listener gets at most one
 * callback, since handleSignInResult clears it before calling out.
 */
package com.garvitia.android.manager.util;

import android.app.Activity;
import android.content.Intent;

import com.garvitia.android.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Google Sign-In: signs in silently with the device's Google account, or through Google's account chooser when
 * that needs the user, and hands the id token, user id, e-mail and name on, or a failure.
 */
public class GGUtils {
    public interface GGUtilsListener {
        void onLoginComplete(String accessToken, String userId, String email, String name);

        void onFail(int statusCode, String message);
    }

    public static final int RC_SIGN_IN = 9001;

    private static GGUtils mSingletonInstance;
    private GGUtilsListener mListener;

    public static GGUtils getInstance(Activity aActivity) {
        if (mSingletonInstance == null) {
            mSingletonInstance = new GGUtils();
        }
        return mSingletonInstance;
    }

    public void doLogin(final Activity aActivity, GGUtilsListener aListener) {
        mListener = aListener;
        // getIdToken on the result is only filled because requestIdToken names the web client id
        // here.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(aActivity.getString(R.string.google_web_client_id))
                .requestEmail()
                .build();
        final GoogleSignInClient client = GoogleSignIn.getClient(aActivity, options);
        client.silentSignIn().addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                if (task.isSuccessful()) {
                    handleSignInResult(task);
                } else {
                    // When the silent attempt fails, for example with no account signed in yet,
                    // the sign-in screen starts and its result comes back through onActivityResult
                    // with RC_SIGN_IN.
                    aActivity.startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);
                }
            }
        });
    }

    // GoogleSignInClient holds no connection, so there is nothing to connect or release with the activity.
    public void onStart() {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are left alone.
        if (requestCode == RC_SIGN_IN) {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        if (mListener == null) {
            return;
        }
        GGUtilsListener listener = mListener;
        // Cleared before calling out, so a late second result finds no listener, and a doLogin
        // started from inside the callback keeps its new listener.
        mListener = null;
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            listener.onLoginComplete(account.getIdToken(), account.getId(), account.getEmail(), account.getDisplayName());
        } catch (ApiException e) {
            // The ApiException status code goes out both as the code and inside the message; code
            // 7, for example, gives "Google sign-in failed [7]".
            listener.onFail(e.getStatusCode(), "Google sign-in failed [" + e.getStatusCode() + "]");
        }
    }
}
