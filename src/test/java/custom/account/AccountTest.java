/*
 * Runs the game's account screens as a player reaches them, against a shared ApiServer and with
 * the helpers in example.Game (launch, click, setText, waitFor, closeAlert). Each test starts a
 * new process, starts TrueMainActivity, calls Login and idles; afterwards Game.endGame tears the
 * game down. Results are checked in the account JSON the server stored, in the messages sent to
 * Unity, and in the URLs and headings of the pages opened. Several tests first wait for the login
 * message the start produces before they open any screen.
 */
package custom.account;

import static example.Game.click;
import static example.Game.closeAlert;
import static example.Game.getField;
import static example.Game.http;
import static example.Game.idle;
import static example.Game.lastMessage;
import static example.Game.launch;
import static example.Game.register;
import static example.Game.resume;
import static example.Game.setField;
import static example.Game.setText;
import static example.Game.text;
import static example.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.DordeRel.Inuyasha.TrueMainActivity;
import com.adjust.sdk.Adjust;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.ChooseBindAccountViewController;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.stub.ApiServer;
import com.unity3d.player.UnityPlayer;
import com.zaltevel.framework.platform.SpadeSDKPlatform;

import custom.AutoRegisterActivity;
import custom.BindingarActivity;
import custom.BoilerplateMain;
import custom.CfgIsdk;
import custom.DevActivity;
import custom.InterfaceCallbackSdk;
import custom.LoginMainAccountActivity;
import custom.ProfileActivity;
import custom.ProfileSysActivity;
import custom.RegisterarActivity;
import custom.SwitchAccountActivity;
import custom.UserCenterActivity;
import custom.WebApi;
import custom.WebviewActivity;

