/*
 * Drives AccountManager and WebApi calls the way the screens make them, against a local ApiServer,
 * and checks each outcome in three places: what the listener heard, what SharedPreferencesManager
 * saved, and the account JSON the server stored under its short keys ("e", "tk", "p", "pn" and so
 * on). Every test starts a new process and a new Activity, and most first call register(), which
 * leaves that account as the last user in the preferences. The manager calls answer
 * asynchronously, so results are read through Reply, whose await polls with waitFor until a
 * callback has set its code.
 */
package com.garvitia.android.manager;

import static example.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Build;

import com.garvitia.android.Garvitia;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;
import com.garvitia.stub.ApiServer;

import custom.BoilerplateAPI;
import custom.BoilerplateMain;
import custom.CfgIsdk;
import custom.InterfaceActivityRemote;
import custom.InterfaceCallbackSdk;
import custom.InterfaceCallbackSdkAPI;
import custom.WebApi;

import example.Game;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The account jobs through AccountManager and WebApi, called as the screens call them, against the
 * API server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Static, so one server serves every test in the class and keeps the accounts of earlier
     * tests; each test registers a username of its own, so no registration collides with one from
     * an earlier test.
     */
    private static ApiServer server;
    /**
     * Rebuilt for every test; it is the context passed to each manager call and to prefs() and
     * pref().
     */
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Game.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void newDevice() throws Exception {
        // the singletons keep the activity of an earlier test
        Game.newProcess();
        // Built after newProcess, so every manager call in the test gets this activity and not one
        // from an earlier test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void registerStoresTheAccountAndRefusesATakenName() {
        // register() already waited for code 1, so the account exists on the server before the
        // checks below read it.
        Account account = register("sango", "hiraikotsu");
        assertEquals(account.getId(), prefs().getLastUserId());
        assertEquals("sango", prefs().getLastUsername());
        // register() derives the e-mail as username + "@example.com", and the server keeps it
        // under "e".
        assertEquals("sango@example.com", server.account("sango").optString("e"));

        Reply taken = new Reply();
        // Same username as the account just registered, with a different password and e-mail, so
        // only the name clashes and the server answers -1.
        AccountManager.getInstance().doRegisterGarvitia(activity, "sango", "other", "x@example.com", BoilerplateAPI.init(), taken);
        taken.await(-1, "Username is already taken");
    }

    @Test
    public void loginChecksThePassword() {
        String id = register("kikyo", "arrows").getId();
        Reply wrong = new Reply();
        // The account exists, so the -1 here comes from the password alone.
        AccountManager.getInstance().doLogin(activity, "kikyo", "bow", BoilerplateAPI.init(), wrong);
        wrong.await(-1, "Wrong password");

        Reply right = new Reply();
        AccountManager.getInstance().doLogin(activity, "kikyo", "arrows", BoilerplateAPI.init(), right);
        // A null expected message checks only the code, because a successful login's message is
        // not fixed.
        right.await(1, null);
        assertEquals(id, right.account.getId());
        // The token the server issued under "tk" must be the one the preferences saved, or later
        // calls would send a stale token.
        assertEquals(server.account(id).optString("tk"), prefs().getLastToken());
    }

    @Test
    public void deviceIsReportedAfterLogin() throws Exception {
        String id = register("jaken", "staff").getId();
        // The device report arrives after the register answer, so the test polls until exactly one
        // device is stored instead of checking at once.
        waitFor(() -> server.account(id).getJSONArray("devices").length() == 1);
        // "dm" holds the device model, compared with Build.MODEL as Robolectric reports it.
        assertEquals(Build.MODEL, server.account(id).getJSONArray("devices").getJSONObject(0).getString("dm"));
    }

    @Test
    public void versionHeaderNamesTheAndroidVersion() {
        // The expected suffix pairs VANILLA_ICE_CREAM with code 35, so this test holds only when
        // Robolectric runs at API level 35; the header itself is the failure message.
        String header = RequestFactory.getHeaders("", activity).get("IF-SDK");
        assertTrue(header, header.endsWith(";osVersionName=VANILLA_ICE_CREAM;osVersionCode=35"));
    }

    @Test
    public void playNowCreatesAGuestThenReadsItBack() {
        Reply first = new Reply();
        // No credentials are passed, so the server creates a guest account and marks it with "pn"
        // = 1.
        AccountManager.getInstance().doPlayNowLogin(activity, first);
        first.await(1, null);
        String guest = first.account.getId();
        assertEquals(1, server.account(guest).optInt("pn"));
        assertTrue(prefs().isLastUserPlayNow());

        Reply later = new Reply();
        // The second call must find the saved guest, so the id stays the same.
        AccountManager.getInstance().doPlayNowLogin(activity, later);
        later.await(1, null);
        assertEquals(guest, later.account.getId());
        // read back with the saved token, not signed in again
        assertEquals(first.account.getToken(), later.account.getToken());
    }

    @Test
    public void configWritesItsPreferencesThenChecksTheSavedLogin() throws Exception {
        String id = register("kaede", "herbs").getId();
        final Reply host = new Reply();
        // Registered as the SDK's static host, so the login that follows the config reaches
        // Host.onAuthenticatedSdk and, through it, the Reply named host.
        Garvitia.InterfaceActivityRemote_ = new Host(host);
        // A one-element array lets the anonymous callback hand its answer back to the test thread.
        final BoilerplateMain[] config = new BoilerplateMain[1];
        BoilerplateMain request = BoilerplateMain.init();
        request.Activity_ = activity;
        // Makes the config answer end in a login, which the "doLogin" flag and host.await below
        // check.
        request.isLoginAfterConfig = true;
        request.InterfaceCallbackSdk_ = new InterfaceCallbackSdk() {
            @Override
            public void onCallbackSdk(BoilerplateMain answer) {
                config[0] = answer;
            }

            @Override
            public void onFailureSdk(BoilerplateMain answer) {
            }
        };
        // The request is prepared first and then sent through WebApi, the same two steps the
        // referral test uses.
        request.setInitGarvitiaUI();
        WebApi.init().doInitGarvitiaUI(request);

        // The config callback arrives asynchronously; its url_result is JSON whose api_url must be
        // this server's URL.
        waitFor(() -> config[0] != null);
        assertEquals("doLogin", config[0].flag);
        assertEquals(server.url(), new JSONObject(config[0].url_result).getString("api_url"));
        // The preference keys are the ones the config writes, read back through pref() exactly as
        // written.
        assertEquals(server.url(), pref("api9977d3url"));
        assertEquals("1", pref("is_autologin2112"));
        assertEquals("en", pref("sets324lang43uage"));
        // The login after the config uses the account that register() saved, so the host hears
        // that same id.
        host.await(1, null);
        assertEquals(id, host.account.getId());
    }

    @Test
    public void readUserAnswersTheStoredProfile() throws Exception {
        register("rin", "flowers");
        Reply read = new Reply();
        // The answer's message is the profile as JSON, read with the server's short keys "u" and
        // "e".
        AccountManager.getInstance().doReadUserData(activity, true, read);
        read.await(1, null);
        JSONObject user = new JSONObject(read.message);
        assertEquals("rin", user.getString("u"));
        assertEquals("rin@example.com", user.getString("e"));
    }

    @Test
    public void updateProfileChangesTheStoredProfile() {
        String id = register("miroku", "staff").getId();
        Reply update = new Reply();
        // the order ProfileFragment passes: name, e-mail, phone, gender, 4 unused, username
        AccountManager.getInstance().doUpdateProfile(activity, "Miroku Houshi", "monk@example.com", "0812", "M", "", "", "", "", "miroku", update);
        // Code 1 alone is not enough here: the success message must match exactly.
        update.await(1, "Profile successfully changed");
        // Each passed field appears on the server under its own key: name "n", e-mail "e", phone
        // "ph", gender "gd".
        JSONObject stored = server.account(id);
        assertEquals("Miroku Houshi", stored.optString("n"));
        assertEquals("monk@example.com", stored.optString("e"));
        assertEquals("0812", stored.optString("ph"));
        assertEquals("M", stored.optString("gd"));
    }

    @Test
    public void changePasswordNeedsTheCurrentOne() {
        String id = register("kohaku", "chain").getId();
        Reply wrong = new Reply();
        // No user is passed, so the call acts on the last account register() saved; a wrong
        // current password yields -1 and changes nothing.
        AccountManager.getInstance().doChangePassword(activity, "sickle", "scythe", wrong);
        wrong.await(-1, "Current password is wrong");

        Reply right = new Reply();
        AccountManager.getInstance().doChangePassword(activity, "chain", "scythe", right);
        right.await(1, "Password successfully changed");
        // The new password must reach both the server's "p" and the saved preferences, or the next
        // saved login would fail.
        assertEquals("scythe", server.account(id).optString("p"));
        assertEquals("scythe", prefs().getLastPassword());
    }

    @Test
    public void forgotPasswordKnowsTheRegisteredEmail() {
        String id = register("sesshomaru", "tenseiga").getId();
        Reply known = new Reply();
        AccountManager.getInstance().doForgotPassword(activity, "sesshomaru@example.com", known);
        known.await(1, "Please check your e-mail to reset your password");
        // The server marks the account with "reset_sent" = 1 when it accepts the e-mail.
        assertEquals(1, server.account(id).optInt("reset_sent"));

        Reply unknown = new Reply();
        AccountManager.getInstance().doForgotPassword(activity, "nobody@example.com", unknown);
        // An e-mail no account uses is refused with -1.
        unknown.await(-1, "Email is not registered");
    }

    @Test
    public void bindGarvitiaTurnsTheGuestIntoAnAccount() {
        Reply guest = new Reply();
        AccountManager.getInstance().doPlayNowLogin(activity, guest);
        guest.await(1, null);

        Reply bind = new Reply();
        // Binds the guest from the step above to a username, password and e-mail; the fifth
        // argument is null.
        AccountManager.getInstance().doBindWithGarvitia(activity, "shippo", "foxfire", "shippo@example.com", null, bind);
        bind.await(1, "Account successfully bound to Garvitia");
        // After binding, the saved user is no longer play-now and counts as bound.
        assertFalse(prefs().isLastUserPlayNow());
        assertTrue(prefs().isLastUserBoundWithGarvitia());

        Reply login = new Reply();
        AccountManager.getInstance().doLogin(activity, "shippo", "foxfire", BoilerplateAPI.init(), login);
        login.await(1, null);
        // Logging in with the new credentials returns the guest's id, so binding converted the
        // guest and did not create a second account.
        assertEquals(guest.account.getId(), login.account.getId());
    }

    @Test
    public void bindGoogleAndFacebookMarkTheAccount() {
        String id = register("koga", "wolf").getId();
        Reply google = new Reply();
        // Google and then Facebook are bound to the same registered account, each with a null
        // second argument.
        AccountManager.getInstance().doBindWithGoogle(activity, null, google);
        google.await(1, "Account successfully bound to Google");

        Reply facebook = new Reply();
        AccountManager.getInstance().doBindWithFacebook(activity, null, facebook);
        facebook.await(1, "Account successfully bound to Facebook");

        JSONObject stored = server.account(id);
        assertEquals(1, stored.optInt("bgl"));
        // The expected ids can be set through the stub.google.id and stub.facebook.id system
        // properties, and fall back to fixed ids when those are unset.
        assertEquals(System.getProperty("stub.google.id", "110000000000000000001"), stored.optString("gg_id"));
        assertEquals(1, stored.optInt("bfb"));
        assertEquals(System.getProperty("stub.facebook.id", "100000000000001"), stored.optString("fb_id"));
        assertTrue(prefs().isLastUserBoundWithGoogle());
        assertTrue(prefs().isLastUserBoundWithFacebook());
    }

    @Test
    public void logoutEndsTheSession() {
        String id = register("naraku", "spider").getId();
        Reply logout = new Reply();
        AccountManager.getInstance().doLogout(activity, logout);
        // Logout must end the session on both sides: the saved login flag is cleared and the
        // server's "tk" is emptied.
        logout.await(1, "Logout success");
        assertFalse(prefs().isUserLoggedIn());
        assertEquals("", server.account(id).optString("tk"));
    }

    @Test
    public void clearUserDataForgetsTheLastAccount() {
        register("hakudoshi", "halberd");
        // Clears only the saved preferences; no request is made, so the server account remains.
        prefs().clearUserData();
        assertFalse(prefs().isUserLoggedIn());
        assertEquals("", prefs().getLastToken());
    }

    @Test
    public void referralCodeIsTheDevicesAndRegistersAFriend() {
        // The same one-element holder trick as in the config test, because the callback runs
        // later.
        final BoilerplateAPI[] answer = new BoilerplateAPI[1];
        BoilerplateMain request = BoilerplateMain.init();
        request.Activity_ = activity;
        request.InterfaceCallbackSdkAPI_ = new InterfaceCallbackSdkAPI() {
            @Override
            public void onSuccessSdk(BoilerplateAPI api) {
                answer[0] = api;
            }

            @Override
            public void onFailureSdk(BoilerplateAPI api) {
                // The raw answer becomes the failure message, so a refused request shows what the
                // server said.
                fail(api.raw);
            }
        };
        // Prepares the request before WebApi sends it.
        request.doGenerateReferralCode();
        WebApi.init().doGenerateReferralCode(request);
        waitFor(() -> answer[0] != null);

        BoilerplateAPI friend = BoilerplateAPI.init();
        // The generated code is passed to the friend's registration, and the server stores it
        // under "referred_by".
        friend.referral_code = answer[0].referral_code;
        Reply register = new Reply();
        AccountManager.getInstance().doRegisterGarvitia(activity, "myoga", "flea", "myoga@example.com", friend, register);
        register.await(1, null);
        assertEquals(answer[0].referral_code, server.account("myoga").optString("referred_by"));
    }

    // ---- helpers ----

    private Account register(String username, String password) {
        // Waits for code 1, so callers can use the account immediately; a failed registration
        // fails the calling test here.
        Reply reply = new Reply();
        AccountManager.getInstance().doRegisterGarvitia(activity, username, password, username + "@example.com", BoilerplateAPI.init(), reply);
        reply.await(1, null);
        return reply.account;
    }

    private SharedPreferencesManager prefs() {
        return SharedPreferencesManager.getInstance(activity);
    }

    private String pref(String key) {
        // Reads one raw preference by key through CfgIsdk, passing "" and CfgIsdk.get_id as the
        // other arguments.
        return CfgIsdk.setget_preference_str("", activity, CfgIsdk.get_id, key);
    }

    /** What a login or request listener heard. */
    private static class Reply implements LoginListener, RequestListener {
        /**
         * Volatile and written last in each callback, so once waitFor sees it non-null, the
         * message and account written just before are visible to the test thread too.
         */
        volatile Integer code;
        String message;
        Account account;

        @Override
        public void onLoginComplete(int errorCode, String message, Account account) {
            this.message = message;
            this.account = account;
            code = errorCode;
        }

        @Override
        public void onRequestComplete(int errorCode, String message) {
            this.message = message;
            code = errorCode;
        }

        /**
         * Waits until a callback has run, then checks the code; the message becomes the failure
         * text, and a null expectedMessage skips the message check.
         */
        void await(int expectedCode, String expectedMessage) {
            waitFor(() -> code != null);
            assertEquals(message, expectedCode, (int) code);
            if (expectedMessage != null) assertEquals(expectedMessage, message);
        }
    }

    /** The SDK's host, as SPlatformWrapper registers it: hears the login after the config. */
    private static class Host implements InterfaceActivityRemote {
        /**
         * Shared with the test, which awaits it after the config.
         */
        private final Reply reply;

        Host(Reply reply) {
            this.reply = reply;
        }

        @Override
        public void onAuthenticatedSdk(int statusCode, Account data) {
            // Passes a null message because onAuthenticatedSdk supplies only a status and an
            // account.
            reply.onLoginComplete(statusCode, null, data);
        }

        /**
         * The remaining host callbacks are not needed by these tests and do nothing.
         */
        @Override public void onTopupCompleteSdk(int statusCode, Payment data) { }
        @Override public void onActivityResultSdk(int requestCode, int resultCode, android.content.Intent data) { }
        @Override public void onBackPressedSdk() { }
        @Override public void onStartSdk() { }
        @Override public void onStopSdk() { }
        @Override public void onDestroySdk() { }
        @Override public void onRequestPermissionsResultSdk(int requestCode, String[] permissions, int[] grantResults) { }
        @Override public void onConfigurationChangedSdk(android.content.res.Configuration newConfig) { }
    }
}
