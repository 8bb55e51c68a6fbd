/*
 * Runs a test screen for the Garvitia SDK. onCreate makes the window fullscreen, caches the
 * Garvitia singleton, registers this activity in the static Garvitia.InterfaceActivityRemote_, and
 * binds each button to one SDK call. Some buttons only fill the EditText with a preset SKU, which
 * the payment button then passes to topup. The lifecycle, back, permission and activity-result
 * callbacks are forwarded to Garvitia. Login and topup outcomes come back through the listener
 * methods and are written to resultText. Three helper methods set static CfgIsdk test values that
 * last for the rest of the process.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

import java.io.File;
import java.util.ArrayList;

/**
 * Test activity that wires each button to one Garvitia call. It is also the listener for login and
 * topup results, and the InterfaceActivityRemote target registered with Garvitia.
 */
public class DevActivity extends Activity implements AuthenticationListener, TopupListener, InterfaceActivityRemote {
    /**
     * Set in onCreate before any click listener can run. Several other methods call
     * Garvitia.getInstance(this) instead of using this field.
     */
    private Garvitia garvitia;
    private ArrayList<NavigationController> mNavigatorList = new ArrayList<NavigationController>();
    private TextView resultText;
    /**
     * Holds the text that the payment button sends as a topup argument. The tsf, tlok, twnh and
     * trod buttons overwrite it with fixed values.
     */
    EditText etext ;
    String sku = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation and logging are set up before the window features and content view are
        // applied.
        CfgIsdk.screenorientation(DevActivity.this);
        CfgIsdk.LogCfgIsdk("DevActivity onCreate");

        // requestWindowFeature has to come before setContentView; Android throws if a feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dev);

        garvitia = Garvitia.getInstance(this);
        // A static field now points at this activity. onDestroy clears it only if it still refers
        // to this instance.
        Garvitia.InterfaceActivityRemote_ = this;

