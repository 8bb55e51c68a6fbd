/*
 * Tests the game's payment flow in Robolectric. Each test starts in a new process with the game
 * running; most then log in through play now on LoginActivity, set a role, call SetPayInfo and use
 * the top-up screen, whose grid holds three vendors at positions 0, 1 and 2. Results are read from
 * the messages collected in UnityPlayer.messages, started intents, toasts, and the server's
 * transaction, order and record lists. One server serves the whole class, so tests take counts
 * before acting and compare them after rather than assuming zero.
 */
package custom.pay;

import static example.Game.click;
import static example.Game.getField;
import static example.Game.idle;
import static example.Game.lastMessage;
import static example.Game.launch;
import static example.Game.started;
import static example.Game.tapVendor;
import static example.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.DordeRel.Inuyasha.TrueMainActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.garvitia.android.R;
import com.garvitia.android.controller.ChooseVendorViewController;
import com.garvitia.stub.ApiServer;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.player.UnityPlayer;

import custom.AlertActivity;
import custom.CfgIsdk;
import custom.LoginActivity;
import custom.TopupActivity;
import custom.WebviewActivity;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The game's SetPayInfo, from the start, against the server stand-in: the top-up screen, its
 * vendors, Google Play on the billing stand-in, a web payment and a rewarded ad.
 */
@RunWith(RobolectricTestRunner.class)
public class TopupTest {
    /**
     * The message the game receives when a payment ends without success; tests wait for it in
     * UnityPlayer.messages.
     */
    private static final String PAY_FAIL = "SDKMgrObject.SDK_PayFail()";

    private static ApiServer server;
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

    /** A new process: no login, no host, no billing or ad state left from an earlier test. */
    @Before
    public void startGame() throws Exception {
        Game.newProcess();
        gameController = Game.startGame(null);
        game = gameController.get();
    }

    @After
    public void endGame() throws Exception {
        Game.endGame(gameController);
    }

    @Test
    public void googlePlayUnpaidEndsInPayFail() {
        // Taken before paying and compared after: an unpaid Google Play attempt must add no
        // transaction to the server.
        int transactions = server.transactions().size();
        TopupActivity topup = loginAndPay("1");
        tapVendor(topup, 0);                       // Google Play: the stand-in makes no purchase
        // Closing the top-up screen after the attempt is what sends PAY_FAIL to the game.
        topup.findViewById(R.id.x_button).performClick();
        waitFor(() -> UnityPlayer.messages.contains(PAY_FAIL));
        assertEquals(transactions, server.transactions().size());
    }

    @Test
    public void vendorsLoadedAgainReplaceTheGrid() throws Exception {
        TopupActivity topup = loginAndPay("1");
        RecyclerView vendors = topup.findViewById(R.id.RecyclerView);
        RecyclerView.Adapter<?> first = vendors.getAdapter();
        ((ChooseVendorViewController) getField(TopupActivity.class, topup, "viewController")).onPush();   // pushed again
        waitFor(() -> vendors.getAdapter() != first);
        assertEquals(3, vendors.getAdapter().getItemCount());
    }

    @Test
    public void paidPurchaseFailsTheSignatureCheckWithTheEmptyKey() throws Exception {
        int transactions = server.transactions().size();
        TopupActivity topup = loginAndPay("1");
        // Installs a billing store whose purchases are signed with a freshly generated key pair.
        BillingClient.setStore(paidStore(KeyPairGenerator.getInstance("RSA").generateKeyPair()));
        tapVendor(topup, 0);
        // The purchase is rejected: the alert's extra text starts with the transaction-failed
        // prefix, and no transaction reaches the server.
        Intent alert = started(AlertActivity.class);
        assertTrue(alert.getStringExtra("extra"), alert.getStringExtra("extra").startsWith("Transaction failed [purchase null"));
        topup.findViewById(R.id.x_button).performClick();
        waitFor(() -> UnityPlayer.messages.contains(PAY_FAIL));
        assertEquals(transactions, server.transactions().size());
    }

