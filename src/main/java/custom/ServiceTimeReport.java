/*
 * Runs an Android service that can be both started and bound, and every entry point checks
 * CfgIsdk.f_noService_timeReport first. The static helpers write a preference value under key
 * "tr333dfg3" before they stop or start the service: "1" when stopping and "" when starting. Bound
 * clients get the running instance through the local binder. They can then call setJSONArrayTime
 * to stamp times and createUrl to build a request URL.
 */
package custom;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.garvitia.android.manager.net.RequestFactory;

import org.json.JSONArray;

public class ServiceTimeReport extends Service 
{
	/**
	 * One binder instance is returned to every onBind caller; its getService hands back this
	 * service object so that clients in the same process can call its public methods directly.
	 */
	private final IBinder mBinder = new MyLocalBinder();
	private static final Class<?> ClassName = ServiceTimeReport.class;
	private boolean isServiceRunning = false;  

    @Override
    public IBinder onBind(Intent intent) 
    {
    	Log.v("/b/","ServiceTimeReport onBind");
        return mBinder;
    }

	public class MyLocalBinder extends Binder {
		public ServiceTimeReport getService() {
            return ServiceTimeReport.this;
        }
    }
	
	/**
	 * When the flag is set this returns before writing the preference or stopping anything.
	 * Otherwise it records "1", then stops the service with an explicit intent for this class.
	 */
	public static final void StopService(Activity activity)
	{
		if(CfgIsdk.f_noService_timeReport)
			return;
		CfgIsdk.setget_preference_str("1",activity, CfgIsdk.set_id,"tr333dfg3");
		CfgIsdk.LogCfgIsdk("isServiceRunning -> StopService ");
		
		Intent intent = new Intent(activity,ClassName);
    	activity.stopService(intent);
	}
	
	private static final void StartService(Activity activity)
	{
		Intent intent = new Intent(activity,ClassName);
		activity.startService(intent);
	}
	
	/**
	 * The preference is cleared to "" even when the service is already running. startService is
	 * issued only when CfgIsdk.isServiceRunning reports false, so repeated calls do not deliver
	 * extra start commands.
	 */
	public static final void StartServiceOne(Activity activity)
	{
		CfgIsdk.setget_preference_str("",activity, CfgIsdk.set_id,"tr333dfg3");
		boolean isRunning = CfgIsdk.isServiceRunning(ClassName,activity);
		CfgIsdk.LogCfgIsdk("isServiceRunning -> "+isRunning);
		if(!isRunning)
		{
			Intent intent = new Intent(activity,ClassName);
			activity.startService(intent);
		}
	}
   
    @Override
    public void onCreate() 
    {
        
        super.onCreate();
        if(CfgIsdk.f_noService_timeReport)
			return;
        
        // Resets the flag on each new instance, so onStartCommand sees the first start as new;
        // onCreate_p then gets a null bundle.
        isServiceRunning = false;
        onCreate_p(null);
    }
    
    /**
     * Parses the input, appends the current epoch milliseconds and reserializes it, so "[1000]"
     * becomes "[1000,<now>]". Input that fails to parse as a JSON array makes this return "".
     */
    public String setJSONArrayTime(String timesJson)
	{
    	String toReturn = "";
    	
    	try
    	{
    		JSONArray times = new JSONArray(timesJson);
			
			times.put(System.currentTimeMillis());
    		
			
			toReturn = times.toString(); 
    	}
    	catch (Exception e){}

		return toReturn;
	}
    
    public void onCreate_p(Bundle saveInstanceState)
    {
    	if(CfgIsdk.f_noService_timeReport)
			return;
    }
    
    /**
     * The data argument is not read; the result comes only from the flag check and the fixed
     * arguments passed to strApiMakerManual.
     */
    public String createUrl(String data)
    {
    	if(CfgIsdk.f_noService_timeReport)
			return "";
		return CfgIsdk.strApiMakerManual(this, RequestFactory.url_userTrackingTime, 4563);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) 
    {
    	
    	if(CfgIsdk.f_noService_timeReport)
    		return super.onStartCommand(intent, flags, startId);
    	
    	// Only the first start command after onCreate flips the flag. The return value is always
    	// Service's default for onStartCommand.
    	if(!isServiceRunning)  
	    {  
    		isServiceRunning = true;  
    		
	    }  
    	
    	return super.onStartCommand(intent, flags, startId);
    };
    
    
    
}