        Button btn = findViewById(R.id.event_adjust);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Garvitia.AdjustEvent("ADJUST_EVENT_TOKEN");
            }
        });

         etext = findViewById(R.id.etext);

        btn = findViewById(R.id.show_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                garvitia.showFloatingAction(DevActivity.this);
            }
        });

        resultText = findViewById(R.id.result_text);

        btn = findViewById(R.id.show_choose_login_channel_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This activity is passed both as the context and as the AuthenticationListener.
                // The result arrives in onAuthenticated, which delegates to onAuthenticatedSdk.
                garvitia.logincore(DevActivity.this , DevActivity.this);

            }
        });
        
        btn = findViewById(R.id.tsf);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etext.setText("180007"); }
        });
        btn = findViewById(R.id.usetting);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Garvitia.doUserSetting(DevActivity.this);}
        });
        btn = findViewById(R.id.tlok);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etext.setText("com.android.ifun.lok.60");
            }
        });
        btn = findViewById(R.id.twnh);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etext.setText("com.ifun.android.wah.100");
            }
        });
        btn = findViewById(R.id.trod);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etext.setText("com.google.rod.ifun.100");
            }
        });

        btn = findViewById(R.id.show_choose_payment_channel_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is read at click time, so whatever a preset button or the user last put
                // in the field is sent; an empty field sends "".
                String txt = etext.getText().toString();

                // This activity is passed as the TopupListener, so the result is delivered to
                // onTopupComplete. Apart from the typed text, all arguments are fixed literals.
                garvitia.topup(DevActivity.this, "10021", "9001", "KoraKora", "150", "20180325", "Kur2Kur",
                                txt , "Crystal 375", "", DevActivity.this);

            }
        });

        btn = findViewById(R.id.bind_account_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CfgIsdk.f_disable_binding_profile_old) {

                }

            }
        });

        btn = findViewById(R.id.sku_detail);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SKU details are only written to the log under the tag "/b/"; nothing on
                // screen changes.
                Garvitia indofuns = Garvitia.getInstance(DevActivity.this);
                String skdetail = indofuns.getSkuDetails(DevActivity.this);
                Log.v("/b/" , "getsku : "+skdetail);
            }
        });

        btn = findViewById(R.id.payment_test);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                test_pay();
            }
        });

        btn = findViewById(R.id.show_log);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_log();
            }
        });

        btn = findViewById(R.id.binding_test);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding_test();
            }
        });

        btn = findViewById(R.id.open_user_profile_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CfgIsdk.f_disable_binding_profile_old) {

                }

            }
        });


        btn = findViewById(R.id.open_cs_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                garvitia.openCS(DevActivity.this);

            }
        });

        btn = findViewById(R.id.open_event_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                garvitia.openEvent(DevActivity.this);

            }
        });

        btn = findViewById(R.id.logout_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                garvitia.logout(DevActivity.this, DevActivity.this);

            }
        });

        btn = findViewById(R.id.facebook_shared_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the path from the external storage root, for example <external
                // root>/data/images.jpg. The path is handed to facebookShared as is.
                String imagePath = Environment.getExternalStorageDirectory() + File.separator + "data" + File.separator + "images.jpg";
                garvitia.facebookShared(DevActivity.this, imagePath);
            }
        });

        btn = findViewById(R.id.track_time);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btn = findViewById(R.id.track_userdetail);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail object is filled first, then handed to Garvitia.user_detail in the
                // next step.
                BoilerplateUserDetail bud = BoilerplateUserDetail.init();
                // The fields are filled on the detail object before it is passed to
                // Garvitia.user_detail.
                bud.user_detail(DevActivity.this, "100", "100SName", "test", "11", "ci2000192-2932");
                Garvitia.user_detail(DevActivity.this, bud);

            }
        });

        // Runs on every onCreate, independent of button presses, and before garvitia.onCreate
        // below.
        Garvitia.trackerInit(this, true, getResources().getString(R.string.app_guid_kochava));
        btn = findViewById(R.id.track_event);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btn = findViewById(R.id.track_purchase);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Garvitia.onCreate is called last, after every listener is bound and the tracker is
        // initialized.
        garvitia.onCreate(this, savedInstanceState);

    }

    @Override
    public void onAuthenticatedSdk(final int aErrorCode, final Account aAccount) {

        // The UI work is posted through runOnUiThread, so this callback can safely be invoked from
        // any thread.
        runOnUiThread(new Runnable() {
        @Override
        public void run() {
            // errorCode 1 counts as success: the banner is opened and the account id and username
            // are shown and logged. Any other code shows "Login fail.".
            if (aErrorCode == 1) {


                Garvitia.getInstance(DevActivity.this).openBanner(DevActivity.this);

                if (resultText != null) {

                    resultText.setText("Successfully logged in. \n user id: " + aAccount.getId()
                            + "\n username: " + aAccount.getUsername());
                    Log.v("/b/" , "Successfully logged in. \n user id: " + aAccount.getId()
                            + "\n username: " + aAccount.getUsername());
                }
            }
            else{
                if (resultText != null) {

                    resultText.setText("Login fail.");
                }
            }
        }
        });
    }

    @Override
    public void onTopupComplete(int errorCode, Payment payment) {

        // Only errorCode 1 is success. Unlike onAuthenticatedSdk, resultText is updated directly,
        // with no runOnUiThread and no null check.
        if (errorCode == 1) {
            // Do something after the topup is successful

            resultText.setText("Successfully topup with sku: " + payment.getSku() + "\n userId: " + payment.getUserId());
            Log.v("/b/" , "Successfully topup with sku: " + payment.getSku() + "\n userId: " + payment.getUserId());
        } else {
            // Do something after the topup is fail with the reason


            resultText.setText("Topup fail.");
            Log.v("/b/" , "Topup fail");
        }
    }

    @Override
    protected void onStart() {
        // super runs before Garvitia in onStart and onStop. In onPause and onResume below,
        // Garvitia is notified before super.
        super.onStart();
        Garvitia.getInstance(this).onStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        Garvitia.getInstance(this).onStop(this);
    }

    @Override
    protected void onPause() {
        Garvitia.getInstance(this).onPause(this);
        super.onPause();
    }
    @Override
    protected void onResume() {
        Garvitia.getInstance(this).onResume(this);
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        // Garvitia gets the first chance to handle the back press. The activity only handles it
        // itself when Garvitia returns false.
        if(garvitia.onBackPressed()==false){
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Garvitia.getInstance(this).onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static registration must not keep this destroyed screen.
        if (Garvitia.InterfaceActivityRemote_ == this) {
            Garvitia.InterfaceActivityRemote_ = null;
        }
        // Garvitia is told about the destroy after the static registration has been cleared.
        Garvitia.getInstance(this).onDestroy(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Routed through onActivityResultSdk so the result reaches Garvitia on the UI thread.
        onActivityResultSdk(  requestCode,   resultCode,   data);

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {


        // Permission results go only to Garvitia; this activity handles none of them itself.
        Garvitia.getInstance(this).onRequestPermissionsResult(this , requestCode, permissions, grantResults);

    }

    /**
     * Opens this screen from any activity, with FLAG_ACTIVITY_NEW_TASK set on the intent.
     */
    public static void startActivity(Activity aActivity, BoilerplateMain aBoilerplateMain) {
        Intent intent = new Intent(aActivity, DevActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aActivity.startActivity(intent);
    }

    /**
     * Entry point from logincore and logout. It shares the UI-thread handling of
     * onAuthenticatedSdk.
     */
    @Override
    public void onAuthenticated(int errorCode, Account account) {
        onAuthenticatedSdk(  errorCode,   account);
    }

    /**
     * The parameters are final so the posted Runnable can use them. Garvitia receives the result
     * on the UI thread.
     */
    @Override
    public void onActivityResultSdk(final int requestCode, final int resultCode, final Intent data) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Garvitia.getInstance(DevActivity.this ).onActivityResult(DevActivity.this, requestCode, resultCode, data);
            }
        });

    }

    /**
     * The *Sdk callbacks below are required by InterfaceActivityRemote and do nothing here. This
     * activity's own lifecycle overrides call Garvitia directly.
     */
    @Override
    public void onBackPressedSdk() {

    }

    @Override
    public void onStartSdk() {

    }

    @Override
    public void onStopSdk() {

    }

    @Override
    public void onDestroySdk() {

    }

    @Override
    public void onRequestPermissionsResultSdk(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChangedSdk(Configuration newConfig) {

    }

    @Override
    public void onTopupCompleteSdk(int errorCode, Payment payment) {

    }

    /**
     * Stores a fixed JSON string in the static CfgIsdk.str_bindingTest and logs it. Nothing in
     * this class clears it.
     */
    public void binding_test(){
        CfgIsdk.str_bindingTest ="{\"s\":0,\"d\":{\"ec\":-28,\"m\":\"test failed 1\"}}";
        CfgIsdk.LogCfgIsdk(" CfgIsdk.str_bindingTest " + CfgIsdk.str_bindingTest );
    }

    /**
     * Sets the static CfgIsdk.f_pay_test to true. Nothing in this class sets it back, so it stays
     * on for the rest of the process.
     */
    public void test_pay(){

        CfgIsdk.f_pay_test = true;

        CfgIsdk.LogCfgIsdk(" CfgIsdk.f_pay_test " + CfgIsdk.f_pay_test);
    }

    /**
     * Sets the static CfgIsdk.f_show_logx to true and logs the new value. Nothing in this class
     * turns it off again.
     */
    public void show_log(){

        CfgIsdk.f_show_logx = true;

        CfgIsdk.LogCfgIsdk("   CfgIsdk.f_show_logx " + CfgIsdk.f_show_logx);
    }

}
