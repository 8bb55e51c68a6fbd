package example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.DordeRel.Inuyasha.SplashActivity;
import com.DordeRel.Inuyasha.TrueMainActivity;
import com.DordeRel.permissions.Permission;
import com.garvitia.android.R;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.stub.ApiServer;
import com.unity3d.player.UnityPlayer;

import custom.LoginActivity;
import custom.LoginMainAccountActivity;
import custom.SwitchAccountActivity;
import custom.TopupActivity;
import custom.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The README's start: the API server's stand-in, the app from its launcher, then the game's part as the Unity game
 * plays it. Every message the game hears is printed by the UnityPlayer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void playsTheGamesSession() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("garvitia.base_url", server.url());
        RequestFactory.BASE_URL = server.url();
        UnityPlayer.messages.clear();
        try {
            // the launcher: the storage group is granted, so the splash opens the game after 1.5 s
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Permission.Group.STORAGE);
            Robolectric.buildActivity(SplashActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            TrueMainActivity game = launch(TrueMainActivity.class);
            hear("SDKMgrObject.SDK_InitResult(true)");

            // login: play now
            game.Login();
            click(launch(LoginActivity.class), R.id.BTN_LoginWithPlaynow);
            hear("LoginAccountWin(Clone).setLoginInfo(");

            // role, level, name, then a pay that Google Play (unpaid here) does not complete
            game.SetRoleInfo("r1", "Kagome", "z1", "Sengoku", "30", "2", "100", "0", "Inu", "");
            game.SetRoleLvlUp(31);
            game.setRoleNameChange("Kagome Higurashi");
            game.SetPayInfo("1", "60 Gems", "Gems", "0.99", "1", "1", "Gem", "100", "", "r1", "Kagome Higurashi",
                    "z1", "Sengoku", "Inu", "31", "2", "100");
            TopupActivity topup = launch(TopupActivity.class);
            RecyclerView vendors = topup.findViewById(R.id.RecyclerView);
            waitFor(() -> vendors.findViewHolderForAdapterPosition(0) != null);
            vendors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ImageView).performClick();
            click(topup, R.id.x_button);
            hear("SDKMgrObject.SDK_PayFail()");

            // account switch from the user center to an account that exists on the server
            post(server.url() + RequestFactory.REGISTER_URL, "a=1&u=kikyo&p=sacred1&e=kikyo%40example.com");
            game.SetAccountSwitch();
            click(launch(UserCenterActivity.class), R.id.CV_BindAccount);
            click(launch(SwitchAccountActivity.class), R.id.BTN_LoginWithMainAccount);
            LoginMainAccountActivity login = launch(LoginMainAccountActivity.class);
            ((EditText) login.findViewById(R.id.ET_Username)).setText("kikyo");
            ((EditText) login.findViewById(R.id.ET_Password)).setText("sacred1");
            click(login, R.id.BTN_LoginWithMainAccount);
            hear("SDKMgrObject.SDK_AccountSwitch(true)");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            game.Login();
            hear("uname=kikyo");

            // exit
            game.SetAccountExit();
            hear("SDKMgrObject.SDK_GameExit()");
        } finally {
            server.stop();
        }
    }

    private static void hear(String message) {
        waitFor(() -> UnityPlayer.messages.stream().anyMatch(m -> m.contains(message)));
    }

    private static <T extends Activity> T launch(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        T activity = Robolectric.buildActivity(type, found[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out; the game heard " + UnityPlayer.messages, System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        connection.getInputStream().close();
    }
}