    @Test
    public void payWithoutSkuShowsBillingPointEmpty() {
        login();
        setRole();
        pay("");
        // An empty product id stops SetPayInfo with the billing-point-empty toast and starts no
        // activity.
        assertEquals(game.getString(R.string.s_billing_point_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void payBeforeLoginIsRefused() {
        setRole();
        // Without a login, SetPayInfo starts nothing and sends no message to the game.
        pay("1");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void webVendorOpensThePaymentPageAtTheServer() {
        TopupActivity topup = loginAndPay("1");
        tapVendor(topup, 1);
        Intent web = started(WebviewActivity.class);
        String url = web.getStringExtra("url");
        // The URL must use the server's web payment path, carry gi=1 in its query and end with
        // vi=2.
        assertTrue(url, url.startsWith(server.url() + "/v2.3/url/payment/web?") && url.contains("&gi=1&") && url.endsWith("&vi=2"));
        // Building the activity from the captured intent checks that its web view loads exactly
        // that URL.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void rewardedAdVendorShowsAnAdAndReportsIt() throws Exception {
        server.config.put("ads_adnetwork", "ironsrc");   // the config the login fetches starts ironSource
        IronSource.SHOWN.clear();
        // Counting the earlier ad reports puts this test's report at index reports in the list.
        int reports = server.records("notification/transaction/publisher/ads").size();
        TopupActivity topup = loginAndPay("1");
        tapVendor(topup, 2);
        // SHOWN lists the ad placements shown, and the first must be the rewarded video.
        assertEquals("rewarded_video", IronSource.SHOWN.get(0));
        waitFor(() -> server.records("notification/transaction/publisher/ads").size() == reports + 1);
        List<JSONObject> sent = server.records("notification/transaction/publisher/ads");
        JSONObject order = server.order(sent.get(reports).getString("reference"));   // the order the vendors load opened
        assertEquals("1", order.getString("gi"));
        // The order must be marked both paid and paid by ads.
        assertTrue(order.getBoolean("paid") && order.getBoolean("by_ads"));
    }

    @Test
    public void adsResetTimeIsTheNextMidnightInTheAfternoon() {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks the offset that makes local time 15:xx. At 09:xx UTC, (15 - 9 + 24) % 24 = 6,
        // giving GMT+06:00; at 20:xx UTC, (15 - 20 + 24) % 24 = 19.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", (15 - utcHour + 24) % 24)));   // 15:xx here
        try {
            // Overwrites the stored reset time before login, so the value read afterwards is the
            // one written during this login.
            CfgIsdk.setget_preference_str("", game, CfgIsdk.set_id, "inte32fads_reset");
            login();                                   // the login fetches the config
            Calendar reset = Calendar.getInstance();
            reset.setTimeInMillis(Long.parseLong(CfgIsdk.setget_preference_str("", game, CfgIsdk.get_id, "inte32fads_reset")));
            // The reset must fall on hour 0 and lie in the future, which at 15:xx local means the
            // coming midnight.
            assertEquals(0, reset.get(Calendar.HOUR_OF_DAY));
            assertTrue(reset.getTimeInMillis() > System.currentTimeMillis());
        } finally {
            // The default zone is process-wide, so it is restored even if an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    // ---- the game's calls ----

    private void login() {
        game.Login();
        // Play now gives a fresh guest, and the wait ends when the latest game message is
        // setLoginInfo.
        click(launch(LoginActivity.class), R.id.BTN_LoginWithPlaynow);
        waitFor(() -> lastMessage().startsWith("LoginAccountWin(Clone).setLoginInfo("));
    }

    private void setRole() {
        // The role id r1 and the names here are repeated in pay's arguments.
        game.SetRoleInfo("r1", "Kagome", "z1", "Sengoku", "30", "2", "100", "0", "Inu", "");
    }

    private void pay(String productId) {
        game.SetPayInfo(productId, "60 Gems", "Gems", "0.99", "1", "1", "Gem", "100", "", "r1", "Kagome", "z1",
                "Sengoku", "Inu", "30", "2", "100");
        // Runs pending main-looper work, so the activity start or toast caused by SetPayInfo is
        // visible to the checks.
        idle();
    }

    /** Logs in, pays for the goods and opens the top-up screen once its vendors are in. */
    private TopupActivity loginAndPay(String productId) {
        login();
        setRole();
        pay(productId);
        TopupActivity topup = launch(TopupActivity.class);
        RecyclerView vendors = topup.findViewById(R.id.RecyclerView);
        // Vendors load asynchronously, so the screen is returned only once all three are in the
        // grid and tapVendor can use positions 0 to 2.
        waitFor(() -> vendors.getAdapter() != null && vendors.getAdapter().getItemCount() == 3);
        return topup;
    }

    // ---- helpers ----

    /** A store where the purchase is paid, signed with googleKey's private half. */
    private static BillingClient.Store paidStore(final KeyPair googleKey) {
        return (activity, sku, skuType) -> {
            try {
                // The purchase JSON has purchaseState 0 and the requested sku as productId, and
                // the signature covers exactly these bytes.
                String json = new JSONObject().put("orderId", "GPA.0001").put("packageName", activity.getPackageName())
                        .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                        .put("purchaseToken", "token-" + sku).toString();
                // Signed with SHA1withRSA, and the signature is Base64-encoded without line
                // breaks.
                Signature signature = Signature.getInstance("SHA1withRSA");
                signature.initSign(googleKey.getPrivate());
                signature.update(json.getBytes());
                return new Purchase(json, Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
            } catch (Exception e) {
                // The lambda cannot throw checked signing exceptions, so they are rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        };
    }
}
