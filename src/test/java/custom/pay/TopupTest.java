package custom.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.DordeRel.Inuyasha.TrueMainActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.TopupManager;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.manager.util.GoogleWalletManager;
import com.garvitia.stub.ApiServer;
import com.ironsource.mediationsdk.IronSource;
import com.s.core.plugin.SPlugin;
import com.s.core.plugin.SPluginManager;
import com.s.plugin.platform.base.SBasePlatform;
import com.unity3d.player.UnityPlayer;
import com.zaltevel.framework.platform.SpadeSDKPlatform;

import custom.AlertActivity;
import custom.CfgIsdk;
import custom.LoginActivity;
import custom.TopupActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.function.BooleanSupplier;

/**
 * The game's SetPayInfo, from the start, against the server stand-in: the top-up screen, its
 * vendors, Google Play on the billing stand-in, a web payment and a rewarded ad.
 */
@RunWith(RobolectricTestRunner.class)
public class TopupTest {
    private static final String PAY_FAIL = "SDKMgrObject.SDK_PayFail()";

    private static ApiServer server;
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

    /** A new process: no login, no host, no billing or ad state left from an earlier test. */
    @Before
    public void startGame() throws Exception {
        RequestFactory.BASE_URL = server.url();
        Garvitia.InterfaceActivityRemote_ = null;
        Garvitia.click_login = true;
        SharedPreferencesManager.mSingletonInstance = null;
        forgetSingleton(RequestFactory.class);
        forgetSingleton(TopupManager.class);
        forgetSingleton(GoogleWalletManager.class);
        forgetSingleton(Garvitia.class);
        SPlugin platform = SPluginManager.getInstance().getPluginByClass(SBasePlatform.class);
        if (platform != null) {
            setField(SBasePlatform.class, platform, "user", null);
            setField(SBasePlatform.class, platform, "isDidCallInitSDK", false);
            setField(SBasePlatform.class, platform, "isInitSucceed", false);
            setField(SBasePlatform.class, platform, "isDidCallLogin", false);
        }
        setField(SpadeSDKPlatform.class, SpadeSDKPlatform.getInstance(), "mLastTimeOfCallDoLoginMethod", Long.MIN_VALUE / 2);
        BillingClient.setStore(BillingClient.UNPAID);
        CfgIsdk.setIsInitIronsource = "";
        CfgIsdk.setParameter_postPaymentRequest(null);
        UnityPlayer.messages.clear();
        gameController = Robolectric.buildActivity(TrueMainActivity.class).setup();
        game = gameController.get();
        game.SetSDKInit();
        waitFor(() -> UnityPlayer.messages.contains("SDKMgrObject.SDK_InitResult(true)"));
        UnityPlayer.messages.clear();
    }

    @After
    public void endGame() throws Exception {
        gameController.pause().stop().destroy();
        server.config.put("ads_adnetwork", "admob");
    }

    @Test
    public void googlePlayUnpaidEndsInPayFail() {
        int transactions = server.transactions().size();
        TopupActivity topup = loginAndPay("1");
        tapVendor(topup, 0);                       // Google Play: the stand-in makes no purchase
        topup.findViewById(R.id.x_button).performClick();
        waitFor(() -> UnityPlayer.messages.contains(PAY_FAIL));
        assertEquals(transactions, server.transactions().size());
    }

    @Test
    public void paidPurchaseFailsTheSignatureCheckWithTheEmptyKey() throws Exception {
        int transactions = server.transactions().size();
        TopupActivity topup = loginAndPay("1");
        BillingClient.setStore(paidStore(KeyPairGenerator.getInstance("RSA").generateKeyPair()));
        tapVendor(topup, 0);
        Intent alert = waitForStarted(AlertActivity.class);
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
        assertEquals(game.getString(R.string.s_billing_point_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void payBeforeLoginIsRefused() {
        setRole();
        pay("1");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void webVendorOpensThePaymentPageAtTheServer() {
        TopupActivity topup = loginAndPay("1");
        tapVendor(topup, 1);
        Intent web = waitForStarted(WebviewActivity.class);
        String url = web.getStringExtra("url");
        assertTrue(url, url.startsWith(server.url() + "/v2.3/url/payment/web?") && url.contains("&gi=1&") && url.endsWith("&vi=2"));
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void rewardedAdVendorShowsAnAdAndReportsIt() throws Exception {
        server.config.put("ads_adnetwork", "ironsrc");   // the config the login fetches starts ironSource
        IronSource.SHOWN.clear();
        int reports = server.records("notification/transaction/publisher/ads").size();
        TopupActivity topup = loginAndPay("1");
        tapVendor(topup, 2);
        assertEquals("rewarded_video", IronSource.SHOWN.get(0));
        waitFor(() -> server.records("notification/transaction/publisher/ads").size() == reports + 1);
    }

    // ---- the game's calls ----

    private void login() {
        game.Login();
        Intent intent = waitForStarted(LoginActivity.class);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        screen.findViewById(R.id.BTN_LoginWithPlaynow).performClick();
        waitFor(() -> lastMessage().startsWith("LoginAccountWin(Clone).setLoginInfo("));
    }

    private void setRole() {
        game.SetRoleInfo("r1", "Kagome", "z1", "Sengoku", "30", "2", "100", "0", "Inu", "");
    }

    private void pay(String productId) {
        game.SetPayInfo(productId, "60 Gems", "Gems", "0.99", "1", "1", "Gem", "100", "", "r1", "Kagome", "z1",
                "Sengoku", "Inu", "30", "2", "100");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in, pays for the goods and opens the top-up screen once its vendors are in. */
    private TopupActivity loginAndPay(String productId) {
        login();
        setRole();
        pay(productId);
        Intent intent = waitForStarted(TopupActivity.class);
        TopupActivity topup = Robolectric.buildActivity(TopupActivity.class, intent).setup().get();
        RecyclerView vendors = topup.findViewById(R.id.RecyclerView);
        waitFor(() -> vendors.getAdapter() != null && vendors.getAdapter().getItemCount() == 3);
        return topup;
    }

    private void tapVendor(TopupActivity topup, int position) {
        RecyclerView vendors = topup.findViewById(R.id.RecyclerView);
        waitFor(() -> vendors.findViewHolderForAdapterPosition(position) != null);
        vendors.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- helpers ----

    /** A store where the purchase is paid, signed with googleKey's private half. */
    private static BillingClient.Store paidStore(final KeyPair googleKey) {
        return (activity, sku, skuType) -> {
            try {
                String json = new JSONObject().put("orderId", "GPA.0001").put("packageName", activity.getPackageName())
                        .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                        .put("purchaseToken", "token-" + sku).toString();
                Signature signature = Signature.getInstance("SHA1withRSA");
                signature.initSign(googleKey.getPrivate());
                signature.update(json.getBytes());
                return new Purchase(json, Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
    }

    private static String lastMessage() {
        return UnityPlayer.messages.isEmpty() ? "" : UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    /** The next start of this screen, from any activity. */
    private static Intent waitForStarted(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /** Runs the main looper until the condition holds; the server answers on OkHttp's threads. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void forgetSingleton(Class<?> type) throws Exception {
        setField(type, null, "mSingletonInstance", null);
    }

    private static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
