/*
 * Drives the game activity through each call the game makes besides login and pay, and checks each
 * result where it lands: Adjust's tracked events, the Unity messages, the SDK's stored
 * preferences, the platform plugin's role, started intents and the test server's records. Before
 * each test, Game.newProcess runs; start then sets the server's config keys and launches the game,
 * and endGame ends it. One server serves the whole class and is stopped once. Much of the work
 * runs on other threads or posted to the looper, so tests idle or poll with waitFor before they
 * assert.
 */
package com.DordeRel.Inuyasha;

import static example.Game.click;
import static example.Game.configure;
import static example.Game.getField;
import static example.Game.http;
import static example.Game.idle;
import static example.Game.launch;
import static example.Game.loginInfo;
import static example.Game.started;
import static example.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.adjust.sdk.Adjust;
import com.facebook.FacebookException;
import com.facebook.StubIdentity;
import com.facebook.share.Sharer;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.stub.ApiServer;
import com.google.android.gms.ads.MobileAds;
import com.s.core.common.SDataCenter;
import com.s.core.plugin.SPluginManager;
import com.s.plugin.platform.base.SBasePlatform;
import com.s.plugin.platform.entity.SRoleInfo;
import com.unity3d.player.UnityPlayer;
import com.zaltevel.framework.platform.SpadeSDKPlatform;

import custom.AutoRegisterActivity;
import custom.BoilerplateResponse;
import custom.BoilerplateUserDetail;
import custom.CfgIsdk;
import custom.InterfaceCallbackSdkAds;
import custom.ListenerFacebookShare;
import custom.LoginActivity;
import custom.TopupActivity;

