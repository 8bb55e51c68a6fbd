/*
 * Hosts a WebViewViewController inside a NavigationController to show a web page. By default this
 * is the customer-service address built from the game id; a non-empty url extra replaces it. The
 * static startActivity resets the shared flags and puts the BoilerplateMain's url into the intent,
 * which onCreate reads back. The controller gets this activity as its InterfaceExit, and a set
 * isCloseOnResume makes the next onResume leave through onExitActivity.
 */
package custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.R;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.WebViewViewController;
import com.garvitia.android.manager.net.RequestFactory;

public class WebviewActivity extends Activity implements InterfaceExit
{
	WebViewViewController viewController;

	/**
	 * Static, so it can be set from outside the instance; startActivity clears it before each
	 * launch.
	 */
	static public boolean isCloseOnResume;

	@SuppressLint({ "SourceLockedOrientationActivity" })
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try 
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			if (CfgIsdk.f_landscape_only) 			
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);			

			setContentView(R.layout.activity_login);

			CfgIsdk.LogCfgIsdk(" onCreate  WebviewActivity ");

			NavigationController nav = new NavigationController(this);

			viewController = new WebViewViewController(this);

			viewController.Bundle_ = savedInstanceState;

			viewController.InterfaceExit_ = this;

			// Default page. Only a non-empty url extra replaces it, so a null or empty url_api
			// passed through startActivity keeps this address.
			String url = CfgIsdk.strApiMakerWebview(RequestFactory.CUSTOMER_SERVICE_URL + StringResourceReader.getGameId(this));

			try
			{
				Intent intent = getIntent();
			    String url_pass = intent.getStringExtra("url");

				if (!TextUtils.isEmpty(url_pass)) 
					url = url_pass;
			}
			catch (Exception e) 
			{}

			viewController.setUrl(url);
			viewController.init();

			nav.pushViewController(viewController);
		} 
		catch (Exception e) 
		{
			// Any failure while building the screen closes it at once instead of leaving an empty
			// window.
			onBackPressed();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Web view state is saved only when testWebview is set. testWebview_cache records that a
		// save happened, and startActivity resets it to false.
		if (CfgIsdk.testWebview)
		{
			try 
			{
				CfgIsdk.testWebview_cache = true;

				viewController.mWebView.saveState(outState);
			} 
			catch (Exception e) 
			{}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the controller receives the results of activities it launched.
		viewController.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public void onResume() 
    {
        super.onResume();
        
		if (isCloseOnResume) 
		{
			isCloseOnResume = false;

			onExitActivity();
		}
    }

	public static void startActivity(Context context, BoilerplateMain data) 
	{
		isCloseOnResume = false;

		if (CfgIsdk.testWebview)
		    CfgIsdk.testWebview_cache = false;

		// A null data is replaced by a new BoilerplateMain so url_api can still be read.
		BoilerplateMain boilerplate_ = (data == null ? (new BoilerplateMain()) : data);
	    Intent intent = new Intent(context, WebviewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", boilerplate_.url_api);
		context.startActivity(intent);
	}

	@Override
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

	public void activityClose()
	{
	}

    public void onCreateExit()
    {
    }

    public void onBackPressedReset()
    {
    }

}
