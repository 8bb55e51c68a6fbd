/*
 * Starts TrueMainActivity under Robolectric, takes the SBasePlatform plugin from SPluginManager,
 * and resets it to logged out with an empty UnityPlayer.messages. The tests then call the
 * platform's result methods directly and check the messages sent to Unity, SpadeSDKPlatform's
 * login state, and the toast and stored info from a payment attempt.
 */
package com.s.plugin.platform.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.DordeRel.Inuyasha.TrueMainActivity;
import com.garvitia.android.R;
import com.s.core.plugin.SPluginManager;
import com.s.plugin.platform.entity.SErrorPlatform;
import com.unity3d.player.UnityPlayer;
import com.zaltevel.framework.platform.SpadeSDKPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SBasePlatformTest {

    private TrueMainActivity game;
    private SBasePlatform platform;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(TrueMainActivity.class).setup().get();
        // Looked up after the activity's setup, which is when the game's plugins are in place.
        platform = (SBasePlatform) SPluginManager.getInstance().getPluginByClass(SBasePlatform.class);
        // Logs out first and then clears the messages, so each test starts logged out with no
        // messages, including the one this logout sends.
        platform.doAccountSwitchLogoutSuccess();
        UnityPlayer.messages.clear();
    }

    /**
     * Every user has the same uid and uname, so only the token varies between tests.
     */
    private static Map<String, String> user(String token) {
        Map<String, String> user = new HashMap<String, String>();
        user.put("uid", "u1");
        user.put("uname", "kagome");
        user.put("token", token);
        return user;
    }

    @Test
    public void eachResultReachesTheGameAsItsUnityMessage() {
        platform.isDidCallLogin = false; // no login waiting for the init
        platform.doInitSDKSuccess();
        platform.doLoginVerify(user("t1"));
        platform.doLoginFailure(SErrorPlatform.getLoginFailure());
        platform.doAccountSwitchLogoutSuccess();
        platform.doPaySuccess();
        platform.doPayFailure(SErrorPlatform.getPayFailure());
        platform.doGameExit();
        platform.doAntiAddictionQuerySuccess(2);

        // The login message sits at index 1, right after the init result; its map is checked piece
        // by piece with contains because the map's entry order is not fixed.
        String login = UnityPlayer.messages.get(1);
        assertTrue(login, login.startsWith("LoginAccountWin(Clone).setLoginInfo({")
                && login.contains("uid=u1") && login.contains("uname=kagome")
                && login.contains("token=t1") && login.contains("platformId=garvitia"));
        // With the login message removed, the rest is compared as an exact ordered list; it holds
        // five messages for eight calls, so doLoginFailure and doAntiAddictionQuerySuccess send
        // nothing.
        UnityPlayer.messages.remove(1);
        assertEquals(Arrays.asList("SDKMgrObject.SDK_InitResult(true)", "SDKMgrObject.SDK_AccountSwitch(true)",
                "SDKMgrObject.SDK_PaySuccess()", "SDKMgrObject.SDK_PayFail()", "SDKMgrObject.SDK_GameExit()"),
                UnityPlayer.messages);
        // The logout in the sequence leaves the platform logged out.
        assertFalse(SpadeSDKPlatform.getInstance().isLogined());
    }

    @Test
    public void loginWithoutTokenIsNotVerified() {
        // With an empty token, no message is sent and no user is stored.
        platform.doLoginVerify(user(""));
        assertTrue(UnityPlayer.messages.isEmpty());
        assertNull(SpadeSDKPlatform.getInstance().getUser());
    }

    @Test
    public void payForAnEmptyProductIdStopsAtTheBillingPointToast() {
        platform.doLoginVerify(user("t1"));
        // The first argument is the empty product id; the level "12" and the product name "Gem"
        // are checked below.
        game.SetPayInfo("", "Gem", "60 gems", "0.99", "1", "1", "gem", "60", "x",
                "r1", "Inuyasha", "z1", "Zone 1", "", "12", "0", "100");
        // The toast is posted to the main looper, so it is run before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(game.getString(R.string.s_billing_point_empty), ShadowToast.getTextOfLatestToast());
        // The role and pay info are kept even though the payment stops at the toast.
        assertEquals(12, platform.roleInfo.roleLevel);
        assertEquals("Gem", platform.payInfo.productName);
    }
}
