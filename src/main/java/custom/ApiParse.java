package custom;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Reads the error of a failed server answer {"s":0,"d":{"ec":..,"m":..}}.
 */
public class ApiParse {

    /** The message "d.m" of a failed answer; "" for any other answer. */
    public static String doGetErrorMessage(String raw) {
        try {
            JSONObject json = new JSONObject(raw);
            if (json.optInt("s", 0) != 0) {
                return "";
            }
            JSONObject d = json.optJSONObject("d");
            if (d == null) {
                return "";
            }
            return d.optString("m", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when the config answer is a failed answer: its message is shown as an alert (on
     * aActivity, or on the SDK's activity when none is given) and the config is not applied.
     */
    public static boolean doInitGarvitiaUI_config_alert(String raw, Activity aActivity) {
        String message = doGetErrorMessage(raw);
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        CfgIsdk.LogCfgIsdk("ApiParse config alert " + message);
        Activity host = aActivity != null ? aActivity : CfgIsdk.getActivity();
        if (host != null) {
            AlertActivity.startActivity(host, message);
        }
        return true;
    }
}
