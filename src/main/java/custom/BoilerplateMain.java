/*
 * Holds the mutable login, binding, payment and character state that callers fill in through
 * public fields, and turns that state into outgoing request data. The request builders copy fields
 * into a Bundle, add game and SDK keys from string resources and, for some calls, device
 * identifiers. They then write the result into the shared fields query (a raw "k=v&k=v" string)
 * and RequestBody_ (an OkHttp form body). A caller sets the fields, calls one builder, then reads
 * query or RequestBody_ before the next builder overwrites them. Other methods store SKU details
 * and the advertising ID in preferences through CfgIsdk, and most of them need Activity_ set
 * first.
 */
package custom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.garvitia.android.R;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.manager.SharedPreferencesManager;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoilerplateMain {
    public boolean isLoginAfterConfig = false;
    public String process = "";
    public String url_api = "";
    public boolean isLoadingStop = false;
    public boolean isBinding = false;
    public String mode = "";
    public String productName ="";
    public String productPrice ="";
    public String transNo ="";
    public String gameAppId ="";
    public String uid ="";
    public String sign ="";
    public String serviceName = "";
    public String serviceId = "";
    public String roleName = "";
    public String roleid = "";
    public String rolegrade = "";
    public String external_info = "";
    public String SignType = "";
    public boolean isbackExitSwitchAccount = false;
    public String ssoid = "";
    public boolean is_fromBindAlert =false;
    public String response = "";
    /**
     * Required by putLoginDeviceId, setInitGarvitiaUI and the preference reads and writes; while
     * it is null those methods hit an exception that their own catch blocks swallow.
     */
    public Activity Activity_=null;
    public int counter_ = 0;
    public InterfaceCallbackSdkMicro InterfaceCallbackSdkMicro_ = null;
    public InterfaceCallbackSdk InterfaceCallbackSdk_ = null;
    public InterfaceCallbackSdkAPI InterfaceCallbackSdkAPI_ = null;
    public InterfaceCallbackSdk InterfaceCallbackSdk_2 = null;
    public InterfaceCallbackSdk InterfaceCallbackSdk_getsku = null;
    public AuthenticationListener AuthenticationListener_ = null; 
    /**
     * Only getAdvertisingIdInfo reads this context; every other method in this class uses
     * Activity_.
     */
    public Context Context_ = null;
    public String raw = "";
    public String email = "";
    public int responseCode =0;
    public String isInterfaceExit_close = "";
    public InterfaceExit InterfaceExit_ = null;
 
    /**
     * Returns this so the call can be chained after init(), as in init().setFlag(x).
     */
    public BoilerplateMain setFlag(String s) {
    	flag = s;
    	return this;
    }
    
    public String aOrderId = "";
    public String aServerId = "";
    public String aServerName = "";
    public String aCharacterLevel = "";
    public String aCharacterId= "";
    public String aCharacterName = "";
    public String aGoodsId = "";
    public String aGoodsName = "";
    public String aCustomParameters = "";
    public String isURLAds = "";
    /**
     * Holds the price in hundredths, as set by setAmount; "12.34" is stored as 1234.
     */
    public int amount = 0;
    public String currency = "";
    public String countrycodeVivo = "";
    /**
     * doVivoPay copies this value into external_info and transNo, so it must be assigned before
     * that call.
     */
    public String sReference = "";
    public String sGameOrderId = "";
    public String sServerId = "";
    public String sServerName = "";
    public String sCharacterId = "";
    public String sInGameName = "";
    public String sGoodsName = "";
    public String sProductName = "";
    public String country_code = "";
    public String description = "";
    public String currency_code = "";
    public String payment_reference_webapi = "";
    public String url_api_custom = "";
    public String flag = "";
    public String flag2 = "";
    public boolean isTimer = false;
    public String isAutoRegisterTheme = "";
    public String isAutoRegisterLogin = "";
    public BoilerplateUserDetail BoilerplateUserDetail_ = null;
    public String url_result = "";
    public String callbackUrl = "";
    public String queryRaw = "";
    public String tokenUser = "";
    public String token = "";
    public String userId = "";
    public String username = "";
    public String reference = "";

    // Converts a decimal price string into an amount in hundredths
    public void setAmount(String price) {
    	try {
	    	// Rounding rather than truncating guards against binary fractions: "12.34" gives about
	    	// 1233.9999999, which Math.round turns into 1234, whereas a plain int cast would give
	    	// 1233.
	    	double hundredths = Double.parseDouble(price) * 100;
	    	CfgIsdk.LogCfgIsdk("setAmountTest "+hundredths);
	    	int rounded = (int) Math.round(hundredths);
	    	CfgIsdk.LogCfgIsdk("amounta "+rounded);
	    	amount = rounded ;
	    } catch (Exception e) {
			// A null or non-numeric price throws here, so amount keeps its previous value and only
			// a log line records the failure.
			CfgIsdk.LogCfgIsdk("setAmountTest e "+e);
	    }
    }
    /**
     * Reads the product, price and role fields from a JSON payment payload, using empty strings
     * for missing keys.
     */
    public void doVivoPay(String res) { 
    	try {
	    	// raw is assigned before parsing, so invalid JSON still leaves the text in raw while
	    	// the other fields keep their old values.
	    	raw = res;
	    	JSONObject obj = new JSONObject(res);
	    	currency = obj.optString("currency_code", "");
	    	
	    	productName = obj.optString("name_product", "");
	    	productPrice = obj.optString("price", "");
	    	roleid = obj.optString("role_id", "");
	    	rolegrade = obj.optString("role_grade", "");
	    	// The JSON is not used for these two fields; both take whatever sReference holds at
	    	// the time of the call.
	    	external_info = sReference;
	    	transNo = sReference;
    	} catch (Exception e) {
    		
    	}
    }
    /**
     * Builds a request body that carries only device identifiers plus the game and SDK keys, with
     * no user fields.
     */
    public void doGenerateReferralCode() { 
    	CfgIsdk.LogCfgIsdk("doGenerateReferralCode ");
    	try { 
			Bundle args = new Bundle();
			args = setGSPostPaymentRequestResume(putLoginDeviceId(args));
            FormBody.Builder body = new FormBody.Builder();
            query = "";
            // Each value is stringified and added to the form body, which form-encodes it, while
            // query gets the same pair unencoded; for {g=x, s=y} query becomes "&g=x&s=y".
            for (String key : args.keySet()) {
            	String val = String.valueOf(args.get(key));
            	body.add(key, val);
            	query += "&"+key+"="+val;
            }
            CfgIsdk.LogCfgIsdk("doGenerateReferralCode query "+query);
            // Drops the leading "&", turning "&g=x&s=y" into "g=x&s=y"; an empty bundle would make
            // substring throw, and the catch would then leave RequestBody_ from the previous call.
            query = query.substring(1,query.length());
            RequestBody_ = body.build();
    	} catch (Exception e) {
    		CfgIsdk.LogCfgIsdk("doGenerateReferralCode BM E "+e);
    	}
    }
    /**
     * Sends userId as "ai" and token as "t" with "a" set to "8", followed by the device
     * identifiers and the game and SDK keys.
     */
    public void doVivoLogin() {
    	CfgIsdk.LogCfgIsdk("doVivoLogin BM ");
    	try {
            Bundle args = new Bundle();
            args.putString("a", String.valueOf(8));
            args.putString("ai", userId);
            args.putString("t", token);
            // putLoginDeviceId runs first and its result goes to setGSPostPaymentRequestResume, so
            // both add to and return the same bundle.
            args = setGSPostPaymentRequestResume(putLoginDeviceId(args));
            FormBody.Builder body = new FormBody.Builder();
            query = "";
            for (String key : args.keySet()) {
            	String val = String.valueOf(args.get(key));
            	body.add(key, val);
            	query += "&"+key+"="+val;
            }
            CfgIsdk.LogCfgIsdk("doVivoLogin query "+args.keySet());
            query = query.substring(1,query.length());
            RequestBody_ = body.build();
    	} catch (Exception e) {
    		CfgIsdk.LogCfgIsdk("doVivoLogin BM E "+e);
    	}
    }
    /**
     * Same pattern as doVivoLogin, but with "a" set to "6", ssoid as "ai", and email and username
     * as "e" and "n".
     */
    public void doOppoLogin() {
    	CfgIsdk.LogCfgIsdk("doOppoLogin BM ");
    	try {
            Bundle args = new Bundle();
            args.putString("a", String.valueOf(6));
            args.putString("ai", ssoid);
            args.putString("t", token);
            args.putString("e", email);
            args.putString("n", username);
            args = setGSPostPaymentRequestResume(putLoginDeviceId(args));
            FormBody.Builder body = new FormBody.Builder();
            query = "";
            for (String key : args.keySet()) {
            	String val = String.valueOf(args.get(key));
            	body.add(key, val);
            	query += "&"+key+"="+val;
            }
            CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume query "+args.keySet());
            query = query.substring(1,query.length());
            RequestBody_ = body.build();
    	} catch (Exception e) {
    		CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume BM E "+e);
    	}
    }
    
    /**
     * Unlike the login builders, this one also sends the signed-in user's id and tokenUser as "i"
     * and "tk".
     */
    public void doOppoBind() {
    	CfgIsdk.LogCfgIsdk("doOppoBind BM ");
    	try {
            Bundle args = new Bundle();
            args.putString("a", String.valueOf(6));
            args.putString("i", userId);
            args.putString("tk", tokenUser);
            args.putString("ai", ssoid);
            args.putString("t", token);
            args.putString("e", email);
            args.putString("n", username); 
            
            // Only the game and SDK keys are added here; putLoginDeviceId is not called, so no
            // device identifiers go into this body.
            args = setGSPostPaymentRequestResume(args);
            FormBody.Builder body = new FormBody.Builder();
            query = "";
            for (String key : args.keySet()) {
            	String val = String.valueOf(args.get(key));
            	body.add(key, val);
            	query += "&"+key+"="+val;
            }
            CfgIsdk.LogCfgIsdk("doOppoBind query 22 "+args.keySet()); 
            query = query.substring(1,query.length());
            RequestBody_ = body.build();
    	} catch (Exception e) {
    		CfgIsdk.LogCfgIsdk("doOppoBind BM E "+e);
    	}
    }
    
    /**
     * Adds device IDs, the stored advertising ID and an optional sandbox marker to args, and
     * returns the same bundle.
     */
    public Bundle putLoginDeviceId(Bundle args) {
    	try {
    		String did = CfgIsdk.did(Activity_); 
    		String duid = CfgIsdk.uuid();
    		String dsn = CfgIsdk.dsn();
    		// When the test flag is on, all three identifiers are replaced with one fixed value so
    		// that requests come from a stable device.
    		if (CfgIsdk.f_mod_deviceid_test) {
    			did = "dev498rd";
    			duid = "dev498rd"; 
				dsn = "dev498rd";
    		}
			args.putString("did", did);
			args.putString("duid", duid);
			args.putString("dsn", dsn);  
			// Reads the advertising ID that getAdvertisingIdInfo saved under this preference key;
			// it holds "null" if that lookup failed.
			args.putString("adid", CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "ad23r43id"));   
			if (CfgIsdk.f_is_sandbox) {
				args.putString("sandbox", "1");
			}
			TelephonyManager tMgr = (TelephonyManager)Activity_.getSystemService(Context.TELEPHONY_SERVICE);
			if (ActivityCompat.checkSelfPermission(Activity_, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {  
			}
			// If the telephony calls throw, for example without phone-state permission, the catch
			// drops the exception and args comes back with only the entries added up to that
			// point.
			args.putString("dimsi", tMgr.getSubscriberId());
			args.putString("dimei",tMgr.getDeviceId() );
    	} catch (Exception e) {
    		
    	}
    	return args;
    }
    /**
     * Writes only the pending top-up order and character fields to the log and changes no state.
     */
    public void TopupActivity_set() {
    	CfgIsdk.LogCfgIsdk("TopupActivity_set ");
    	CfgIsdk.LogCfgIsdk("aOrderId "+aOrderId);
    	CfgIsdk.LogCfgIsdk("aServerId "+aServerId);
    	CfgIsdk.LogCfgIsdk("aServerName "+aServerName);
    	CfgIsdk.LogCfgIsdk("aCharacterLevel "+aCharacterLevel);
    	CfgIsdk.LogCfgIsdk("aCharacterId "+aCharacterId);
    	CfgIsdk.LogCfgIsdk("aCharacterName "+aCharacterName);
    	CfgIsdk.LogCfgIsdk("aGoodsId "+aGoodsId);
    	CfgIsdk.LogCfgIsdk("aGoodsName "+aGoodsName);
    	CfgIsdk.LogCfgIsdk("aCustomParameters "+aCustomParameters);
    }
	/**
	 * Factory that returns a fresh instance with every field at its default: empty strings, zero,
	 * false or null.
	 */
	public static BoilerplateMain init() {
		return new BoilerplateMain();
	}
    public void readOppoVariable() {
        // Logs only whether the token is present, while ssoid, username and email are logged in
        // full.
        CfgIsdk.LogCfgIsdk("readOppoVariable token "+(TextUtils.isEmpty(token) ? "empty" : "set"));
        CfgIsdk.LogCfgIsdk("readOppoVariable ssoid "+ssoid);
        CfgIsdk.LogCfgIsdk("readOppoVariable username "+username);
        CfgIsdk.LogCfgIsdk("readOppoVariable email "+email);
    }
    public void doOppoPay() {
    	CfgIsdk.LogCfgIsdk("doOppoPay BM ");
    	try {
            Bundle args = new Bundle();
            if (SharedPreferencesManager.getInstance(Activity_).isLastUserPlayNow()) {
                SharedPreferencesManager.getInstance(Activity_).getLastPlayNowToken();
                SharedPreferencesManager.getInstance(Activity_).getLastPlayNowUserId();
            } else {
                SharedPreferencesManager.getInstance(Activity_).getLastToken();
                SharedPreferencesManager.getInstance(Activity_).getLastUserId();
            }
    		 
            FormBody.Builder body = new FormBody.Builder();
            query = "";
            for (String key : args.keySet()) {
            	String val = String.valueOf(args.get(key));
            	body.add(key, val);
            	query += "&"+key+"="+val;
            }
            CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume query "+query);
            query = query.substring(1,query.length());
            RequestBody_ = body.build();
    	} catch (Exception e) {
    		CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume BM E "+e);
    	}
    }
    /**
     * Converts a caller-supplied bundle into query and RequestBody_, the same way the built-in
     * builders do; an empty bundle leaves query as "" and keeps the old RequestBody_.
     */
    public void setRequestBody(Bundle args) {
    	try {
            FormBody.Builder body = new FormBody.Builder();
            query = "";
            for (String key : args.keySet()) {
            	String val = String.valueOf(args.get(key));
            	body.add(key, val);
            	query += "&"+key+"="+val;
            }
             
            query = query.substring(1,query.length());
            RequestBody_ = body.build();
    	} catch (Exception e) {
    		
    	}
    }
    

    /**
     * Shared output of the request builders; each builder call replaces the value left by the
     * previous one.
     */
    public String query = "";
    /**
     * Set only when a builder finishes; if a builder fails, the body from the last successful call
     * stays here.
     */
    public RequestBody RequestBody_;

    /**
     * Builds the initialization request from the game ID and SDK key, read through
     * StringResourceReader, plus device and advertising identifiers.
     */
    public void setInitGarvitiaUI() {
    	try {
    		Bundle args = new Bundle();
			args.putString("g", StringResourceReader.getGameId(Activity_));
	    	args.putString("s", StringResourceReader.getSdkKey(Activity_));
	    	// The device lookups have their own try, so a failure there still leaves "g" and "s"
	    	// in args and the body still gets built.
	    	try {
	    		String did = CfgIsdk.did(Activity_); 
	    		String duid = CfgIsdk.uuid();
	    		String dsn = CfgIsdk.dsn();
	    		String adid = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "ad23r43id"); 
	    		if (CfgIsdk.f_mod_deviceid_test) {
	    			did = "test5362babayaga";
	    			duid = "test5362babayaga";
					dsn = "test5362babayaga";
	    			adid = "test5362babayaga";
	    		}
				args.putString("did", did);
				args.putString("dsn", dsn);
				args.putString("duid", duid);
				args.putString("adid", adid); 
				TelephonyManager tMgr = (TelephonyManager)Activity_.getSystemService(Context.TELEPHONY_SERVICE);
				if (ActivityCompat.checkSelfPermission(Activity_, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {  
				}
				args.putString("dimsi", tMgr.getSubscriberId());
				args.putString("dimei",tMgr.getDeviceId() );
					 
	    	} catch (Exception ew) {
				
	    	}
		    // Same flattening as the other builders, with query holding the unencoded pairs and
		    // RequestBody_ the form-encoded body.
		    FormBody.Builder body = new FormBody.Builder();
            query = "";
            for (String key : args.keySet()) {
            	String val = String.valueOf(args.get(key));
            	body.add(key, val);
            	query += "&"+key+"="+val;
            }
             
            query = query.substring(1,query.length());
            RequestBody_ = body.build();
    	} catch (Exception e) {
    		
    	}
    	
    }
    
    /**
     * Puts "g" and "s" from the game_id and sdk_key resources into args, replacing any existing
     * values, and returns that same bundle.
     */
    public Bundle setGSPostPaymentRequestResume(Bundle args) {
    	args.putString("g", CfgIsdk.getStringXML(R.string.game_id));
    	args.putString("s", CfgIsdk.getStringXML(R.string.sdk_key));
    	return args;
    }
    /**
     * Logs the pending payment fields, with amount shown in hundredths.
     */
    public void oppoPaymentToString() {
    	CfgIsdk.LogCfgIsdk("oppoPaymentToString");
    	CfgIsdk.LogCfgIsdk("amount "+amount);
    	CfgIsdk.LogCfgIsdk("description "+description);
    	CfgIsdk.LogCfgIsdk("sReference "+sReference);
    	CfgIsdk.LogCfgIsdk("currency_code "+currency_code);
    	CfgIsdk.LogCfgIsdk("country_code "+country_code);
    	CfgIsdk.LogCfgIsdk("sProductName "+sProductName);
    	CfgIsdk.LogCfgIsdk("callbackUrl "+callbackUrl);
    }
   
    /**
     * Returns the static CfgIsdk instance.
     */
    public static CfgIsdk c() {
    	return CfgIsdk.CfgIsdk_;
    }
    
    /**
     * Returns a JSON string with the SDK key, game ID and current reference, or "" if building the
     * JSON throws.
     */
    public String doAdsReportAPI() {
        String SDK_KEY = CfgIsdk.getStringXML(R.string.sdk_key);
		String GAME_ID = CfgIsdk.getStringXML(R.string.game_id); 
		String body = "";
		try {
            JSONObject postData = new JSONObject(); 
            postData.put("sdk_key", SDK_KEY);
            postData.put("game", GAME_ID); 
            // JSONObject.put with a null value removes the key, so a null reference leaves
            // "reference" out of the output.
            postData.put("reference", reference);
            body = postData.toString();
		} catch (Exception e2) {
		}
        CfgIsdk.LogCfgIsdk("doAdsReportAPI   "+body);
		return body;
    }
    /**
     * Builds a body that holds only the game and SDK keys.
     */
    public void doPostPaymentRequestResume() {
    	CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume BM ");
    	try {
    		Bundle args = new Bundle();
            args = setGSPostPaymentRequestResume(args);
            FormBody.Builder body = new FormBody.Builder();
            query = "";
            for (String key : args.keySet()) {
            	String val = String.valueOf(args.get(key));
            	body.add(key, val);
            	query += "&"+key+"="+val;
            }
            CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume query "+query);
            query = query.substring(1,query.length());
            RequestBody_ = body.build();
    	} catch (Exception e) {
    		CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume BM E "+e);
    	}
    }
   
    /**
     * Turns each SkuDetails into a JSON object of its descriptive and price fields and saves the
     * resulting array as a string in preferences.
     */
    public void setSkuDetails(List<SkuDetails> skuDetailsList, Activity a_) {
    	try {
    		boolean f_get_purchase_detail = CfgIsdk.f_get_purchase_detail;
	    		CfgIsdk.LogCfgIsdk("PurchaseUpdatedListenerJava  skuDetailsList "+skuDetailsList);
				JSONObject objX = new JSONObject();
				JSONArray objArr = new JSONArray();  
				for (int i =0;i<skuDetailsList.size();i++) {
					// Each item has its own try, so one item whose conversion throws is skipped
					// and the rest still make it into the array.
					try {
						SkuDetails skuDetails = skuDetailsList.get(i);
						String Description = CfgIsdk.StringToEmpty(skuDetails.getDescription());
						String FreeTrialPeriod = CfgIsdk.StringToEmpty(skuDetails.getFreeTrialPeriod());
						String IntroductoryPrice = CfgIsdk.StringToEmpty(skuDetails.getIntroductoryPrice());
						String IntroductoryPriceAmountMicros = CfgIsdk.StringToEmpty(skuDetails.getIntroductoryPriceAmountMicros());
						String IntroductoryPriceCycles = CfgIsdk.StringToEmpty(skuDetails.getIntroductoryPriceCycles());
						String IntroductoryPricePeriod = CfgIsdk.StringToEmpty(skuDetails.getIntroductoryPricePeriod());
						String Price = CfgIsdk.StringToEmpty(skuDetails.getPrice());
						long PriceAmountMicrosL = skuDetails.getPriceAmountMicros();
						String PriceAmountMicros = CfgIsdk.StringToEmpty(String.valueOf(PriceAmountMicrosL));
						String PriceCurrencyCode = CfgIsdk.StringToEmpty(skuDetails.getPriceCurrencyCode());
						String Sku = CfgIsdk.StringToEmpty(skuDetails.getSku());
						String SubscriptionPeriod = CfgIsdk.StringToEmpty(skuDetails.getSubscriptionPeriod());
						String Title = CfgIsdk.StringToEmpty(skuDetails.getTitle());
						String Type = CfgIsdk.StringToEmpty(skuDetails.getType());
						JSONObject obj = new JSONObject();
						try {
							obj.put("Description", Description);
							obj.put("FreeTrialPeriod", FreeTrialPeriod);
							obj.put("IntroductoryPrice", IntroductoryPrice);
							obj.put("IntroductoryPriceAmountMicros", IntroductoryPriceAmountMicros);
							obj.put("IntroductoryPriceCycles", IntroductoryPriceCycles);
							obj.put("IntroductoryPricePeriod", IntroductoryPricePeriod);
							obj.put("Price", Price);
							obj.put("PriceAmountMicros", PriceAmountMicros);
							obj.put("PriceCurrencyCode", PriceCurrencyCode);
							obj.put("Sku", Sku);
							obj.put("SubscriptionPeriod", SubscriptionPeriod);
							obj.put("Title", Title);
							obj.put("Type", Type);
							objArr.put(obj);
						} catch (Exception ex) {
							
						}
					} catch (Exception ex) {
						
					}
				}
				// Nothing is saved when a_ is null; a null list throws at size() and is swallowed
				// by the outer catch, so nothing is saved then either.
				if (a_!=null) {
					CfgIsdk.setget_preference_str(objArr.toString(), a_, CfgIsdk.set_id, "sku334DetailsList");
				}
    	} catch (Exception e) {
    		
    	}
    }
    
    /**
     * Looks up the Play Services advertising ID, stores it under the preference key that
     * putLoginDeviceId reads, then notifies the callback.
     */
    public void getAdvertisingIdInfo(InterfaceCallbackSdk InterfaceCallbackSdk_) {
		AdvertisingIdClient.Info adInfo = null;
		try {
			// This library call blocks and throws on the main thread, so the method has to be
			// called from a background thread.
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(Context_);
			String advertisingId = adInfo.getId();
			boolean isLimitAdTracking =adInfo.isLimitAdTrackingEnabled();  
			CfgIsdk.LogCfgIsdk("getAdvertisingIdInfo id "+advertisingId);
			// A non-empty CfgIsdk.getAdidMod() value takes priority over the real advertising ID.
			CfgIsdk.setget_preference_str(!TextUtils.isEmpty(CfgIsdk.getAdidMod())?CfgIsdk.getAdidMod():advertisingId, Activity_, CfgIsdk.set_id, "ad23r43id"); 
			
	    	CfgIsdk.LogCfgIsdk("getAdvertisingIdInfo isLAT "+isLimitAdTracking);

		} catch (Exception e) {
			// Any failure stores the literal string "null", so later requests send "adid=null"
			// rather than leaving the key out.
			CfgIsdk.setget_preference_str("null", Activity_, CfgIsdk.set_id, "ad23r43id");
				
		}
		// The callback runs with null on both the success and the failure path, so the caller
		// learns only that the lookup finished.
		if (InterfaceCallbackSdk_!=null) {
			InterfaceCallbackSdk_.onCallbackSdk(null);
		}
	}
    
    /**
     * Reads the saved check response from preferences, then builds query and RequestBody_ from the
     * caller's bundle.
     */
    public void setServiceTimeReport(Bundle args) {
    	try {
    		String response = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "game_idCheck6675s2");
            String token_ = "", id_="";
			try {
                JSONObject obj = new JSONObject(response);
                id_ = obj.optString("Id", "");
                token_ = obj.optString("Token", "");
			} catch (Exception e) {
				
			}
            // Only the args bundle goes into the body, flattened in the same way and with the same
            // empty-bundle behaviour as setRequestBody.
            FormBody.Builder body = new FormBody.Builder();
            query = "";
            for (String key : args.keySet()) {
            	String val = String.valueOf(args.get(key));
            	body.add(key, val);
            	query += "&"+key+"="+val;
            }
            query = query.substring(1,query.length());
            RequestBody_ = body.build();
    	} catch (Exception e) {
    		
    	}
    }
}
