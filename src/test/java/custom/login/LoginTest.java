/*
 * Drives the game's login end to end in Robolectric. Each test puts keys into the server's config
 * answer with configure, starts the game activity and calls Login(). It then clicks through the
 * SDK screens with Game's click, setText and closeAlert helpers, and checks both the server's
 * account records and the login info the game receives. One ApiServer serves the whole class,
 * while each test gets a fresh process from Game.newProcess and ends with Game.endGame. The
 * helpers login, toSwitchPage and toBindAlert chain together to reach deeper pages, and quiet()
 * runs after the game starts and again at teardown, so no request is still under way.
 */
package custom.login;

import static example.Game.click;
import static example.Game.closeAlert;
import static example.Game.configure;
import static example.Game.getField;
import static example.Game.launch;
import static example.Game.loginInfo;
import static example.Game.register;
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
import android.os.Looper;
import android.text.TextUtils;

import com.DordeRel.Inuyasha.TrueMainActivity;
import com.garvitia.android.R;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.model.Account;
import com.garvitia.stub.ApiServer;

import custom.AutoRegisterActivity;
import custom.AutoRegisterActivityv2;
import custom.BindingAutorActivity;
import custom.BoilerplateAutor;
import custom.CfgIsdk;
import custom.ForgotPasswordarActivity;
import custom.LoginActivity;
import custom.LoginMainAccountActivity;

