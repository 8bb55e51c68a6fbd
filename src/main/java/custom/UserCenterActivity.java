/*
 * Shows a full-screen user-center menu, relabels its four captions for the SDK language and sends
 * each tapped card to another screen. Callers open it through the static startActivity, which
 * stores the switch-account listener and clears IsClose before launching. onCreate later hands
 * that listener to SwitchAccountActivity one time. IsClose and the listener are static, so every
 * instance shares them and they persist between launches. Setting IsClose while another screen is
 * on top makes the next onResume close this one through onExitActivity.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;

import java.util.ArrayList;

public class UserCenterActivity extends Activity

{
    public static final String cname = "UserCenterActivity";

    /**
     * Static close request read in onResume. startActivity clears it, so a request left over from
     * an earlier launch cannot close a fresh instance.
     */
    public static boolean IsClose;
    /**
     * Set by startActivity and read only when the bind-account card is tapped.
     */
    public static SwitchAccountListener SwitchAccountListener_;
	Activity Activity_;

	private ArrayList<NavigationController> mNavigatorList = new ArrayList<NavigationController>();

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// f_landscape_only takes priority: when it is set, the old layout is used whatever
		// f_noUserCenterAndEvent says. Only when it is clear does the second flag choose between
		// the other two layouts.
		setContentView(CfgIsdk.f_landscape_only ? R.layout.activity_usercenterold : (CfgIsdk.f_noUserCenterAndEvent ? R.layout.activity_usercenter_nooldp : R.layout.activity_usercenteroldp));

		// Kept so the anonymous listeners below can pass the activity to the SDK calls.
		Activity_ = this;

		try 
		{
			// Labels change only for the seven listed language codes; any other code keeps the
			// layout's own text. An exception, such as from a null language or a view the layout
			// lacks, is swallowed, and labels set before it stay changed.
			String lang = CfgIsdk.get_sdk_language();		

			if (lang.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code)))
			{
				((TextView) findViewById(R.id.TV_SwitchAccount)).setText(R.string.sacc_tcn);
				((TextView) findViewById(R.id.TV_ViewProfile)).setText(R.string.profile_tcn);
				((TextView) findViewById(R.id.TV_CustomerSupport)).setText(R.string.cs_tcn);
				((TextView) findViewById(R.id.TV_GameEvent)).setText(R.string.event_tcn);
			} 
			else if (lang.equals(CfgIsdk.getStringXML(R.string.language_english_iso_code))) 
			{
				((TextView) findViewById(R.id.TV_SwitchAccount)).setText(R.string.sacc);
				((TextView) findViewById(R.id.TV_ViewProfile)).setText(R.string.profilea);
				((TextView) findViewById(R.id.TV_CustomerSupport)).setText(R.string.csalong);
				((TextView) findViewById(R.id.TV_GameEvent)).setText(R.string.eventa);
			}
			else if (lang.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code))) 
			{
				((TextView) findViewById(R.id.TV_SwitchAccount)).setText(R.string.sacc_trus);
				((TextView) findViewById(R.id.TV_ViewProfile)).setText(R.string.profile_trus);
				((TextView) findViewById(R.id.TV_CustomerSupport)).setText(R.string.csalong);
				((TextView) findViewById(R.id.TV_GameEvent)).setText(R.string.event_trus);
			}
			else if (lang.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code)))
			{
				((TextView) findViewById(R.id.TV_SwitchAccount)).setText(R.string.sacc_thailand);
				((TextView) findViewById(R.id.TV_ViewProfile)).setText(R.string.profile_thailand);
				((TextView) findViewById(R.id.TV_CustomerSupport)).setText(R.string.cs_thailand);
				((TextView) findViewById(R.id.TV_GameEvent)).setText(R.string.event_thailand);
			}
			else if (lang.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code)))
			{
				((TextView) findViewById(R.id.TV_SwitchAccount)).setText(R.string.sacc_spa);
				((TextView) findViewById(R.id.TV_ViewProfile)).setText(R.string.profilea_spa);
				((TextView) findViewById(R.id.TV_CustomerSupport)).setText(R.string.csa_spa);
				((TextView) findViewById(R.id.TV_GameEvent)).setText(R.string.eventa_spa);
			}
			else if (lang.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code))) 
			{
				((TextView) findViewById(R.id.TV_SwitchAccount)).setText(R.string.sacc_tur);
				((TextView) findViewById(R.id.TV_ViewProfile)).setText(R.string.profilea_tur);
				((TextView) findViewById(R.id.TV_CustomerSupport)).setText(R.string.csa_tur);
				((TextView) findViewById(R.id.TV_GameEvent)).setText(R.string.eventa_tur);
			}
			else if (lang.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code))) 
			{
				((TextView) findViewById(R.id.TV_SwitchAccount)).setText(R.string.sacc_ind);
				((TextView) findViewById(R.id.TV_ViewProfile)).setText(R.string.profilea_ind);
				((TextView) findViewById(R.id.TV_CustomerSupport)).setText(R.string.csa_ind);
				((TextView) findViewById(R.id.TV_GameEvent)).setText(R.string.eventa_ind);
			}
		} 
		catch (Exception e) 
		{}

		findViewById(R.id.BTN_ClosePopup).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		findViewById(R.id.CV_CustomerSupport).setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent webviewActivityonline = new Intent(UserCenterActivity.this, WebviewarActivity.class);
				startActivity(webviewActivityonline);
			}
		});

		findViewById(R.id.CV_ViewProfile).setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				ProfileSysActivity.startActivity(UserCenterActivity.this, null);
			}
		});

		findViewById(R.id.CV_GameEvent).setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Garvitia.getInstance(Activity_).openEvent(Activity_);
			}
		});

		findViewById(R.id.CV_CustomerSupport).setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Garvitia.getInstance(Activity_).openCS(Activity_);
			}
		});

		findViewById(R.id.CV_BindAccount).setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{				
				SwitchAccountActivity.startActivity(Activity_, null, SwitchAccountListener_);
				// Cleared after handing over, so a second tap in the same launch opens the switch
				// screen with a null listener.
				SwitchAccountListener_ = null;
			}
		});
	}

	/**
	 * Stores the listener and resets IsClose before the launch, because the new instance reads
	 * both later: the listener on the bind-account tap and IsClose in onResume.
	 */
	public static void startActivity(Activity activity,
			final BoilerplateMain data,final SwitchAccountListener SwitchAccountListener__) 
	{
		SwitchAccountListener_ = SwitchAccountListener__;

		IsClose = false;

		CfgIsdk.LogCfgIsdk(cname + " startActivity");

		Intent intent = new Intent(activity, UserCenterActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		activity.startActivity(intent);
	}

    @Override
    public void onResume() 
    {
        super.onResume();
        
		if (IsClose) 
		{
			IsClose = false;

			onExitActivity();
		}
    }
    
    /**
     * Posts the back press to a Handler on the current thread's Looper, so it runs after the
     * lifecycle callback that called this method has returned. Any exception it throws is ignored.
     */
    public void onExitActivity()
    {
		Runnable r = new Runnable() {
			public void run() {
				try 
				{
					onBackPressed();
				} 
				catch (Exception e) 
				{}
			}
		};

		Handler h = new Handler();
		h.post(r);
	}

    public void onBackPressed()
    {
		super.onBackPressed();
	}

}
