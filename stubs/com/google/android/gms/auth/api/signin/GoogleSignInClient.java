// Stands in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth,
// not served): a silent sign-in answers with the device's account (see GoogleSignIn) or SIGN_IN_REQUIRED.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return GoogleSignIn.signIn(options.isIdTokenRequested(), CommonStatusCodes.SIGN_IN_REQUIRED);
    }

    /** Opens Google's account chooser; its answer comes back through onActivityResult. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