import example.Game;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The game's Login() through the SDK's login screens, against the server stand-in: the game hears
 * setLoginInfo with the account's uid, uname and token. With the config's is_auto_register the
 * login goes through AutoRegisterActivity (continue, account menu, switch, Garvitia login,
 * register, forgot password, bind alert, bind); with is_white_register through its main login
 * page; otherwise through LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Static, so the one server started in startServer serves every test of the class and is
     * stopped once in stopServer.
     */
    private static ApiServer server;
    /**
     * Set by startGame, which every test reaches directly or through login, and handed to
     * Game.endGame after each test.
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

    @Before
    public void newProcess() throws Exception {
        Game.newProcess();
    }

    @After
    public void endGame() throws Exception {
        // nothing of this test may answer into the next one
        quiet();
        Game.endGame(gameController);
    }

    // ---- auto-register: continue ----

    @Test
    public void playNowAgreesToTheTermsAndTheCountdownLogsInTheNewGuest() {
        // With auto-register on, the terms page showing and a five-second countdown, agreeing to
        // the terms is what starts the play-now guest here.
        AutoRegisterActivity host = login("is_auto_register", "1", "is_tnc_show", "1", "auto_register_countdown", "5");
        click(host, R.id.btn_agree);
        // Reads the new guest's id back through the getter from the key usesdfdsfrId_autor; the
        // server record under that id must carry pn set to 1.
        String guest = CfgIsdk.setget_preference_str("", host, CfgIsdk.get_id, "usesdfdsfrId_autor");
        assertEquals(1, server.account(guest).optInt("pn"));
        assertTrue(text(host, R.id.text_user).contains(guest));
        assertEquals("Continuing in 5 s", text(host, R.id.text_timer));

        // Four simulated seconds of the main looper leave one second on the countdown, so the game
        // must still lack login info; the fifth second ends it and the guest is logged in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(loggedIn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertLoggedIn(guest);
    }

    @Test
    public void continueLogsInAsTheSavedUser() throws Exception {
        // what the last session's login left: the last account and the auto-register account
        JSONObject kagome = register("kagome", "arrow1");
        Account last = new Account();
        last.setId(kagome.getString("i"));
        last.setUsername("kagome");
        last.setToken(kagome.getString("tk"));
        last.setSecurityToken(kagome.getString("sk"));
        // A bare activity supplies a Context for writing preferences before the game activity
        // exists.
        Activity previous = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferencesManager.getInstance(previous).setLastAccount(last);
        // Clears the static singleton just built with the bare activity, so that instance is not
        // the one the game's later getInstance call returns.
        SharedPreferencesManager.mSingletonInstance = null;
        CfgIsdk.setget_preference_str("0", previous, CfgIsdk.set_id, "is_playnow7867autor");
        CfgIsdk.setDataAccountAutor(last, previous);

        // With the terms page off, the host opens straight on the continue page, which already
        // names the saved user.
        AutoRegisterActivity host = login("is_auto_register", "1", "is_tnc_show", "0");
        assertTrue(text(host, R.id.text_user).contains("kagome"));
        click(host, R.id.btn_continue);
        assertLoggedIn(kagome.getString("i"));
    }

    // ---- auto-register: switch account ----

    @Test
    public void accountLoginChecksItsFieldsAndThePassword() throws Exception {
        String miroku = register("miroku", "monk12").getString("i");
        AutoRegisterActivity host = toSwitchPage();
        click(host, R.id.btn_garvitia);

        // With both fields empty, the username check fires first; closeAlert expects that message
        // and dismisses it.
        click(host, R.id.btn_login);
        closeAlert("Username must be filled");
        setText(host, R.id.username_textfield, "miroku");
        setText(host, R.id.password_textfield, "wrong");
        click(host, R.id.btn_login);
        closeAlert("Wrong password");
        // A rejected password must leave the game with no login info at all.
        assertFalse(loggedIn());

        setText(host, R.id.password_textfield, "monk12");
        click(host, R.id.btn_login);
        assertLoggedIn(miroku);
    }

    @Test
    public void registerNeedsMatchingPasswordsThenLogsInTheNewAccount() {
        AutoRegisterActivity host = toSwitchPage();
        click(host, R.id.btn_garvitia);
        click(host, R.id.btn_register);
        setText(host, R.id.username_textfield, "sesshomaru");
        setText(host, R.id.password_textfield, "bakusaiga");
        // The confirmation deliberately differs from the password, so the first submit must be
        // refused.
        setText(host, R.id.password_confirm_textfield, "tenseiga");
        setText(host, R.id.email_textfield, "sesshomaru@example.com");
        click(host, R.id.btn_submit);
        closeAlert("Passwords do not match");
        // After the mismatch, the server must hold no account under that username.
        assertNull(server.account("sesshomaru"));

        setText(host, R.id.password_confirm_textfield, "bakusaiga");
        click(host, R.id.btn_submit);
        // Registration answers asynchronously, so the test waits for the server record before
        // reading its uid from field i.
        waitFor(() -> server.account("sesshomaru") != null);
        assertLoggedIn(server.account("sesshomaru").optString("i"));
    }

    @Test
    public void forgotPasswordSendsTheResetMail() throws Exception {
        register("kaede", "herbs1");
        AutoRegisterActivity host = toSwitchPage();
        click(host, R.id.btn_garvitia);
        click(host, R.id.btn_forgot);
        // A bare username fails the e-mail format check, so the submit shows the invalid-email
        // alert and sends nothing.
        setText(host, R.id.email_textfield, "kaede");
        click(host, R.id.btn_submit);
        closeAlert("Email is invalid");

        setText(host, R.id.email_textfield, "kaede@example.com");
        click(host, R.id.btn_submit);
        // The server sets reset_sent on the account once the mail request arrives, and only then
        // does the success alert show.
        waitFor(() -> server.account("kaede").optInt("reset_sent") == 1);
        closeAlert("Please check your e-mail to reset your password");
    }

    @Test
    public void googleLoginFromTheSwitchPage() {
        // The system property sets the Google id that must end up as gg_id on the account the
        // login creates.
        System.setProperty("stub.google.id", "110000000000000000777");
        AutoRegisterActivity host = toSwitchPage();
        click(host, R.id.btn_google);
        waitFor(this::loggedIn);
        // Extracts the uid from the login info. For info containing "uid=42, uname=x", splitting
        // on "uid=" leaves "42, uname=x", and splitting that on a comma or closing brace keeps
        // "42".
        String uid = loginInfo().split("uid=")[1].split("[,}]")[0];
        assertEquals("110000000000000000777", server.account(uid).optString("gg_id"));
        assertLoggedIn(uid);
    }

    // ---- auto-register: play now, then bind ----

    @Test
    public void bindAfterPlayNowWithAGarvitiaEmail() {
        // toBindAlert has already played now, so the guest is the account
        // BoilerplateAutor.aAccount holds.
        AutoRegisterActivity host = toBindAlert();
        String guest = BoilerplateAutor.aAccount.getId();
        click(host, R.id.btn_bind_now);
        click(host, R.id.btn_garvitia);
        setText(host, R.id.username_textfield, "shippo");
        setText(host, R.id.password_textfield, "foxfire");
        setText(host, R.id.password_confirm_textfield, "foxfire");
        setText(host, R.id.email_textfield, "shippo@example.com");
        click(host, R.id.btn_submit);
        closeAlert("Account successfully bound");
        // Binding gives the existing guest record a username rather than creating a second
        // account: the guest's own record now has u set.
        assertEquals("shippo", server.account(guest).optString("u"));

        // the register page has gone back to the bind page, whose back returns to the alert
        click(host, R.id.btn_back);
        // Later on the bind alert finishes the login as the same guest uid, whose uname is now the
        // bound one.
        click(host, R.id.btn_later);
        assertLoggedIn(guest);
        assertTrue(loginInfo().contains("uname=shippo"));
    }

    @Test
    public void bindAfterPlayNowWithGoogleAndFacebook() {
        System.setProperty("stub.google.id", "110000000000000000888");
        System.setProperty("stub.facebook.id", "100000000000888");
        AutoRegisterActivity host = toBindAlert();
        String guest = BoilerplateAutor.aAccount.getId();
        click(host, R.id.btn_bind_now);
        // Each bind shows its own success alert, which must be closed before the next button can
        // be tapped.
        click(host, R.id.btn_google);
        closeAlert("Account successfully bound");
        click(host, R.id.btn_facebook);
        closeAlert("Account successfully bound");
        // The Google bind is recorded as bgl 1, and the Facebook bind as fb_id equal to the system
        // property.
        assertEquals(1, server.account(guest).optInt("bgl"));
        assertEquals("100000000000888", server.account(guest).optString("fb_id"));

        click(host, R.id.btn_back);
        click(host, R.id.btn_later);
        assertLoggedIn(guest);
    }

    // ---- the other auto-register starts and hosts ----

    @Test
    public void hostStartedWithoutExtrasShowsItsFirstPage() {
        startGame();
        // Starts the host through its static starter with null extras; launch then picks up that
        // started activity, whose first page must have the agree button.
        AutoRegisterActivity.startActivity_oldstartActivity(game, null);
        assertNotNull(launch(AutoRegisterActivity.class).findViewById(R.id.btn_agree));
    }

    @Test
    public void secondHostAnswersTheForgotPasswordWithItsOwnMessage() throws Exception {
        register("jaken", "staff1");
        // With the terms page off, the second host opens on the continue page, as the first host
        // does.
        configure("is_tnc_show", "0");
        startGame();
        AutoRegisterActivityv2.startActivity(game, null);
        AutoRegisterActivityv2 host = launch(AutoRegisterActivityv2.class);
        // The same path as toSwitchPage, then on to the forgot page: switch twice for the account
        // menu and switch account, then Garvitia login, then forgot.
        for (int id : new int[]{R.id.btn_switch, R.id.btn_switch, R.id.btn_garvitia, R.id.btn_forgot}) click(host, id);
        setText(host, R.id.email_textfield, "jaken@example.com");
        click(host, R.id.btn_submit);
        closeAlert("Please check your e-mail to reset your password");
    }

    @Test
    public void bindingHostShowsTheBindAlertAfterPlayNow() {
        startGame();
        BindingAutorActivity.startActivity(game, null);
        BindingAutorActivity host = launch(BindingAutorActivity.class);
        // Calls play now directly with a null argument instead of through a button, then waits for
        // the bind alert to appear.
        host.playnow_login(null);
        waitFor(() -> host.findViewById(R.id.btn_bind_now) != null);
    }

    // ---- white register: the main login page ----

    @Test
    public void whiteRegisterOpensTheMainLoginPageForFacebook() {
        System.setProperty("stub.facebook.id", "100000000000999");
        // With white register on and is_autologin at 0, the main login page stays open, so its
        // Facebook button can be tapped.
        AutoRegisterActivity host = login("is_white_register", "1", "is_autologin", "0");
        click(host, R.id.btn_facebook);
        waitFor(this::loggedIn);
        String uid = loginInfo().split("uid=")[1].split("[,}]")[0];
        assertEquals("100000000000999", server.account(uid).optString("fb_id"));
        assertLoggedIn(uid);
    }

    // ---- no auto-register: LoginActivity ----

    @Test
    public void loginScreenSendsTheResetMailAndPlaysNow() throws Exception {
        register("jinenji", "garden1");
        startGame();
        // The config has no auto-register key, so Login opens LoginActivity instead of
        // AutoRegisterActivity.
        game.Login();
        LoginActivity screen = launch(LoginActivity.class);
        click(screen, R.id.BTN_LoginWithMainAccount);
        // The main-account login page's forgot link leads to ForgotPasswordarActivity.
        click(launch(LoginMainAccountActivity.class), R.id.TV_ForgotPassword);
        ForgotPasswordarActivity forgot = launch(ForgotPasswordarActivity.class);
        setText(forgot, R.id.ET_Email, "jinenji@example.com");
        click(forgot, R.id.BTN_Submit);
        waitFor(() -> server.account("jinenji").optInt("reset_sent") == 1);

        // Back on the first screen, play now creates a guest whose record has pn 1, and the login
        // screen must be finishing afterwards.
        click(screen, R.id.BTN_LoginWithPlaynow);
        waitFor(this::loggedIn);
        String uid = loginInfo().split("uid=")[1].split("[,}]")[0];
        assertEquals(1, server.account(uid).optInt("pn"));
        assertLoggedIn(uid);
        assertTrue(screen.isFinishing());
    }

    // ---- the game's side ----

    private void startGame() {
        gameController = Game.startGame(null);
        game = gameController.get();
        // the SDK's own start-up logins (WebApi, after each config answer) are over before the player asks
        quiet();
        // A non-empty last user id in the preferences marks that one of those start-up logins has
        // finished.
        waitFor(() -> !TextUtils.isEmpty(SharedPreferencesManager.getInstance(game).getLastUserId()));
    }

    /** The config answer gets these keys, then the game starts and asks for the login. */
    private AutoRegisterActivity login(String... config) {
        // The pairs are key then value, as in "is_auto_register", "1"; they are set before
        // startGame because start-up already asks for the config.
        configure(config);
        startGame();
        game.Login();
        return launch(AutoRegisterActivity.class);
    }

    /** The continue page's account menu, then its switch account. */
    private AutoRegisterActivity toSwitchPage() {
        AutoRegisterActivity host = login("is_auto_register", "1", "is_tnc_show", "0");
        // Both clicks use the same view id: the first opens the account menu, the second picks
        // switch account in it.
        click(host, R.id.btn_switch);
        click(host, R.id.btn_switch);
        return host;
    }

    /** Play now from the switch page: the bind alert. */
    private AutoRegisterActivity toBindAlert() {
        AutoRegisterActivity host = toSwitchPage();
        click(host, R.id.btn_playnow);
        // The bind alert appears only once play now's request answers, so the test waits for its
        // button.
        waitFor(() -> host.findViewById(R.id.btn_bind_now) != null);
        return host;
    }

    private boolean loggedIn() {
        // Empty login info means setLoginInfo has not reached the game yet.
        return !loginInfo().isEmpty();
    }

    /** setLoginInfo names the account with the server's current token. */
    private void assertLoggedIn(String uid) {
        // The server record is read after the wait, so uname and token are compared against the
        // account's values at that moment.
        waitFor(this::loggedIn);
        JSONObject account = server.account(uid);
        String info = loginInfo();
        // The info string is the assertion message, so a failure shows what the game actually
        // received.
        assertTrue(info, info.contains("uid=" + uid));
        assertTrue(info, info.contains("uname=" + account.optString("u")));
        assertTrue(info, info.contains("token=" + account.optString("tk")));
    }

    /** Runs the main looper until no request has been under way for a while. */
    private static void quiet() {
        // The one-element array lets the lambda move the start of the quiet period. For example, a
        // call seen at t=1000 resets since to 1000; if nothing else runs, the wait ends once the
        // clock passes 1300.
        long[] since = {System.currentTimeMillis()};
        waitFor(() -> {
            if (requestsUnderWay() > 0) since[0] = System.currentTimeMillis();
            return System.currentTimeMillis() - since[0] > 300;
        });
    }

    private static int requestsUnderWay() throws Exception {
        // Reads the singleton by reflection; before any factory is built, no request can be under
        // way, so the count is 0.
        Object factory = getField(RequestFactory.class, null, "mSingletonInstance");
        if (factory == null) return 0;
        Dispatcher dispatcher = ((OkHttpClient) getField(RequestFactory.class, factory, "mOkHttpClient")).dispatcher();
        // Queued calls count as well as running ones, so a request still waiting for a dispatcher
        // slot keeps the quiet period from ending.
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
    }
}
