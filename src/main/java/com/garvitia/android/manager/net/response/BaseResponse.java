package com.garvitia.android.manager.net.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every answer carries: the status "s" (1 = success, 0 = failure) and, on failure, the error
 * object "d" ({"ec": code, "m": message}).
 */
public class BaseResponse {
    private int status;
    private ErrorDataResponse errorDataResponse;

    /** Fills the fields from the answer; subclasses read their own keys after calling this. */
    public void read(JSONObject json) throws JSONException {
        status = json.optInt("s", 0);
        JSONObject d = json.optJSONObject("d");
        if (d != null) {
            errorDataResponse = new ErrorDataResponse(d);
        }
    }

    public int getStatus() {
        return status;
    }

    public ErrorDataResponse getErrorDataResponse() {
        return errorDataResponse;
    }
}
