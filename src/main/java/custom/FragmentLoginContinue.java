package custom;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

/**
 * First page of the auto-register flow: "continue as" the saved user (id and name from the autor
 * preferences), with a countdown whose length is the config's auto_register_countdown. Continue,
 * or the end of the countdown, checks the saved user's login through LoginListener_root; with no
 * saved user (or isNoText) it asks the host to play now instead.
 */
public class FragmentLoginContinue extends Fragment {

    public Activity Activity_;
    View view;
    TextView text_user;
    TextView text_timer;

    /** Shows no saved user: Continue then plays now. */
    public boolean isNoText = false;

    String userId = "";
    String username = "";

    public InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
        }

        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_) {
        }
    };

    public LoginListener LoginListener_root = new LoginListener() {
        @Override
        public void onLoginComplete(int code, String message, Account account) {
        }
    };

    public static FragmentLoginContinue init(Activity Activity_) {
        FragmentLoginContinue fragment = new FragmentLoginContinue();
        fragment.Activity_ = Activity_;
        return fragment;
    }

    public static FragmentLoginContinue initv2(Activity Activity_, BoilerplateFragment BoilerplateFragment_) {
        FragmentLoginContinue fragment = init(Activity_);
        if (BoilerplateFragment_ != null) {
            if (BoilerplateFragment_.InterfaceCallbackSdk_ != null) {
                fragment.InterfaceCallbackSdk_root = BoilerplateFragment_.InterfaceCallbackSdk_;
            }
            if (BoilerplateFragment_.LoginListener_ != null) {
                fragment.LoginListener_root = BoilerplateFragment_.LoginListener_;
            }
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_login_continue, container, false);
        text_user = view.findViewById(R.id.text_user);
        text_timer = view.findViewById(R.id.text_timer);

        if (!isNoText) {
            userId = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "usesdfdsfrId_autor");
            username = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "usernsd4434ame_autor");
        }
        showUser();
        showTimer();

        view.findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doContinue();
            }
        });

        view.findViewById(R.id.btn_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_continue_timer_stop();
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toFragmentAccountChoose"));
            }
        });
        return view;
    }

    /**
     * The saved session (token and id of the autor preferences) is checked with the server; the
     * host's listener then finishes the login. Without one, the host plays now.
     */
    public void doContinue() {
        btn_continue_timer_stop();
        String token = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "token_6s8dfautor");
        String id = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "usesdfdsfrId_autor");

        if (isNoText || TextUtils.isEmpty(token) || TextUtils.isEmpty(id)) {
            InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toLoginPlayNow"));
            return;
        }

        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
        BoilerplateMain_.token = token;
        BoilerplateMain_.userId = id;
        BoilerplateMain_.username = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "usernsd4434ame_autor");
        AccountManager.getInstance().doCheckLoginAutor(Activity_, LoginListener_root, BoilerplateMain_);
    }

    /** Shows the user the host has just logged in. */
    public void setTextUser(String id, String name) {
        userId = id;
        username = name;
        isNoText = false;
        showUser();
    }

    void showUser() {
        if (text_user == null) return;
        if (isNoText || TextUtils.isEmpty(userId)) {
            text_user.setText(R.string.continue_playnow);
        } else {
            text_user.setText(getString(R.string.continue_as, username, userId));
        }
    }

    // countdown

    final Handler handler = new Handler(Looper.getMainLooper());
    int secondsLeft = -1;

    final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            showTimer();
            if (secondsLeft <= 0) {
                secondsLeft = -1;
                doContinue();
            } else {
                handler.postDelayed(tick, 1000);
            }
        }
    };

    /**
     * Starts the countdown from the config's auto_register_countdown (seconds). An empty, invalid
     * or non-positive value means no countdown.
     */
    public void btn_continue_timer() {
        btn_continue_timer_stop();
        int seconds = 0;
        try {
            seconds = Integer.parseInt(CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "auto_register7389349countdown").trim());
        } catch (Exception e) {
        }
        if (seconds <= 0) return;
        secondsLeft = seconds;
        showTimer();
        handler.postDelayed(tick, 1000);
    }

    public void btn_continue_timer_stop() {
        handler.removeCallbacks(tick);
        secondsLeft = -1;
        showTimer();
    }

    void showTimer() {
        if (text_timer == null) return;
        if (secondsLeft > 0) {
            text_timer.setVisibility(View.VISIBLE);
            text_timer.setText(getString(R.string.continue_countdown, secondsLeft));
        } else {
            text_timer.setVisibility(View.GONE);
        }
    }

    /** Leaving this page (another page replaces it) stops the countdown. */
    @Override
    public void onDestroyView() {
        btn_continue_timer_stop();
        super.onDestroyView();
        view = null;
        text_user = null;
        text_timer = null;
    }
}
