package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DordeRel.Inuyasha.TrueMainActivity;
import com.adjust.sdk.Adjust;
import com.android.billingclient.api.BillingClient;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.TopupManager;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.manager.util.GoogleWalletManager;
import com.garvitia.stub.ApiServer;
import com.s.core.plugin.SPlugin;
import com.s.core.plugin.SPluginManager;
import com.s.plugin.platform.SPlatformWrapper;
import com.s.plugin.platform.base.SBasePlatform;
import com.unity3d.player.UnityPlayer;
import com.zaltevel.framework.platform.SpadeSDKPlatform;

import custom.AlertActivity;
import custom.CfgIsdk;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * What the tests share: the API server's stand-in, a new process for each test, the game's start, and the
 * screens as the app starts them (built in turn, their views clicked and filled).
 */
public final class Game {
    private static ApiServer server;
    private static String defaultConfig;
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private Game() {
    }

    // ---- the server stand-in ----

    /** The API server's stand-in of this test class (each class runs in its own JVM). */
    public static ApiServer startServer() throws Exception {
        server = ApiServer.start(0);
        defaultConfig = server.config.toString();
        return server;
    }

    /** The server's config answer gets these keys and values. */
    public static void configure(String... config) {
        try {
            for (int n = 0; n < config.length; n += 2) server.config.put(config[n], config[n + 1]);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** An account that exists on the server before the game starts. */
    public static JSONObject register(String username, String password) throws Exception {
        String body = "a=1&u=" + URLEncoder.encode(username, "UTF-8") + "&p=" + URLEncoder.encode(password, "UTF-8")
                + "&e=" + URLEncoder.encode(username + "@example.com", "UTF-8");
        JSONObject answer = new JSONObject(http(server.url() + RequestFactory.REGISTER_URL, body));
        assertEquals(1, answer.getInt("s"));
        return answer;
    }

    /** A GET, or a POST of this form when it is not null; returns the answer's body. */
    public static String http(String url, String post) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (post != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(post.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    // ---- the process and the game ----

    /**
     * A new process: no login made or pending, no host, no singleton holding an earlier test's activity, no
     * debounce, billing, ad or developer-screen state, nothing heard or tracked.
     */
    public static void newProcess() throws Exception {
        RequestFactory.BASE_URL = server.url();
        Garvitia.InterfaceActivityRemote_ = null;
        Garvitia.click_login = true;
        SharedPreferencesManager.mSingletonInstance = null;
        for (Class<?> type : new Class<?>[]{Garvitia.class, RequestFactory.class, TopupManager.class, GoogleWalletManager.class}) {
            setField(type, null, "mSingletonInstance", null);
        }
        SPlugin platform = SPluginManager.getInstance().getPluginByClass(SBasePlatform.class);
        if (platform != null) {
            setField(SBasePlatform.class, platform, "user", null);
            setField(SBasePlatform.class, platform, "isDidCallInitSDK", false);
            setField(SBasePlatform.class, platform, "isInitSucceed", false);
            setField(SBasePlatform.class, platform, "isDidCallLogin", false);
            setField(SPlatformWrapper.class, platform, "isFromSwitchAccount", false);
        }
        setField(SpadeSDKPlatform.class, SpadeSDKPlatform.getInstance(), "mLastTimeOfCallDoLoginMethod", Long.MIN_VALUE / 2);
        BillingClient.setStore(BillingClient.UNPAID);
        CfgIsdk.isInitIronsource = "";
        CfgIsdk.setParameter_postPaymentRequest(null);
        CfgIsdk.f_pay_test = false;
        CfgIsdk.f_show_logx = false;
        UnityPlayer.messages.clear();
        Adjust.trackedEvents.clear();
        controllers.clear();
    }

    /** The game starts (from this intent, or as launched when null) and inits the SDK; what it heard so far is cleared. */
    public static ActivityController<TrueMainActivity> startGame(Intent intent) {
        ActivityController<TrueMainActivity> game = Robolectric.buildActivity(TrueMainActivity.class, intent).setup();
        game.get().SetSDKInit();
        waitFor(() -> UnityPlayer.messages.contains("SDKMgrObject.SDK_InitResult(true)"));
        UnityPlayer.messages.clear();
        return game;
    }

    /** Nothing of this test may reach the next one: the game ends (unless the test ended it), the config and identities return. */
    public static void endGame(ActivityController<TrueMainActivity> game) throws Exception {
        if (game != null && !game.get().isDestroyed()) game.pause().stop().destroy();
        JSONObject config = new JSONObject(defaultConfig);
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            server.config.put(key, config.get(key));
        }
        System.clearProperty("stub.google.id");
        System.clearProperty("stub.facebook.id");
    }

    /** The last message the game heard, or "". */
    public static String lastMessage() {
        return UnityPlayer.messages.isEmpty() ? "" : UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    /** The first setLoginInfo the game heard, or "". */
    public static String loginInfo() {
        for (String message : UnityPlayer.messages) {
            if (message.startsWith("LoginAccountWin(Clone).setLoginInfo(")) return message;
        }
        return "";
    }

    // ---- screens ----

    /** The next start of this screen, from any activity (others started before it are passed over). */
    public static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            while ((found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (found[0].getComponent() != null && found[0].getComponent().getClassName().equals(type.getName())) return true;
            }
            return false;
        });
        return found[0];
    }

    /** Builds the next started screen of this type. */
    public static <T extends Activity> T launch(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, started(type)).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** A launched screen comes back to the front (e.g. when the screen above it closes). */
    public static void resume(Activity activity) {
        controllers.get(activity).pause().resume();
        idle();
    }

    public static void closeAlert(String message) {
        AlertActivity alert = launch(AlertActivity.class);
        assertEquals(message, text(alert, R.id.popup_text));
        click(alert, R.id.x_button);
        assertTrue(alert.isFinishing());
    }

    /** Taps the top-up screen's vendor at this position. */
    public static void tapVendor(Activity topup, int position) {
        RecyclerView vendors = topup.findViewById(R.id.RecyclerView);
        waitFor(() -> vendors.findViewHolderForAdapterPosition(position) != null);
        vendors.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ImageView).performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the servers answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out; the game heard " + UnityPlayer.messages, System.currentTimeMillis() < end);
                idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ---- reflection ----

    public static Object getField(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    public static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
