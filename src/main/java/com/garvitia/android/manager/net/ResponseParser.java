package com.garvitia.android.manager.net;

import com.garvitia.android.manager.net.response.BaseResponse;

import org.json.JSONObject;

/**
 * Reads a server answer into a response class. An answer that is not a JSON object gives null.
 */
public class ResponseParser {

    public static <T extends BaseResponse> T ToResponse(byte[] aResponse, Class<T> aClass) {
        try {
            JSONObject json = new JSONObject(new String(aResponse, "UTF-8"));
            T response = aClass.getDeclaredConstructor().newInstance();
            response.read(json);
            return response;
        } catch (Exception e) {
            return null;
        }
    }
}
