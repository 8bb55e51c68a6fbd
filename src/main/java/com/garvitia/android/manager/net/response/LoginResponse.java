/*
 * Keeps the whole answer object and builds an Account from it only when toAccount is called, so
 * read must run first. Each key has a default, "" or 0, so a bare {"s":1} still yields an Account
 * whose fields are all empty.
 */
package com.garvitia.android.manager.net.response;

import com.garvitia.android.model.Account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An account answer: {"s":1,"i":id,"tk":token,"sk":security token,"u":username,"pn":0|1,
 * "as":0|1,"bga"/"bfb"/"bgl":0|1 (bound to Garvitia/Facebook/Google), and for the profile
 * "n","e","ph","gd","ct","bd"}. Simple requests answer {"s":1} and still give an account.
 */
public class LoginResponse extends BaseResponse {
    private JSONObject json;

    @Override
    public void read(JSONObject json) throws JSONException {
        super.read(json);
        // Stored as-is; each toAccount call reads it again and returns a new Account.
        this.json = json;
    }

    public Account toAccount() {
        Account account = new Account();
        account.setId(json.optString("i", ""));
        account.setToken(json.optString("tk", ""));
        account.setSecurityToken(json.optString("sk", ""));
        account.setUsername(json.optString("u", ""));
        // The flags are read as ints: "pn":1 gives getIsPlayNow() == 1, and an absent flag gives
        // 0.
        account.setIsPlayNow(json.optInt("pn", 0));
        account.setIsSecured(json.optInt("as", 0));
        account.setIsBoundToGarvitia(json.optInt("bga", 0));
        account.setIsBoundToFacebook(json.optInt("bfb", 0));
        account.setIsBoundToGoogle(json.optInt("bgl", 0));
        account.setName(json.optString("n", ""));
        account.setEmail(json.optString("e", ""));
        account.setPhoneNumber(json.optString("ph", ""));
        account.setGender(json.optString("gd", ""));
        account.setCountry(json.optString("ct", ""));
        account.setBirthdate(json.optString("bd", ""));
        return account;
    }
}
