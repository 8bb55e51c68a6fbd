/*
 * Shows a full-screen login chooser (main account, Google, play-now, Facebook) and sends the login
 * result back to whoever opened it. Callers launch it through startActivity, which stores the
 * static SwitchAccountListener_ that later steps notify. AccountManager reports to
 * onLoginComplete. On success that method calls onAuthenticated through AuthenticationListener_,
 * which is this activity. onAuthenticated forwards the result to InterfaceActivityRemote_, saves
 * the account through SwitchAccountRegistrationProcess and closes through onExitActivity.
 * SwitchAccountListener_ and IsClose are static, so every instance shares them.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

import java.util.ArrayList;

public class SwitchAccountActivity extends Activity implements LoginListener,AuthenticationListener{
    public static final String cname = "SwitchAccountActivity";
/**
 * Holds this activity so the anonymous click listeners and callbacks can use it as a Context.
 */
Activity Activity_;
    /**
     * Set to this in onCreate, so the onAuthenticated calls in onLoginComplete run this class's
     * own onAuthenticated. It is null until onCreate runs, and those calls are skipped while it is
     * null.
     */
    private AuthenticationListener AuthenticationListener_;
    private ArrayList<NavigationController> mNavigatorList 	= new ArrayList<NavigationController>();
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        	);
        
        // The landscape flag wins over the one-vendor flag. Every chosen layout must contain
        // BTN_ClosePopup and the four login buttons, because their click listeners are attached
        // without null checks.
        if(CfgIsdk.f_landscape_only)
        	setContentView(R.layout.activity_switchaccount_old);
        else
        {
        	if(CfgIsdk.f_onlyOneLoginVendor)
        	{
        		setContentView(R.layout.activity_switchaccount_oneoldp);
        	}
        	else
        	{
        		setContentView(R.layout.activity_switchaccount_oldp);
        	}
        }
        
        
        AuthenticationListener_ = this;
        Activity_ = this;
        
        // Going through onBackPressed also clears the static listener, so closing with this button
        // never leaves a stale caller.
        findViewById(R.id.BTN_ClosePopup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
onBackPressed();
}
        });
        
        
      {
      	try
      	{
      		// The SDK language is compared against ISO codes read from string resources. An
      		// unmatched language keeps the layout's default texts. A null language or a missing
      		// view throws here, and the exception is swallowed, so the remaining labels of that
      		// branch keep their defaults.
      		String lang = CfgIsdk.get_sdk_language();

      		if(lang.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code)))
      		{
      			((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.sacc_tcn);
      			((Button)findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.login_chi);
      			((Button)findViewById(R.id.BTN_LoginWithPlaynow)).setText(R.string.login_playnow_chi);
      			((TextView)findViewById(R.id.TV_LoginWithGoogle)).setText(R.string.login_google_b);
      			((TextView)findViewById(R.id.TV_ImageButtonFacebook)).setText(R.string.login_facebook_b);
      			((TextView)findViewById(R.id.TV_PrivacyPolicy)).setText(R.string.iagree_tcn);
      		}
      		else if(lang.equals(CfgIsdk.getStringXML(R.string.language_english_iso_code)))
      		{
      			((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.sacc);
      			((Button)findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.login_official);
      			((Button)findViewById(R.id.BTN_LoginWithPlaynow)).setText(R.string.login_playnow);
      			((TextView)findViewById(R.id.TV_LoginWithGoogle)).setText(R.string.login_google);
      			((TextView)findViewById(R.id.TV_ImageButtonFacebook)).setText(R.string.login_facebook);
      			((TextView)findViewById(R.id.TV_PrivacyPolicy)).setText(R.string.iagree_login);
      		}
      		else if(lang.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code)))
      		{
      			((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.sacc_trus);
      			((Button)findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.login_rus);
      			((Button)findViewById(R.id.BTN_LoginWithPlaynow)).setText(R.string.login_playnow_rus);
      			((TextView)findViewById(R.id.TV_LoginWithGoogle)).setText(R.string.login_google_b);
      			((TextView)findViewById(R.id.TV_ImageButtonFacebook)).setText(R.string.login_facebook_b);
      			((TextView)findViewById(R.id.TV_PrivacyPolicy)).setText(R.string.iagree_trus);
      		}
      		else if(lang.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code)))
      		{
      			((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.sacc_thailand);
      			((Button)findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.signin_thailand);
      			((Button)findViewById(R.id.BTN_LoginWithPlaynow)).setText(R.string.login_playnow);
      			((TextView)findViewById(R.id.TV_LoginWithGoogle)).setText(R.string.login_google);
      			((TextView)findViewById(R.id.TV_ImageButtonFacebook)).setText(R.string.login_facebook);
      			((TextView)findViewById(R.id.TV_PrivacyPolicy)).setText(R.string.iagree_thailand);
      		}
      		else if(lang.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code)))
      		{
      			((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.sacc_spa);
      			((Button)findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.signin_spa);
      			((Button)findViewById(R.id.BTN_LoginWithPlaynow)).setText(R.string.login_playnow);
      			((TextView)findViewById(R.id.TV_LoginWithGoogle)).setText(R.string.login_google);
      			((TextView)findViewById(R.id.TV_ImageButtonFacebook)).setText(R.string.login_facebook);
      			((TextView)findViewById(R.id.TV_PrivacyPolicy)).setText(R.string.iagree_spa);
      		}
      		else if(lang.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code)))
      		{
      			((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.sacc_tur);
      			((Button)findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.signin_tur);
      			((Button)findViewById(R.id.BTN_LoginWithPlaynow)).setText(R.string.login_playnow);
      			((TextView)findViewById(R.id.TV_LoginWithGoogle)).setText(R.string.login_google);
      			((TextView)findViewById(R.id.TV_ImageButtonFacebook)).setText(R.string.login_facebook);
      			((TextView)findViewById(R.id.TV_PrivacyPolicy)).setText(R.string.iagree_tur);
      		}
      		else if(lang.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code)))
      		{
      			((TextView)findViewById(R.id.TV_HeaderTitle)).setText(R.string.sacc_ind);
      			((Button)findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.signin_ind);
      			((Button)findViewById(R.id.BTN_LoginWithPlaynow)).setText(R.string.login_playnow_ind);
      			((TextView)findViewById(R.id.TV_LoginWithGoogle)).setText(R.string.login_google_b);
      			((TextView)findViewById(R.id.TV_ImageButtonFacebook)).setText(R.string.login_facebook_b);
      			((TextView)findViewById(R.id.TV_PrivacyPolicy)).setText(R.string.iagree_ind);
      		}
      		
      	}
      	catch (Exception e) {
		}
      }

 
        findViewById(R.id.BTN_LoginWithMainAccount).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
	        	// Opens the main-account login screen with a null second argument.
	        	LoginMainAccountActivity.startActivity(Activity_,null);
            }
        });

        findViewById(R.id.BTN_LoginWithGoogle).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	try 
    			{
    				// A fresh BoilerplateAPI is built on every click. If either init or the login
    				// call throws, a toast is shown instead. The toast text checks the flags in
    				// order, so the last set flag wins; for example, with both the Chinese and
    				// Russian flags set the Russian text is shown.
    				BoilerplateAPI boilerplateAPI = BoilerplateAPI.init();
    				
    				AccountManager.getInstance().doGoogleLogin(Activity_, boilerplateAPI, SwitchAccountActivity.this);
    			} 
    			catch (Exception e) 
    			{
    				String text = "Can't login";
    				
    				if(CfgIsdk.f_cn_translation)
    					text = "无法登录";
    				
    				if(CfgIsdk.f_russian_translation_ifun)
    					text = "Не могу войти";
    				
    				if(CfgIsdk.f_garvitia_thailand)
    					text = "Can't login";
    				    				
    				Toast.makeText(Activity_,text, Toast.LENGTH_SHORT).show();
    			}
            }
        });

        findViewById(R.id.BTN_LoginWithPlaynow).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	try 
    			{
    				// Play-now login needs no BoilerplateAPI; its failures get the same localized
    				// toast as the other buttons.
    				AccountManager.getInstance().doPlayNowLogin(Activity_, SwitchAccountActivity.this);
    			} 
    			catch (Exception e) 
    			{
    				String text = "Can't login";
    				
    				if(CfgIsdk.f_cn_translation)
    					text = "无法登录";
    				
    				if(CfgIsdk.f_russian_translation_ifun)
    					text = "Не могу войти";
    				
    				if(CfgIsdk.f_garvitia_thailand)
    					text = "Can't login";
    				    				
    				Toast.makeText(Activity_,text, Toast.LENGTH_SHORT).show();
    			}
            }
        });

        findViewById(R.id.BTN_LoginWithFacebook).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	try 
    			{
    				// Follows the same flow and fallback toast as the Google button.
    				BoilerplateAPI boilerplateAPI = BoilerplateAPI.init();
    				
    				AccountManager.getInstance().doFacebookLogin(Activity_, boilerplateAPI, SwitchAccountActivity.this);
    			} 
    			catch (Exception e) 
    			{
    				String text = "Can't login";
    				
    				if(CfgIsdk.f_cn_translation)
    					text = "无法登录";
    				
    				if(CfgIsdk.f_russian_translation_ifun)
    					text = "Не могу войти";
    				
    				if(CfgIsdk.f_garvitia_thailand)
    					text = "Can't login";
    				    				
    				Toast.makeText(Activity_,text, Toast.LENGTH_SHORT).show();
    			}
            }
        });
    }
    
    /**
     * Shared by all instances. startActivity sets it, and onBackPressed and onExitActivity clear
     * it.
     */
    public static SwitchAccountListener SwitchAccountListener_;
    /**
     * The listener is stored and then fired at once through SwitchAccountListenerOnClick, before
     * the new activity appears. IsClose is reset so that the new instance's onResume does not
     * close it straight away.
     */
    public static void startActivity(Activity activity,BoilerplateMain boilerplateMain,SwitchAccountListener listener)
    {
    	SwitchAccountListener_ = listener;
    	SwitchAccountListenerOnClick();
    	IsClose = false;
    	CfgIsdk.LogCfgIsdk("SwitchAccountActivity startActivity");
    
    	Intent intent = new Intent(activity,SwitchAccountActivity.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	activity.startActivity(intent);
    }
    
    
    @Override
	public void onBackPressed()
	{
		// Clearing the listener after finishing keeps later callbacks from reaching a caller that
		// has already moved on.
		super.onBackPressed();   
		SwitchAccountListener_ = null;
	}
    
    
    /**
     * errorCode 1 means success. Any other value only shows the message in AlertActivity when
     * f_alert_activity is set. A null account with errorCode 1 throws inside the try and ends in the
     * "Login Failed" alert.
     */
    @Override
    public void onLoginComplete(int errorCode, String message, Account account)
    {
    	
    	
    	// The account is marked before any branch, so every listener that receives it from here
    	// sees the flag set.
    	if(account != null)
    	account.isFromSwitchAccountActivity = true;
    	
    	if(CfgIsdk.f_test_auto_register)
    	{
    		CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController onLoginComplete RAVE");
    	}
    	
    	CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController onLoginComplete stop here  ");
    	CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController onLoginCompletea Message  "+message);
    	
    	try
    	{
        	if(errorCode==1)
    		{
	    		// Stores the account id as a string under two separate preference keys.
	    		CfgIsdk.setget_preference_str(String.valueOf(account.getId()),Activity_, CfgIsdk.set_id,"game_idCheck6675s2float");
	    		CfgIsdk.setget_preference_str(String.valueOf(account.getId()),Activity_, CfgIsdk.set_id,"game_idCheck6675s2");
	    		
	    		Garvitia.getInstance(Activity_).showFloatingController();
    			
    			

    			// For an insecure account, the warning toast is shown unless the last user was
    			// PlayNow and already bound to Facebook, Google or Garvitia. A preference read
    			// failure also shows it. Both paths then notify and exit the same way.
    			if(account.getIsSecured() == 0) //account not secured
	    		{
    				// Chooses the insecure-account message resource; when several flags are set,
    				// the later flag overrides the earlier one.
    				int account_insecure = R.string.account_insecure;
    	    		if(CfgIsdk.f_cn_translation)
    	        		account_insecure = R.string.account_insecure_cn;
    	    		if(CfgIsdk.f_russian_translation_ifun)
    	        		account_insecure = R.string.account_insecure_trus;
    	    		if(CfgIsdk.f_garvitia_thailand)
    	        		account_insecure = R.string.account_insecure_thailand;
    	    		
    	    		
    	        	CfgIsdk.LogCfgIsdk("onLoginComplete GarvitiaLoginChannelViewController POP 2");
    				boolean showWarning = true;
    				
	    			try
	    			{
	    				showWarning = false;
	    				if(SharedPreferencesManager.getInstance(Activity_).isLastUserPlayNow())
	    				{
	    					if(SharedPreferencesManager.getInstance(Activity_).isLastUserBoundWithFacebook() || SharedPreferencesManager.getInstance(Activity_).isLastUserBoundWithGoogle() || SharedPreferencesManager.getInstance(Activity_).isLastUserBoundWithGarvitia()) //already register
	    						showWarning = false;
	    					else
	    					{
	    						showWarning = true;
	    					}
	    						
	    				}
	    				else
	    				{
	    					showWarning = true;
	    				}
	    				
	    			}
	    			catch (Exception e)
	    			{
	    				showWarning = true;
	    			}
    				
    				
	    			if(showWarning)
	    			{
		        		// The "Login Success, " prefix stays English whatever the language; only
		        		// the appended message is localized.
		        		String text = "Login Success, "+Activity_.getString(account_insecure);
		        		
		        		CfgIsdk.showToastLong(Activity_,text);
		        		
		        		// Because AuthenticationListener_ is this activity, this runs
		        		// onAuthenticated, which already forwards the result, saves the account
		        		// and starts the exit. The calls after it then save the account and run
		        		// the exit again.
		        		if(AuthenticationListener_ != null)
		    			{
		        			AuthenticationListener_.onAuthenticated(1, account);
		        			// Sets UserCenterActivity's static IsClose flag.
		        			UserCenterActivity.IsClose = true;
		        			SwitchAccountRegistrationProcess(account);
		        			onExitActivity();
		    			}
	    			}
	    			else
		    		{
		    			//Login Success
		    			if(AuthenticationListener_ != null)
		    			{
		    				AuthenticationListener_.onAuthenticated(1, account);
		    				UserCenterActivity.IsClose = true;
		    				SwitchAccountRegistrationProcess(account);
		    				onExitActivity();
		    			}
		    		}
	    		}
	    		else
	    		{
	    			// A secured account shows the server message as is. No explicit exit happens
	    			// here, but onAuthenticated reached through the listener still calls
	    			// onExitActivity, so the activity closes anyway.
	    			CfgIsdk.showToastLong(Activity_,message);
	    			
	    			if(AuthenticationListener_ != null)
	    			{
	    				AuthenticationListener_.onAuthenticated(1, account);
	    				SwitchAccountRegistrationProcess(account);
	    			}
	    		}
    		}
    		else
    		{
    			CfgIsdk.LogCfgIsdk("onLoginComplete GarvitiaLoginChannelViewController POP 1");
    			// On a failed login the activity stays open, and the message is shown only when
    			// f_alert_activity is set.
    			if(CfgIsdk.f_alert_activity)AlertActivity.startActivity(Activity_,String.valueOf(message));
    		}
    	}
    	catch (Exception e) 
    	{
    		// Uses the same flag order as the other messages, so Thailand falls back to the
    		// English text and Russian overrides Chinese.
    		String text = "Login Failed";
			if(CfgIsdk.f_cn_translation)
	        	text = "登录失败";
			if(CfgIsdk.f_russian_translation_ifun)
	        	text = "Не Удался";
			if(CfgIsdk.f_garvitia_thailand)
				text = "Login Failed";
			CfgIsdk.LogCfgIsdk("onLoginComplete GarvitiaLoginChannelViewController POP 3");
			if(CfgIsdk.f_alert_activity)AlertActivity.startActivity(Activity_, text);
		}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	try
    	{
    		// When f_activity_login_crash is set, both the remote interface and data are nulled.
    		// The call below then throws NullPointerException, which is swallowed, so the result
    		// is dropped and the remote interface stays null for later callers.
    		CfgIsdk.LogCfgIsdk("A77yd onActivityResult LoginActivity "+requestCode+" xresultCode "+resultCode);
    		CfgIsdk.LogCfgIsdk("A77yd onActivityResult  Garvitia.InterfaceActivityRemote_ "+Garvitia.InterfaceActivityRemote_);
    		if(CfgIsdk.f_activity_login_crash)
    		{
    			Garvitia.InterfaceActivityRemote_ = null;
    			data = null;
    		}
	    	Garvitia.InterfaceActivityRemote_.onActivityResultSdk(requestCode, resultCode, data);
    	}
    	catch (NullPointerException e){}
    	catch (Exception e)
    	{
    		CfgIsdk.LogCfgIsdk("LoginActivity onAuthenticated"+e);
    	}
    }
    
    @Override
    public void onAuthenticated(int errorCode,Account account) 
    {
    	try
    	{
    		if(account != null)
        	account.isFromSwitchAccountActivity = true;
    		
    		// A success message is shown only for accounts whose getIsPlayNow is 0. It appears as
    		// a short toast when f_toast_alert_loginsuccess is set and as AlertActivity otherwise.
    		if(account != null && account.getIsPlayNow() == 0)
    		{
    			String text = "Login Success";
	    		if(CfgIsdk.f_cn_translation)
	    			text = "登录成功";
	    		
	    		if(CfgIsdk.f_russian_translation_ifun)
	    			text = "Удалось";
	    		
	    		if(CfgIsdk.f_garvitia_thailand)
	    			text = "เชื่อมต่อสำเร็จ";
	    		
	        	if(CfgIsdk.f_toast_alert_loginsuccess)
				{
	        		CfgIsdk.showToastShort(Activity_, text);
				}
	        	else
	        	{
	        		AlertActivity.startActivity(Activity_, text);
	        	}	
    		}
    		
    		CfgIsdk.LogCfgIsdk("A77yd onAuthenticated BN LoginActivity "+Garvitia.InterfaceActivityRemote_);
    		// If InterfaceActivityRemote_ is null this throws, and the outer catch swallows it.
    		// The account is then neither saved nor closed over, and the activity stays open.
    		Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(errorCode, account);
    		
    		if(errorCode==1)
    		{
    			SwitchAccountRegistrationProcess(account);
    		}
    		
    		// Sets UserCenterActivity's static flag before closing, in the same way
    		// onLoginComplete does.
    		UserCenterActivity.IsClose = true;
    		onExitActivity();
    	}
    	catch (Exception e) {}
	
    }
    
    
    /**
     * When this is true at onResume, the activity closes itself once. startActivity resets it to
     * false for each launch.
     */
    public static boolean IsClose = false;
    public void onExitActivity()
    {
    	// The runnable clears the listener and calls onBackPressed, and swallows any exception. It
    	// runs immediately and is also posted to run again on the next loop pass. new Handler()
    	// needs a Looper on the calling thread, so this must run on the main thread or another
    	// Looper thread.
    	Runnable run =  new Runnable() {
            public void run() 
            {
            	try
            	{
            		SwitchAccountListener_ = null;
            		onBackPressed();
            	}
            	catch (Exception e) {}
            	
            }
        };

        new Handler().post(run);
        run.run();
    }
    
    /**
     * Does nothing when no listener is registered.
     */
    public static void SwitchAccountListenerOnClick()
    {
    	if(SwitchAccountListener_ != null)
    	SwitchAccountListener_.OnSwitchAccountClicked();
    }
    /**
     * Saves the token, id and username under preference keys, using CfgIsdk.getActivity() as the
     * context. A null account throws inside the try, and nothing is saved. The listener is still
     * notified either way.
     */
    public static void SwitchAccountRegistrationProcess(Account account)
    {
    	try
    	{
    		CfgIsdk.setget_preference_str(account.getToken(),CfgIsdk.getActivity(), CfgIsdk.set_id,"token_6s8dfautor");
        	CfgIsdk.setget_preference_str(account.getId(),CfgIsdk.getActivity(), CfgIsdk.set_id,"usesdfdsfrId_autor");
        	CfgIsdk.setget_preference_str(account.getUsername(),CfgIsdk.getActivity(), CfgIsdk.set_id,"usernsd4434ame_autor");
    	}
    	catch (Exception e) {}
    	
    	if(SwitchAccountListener_ != null)
    	SwitchAccountListener_.OnAfterSuccessLoginFromSwitchAccount();
    }
    
    @Override
	public void onResume() 
    {
		super.onResume();
		// The flag is cleared before exiting, so a later resume of another instance does not close
		// it too.
		if(IsClose)
		{
			IsClose = false;
			onExitActivity();
		}
    }
    
}
