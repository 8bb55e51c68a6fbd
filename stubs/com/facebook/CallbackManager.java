// Stands in for the Facebook SDK's com.facebook.CallbackManager (not served). The stand-in login and share
// complete without a Facebook activity, so no activity result is ever owed to a callback here.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** True when the result belonged to a Facebook login or share; the stand-in never starts one. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
