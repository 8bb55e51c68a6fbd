package custom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.DordeRel.Inuyasha.TrueMainActivity;
import com.adjust.sdk.Adjust;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.stub.ApiServer;
import com.s.core.plugin.SPlugin;
import com.s.core.plugin.SPluginManager;
import com.s.plugin.platform.SPlatformWrapper;
import com.s.plugin.platform.base.SBasePlatform;
import com.unity3d.player.UnityPlayer;
import com.zaltevel.framework.platform.SpadeSDKPlatform;

import custom.AlertActivity;
import custom.BindingarActivity;
import custom.CfgIsdk;
import custom.DevActivity;
import custom.LoginMainAccountActivity;
import custom.ProfileSysActivity;
import custom.RegisterarActivity;
import custom.SwitchAccountActivity;
import custom.UserCenterActivity;
import custom.WebviewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The account jobs as the game reaches them: SetAccountSwitch opens the user center, and from there
 * switch account, profile, password, binding, customer service and events; plus the terms screen,
 * alerts and the developer screen. Against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static ApiServer server;
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private ActivityController<TrueMainActivity> gameController;
    private TrueMainActivity game;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A new process (no login, host or debounce left from an earlier test); the game starts, inits the SDK and logs in. */
    @Before
    public void startGame() throws Exception {
        Garvitia.InterfaceActivityRemote_ = null;
        Garvitia.click_login = true;
        SharedPreferencesManager.mSingletonInstance = null;
        setField(RequestFactory.class, null, "mSingletonInstance", null);
        SPlugin platform = SPluginManager.getInstance().getPluginByClass(SBasePlatform.class);
        if (platform != null) {
            setField(SBasePlatform.class, platform, "user", null);
            setField(SBasePlatform.class, platform, "isInitSucceed", false);
            setField(SPlatformWrapper.class, platform, "isFromSwitchAccount", false);
        }
        setField(SpadeSDKPlatform.class, SpadeSDKPlatform.getInstance(), "mLastTimeOfCallDoLoginMethod", Long.MIN_VALUE / 2);
        RequestFactory.BASE_URL = server.url();
        UnityPlayer.messages.clear();
        gameController = Robolectric.buildActivity(TrueMainActivity.class).setup();
        game = gameController.get();
        game.SetSDKInit();
        waitFor(() -> UnityPlayer.messages.contains("SDKMgrObject.SDK_InitResult(true)"));
        game.Login();
        idle();
    }

    @After
    public void endGame() {
        controllers.clear();
        gameController.pause().stop().destroy();
        CfgIsdk.f_pay_test = false;
        CfgIsdk.f_show_logx = false;
    }

    @Test
    public void switchAccountLogsInAsAnotherUser() throws Exception {
        String kagome = register("kagome", "arrow1");
        String inuyasha = register("inuyasha", "tessaiga");
        switchTo("kagome", "arrow1", kagome);

        UnityPlayer.messages.clear();
        switchTo("inuyasha", "tessaiga", inuyasha);
        int switched = UnityPlayer.messages.indexOf("SDKMgrObject.SDK_AccountSwitch(true)");
        assertTrue(switched >= 0 && switched < UnityPlayer.messages.size() - 1);
    }

    @Test
    public void profileShowsAndUpdatesTheAccount() throws Exception {
        String id = register("miroku", "monk12");
        switchTo("miroku", "monk12", id);
        ProfileSysActivity profile = openProfile();
        assertEquals("miroku", text(profile, R.id.ET_Username));
        assertEquals(id, text(profile, R.id.ET_ID));

        setText(profile, R.id.ET_Name, "Miroku Houshi");
        setText(profile, R.id.ET_Email, "miroku@example.com");
        ((RadioButton) profile.findViewById(R.id.RB_GenderMale)).setChecked(true);
        click(profile, R.id.BTN_UpdateProfile);
        waitFor(() -> "Miroku Houshi".equals(server.account(id).optString("n")));
        assertEquals("miroku@example.com", server.account(id).optString("e"));
        assertEquals("M", server.account(id).optString("gd"));
        closeAlert(profile.getString(R.string.update_profile_successful));

        setText(profile, R.id.ET_Email, "");
        click(profile, R.id.BTN_UpdateProfile);
        closeAlert(profile.getString(R.string.email_must_be_filled));
        assertEquals("miroku@example.com", server.account(id).optString("e"));
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        String id = register("sango", "boomerang");
        switchTo("sango", "boomerang", id);
        ProfileSysActivity profile = openProfile();

        setText(profile, R.id.ET_CurrentPassword, "boomerang");
        setText(profile, R.id.ET_NewPassword, "hiraikotsu");
        setText(profile, R.id.ET_ConfirmPassword, "hiraikotsu2");
        click(profile, R.id.BTN_ChangePassword);
        closeAlert(profile.getString(R.string.confirm_password_is_incorrect));

        setText(profile, R.id.ET_ConfirmPassword, "hiraikotsu");
        click(profile, R.id.BTN_ChangePassword);
        closeAlert(profile.getString(R.string.change_password_is_successful));
        assertEquals("hiraikotsu", server.account(id).optString("p"));

        profile.finish();
        switchTo("sango", "hiraikotsu", id);
    }

    @Test
    public void profileBindsThePlayNowAccount() throws Exception {
        waitFor(() -> lastMessage().startsWith("LoginAccountWin(Clone).setLoginInfo("));   // the start's play-now login
        ProfileSysActivity profile = openProfile();
        String guest = text(profile, R.id.ET_ID);
        assertEquals(1, server.account(guest).optInt("pn"));
        click(profile, R.id.BTN_BindAccount);
        click(launch(BindingarActivity.class), R.id.BTN_LoginWithMainAccount);
        RegisterarActivity register = launch(RegisterarActivity.class);
        setText(register, R.id.ET_Username, "shippo");
        setText(register, R.id.ET_Password, "foxfire");
        setText(register, R.id.ET_ConfirmPassword, "foxfire");
        setText(register, R.id.ET_Email, "shippo@example.com");
        ((CheckBox) register.findViewById(R.id.checkbox_visibility)).setChecked(true);
        click(register, R.id.BTN_RegisterMainAccount);
        waitFor(() -> "shippo".equals(server.account(guest).optString("u")));
        assertEquals(0, server.account(guest).optInt("pn"));

        resume(profile);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void customerServiceAndEventOpenAtTheServer() throws Exception {
        game.SetAccountSwitch();
        UserCenterActivity userCenter = launch(UserCenterActivity.class);
        click(userCenter, R.id.CV_CustomerSupport);
        assertPage(launch(WebviewActivity.class), "/v2.3/url/cs/INU", "Customer Service");
        click(userCenter, R.id.CV_GameEvent);
        assertPage(launch(WebviewActivity.class), "/v2.3/url/event/INU", "Events");
    }

    @Test
    public void termsAndPrivacyOpenFromTheTermsScreen() throws Exception {
        server.config.put("is_auto_register", "1");
        try {
            gameController.pause().stop().destroy();
            startGame();
            Activity autoRegister = launchAny("custom.AutoRegisterActivity");
            waitFor(() -> autoRegister.findViewById(R.id.btn_tos) != null);
            click(autoRegister, R.id.btn_tos);
            assertPage(launch(WebviewActivity.class), "/v2.3/url/tnc/INU", "Terms and Conditions");
            click(autoRegister, R.id.btn_tnc);
            assertPage(launch(WebviewActivity.class), "/v2.3/url/privacy_policy/INU", "Privacy Policy");
        } finally {
            server.config.put("is_auto_register", "0");
        }
    }

    @Test
    public void devScreenButtonsReachTheSdk() throws Exception {
        DevActivity.startActivity(game, null);
        DevActivity dev = launch(DevActivity.class);
        click(dev, R.id.open_cs_button);
        assertPage(launch(WebviewActivity.class), "/v2.3/url/cs/INU", "Customer Service");
        click(dev, R.id.open_event_button);
        assertPage(launch(WebviewActivity.class), "/v2.3/url/event/INU", "Events");

        click(dev, R.id.event_adjust);
        assertEquals("ADJUST_EVENT_TOKEN", Adjust.trackedEvents.get(Adjust.trackedEvents.size() - 1));
        click(dev, R.id.payment_test);
        assertTrue(CfgIsdk.f_pay_test);
        click(dev, R.id.show_log);
        assertTrue(CfgIsdk.f_show_logx);
        click(dev, R.id.tlok);
        assertEquals("com.android.ifun.lok.60", text(dev, R.id.etext));
    }

    // ---- the game's side ----

    /** Logs in through the user center's switch account, then the game's next Login verifies it. */
    private void switchTo(String username, String password, String id) throws Exception {
        game.SetAccountSwitch();
        click(launch(UserCenterActivity.class), R.id.CV_BindAccount);
        click(launch(SwitchAccountActivity.class), R.id.BTN_LoginWithMainAccount);
        LoginMainAccountActivity login = launch(LoginMainAccountActivity.class);
        setText(login, R.id.ET_Username, username);
        setText(login, R.id.ET_Password, password);
        click(login, R.id.BTN_LoginWithMainAccount);
        waitFor(() -> login.isFinishing());
        laterLogin();
        waitFor(() -> lastMessage().startsWith("LoginAccountWin(Clone).setLoginInfo(") && lastMessage().contains(id));
        assertTrue(lastMessage().contains(username));
    }

    /** The game's next Login(), past the SDK's 2 s guard against repeated calls. */
    private void laterLogin() throws Exception {
        setField(SpadeSDKPlatform.class, SpadeSDKPlatform.getInstance(), "mLastTimeOfCallDoLoginMethod", Long.MIN_VALUE / 2);
        game.Login();
    }

    private ProfileSysActivity openProfile() {
        game.SetAccountSwitch();
        click(launch(UserCenterActivity.class), R.id.CV_ViewProfile);
        ProfileSysActivity profile = launch(ProfileSysActivity.class);
        waitFor(() -> profile.findViewById(R.id.ET_Username) != null && !text(profile, R.id.ET_ID).isEmpty());
        return profile;
    }

    private static String lastMessage() {
        return UnityPlayer.messages.isEmpty() ? "" : UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    // ---- screens ----

    private void closeAlert(String message) {
        AlertActivity alert = launch(AlertActivity.class);
        assertEquals(message, text(alert, R.id.popup_text));
        alert.findViewById(R.id.x_button).performClick();
        assertTrue(alert.isFinishing());
    }

    private static void assertPage(WebviewActivity page, String path, String title) throws Exception {
        idle();
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        assertNotNull(webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(server.url() + path, url);
        assertTrue(http(url, null).contains("<h1>" + title + "</h1>"));
        page.findViewById(R.id.x_button).performClick();
        idle();
        assertTrue(page.isFinishing());
    }

    private static <T extends Activity> T launch(Class<T> type) {
        return type.cast(launchAny(type.getName()));
    }

    /** Builds the next activity of this class that the app starts (others started before it are passed over). */
    private static Activity launchAny(String className) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (intent.getComponent().getClassName().equals(className)) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, found[0]).setup();
            controllers.put(controller.get(), controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity comes back to the front (e.g. when the screen above it closes). */
    private static void resume(Activity activity) {
        controllers.get(activity).pause().resume();
        idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    private static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out");
                idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ---- the server stand-in ----

    /** An account that exists on the server before the game starts; returns its user id. */
    private static String register(String username, String password) throws Exception {
        String body = "a=1&u=" + URLEncoder.encode(username, "UTF-8") + "&p=" + URLEncoder.encode(password, "UTF-8")
                + "&e=" + URLEncoder.encode(username + "@example.com", "UTF-8");
        JSONObject answer = new JSONObject(http(server.url() + RequestFactory.REGISTER_URL, body));
        assertEquals(1, answer.getInt("s"));
        return answer.getString("i");
    }

    private static String http(String url, String post) throws Exception {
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
}