import example.Game;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's remaining calls on TrueMainActivity (events, role, exit, bind phone, lifecycle) and
 * Garvitia's extras, from the game's start against the server, Adjust, Facebook and AdMob stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    /**
     * Started once for the class; the ad test counts records before and after rather than relying
     * on absolute numbers.
     */
    private static ApiServer server;
    /**
     * Set by start; it stays null in the install-referrer test, which never calls start, and
     * endGame receives it as it is.
     */
    private ActivityController<TrueMainActivity> controller;
    private TrueMainActivity game;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Game.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A new process: no login, host or debounce left from an earlier test. */
    @Before
    public void newProcess() throws Exception {
        Game.newProcess();
    }

    @After
    public void endGame() throws Exception {
        Game.endGame(controller);
    }

    @Test
    public void gameEventsTrackTheirAdjustEvents() throws Exception {
        start(null);
        game.EventCreateRole();
        game.EventFirstRecharge();
        game.EventOpenApp();
        game.EventUpdateFinish();
        game.EventUpdateStart();
        game.EventTutorial();
        // One event per call, in call order, so reordering the calls above changes the expected
        // list.
        assertEquals(Arrays.asList("hjccct", "rid04w", "uy5x7w", "wqxpla", "zf0og1", "bzv67c"), Adjust.trackedEvents);
    }

    @Test
    public void theSdksApiAddressIsHttps() throws Exception {
        start(null);
        // The scheme is checked both on the address as the game starts and after the address is
        // overwritten.
        assertTrue(SDataCenter.getInstance().getApiURL().startsWith("https://"));
        SDataCenter.getInstance().setApiURL(""); // the marketing area's own address
        assertTrue(SDataCenter.getInstance().getApiURL().startsWith("https://"));
    }

    @Test
    public void roleLevelAndNameReachTheNextPay() throws Exception {
        start(null);
        game.Login();
        // Logs in as a guest from the login screen; waitFor holds until login info is stored,
        // before any role call is made.
        click(launch(LoginActivity.class), R.id.BTN_LoginWithPlaynow);
        waitFor(() -> !loginInfo().isEmpty());
        // Level 30 is given here and raised to 31 by SetRoleLvlUp, then the name changes, so the
        // plugin's role must show both updates rather than the first values.
        game.SetRoleInfo("r1", "Kagome", "z1", "Sengoku", "30", "2", "100", "0", "Inu", "");
        game.SetRoleLvlUp(31);
        game.setRoleNameChange("Kagome Higurashi");
        idle();
        // roleInfo is read by reflection from the plugin that is registered for SBasePlatform.
        SRoleInfo role = (SRoleInfo) getField(SBasePlatform.class, SPluginManager.getInstance().getPluginByClass(SBasePlatform.class), "roleInfo");
        assertEquals("31 Kagome Higurashi", role.roleLevel + " " + role.roleName);

        game.SetPayInfo("1", "60 Gems", "Gems", "0.99", "1", "1", "Gem", "100", "", "r1", "Kagome Higurashi",
                "z1", "Sengoku", "Inu", "31", "2", "100");
        // SetPayInfo starts TopupActivity; started returns its intent, whose level and name extras
        // must match the updated role.
        Intent topup = started(TopupActivity.class);
        assertEquals("31 Kagome Higurashi", topup.getStringExtra("aCharacterLevel") + " " + topup.getStringExtra("aCharacterName"));
    }

    @Test
    public void exitAndTheBackKeyGiveGameExit() throws Exception {
        start(null);
        game.SetAccountExit();
        idle();
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        // SetAccountExit and the Back key each send one SDK_GameExit message to Unity, so two are
        // expected.
        assertEquals(Arrays.asList("SDKMgrObject.SDK_GameExit()", "SDKMgrObject.SDK_GameExit()"), UnityPlayer.messages);
        assertFalse(game.isFinishing());   // the game shows its own exit dialog
    }

    @Test
    public void bindPhoneIsNotOfferedByThePlatform() throws Exception {
        start(null);
        // The platform reports bindingPhoneNumber as unsupported, so the call must leave nothing
        // behind: no Unity message and no started activity.
        game.SetBindingPhoneNumber();
        idle();
        assertFalse(SpadeSDKPlatform.getInstance().isFunctionSupported("bindingPhoneNumber"));
        assertTrue(UnityPlayer.messages.isEmpty());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /** Create, resume, results and destroy reach Garvitia through the platform plugin. */
    @Test
    public void lifecycleAndResultsReachGarvitia() throws Exception {
        // With is_tracking_time set to 1 in the config, one stamp pair is stored under res3244ff
        // by the time the game has resumed.
        start(null, "is_tracking_time", "1");
        JSONArray resumed = new JSONArray(pref("res3244ff"));
        assertEquals(1, resumed.length());   // [created, resumed]
        // The first stamp of the pair must not come after the second.
        assertTrue(resumed.getJSONArray(0).getLong(0) <= resumed.getJSONArray(0).getLong(1));

        game.onActivityResult(8723, Activity.RESULT_OK, null);   // back from the overlay settings
        assertEquals("true", pref("sb656234ee"));
        // Cleared so the check below sees only the log lines of the permission result.
        ShadowLog.clear();
        game.onRequestPermissionsResult(1101, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowLog.getLogsForTag("Garvitia").stream().anyMatch(l -> l.type == Log.DEBUG
                && l.msg.equals("onRequestPermissionsResult::requestCode: 1101")));

        // Running the rest of the lifecycle stores onDestroy and one destroy record, each read
        // back through pref.
        controller.pause().stop().destroy();
        assertEquals("onDestroy", pref("gs6473jf2"));
        assertEquals(1, new JSONArray(pref("des3244ff")).length());
        // INUYASHA has no time-report service: nothing stopped, nothing stored
        assertEquals("", pref("tr333dfg3"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
    }

    @Test
    public void facebookLinkShareIsHeardAndTracked() throws Exception {
        start(null);
        Sharer.Result[] shared = new Sharer.Result[1];
        // The share completes on the looper, so idle runs it before the result is read; the post
        // id begins with the identity's id and an underscore.
        Garvitia.shareFacebookLink("https://example.com/inuyasha", game, new ListenerFacebookShare() {
            public void onSuccessSdk(Sharer.Result result) {
                shared[0] = result;
            }

            public void onFailureSdk(String message, FacebookException error) {
                fail(message);
            }
        });
        idle();
        assertTrue(shared[0].getPostId().startsWith(StubIdentity.id() + "_"));
        // A successful share also tracks exactly one event, the share event.
        assertEquals(Arrays.asList(game.getString(R.string.adjust_event_fbshare)), Adjust.trackedEvents);
    }

    @Test
    public void preloadedRewardedAdIsShownAndReported() throws Exception {
        start(null);   // the config: ads in game, AdMob, rewarded video
        // Waits until the config has stored admob as the ad network and the ads library is able to
        // load.
        waitFor(() -> "admob".equals(pref("ads_adn2124eetwork")) && MobileAds.canLoad());
        List<Boolean> ready = new CopyOnWriteArrayList<>();
        // The answer may arrive on another thread, so it goes into a list that is safe to read
        // from the test thread.
        Garvitia.getInstance(game).preloadAds(game, ready::add, 50);
        waitFor(() -> !ready.isEmpty());
        assertTrue(ready.get(0));

        // Counted before the ad is shown, so the last check needs exactly one new ads report.
        int reports = server.records("notification/transaction/publisher/ads").size();
        BoilerplateResponse[] heard = new BoilerplateResponse[1];
        Garvitia.showAds(game, new InterfaceCallbackSdkAds() {
            public void onSuccessSdk(BoilerplateResponse response) {
                heard[0] = response;
            }

            public void onFailureSdk(BoilerplateResponse response) {
                fail(response.adsType);
            }
        });
        waitFor(() -> heard[0] != null);
        assertTrue(heard[0].isShowAds);
        assertEquals("ads_rewardedvideo", heard[0].adsType);
        // The rewarded video must be the last ad that was shown.
        assertEquals("rewarded_video", MobileAds.SHOWN.get(MobileAds.SHOWN.size() - 1));
        waitFor(() -> server.records("notification/transaction/publisher/ads").size() == reports + 1);
    }

    @Test
    public void referralCodeRegistersAFriend() throws Exception {
        // The server first issues a referral code for another device; the new account then
        // registers with it.
        String code = new JSONObject(http(server.url() + RequestFactory.REFERRAL_URL, "did=friend-device"))
                .getString("referral_code");
        start(null, "is_auto_register", "1", "is_tnc_show", "0");
        game.Login();
        AutoRegisterActivity host = launch(AutoRegisterActivity.class);
        // Switch twice, then pick the Garvitia account and register; the referral field must be
        // visible after these clicks.
        for (int id : new int[]{R.id.btn_switch, R.id.btn_switch, R.id.btn_garvitia, R.id.btn_register}) click(host, id);
        assertEquals(View.VISIBLE, host.findViewById(R.id.referral_code_view).getVisibility());
        String[][] form = {{"username_textfield", "shippo"}, {"password_textfield", "foxfire"},
                {"password_confirm_textfield", "foxfire"}, {"email_textfield", "shippo@example.com"}, {"referral_code", code}};
        // Each field is found by its resource name through getIdentifier and then given its value.
        for (String[] field : form) {
            ((EditText) host.findViewById(host.getResources().getIdentifier(field[0], "id", host.getPackageName()))).setText(field[1]);
        }
        click(host, R.id.btn_submit);
        // The account shows up on the server once the submit request completes, and it must record
        // the code as referred_by.
        waitFor(() -> server.account("shippo") != null);
        assertEquals(code, server.account("shippo").optString("referred_by"));
    }

    @Test
    public void pushOpenAndUserDetailReachTheServer() throws Exception {
        // A push intent with im, ia and url extras makes the game report the open to ads/tracking
        // and open the url.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), TrueMainActivity.class)
                .putExtra("im", "ad-77").putExtra("ia", "https://img.example.com/p.png").putExtra("url", "example.com/event");
        start(push);
        waitFor(() -> server.records("ads/tracking").size() == 1);
        JSONObject open = server.records("ads/tracking").get(0);
        assertEquals("ad-77 https://img.example.com/p.png", open.optString("im") + " " + open.optString("ia"));
        assertEquals("http://example.com/event", shadowOf(game).getNextStartedActivity().getDataString());

        // user_detail fills the detail; Garvitia.user_detail sends it, and the server's record
        // keeps the name as ig and the level as cl.
        BoilerplateUserDetail detail = BoilerplateUserDetail.init();
        detail.user_detail(game, "z1", "Sengoku", "Kagome", "31", "r1");
        Garvitia.user_detail(game, detail);
        waitFor(() -> server.records("user/in-game-character").size() == 1);
        JSONObject sent = server.records("user/in-game-character").get(0);
        assertEquals("Kagome 31", sent.optString("ig") + " " + sent.optString("cl"));
    }

    @Test
    public void installReferrerTracksTheInstallOnlyWithTheOppoSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // No game is started here; the broadcast is sent straight to the app's own package.
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName());
        app.sendBroadcast(referrer);
        idle();
        assertTrue(Adjust.trackedEvents.isEmpty());   // INUYASHA's flags: no Oppo SDK
        // The flag is static, so the finally block resets it for later tests in the same JVM.
        CfgIsdk.f_oppo_sdk = true;                    // as an Oppo login leaves it
        try {
            app.sendBroadcast(referrer);
            idle();
            assertEquals(Arrays.asList(app.getString(R.string.adjust_event_install)), Adjust.trackedEvents);
        } finally {
            CfgIsdk.f_oppo_sdk = false;
        }
    }

    // ---- helpers ----

    /** The server's config gets these keys, then the game starts (from this intent) and the SDK inits. */
    private void start(Intent intent, String... config) {
        configure(config);
        controller = Game.startGame(intent);
        game = controller.get();
    }

    private String pref(String key) {
        // Reads with CfgIsdk.get_id, the same id the SDK writes with, so the keys here match the
        // stored ones.
        return CfgIsdk.setget_preference_str("", game, CfgIsdk.get_id, key);
    }
}