import example.Game;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The account jobs as the game reaches them: SetAccountSwitch opens the user center, and from there
 * switch account, profile, password, binding, customer service and events; plus the terms screen,
 * alerts and the developer screen. Against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared by every test; the terms test changes its config and restores it in a finally block.
     */
    private static ApiServer server;
    /**
     * Kept so endGame, and the terms test's restart, can drive the game's lifecycle.
     */
    private ActivityController<TrueMainActivity> gameController;
    private TrueMainActivity game;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Game.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A new process (no login, host or debounce left from an earlier test); the game starts, inits the SDK and logs in. */
    @Before
    public void startGame() throws Exception {
        Game.newProcess();
        // Game.startGame is called with null here.
        gameController = Game.startGame(null);
        game = gameController.get();
        // The start's Login is what produces the play-now login that several tests wait for.
        game.Login();
        idle();
    }

    @After
    public void endGame() throws Exception {
        Game.endGame(gameController);
    }

    @Test
    public void switchAccountLogsInAsAnotherUser() throws Exception {
        // register() returns the server's account JSON, whose "i" is the id.
        String kagome = register("kagome", "arrow1").getString("i");
        String inuyasha = register("inuyasha", "tessaiga").getString("i");
        switchTo("kagome", "arrow1", kagome);

        // Cleared between the two switches so the check below sees only the second switch's
        // messages.
        UnityPlayer.messages.clear();
        switchTo("inuyasha", "tessaiga", inuyasha);
        int switched = UnityPlayer.messages.indexOf("SDKMgrObject.SDK_AccountSwitch(true)");
        // The switch message must be present and not last; switchTo already showed that the login
        // info is the last message.
        assertTrue(switched >= 0 && switched < UnityPlayer.messages.size() - 1);
    }

    @Test
    public void profileShowsAndUpdatesTheAccount() throws Exception {
        String id = register("miroku", "monk12").getString("i");
        switchTo("miroku", "monk12", id);
        ProfileSysActivity profile = openProfile();
        assertEquals("miroku", text(profile, R.id.ET_Username));
        assertEquals(id, text(profile, R.id.ET_ID));

        setText(profile, R.id.ET_Name, "Miroku Houshi");
        setText(profile, R.id.ET_Email, "miroku@example.com");
        ((RadioButton) profile.findViewById(R.id.RB_GenderMale)).setChecked(true);
        click(profile, R.id.BTN_UpdateProfile);
        // The update is asynchronous, so the test polls the server's stored name before checking
        // the other fields.
        waitFor(() -> "Miroku Houshi".equals(server.account(id).optString("n")));
        assertEquals("miroku@example.com", server.account(id).optString("e"));
        assertEquals("M", server.account(id).optString("gd"));
        closeAlert(profile.getString(R.string.update_profile_successful));

        // An empty e-mail is refused with an alert, and the server's e-mail remains unchanged.
        setText(profile, R.id.ET_Email, "");
        click(profile, R.id.BTN_UpdateProfile);
        closeAlert(profile.getString(R.string.email_must_be_filled));
        assertEquals("miroku@example.com", server.account(id).optString("e"));
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        String id = register("sango", "boomerang").getString("i");
        switchTo("sango", "boomerang", id);
        ProfileSysActivity profile = openProfile();

        setText(profile, R.id.ET_CurrentPassword, "boomerang");
        setText(profile, R.id.ET_NewPassword, "hiraikotsu");
        // The confirmation differs from the new password, so the change is refused with an alert.
        setText(profile, R.id.ET_ConfirmPassword, "hiraikotsu2");
        click(profile, R.id.BTN_ChangePassword);
        closeAlert(profile.getString(R.string.confirm_password_is_incorrect));

        setText(profile, R.id.ET_ConfirmPassword, "hiraikotsu");
        click(profile, R.id.BTN_ChangePassword);
        closeAlert(profile.getString(R.string.change_password_is_successful));
        assertEquals("hiraikotsu", server.account(id).optString("p"));

        // The profile screen is closed, and then logging in with the new password proves the
        // change took effect.
        profile.finish();
        switchTo("sango", "hiraikotsu", id);
    }

    @Test
    public void profileBindsThePlayNowAccount() throws Exception {
        waitFor(() -> lastMessage().startsWith("LoginAccountWin(Clone).setLoginInfo("));   // the start's play-now login
        ProfileSysActivity profile = openProfile();
        String guest = text(profile, R.id.ET_ID);
        // The start logged in a play-now guest, marked on the server with "pn" = 1.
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
        // The guest's own account gets the username and loses the play-now flag, so binding keeps
        // the same id.
        waitFor(() -> "shippo".equals(server.account(guest).optString("u")));
        assertEquals(0, server.account(guest).optInt("pn"));
        waitFor(() -> ProfileSysActivity.IsClose);   // the app has heard the server's answer

        // Resuming the profile after the answer makes it finish.
        resume(profile);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void profileWithoutTokenShowsItsMessageWithoutLoading() throws Exception {
        waitFor(() -> lastMessage().startsWith("LoginAccountWin(Clone).setLoginInfo("));
        SharedPreferencesManager.getInstance(game).setLastToken("");   // as a logout leaves it
        // With the token emptied, opening the profile shows its alert without loading.
        Garvitia.openProfileStatic(game);
        ProfileActivity profile = launch(ProfileActivity.class);
        closeAlert(profile.getString(R.string.account_insecure_before_update_profile));
        // Searches the whole decor view, so no ProgressBar may appear anywhere on the screen.
        assertFalse(showsProgress(profile.getWindow().getDecorView()));
    }

    @Test
    public void refusedOppoBindIsShownOnce() throws Exception {
        waitFor(() -> lastMessage().startsWith("LoginAccountWin(Clone).setLoginInfo("));
        ChooseBindAccountViewController bind = new ChooseBindAccountViewController(game);
        bind.init();
        // Pushed on a NavigationController the way the screen would be shown.
        new NavigationController(game).pushViewController(bind);
        BoilerplateMain request = new BoilerplateMain();   // the Oppo button's bind step, with no Oppo account
        request.Activity_ = game;
        request.userId = SharedPreferencesManager.getInstance(game).getLastUserId();
        request.tokenUser = SharedPreferencesManager.getInstance(game).getLastToken();
        // Reads the controller's private callback by reflection, so the server's refusal reaches
        // the same handler the Oppo button uses.
        request.InterfaceCallbackSdk_ = (InterfaceCallbackSdk) getField(ChooseBindAccountViewController.class, bind, "InterfaceCallbackSdkOppoApi");
        WebApi.init().doOppoBind(request);
        closeAlert("Account id and token are required");
        // After the alert is closed, no activity has been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void customerServiceAndEventOpenAtTheServer() throws Exception {
        game.SetAccountSwitch();
        UserCenterActivity userCenter = launch(UserCenterActivity.class);
        click(userCenter, R.id.CV_CustomerSupport);
        // The page's URL must be the server's URL plus this path, and the page must carry this
        // heading.
        assertPage(launch(WebviewActivity.class), "/v2.3/url/cs/INU", "Customer Service");
        click(userCenter, R.id.CV_GameEvent);
        assertPage(launch(WebviewActivity.class), "/v2.3/url/event/INU", "Events");
    }

    @Test
    public void termsAndPrivacyOpenFromTheTermsScreen() throws Exception {
        // With this flag set, the restart below opens the auto-register screen; the finally block
        // resets it because the server is shared.
        server.config.put("is_auto_register", "1");
        try {
            // The first game is torn down, then the whole start runs again, including newProcess,
            // so the new start reads the changed config.
            gameController.pause().stop().destroy();
            startGame();
            Activity autoRegister = launch(AutoRegisterActivity.class);
            // Waits until the terms layout is shown before clicking.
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
        // The Adjust button records this event token as the most recent tracked event.
        assertEquals("ADJUST_EVENT_TOKEN", Adjust.trackedEvents.get(Adjust.trackedEvents.size() - 1));
        click(dev, R.id.payment_test);
        // These buttons set static CfgIsdk flags, which stay set for the rest of the process.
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
        // The login screen finishing means the server has answered.
        waitFor(() -> login.isFinishing());
        laterLogin();
        // Waits until the latest login info names this account's id, not a login left over from
        // before.
        waitFor(() -> lastMessage().startsWith("LoginAccountWin(Clone).setLoginInfo(") && lastMessage().contains(id));
        assertTrue(lastMessage().contains(username));
    }

    /** The game's next Login(), past the SDK's 2 s guard against repeated calls. */
    private void laterLogin() throws Exception {
        // Half of Long.MIN_VALUE puts the last call far in the past yet keeps arithmetic in range:
        // the current time in millis minus it stays below Long.MAX_VALUE (about 4.6e18 plus the
        // time, against 9.2e18), while the current time minus Long.MIN_VALUE would overflow to a
        // negative gap.
        setField(SpadeSDKPlatform.class, SpadeSDKPlatform.getInstance(), "mLastTimeOfCallDoLoginMethod", Long.MIN_VALUE / 2);
        game.Login();
    }

    private ProfileSysActivity openProfile() {
        game.SetAccountSwitch();
        click(launch(UserCenterActivity.class), R.id.CV_ViewProfile);
        ProfileSysActivity profile = launch(ProfileSysActivity.class);
        // Waits until the layout is shown and the ID field is filled, which happens only once the
        // profile has loaded.
        waitFor(() -> profile.findViewById(R.id.ET_Username) != null && !text(profile, R.id.ET_ID).isEmpty());
        return profile;
    }

    // ---- screens ----

    private static boolean showsProgress(View view) {
        if (view instanceof ProgressBar) return true;
        // Walks a ViewGroup's children depth first; for any other view the loop does not run.
        for (int n = 0; view instanceof ViewGroup && n < ((ViewGroup) view).getChildCount(); n++) {
            if (showsProgress(((ViewGroup) view).getChildAt(n))) return true;
        }
        return false;
    }

    private static void assertPage(WebviewActivity page, String path, String title) throws Exception {
        // Idles first so the page has loaded its URL before it is read.
        idle();
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        assertNotNull(webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(server.url() + path, url);
        // Fetches the same URL over HTTP and checks that the server's page has the expected
        // heading.
        assertTrue(http(url, null).contains("<h1>" + title + "</h1>"));
        // The close button must finish the page.
        page.findViewById(R.id.x_button).performClick();
        idle();
        assertTrue(page.isFinishing());
    }
}
