/*
 * Reads the gems answer's "data" array into InApp items, keeping only each entry's "icon" url;
 * BaseResponse.read runs first so status and error are set.
 */
package com.garvitia.android.manager.net.response;

import com.garvitia.android.model.InApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The gems answer: {"s":1,"data":[{"icon",...}]}. No "data" array gives a null list.
 */
public class LoadInAppResponse extends BaseResponse {
    private List<InApp> inAppList;

    @Override
    public void read(JSONObject json) throws JSONException {
        super.read(json);
        // optJSONArray gives null both for a missing "data" and for a non-array value, so
        // getInAppList stays null; an empty array gives an empty list.
        JSONArray data = json.optJSONArray("data");
        if (data == null) {
            return;
        }
        inAppList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            // An entry that is not an object makes getJSONObject throw, and ResponseParser then
            // returns null for the whole answer.
            JSONObject entry = data.getJSONObject(i);
            InApp inApp = new InApp();
            inApp.setIconUrl(entry.optString("icon", ""));
            inAppList.add(inApp);
        }
    }

    public List<InApp> getInAppList() {
        return inAppList;
    }
}
