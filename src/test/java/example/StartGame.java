package example;

import static example.Game.click;
import static example.Game.launch;
import static example.Game.register;
import static example.Game.setText;
import static example.Game.startServer;
import static example.Game.tapVendor;
import static example.Game.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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

import java.time.Duration;

/**
 * The README's start: the API server's stand-in, the app from its launcher, then the game's part as the Unity game
 * plays it. Every message the game hears is printed by the UnityPlayer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void playsTheGamesSession() throws Exception {
        ApiServer server = startServer();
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
            tapVendor(topup, 0);
            click(topup, R.id.x_button);
            hear("SDKMgrObject.SDK_PayFail()");

            // account switch from the user center to an account that exists on the server
            register("kikyo", "sacred1");
            game.SetAccountSwitch();
            click(launch(UserCenterActivity.class), R.id.CV_BindAccount);
            click(launch(SwitchAccountActivity.class), R.id.BTN_LoginWithMainAccount);
            LoginMainAccountActivity login = launch(LoginMainAccountActivity.class);
            setText(login, R.id.ET_Username, "kikyo");
            setText(login, R.id.ET_Password, "sacred1");
            click(login, R.id.BTN_LoginWithMainAccount);
            hear("SDKMgrObject.SDK_AccountSwitch(true)");
            waitFor(() -> SwitchAccountActivity.IsClose);   // the app has heard the server's answer to the login
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(2000);   // the SDK ignores a Login that comes within 2 s (real time) of the last one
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
}
