// Stands in for the Facebook SDK's com.facebook.GraphRequest (not served): the "/me" request, answered for the
// signed-in identity (stub.facebook.* settings) with the fields asked for.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the SDK, whose executeAsync returns a GraphRequestAsyncTask and queries the Graph
     * API, this returns nothing and builds the answer from StubIdentity; a null token or one for
     * another user gives a null object and an error-free GraphResponse.
     */
    public void executeAsync() {
        StubIdentity.post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = null;
                if (accessToken != null && accessToken.getUserId().equals(StubIdentity.id())) {
                    try {
                        List<String> fields = Arrays.asList(parameters.getString("fields", "id,name").split(","));
                        String name = StubIdentity.name();
                        int space = name.lastIndexOf(' ');
                        me = new JSONObject().put("id", StubIdentity.id());
                        if (fields.contains("name")) me.put("name", name);
                        if (fields.contains("email")) me.put("email", StubIdentity.email());
                        if (fields.contains("first_name")) me.put("first_name", space < 0 ? name : name.substring(0, space));
                        if (fields.contains("last_name")) me.put("last_name", space < 0 ? "" : name.substring(space + 1));
                        if (fields.contains("picture")) {
                            me.put("picture", new JSONObject().put("data", new JSONObject()
                                    .put("url", "https://graph.facebook.com/" + StubIdentity.id() + "/picture")));
                        }
                    } catch (JSONException e) {
                        me = null;
                    }
                }
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }
}
