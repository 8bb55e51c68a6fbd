/*
 * Runs Facebook Login, then a Graph "me" request for the profile, and reports to one
 * FBUtilsListener. doLogin makes a new CallbackManager, registers the callback on the shared
 * LoginManager and starts the login; the login's result only reaches the callback if the activity
 * passes its onActivityResult here. On success the token, its user id and the profile's e-mail,
 * names and picture url go to onLoginComplete; a cancel reports code 0 and an error code -1 to
 * onFail.
 */
package com.garvitia.android.manager.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Facebook Login: signs in with the public profile and e-mail permissions, reads the user's profile and hands
 * the token, user id, e-mail and names on, or a failure.
 */
public class FBUtils {
    public interface FBUtilsListener {
        void onLoginComplete(String accessToken, String userId, String email, String name, String firstName, String lastName, String urlPhoto);

        void onFail(int statusCode, String message);
    }

    /**
     * Static and replaced by each doLogin, so only the latest login's callback receives results;
     * before any doLogin, onActivityResult does nothing.
     */
    private static CallbackManager mCallbackManager;

    public static void doLogin(Activity aActivity, final FBUtilsListener aListener) {
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                final AccessToken accessToken = loginResult.getAccessToken();
                GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject me, GraphResponse response) {
                        if (me == null) {
                            aListener.onFail(-1, "Can't read the Facebook profile");
                            return;
                        }
                        JSONObject picture = me.optJSONObject("picture");
                        // Without a "picture" object the photo url is "", and optString gives ""
                        // for any profile field the answer lacks.
                        String urlPhoto = picture == null ? "" : picture.optJSONObject("data").optString("url");
                        aListener.onLoginComplete(accessToken.getToken(), accessToken.getUserId(), me.optString("email"),
                                me.optString("name"), me.optString("first_name"), me.optString("last_name"), urlPhoto);
                    }
                });
                Bundle parameters = new Bundle();
                // The me request returns only the fields listed here, so any field read in
                // onCompleted must also appear in this list.
                parameters.putString("fields", "id,name,email,first_name,last_name,picture");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                aListener.onFail(0, "Facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                aListener.onFail(-1, error.getMessage());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(aActivity, Arrays.asList("public_profile", "email"));
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
