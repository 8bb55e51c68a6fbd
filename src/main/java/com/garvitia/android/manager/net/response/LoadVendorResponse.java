/*
 * Reads the vendors answer's "data" array into Vendor items with id, code, goods code and icon
 * url, after BaseResponse.read has set status and error. A key missing from an entry becomes an
 * empty string, not null.
 */
package com.garvitia.android.manager.net.response;

import com.garvitia.android.model.Vendor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The vendors answer: {"s":1,"reference":..,"data":[{"id","code","goods_code","icon",...}]}.
 * No "data" array gives a null list.
 */
public class LoadVendorResponse extends BaseResponse {
    private List<Vendor> vendorList;

    @Override
    public void read(JSONObject json) throws JSONException {
        super.read(json);
        JSONArray data = json.optJSONArray("data");
        // A missing or non-array "data" leaves vendorList null, while an empty array gives an
        // empty list, so callers must tell the two apart.
        if (data == null) {
            return;
        }
        vendorList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject entry = data.getJSONObject(i);
            Vendor vendor = new Vendor();
            vendor.setId(entry.optString("id", ""));
            vendor.setCode(entry.optString("code", ""));
            vendor.setGoodsCode(entry.optString("goods_code", ""));
            vendor.setIconUrl(entry.optString("icon", ""));
            vendorList.add(vendor);
        }
    }

    public List<Vendor> getVendorList() {
        return vendorList;
    }
}
