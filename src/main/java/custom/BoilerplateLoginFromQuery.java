/*
 * Saves the last login's fields as one JSON string in a preference under KEY, and reads them back.
 * toJSONStrAndSave writes all ten string fields. toBoilerplateLoginFromQuery restores them,
 * turning any absent field into "", and also copies the referral code into BoilerplateAPI_.
 * Nothing is read until a load call is made, so a new instance starts with every field empty.
 */
package custom;

import android.app.Activity;

import org.json.JSONObject;

/**
 * How the user last logged in (s_loginFrom: "GarvitiaLogin", "GoogleLogin", "FacebookLogin",
 * "PlaynowLogin", "OppoLogin", "VivoLogin") with what that login sent, saved after a successful
 * login so the same login can be sent again.
 */
public class BoilerplateLoginFromQuery {
    /**
     * Saving and loading must use this same key, otherwise a load cannot find what a save wrote.
     */
    private static final String KEY = "login7f3from8query";

    public String s_loginFrom = "";
    public String s_username = "";
    public String s_password = "";
    public String s_userId = "";
    public String s_accessToken = "";
    public String s_name = "";
    public String s_email = "";
    public String s_ssoid = "";
    public String s_token = "";
    public String sbapi_referral_code = "";
    public BoilerplateAPI BoilerplateAPI_ = BoilerplateAPI.init();

    public static BoilerplateLoginFromQuery init() {
        return new BoilerplateLoginFromQuery();
    }

    public void toJSONStrAndSave(Activity aActivity) {
        try {
            JSONObject json = new JSONObject();
            json.put("s_loginFrom", s_loginFrom);
            json.put("s_username", s_username);
            json.put("s_password", s_password);
            json.put("s_userId", s_userId);
            json.put("s_accessToken", s_accessToken);
            json.put("s_name", s_name);
            json.put("s_email", s_email);
            json.put("s_ssoid", s_ssoid);
            json.put("s_token", s_token);
            json.put("sbapi_referral_code", sbapi_referral_code);
            // A single write replaces any login saved earlier under the same key.
            CfgIsdk.setget_preference_str(json.toString(), aActivity, CfgIsdk.set_id, KEY);
        } catch (Exception e) {
            // On failure the error is logged and nothing is written, so the login saved before
            // stays in place.
            CfgIsdk.LogCfgIsdk("BoilerplateLoginFromQuery save E " + e);
        }
    }

    /** Reloads the last saved login into this object; nothing saved leaves it empty. */
    public void toBoilerplateLoginFromQuery(Activity aActivity) {
        try {
            // If the stored text is not a JSON object, the constructor throws; the error is logged
            // and every field keeps its value from before the call.
            JSONObject json = new JSONObject(CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, KEY));
            // optString with a "" default turns a field absent from the saved JSON into an empty
            // string instead of throwing.
            s_loginFrom = json.optString("s_loginFrom", "");
            s_username = json.optString("s_username", "");
            s_password = json.optString("s_password", "");
            s_userId = json.optString("s_userId", "");
            s_accessToken = json.optString("s_accessToken", "");
            s_name = json.optString("s_name", "");
            s_email = json.optString("s_email", "");
            s_ssoid = json.optString("s_ssoid", "");
            s_token = json.optString("s_token", "");
            sbapi_referral_code = json.optString("sbapi_referral_code", "");
            // Keeps the nested API values in step with the loaded code, so code that reads either
            // one sees the same referral code.
            BoilerplateAPI_.referral_code = sbapi_referral_code;
        } catch (Exception e) {
            CfgIsdk.LogCfgIsdk("BoilerplateLoginFromQuery load E " + e);
        }
    }
}
