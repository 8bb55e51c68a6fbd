package com.garvitia.android.manager.net.response;

import org.json.JSONObject;

/**
 * The error object "d" of a failed answer.
 */
public class ErrorDataResponse {
    private final String message;

    public ErrorDataResponse(JSONObject d) {
        message = d.optString("m", "");
    }

    public String getMessage() {
        return message;
    }
}
