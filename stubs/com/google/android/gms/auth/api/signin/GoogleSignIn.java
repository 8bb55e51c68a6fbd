// Stands in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth, not
// served; GoogleSignInOptions and GoogleSignInAccount are the real classes from play-services-base). The Google
// account signed in on this device comes from the system properties stub.google.id / .email / .name; an empty
// stub.google.id means no account, so a silent sign-in needs the user and the sign-in screen is cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED (play-services-auth). */
    static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The result of the sign-in screen (no data when the user backed out): the device's account, or cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return signIn(true, SIGN_IN_CANCELLED);
    }

    static Task<GoogleSignInAccount> signIn(boolean idToken, int failure) {
        String id = System.getProperty("stub.google.id", "110000000000000000001");
        if (id.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(failure)));
        }
        try {
            String name = System.getProperty("stub.google.name", "Google Player");
            JSONObject json = new JSONObject()
                    .put("id", id)
                    .put("email", System.getProperty("stub.google.email", "google.player@example.com"))
                    .put("displayName", name)
                    .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                    .put("obfuscatedIdentifier", id)
                    .put("grantedScopes", new JSONArray().put("email").put("profile"));
            if (idToken) {
                json.put("tokenId", "eyJ" + UUID.randomUUID().toString().replace("-", ""));
            }
            // The library's own reader of a stored account (the public GoogleSignInAccount.zaa(String)).
            return Tasks.forResult(GoogleSignInAccount.zaa(json.toString()));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }
}
