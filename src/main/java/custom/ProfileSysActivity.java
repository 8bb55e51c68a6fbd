/*
 * Hosts the account screen, a full-screen activity that first shows a wait view and asks
 * AccountManager for the user's data. It then builds a two-tab ViewPager with ProfileFragment and
 * ChangePasswordFragment. onCreate sets up the window and calls init, whose listener hands a
 * successful result to parseJson and then initp2. The profile JSON arrives as the listener's
 * message string and is passed into ProfileFragment.json_api. The static IsClose flag is checked
 * in onResume, so setting it to true closes the screen the next time it resumes.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

import java.util.ArrayList;

public class ProfileSysActivity extends AppCompatActivity {
    /**
     * Prefix for this class's log lines.
     */
    public static final String cname = "ProfileSysActivity";
    /**
     * Cleared by startActivity before each launch and by onResume when it acts on the flag, so a
     * true value causes at most one close.
     */
    public static boolean IsClose = false;

    private ArrayList<NavigationController> mNavigatorList = new ArrayList<NavigationController>();
    Activity hostActivity;

    ViewPager mViewPager;
    TabLayout mTabLayout;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        // requestWindowFeature has to run before setContentView, or Android throws. The
        // full-screen flags hide the status bar.
        this.requestWindowFeature (Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_profilesys);

        hostActivity = this;

        this.init ();
    }

    /**
     * Forwards the message, which carries the user data JSON, to initp2. If building the tabs
     * throws, the screen closes instead of staying on the wait view.
     */
    public void parseJson (int statusCode, String message, Account account) {
        try {

            initp2 (message);
        } catch (Exception ex) {
            this.onExitActivity ();
        }
    }


    public void initp2 (String userDataJson) {

        mViewPager=findViewById(R.id.VP_ViewPager);
        // A limit of 5 is larger than the two pages added below, so neither page is torn down
        // while the other is shown.
        mViewPager.setOffscreenPageLimit(5);

        SectionPageAdapter

                adapter = new SectionPageAdapter(getSupportFragmentManager());
        // Hidden only once the data has arrived, because initp2 runs only from a successful read.
        findViewById(R.id.please_wait).setVisibility(View.GONE);

        ProfileFragment fragment = new ProfileFragment();
        // The fragment reads json_api when its view is created, so the field must be set here,
        // before the adapter attaches the fragment.
        fragment.json_api = userDataJson;

        // These default labels stay in place unless a language match below replaces both of them;
        // an unknown language or any exception keeps them.
        String tabLabelPassword = CfgIsdk.getStringXML(R.string.passworda);
        String tabLabelProfile = CfgIsdk.getStringXML(R.string.profilea);

        try {

            String currentLanguage = CfgIsdk.get_sdk_language();
            if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code))) {
                tabLabelPassword = CfgIsdk.getStringXML(R.string.passworda_tcn);
                tabLabelProfile = CfgIsdk.getStringXML(R.string.profile_tcn);
            }
            else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_english_iso_code))) {
                tabLabelPassword = CfgIsdk.getStringXML(R.string.passworda);
                tabLabelProfile = CfgIsdk.getStringXML(R.string.profilea);
            }
            else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code))) {
                tabLabelPassword = CfgIsdk.getStringXML(R.string.passworda_trus);
                tabLabelProfile = CfgIsdk.getStringXML(R.string.profile_trus);
            }
            else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code))) {
                tabLabelPassword = CfgIsdk.getStringXML(R.string.passworda_thailand);
                tabLabelProfile = CfgIsdk.getStringXML(R.string.profile_thailand);
            }
            else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code))) {
                tabLabelPassword = CfgIsdk.getStringXML(R.string.passworda_spa);
                tabLabelProfile = CfgIsdk.getStringXML(R.string.profilea_spa);
            }
            else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code))) {
                tabLabelPassword = CfgIsdk.getStringXML(R.string.passworda_tur);
                tabLabelProfile = CfgIsdk.getStringXML(R.string.profilea_tur);
            }
            else if (currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code))) {
                tabLabelPassword = CfgIsdk.getStringXML(R.string.passworda_ind);
                tabLabelProfile = CfgIsdk.getStringXML(R.string.profilea_ind);
            }
        }
        catch (Exception ex) {
        }

        // The order of adding fixes the tab order: profile at index 0, which setCurrentItem
        // selects, and password at index 1.
        adapter.addFragment(fragment, tabLabelProfile);
        adapter.addFragment(new ChangePasswordFragment(), tabLabelPassword);

        mViewPager.setAdapter(adapter);
        mTabLayout = findViewById(R.id.TL_TabLayout);
        mTabLayout.setupWithViewPager(mViewPager);
        // Only two tabs are added here, so getTabCount is 2 and MODE_FIXED applies. Scrollable
        // mode would take effect only above three tabs.
        if (mTabLayout.getTabCount() > 3)
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        else
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        mViewPager.setCurrentItem(0);
    }

    public void init () {
        this.findViewById(R.id.BTN_ClosePopup).setOnClickListener (new View.OnClickListener () {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The tabs are built only from this callback. Until it reports, only the wait view and the
        // close button are on screen.
        AccountManager.getInstance().doReadUserData(hostActivity, true, new LoginListener() {
            @Override
            public void onLoginComplete(int statusCode, String message, Account account) {
                // On failure, the alert and the close happen only when CfgIsdk.f_alert_activity is
                // set. Otherwise the screen stays on the wait view.
                if (statusCode == 1) {
                    parseJson(statusCode, message, account);
                } else {


                    if (CfgIsdk.f_alert_activity) {
                        String finalMessage = CfgIsdk.parseErrorMessageGet(message, 0);
                        AlertActivity.startActivity(hostActivity, finalMessage);
                        onExitActivity ();
                    }

                }
            }
        });
    }

    /**
     * Resets IsClose so that an earlier close request does not end the new screen at once. The
     * activity is launched with FLAG_ACTIVITY_NEW_TASK, and bp is not put into the Intent.
     */
    public static void startActivity (Activity act, BoilerplateMain bp) {
        IsClose = false;
        CfgIsdk.LogCfgIsdk (cname + " startActivity");

        Intent newActivity = new Intent (act, ProfileSysActivity.class);
        newActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity (newActivity);
    }

    @Override
    public void onResume () {
        super.onResume();

        if (IsClose) {
            IsClose = false;
            onExitActivity();
        }
    }

    @Override
    public void onBackPressed () {
        super.onBackPressed ();
    }

    /**
     * Closes the screen by calling onBackPressed inside a Runnable that ignores exceptions. The
     * Runnable is posted to a Handler on the calling thread's looper and is also run immediately.
     */
    public void onExitActivity () {
        Runnable closeActivity = new Runnable() {
            @Override
            public void run() {
                try {
                    onBackPressed();
                }
                catch (Exception ex) {}
            }
        };
        Handler handler = new Handler();
        handler.post(closeActivity);
        closeActivity.run();
    }
}
