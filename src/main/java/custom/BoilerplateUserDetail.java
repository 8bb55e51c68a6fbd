package custom;

import android.app.Activity;

import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.manager.SharedPreferencesManager;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * The player's in-game character as a form body (for user/in-game-character and the user-detail
 * event): the user id, server, character and level, plus the game id and SDK key.
 */
public class BoilerplateUserDetail {
    public RequestBody RequestBody_;
    /** The same pairs as RequestBody_, unencoded, for the log. */
    public String query = "";

    public static BoilerplateUserDetail init() {
        return new BoilerplateUserDetail();
    }

    public void user_detail(Activity aActivity, String serverId, String serverName, String inGameName, String characterLevel, String characterId) {
        LinkedHashMap<String, String> args = new LinkedHashMap<>();
        args.put("i", SharedPreferencesManager.getInstance(aActivity).getLastUserId());
        args.put("si", serverId);
        args.put("sn", serverName);
        args.put("ig", inGameName);
        args.put("cl", characterLevel);
        args.put("ci", characterId);
        args.put("g", StringResourceReader.getGameId(aActivity));
        args.put("s", StringResourceReader.getSdkKey(aActivity));

        FormBody.Builder body = new FormBody.Builder();
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, String> arg : args.entrySet()) {
            String val = String.valueOf(arg.getValue());
            body.add(arg.getKey(), val);
            if (q.length() > 0) q.append("&");
            q.append(arg.getKey()).append("=").append(val);
        }
        query = q.toString();
        RequestBody_ = body.build();
    }
}
