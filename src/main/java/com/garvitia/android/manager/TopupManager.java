/*
 * Runs a store-billed top-up from start to finish. It loads the vendor list and the in-app item
 * list from the server, with icon bitmaps served from internal storage when present. It starts a
 * billing purchase through GoogleWalletManager, posts the bought item to the server and consumes
 * the purchase, reporting through GoogleWalletTopupListener. One shared instance holds the current
 * Payment, the latest purchase list, the activity and a three-value paymentState: topup moves the
 * state out of idle, onPurchasesUpdated feeds processPayment, and finishPayment (reached from
 * onConsumeFinished or an error) returns it to idle. Before each post the payment is saved as
 * unconsumed, so a later topup call or purchase update can send it again.
 */
package com.garvitia.android.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.common.Util;
import com.garvitia.android.manager.listener.GoogleWalletTopupListener;
import com.garvitia.android.manager.listener.LoadInAppListener;
import com.garvitia.android.manager.listener.LoadVendorListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.manager.net.ResponseParser;
import com.garvitia.android.manager.net.response.BaseResponse;
import com.garvitia.android.manager.net.response.ErrorDataResponse;
import com.garvitia.android.manager.net.response.LoadInAppResponse;
import com.garvitia.android.manager.net.response.LoadVendorResponse;
import com.garvitia.android.manager.util.GoogleWalletManager;
import com.garvitia.android.model.InApp;
import com.garvitia.android.model.Payment;
import com.garvitia.android.model.Vendor;

import custom.AlertActivity;
import custom.ApiParse;
import custom.AsyncPaymentReset;
import custom.BoilerplateMain;
import custom.CfgIsdk;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopupManager implements GoogleWalletManager.GoogleWalletManagerListener {
    private final String TAG = "Indo.TM";

    /**
     * Created by the first getInstance call; every later call returns this same object whatever
     * activity it is given.
     */
    private static TopupManager mSingletonInstance;

    /**
     * Set by topup (in the branches that assign it) and by checkpayment, never by the constructor;
     * used for preferences, toasts and alerts in the payment callbacks.
     */
    private Activity mActivity;
    /**
     * Obtained once in the constructor with this object as its listener, so purchase and consume
     * results come back through onPurchasesUpdated and onConsumeFinished.
     */
    private GoogleWalletManager mBillingManager;
    /**
     * Set on each topup call; finishPayment invokes it once and then nulls it, so later
     * finishPayment calls report nothing until the next topup.
     */
    private GoogleWalletTopupListener mListener;
    /**
     * Shared by loadVendor and loadInApp; each resets it to zero and fires its success callback
     * when it reaches the list size.
     */
    private int mDownloadedImageCount = 0;

    public static final int PAYMENT_STATE_IDLE = 0;
    public static final int PAYMENT_STATE_PROCESSING_TRANSACTION = 1;
    public static final int PAYMENT_STATE_REPROCESSING_TRANSACTION = 2;
    /**
     * Starts idle; PROCESSING is set only when a new purchase flow is launched, REPROCESSING
     * whenever a saved or cached purchase is being sent again, and finishPayment resets it to
     * idle.
     */
    private int paymentState = PAYMENT_STATE_IDLE;

    private Payment mPayment;
    /**
     * Purchases from the last onPurchasesUpdated call; onConsumeFinished sets it back to null
     * whether consumption succeeded or failed.
     */
    private List<Purchase> mPurchaseList ;


    /**
     * Non-null only between checkpayment and the next onPurchasesUpdated, which then sends the new
     * purchases back into checkpayment instead of the normal purchase flow.
     */
    BoilerplateMain BoilerplateMainTc = null;
    /**
     * Holds the reference from the last vendor load; processPayment attaches it to mPayment, and
     * onPurchasesUpdated saves its sReference under "r".
     */
    BoilerplateMain BoilerplateMain_tm;

    /**
     * The activity is only passed on to GoogleWalletManager; mActivity stays unset until topup or
     * checkpayment assigns it.
     */
    private TopupManager(Activity aActivity) {
        mBillingManager = GoogleWalletManager.getInstance(aActivity, this);
    }

    public static TopupManager getInstance(Activity aContext) {
        if (mSingletonInstance == null) {
            mSingletonInstance = new TopupManager(aContext);
        }
        return mSingletonInstance;
    }

    /**
     * Posts the vendor request with the last stored user id and reports to aListener exactly as
     * the branches below decide: -1 with a message on any failure, or 1 with the vendor list once
     * every icon bitmap is set. BoilerplateMain1 goes with every result and carries the raw body
     * and server reference.
     */
    public void loadVendor(String aGoodsId, String gameKey, final Activity aActivity, final BoilerplateMain BoilerplateMain_a, final LoadVendorListener aListener) {
        final SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(aActivity);
        String userId = sharedPreferencesManager.getLastUserId();

        RequestFactory requestFactory = RequestFactory.getInstance(aActivity);
        requestFactory.postLoadVendorRequest(userId, aGoodsId, gameKey, BoilerplateMain_a, new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int msg_what, byte[] aResponse) {
                ILog.d(TAG, "OnComplete - loadVendor");
                // a configured test response replaces the server response
                if(!TextUtils.isEmpty(CfgIsdk.getStr_testtopup3())){
                    CfgIsdk.LogCfgIsdk("CfgIsdk.str_testtopup3  true "+ CfgIsdk.getStr_testtopup3());
                    aResponse = CfgIsdk.getStr_testtopup3().getBytes();
                }
                // The server's own error text, extracted before validation; where the response is
                // null or empty it replaces the generic cantloadpayment message.
                final String alert_failed2 =  ApiParse.doGetErrorMessage(new String(aResponse));
                CfgIsdk.LogCfgIsdk("sr aResponse PAY  "+ aResponse);

                final BoilerplateMain BoilerplateMain1 = new BoilerplateMain();
                BoilerplateMain1.raw = new String(aResponse);
                // Only used for the catch-all message: with aGoodsId "G1" and statusCode_mod
                // giving 500, str_Error is " [G1.500]".
                int statusCode = CfgIsdk.statusCode_mod(msg_what);
                String str_Error = " [" + aGoodsId + "."+statusCode+"]" ;
                try {
                    JSONArray payoutsArr = new JSONArray();
                    // A fresh BoilerplateMain_tm gets the reference and later becomes the
                    // payment's context in processPayment; if parsing fails it keeps its previous
                    // value.
                    try{
                        JSONObject str_data = new JSONObject( new String(aResponse));
                        String reference = str_data.optString("reference","");
                        BoilerplateMain_tm = BoilerplateMain.init();
                        BoilerplateMain_tm.sReference = reference;
                    }catch (Exception e1){}
                    String str_single_vendor_json ="";
                    // Keeps the "data" array for per-vendor JSON. If "data" is missing, payoutsArr
                    // stays null and the length call throws inside this try, so
                    // str_single_vendor_json stays empty.
                    try{
                        JSONObject str_data = new JSONObject( new String(aResponse));
                        BoilerplateMain1.sReference =   str_data.optString("reference","");

                        payoutsArr = str_data.optJSONArray("data");
                        try{
                            Log.v("/b/", "loadVendor data "+payoutsArr.length());
                        }catch (Exception e1){}
                        if(payoutsArr.length()==  1) str_single_vendor_json =    payoutsArr.getJSONObject(0).toString();
                    }catch (Exception e1){}
                    String alert_failed = null;
                    // Runs after the JSON extraction so that BoilerplateMain1 already holds the
                    // raw body and reference when a rejected response is reported.
                    alert_failed =  Util.validateResponse(aActivity, msg_what, aResponse);
                    if (alert_failed != null) {
                        aListener.onLoadVendorComplete(-1, alert_failed, null, BoilerplateMain1);
                        return;
                    }

                    // A null result means the body could not be mapped to LoadVendorResponse; the
                    // alert_failed2 text, if any, wins over the localized fallback.
                    LoadVendorResponse loadVendorResponse = ResponseParser.ToResponse(aResponse, LoadVendorResponse.class);
                    if (loadVendorResponse == null) {
                        ILog.d(TAG, "loadVendorResponse is null");
                        String str_message = CfgIsdk.getStringXML(R.string.cantloadpayment);
                        if (CfgIsdk.f_cn_translation) {
                            str_message = CfgIsdk.getStringXML(R.string.cantloadpayment_cn);
                        }
                        if (!TextUtils.isEmpty(alert_failed2)) str_message = alert_failed2;
                        aListener.onLoadVendorComplete(-1, str_message, null, BoilerplateMain1);
                        return;
                    }

                    ILog.d(TAG, "loadVendorResponse::OnComplete - status: " + loadVendorResponse.getStatus());
                    // Status 0 is the server's failure marker; its ErrorDataResponse message is
                    // passed on as is, otherwise the generic text is used.
                    if (loadVendorResponse.getStatus() == 0) {
                        ErrorDataResponse errorDataResponse = loadVendorResponse.getErrorDataResponse();
                        if (errorDataResponse == null) {
                            String str_message = CfgIsdk.getStringXML(R.string.cantloadpayment);
                            if (CfgIsdk.f_cn_translation) {
                                str_message = CfgIsdk.getStringXML(R.string.cantloadpayment_cn);
                            }
                            if (!TextUtils.isEmpty(alert_failed2)) str_message = alert_failed2;
                            aListener.onLoadVendorComplete(-1, str_message, null, BoilerplateMain1);
                        } else {
                            aListener.onLoadVendorComplete(-1, errorDataResponse.getMessage(), null, BoilerplateMain1);
                        }
                        return;
                    }

                    final List<Vendor> vendorList = loadVendorResponse.getVendorList();
                    if (vendorList == null) {
                        String str_message = CfgIsdk.getStringXML(R.string.cantloadpayment);
                        if (CfgIsdk.f_cn_translation) {
                            str_message = CfgIsdk.getStringXML(R.string.cantloadpayment_cn);
                        }
                        if (!TextUtils.isEmpty(alert_failed2)) str_message = alert_failed2;
                        aListener.onLoadVendorComplete(-1, str_message, null, BoilerplateMain1);
                        return;
                    }

                    ILog.d(TAG, "loadVendorResponse::OnComplete - downloading images...");
                    // Icons found in storage are counted synchronously in the loop; the rest are
                    // counted in their download callbacks.
                    mDownloadedImageCount = 0;
                    JSONObject pObjIron = new JSONObject();
                    // Starts at -1 and is incremented at the top of each pass, so the i-th vendor
                    // is paired with the i-th element of the "data" array.
                    int payoutIndex = - 1;
                    for (final Vendor vendor : vendorList) {
                        payoutIndex++;

                        try {
                            // If payoutsArr is null or shorter than the vendor list, the exception
                            // is swallowed and that vendor gets no JSON.
                            vendor.setJSON(payoutsArr.getJSONObject(payoutIndex).toString());
                        } catch (Exception e) {}

                        try {
                            if(payoutsArr != null) {
                                // is_ads is copied only when isInitIronsource is "1".
                                if (CfgIsdk.isInitIronsource.equals("1")) {
                                    String str_is_ads = payoutsArr.getJSONObject(payoutIndex).optString("is_ads","");
                                    if (str_is_ads ==null) str_is_ads ="";
                                    vendor.is_ads = str_is_ads;
                                    CfgIsdk.LogCfgIsdk("GO TopupManager is_ads  711 "+str_is_ads);
                                }
                            }
                        } catch (Exception e) {}
                        try{
                            // With exactly one vendor, the reported raw text becomes that vendor's
                            // JSON object instead of the whole response body.
                            if(vendorList.size() == 1){
                               BoilerplateMain1.raw = str_single_vendor_json;
                            }
                        }catch (Exception e1){}

                        // The icon cache is keyed by the file name derived from the icon URL, so
                        // two vendors sharing a URL share one stored file.
                        final String fileName = Util.getFileNameFromUrl(vendor.getIconUrl());
                        final Bitmap vendorIcon = Util.loadImageFromStorage(aActivity, fileName);
                        if (vendorIcon != null) {
                            ILog.d(TAG, "Image exist on internal storage. Skip download.");
                            vendor.setImgBitmap(vendorIcon);
                            mDownloadedImageCount++;
                        } else {
                            ILog.d(TAG, "Image not exist on internal storage. proceed to download...");
                            // Each download decodes the bytes, stores them under the same file
                            // name for next time and counts itself; whichever callback brings the
                            // count up to the list size reports success.
                            RequestFactory.getInstance(aActivity).getImageRequestPckg(vendor.getIconUrl(), new RequestFactory.MOkHttpListener() {
                                @Override
                                public void OnOkComplete(int msg_what, byte[] aResponse) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(aResponse, 0, aResponse.length);
                                    Util.saveToInternalStorage(aActivity, fileName, bitmap);
                                    vendor.setImgBitmap(bitmap);
                                    mDownloadedImageCount++;

                                    if (mDownloadedImageCount == vendorList.size()) {
                                        aListener.onLoadVendorComplete(1, null, vendorList, BoilerplateMain1);
                                    }
                                }
                            });
                        }
                    }

                    // Reports success when every icon came from storage; an empty vendor list also
                    // lands here at once with a count of 0 and an empty list.
                    if (mDownloadedImageCount == vendorList.size()) {
                        ILog.d(TAG, "loadVendorResponse::All image has been downloaded");
                        ILog.d(TAG, "loadVendorResponse::OnComplete - finishing");
                        aListener.onLoadVendorComplete(1, null, vendorList, BoilerplateMain1);
                    }
                    return;
                }catch (Exception e){}
                String str_message = CfgIsdk.getStringXML(R.string.cantloadpayment);
                if (CfgIsdk.f_cn_translation) {
                    str_message = CfgIsdk.getStringXML(R.string.cantloadpayment_cn);
                }
                aListener.onLoadVendorComplete(-1, str_message+ str_Error , null, BoilerplateMain1);

            }
        });
    }

    /**
     * Same flow as loadVendor without the per-item JSON or the BoilerplateMain context; failures
     * report -1 with a message and success reports 1 with the list once every icon is set.
     */
    public void loadInApp(final Activity aActivity, String gameKey, final LoadInAppListener aListener) {
        final SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(aActivity);
        String userId = sharedPreferencesManager.getLastUserId();

        RequestFactory requestFactory = RequestFactory.getInstance(aActivity);
        requestFactory.postLoadInAppRequest(userId, gameKey, new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int msg_what, byte[] aResponse) {
                ILog.d(TAG, "OnComplete - loadInApp");

                String alert_failed = null;
                alert_failed = Util.validateResponse(aActivity, msg_what, aResponse);
                if (alert_failed != null) {
                    aListener.onLoadInAppComplete(-1, alert_failed, null);
                    return;
                }

                LoadInAppResponse loadInAppResponse = ResponseParser.ToResponse(aResponse, LoadInAppResponse.class);
                if (loadInAppResponse == null) {
                    ILog.d(TAG, "loadInAppResponse is null");
                    // Each later flag that is set overrides the earlier choice: with both the cn
                    // and the russian flags set, the _trus string is used.
                    int strId = R.string.connection_failed;
                    if (CfgIsdk.f_cn_translation) {
                        strId = R.string.connection_failed_cn;
                    }
                    if (CfgIsdk.f_russian_translation_ifun) {
                        strId = R.string.connection_failed_trus;
                    }
                    if (CfgIsdk.f_garvitia_thailand) {
                        strId = R.string.connection_failed_thailand;
                    }
                    aListener.onLoadInAppComplete(-1, aActivity.getString(strId), null);
                    return;
                }

                ILog.d(TAG, "loadInAppResponse::OnComplete - status: " + loadInAppResponse.getStatus());
                if (loadInAppResponse.getStatus() == 0) {
                    ErrorDataResponse errorDataResponse = loadInAppResponse.getErrorDataResponse();
                    if (errorDataResponse == null) {
                        int strId = R.string.connection_failed;
                        if (CfgIsdk.f_cn_translation) {
                            strId = R.string.connection_failed_cn;
                        }
                        if (CfgIsdk.f_russian_translation_ifun) {
                            strId = R.string.connection_failed_trus;
                        }
                        if (CfgIsdk.f_garvitia_thailand) {
                            strId = R.string.connection_failed_thailand;
                        }
                        aListener.onLoadInAppComplete(-1, aActivity.getString(strId), null);
                    } else {
                        aListener.onLoadInAppComplete(-1, errorDataResponse.getMessage(), null);
                    }
                    return;
                }

                final List<InApp> inAppList = loadInAppResponse.getInAppList();
                if (inAppList == null) {
                    int strId = R.string.connection_failed;
                    if (CfgIsdk.f_cn_translation) {
                        strId = R.string.connection_failed_cn;
                    }
                    if (CfgIsdk.f_russian_translation_ifun) {
                        strId = R.string.connection_failed_trus;
                    }
                    if (CfgIsdk.f_garvitia_thailand) {
                        strId = R.string.connection_failed_thailand;
                    }
                    aListener.onLoadInAppComplete(-1, aActivity.getString(strId), null);
                    return;
                }

                ILog.d(TAG, "loadInAppResponse::OnComplete - downloading images...");
                // Same counting scheme as loadVendor: stored icons are counted at once and
                // downloaded ones in their callbacks.
                mDownloadedImageCount = 0;
                for (final InApp inApp: inAppList) {
                    final String fileName = Util.getFileNameFromUrl(inApp.getIconUrl());
                    final Bitmap inAppIcon = Util.loadImageFromStorage(aActivity, fileName);
                    if (inAppIcon != null) {
                        ILog.d(TAG, "Image exist on internal storage. Skip download.");
                        inApp.setImgBitmap(inAppIcon);
                        mDownloadedImageCount++;
                    } else {
                        ILog.d(TAG, "Image not exist on internal storage. proceed to download...");
                        RequestFactory.getInstance(aActivity).getImageRequestPckg(inApp.getIconUrl(), new RequestFactory.MOkHttpListener() {
                            @Override
                            public void OnOkComplete(int msg_what, byte[] aResponse) {
                                ILog.d(TAG, "loadInAppResponse::Download image " + inApp.getIconUrl() + " finished");
                                ILog.d(TAG, "image.length: " + aResponse.length);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(aResponse, 0, aResponse.length);
                                Util.saveToInternalStorage(aActivity, fileName, bitmap);
                                inApp.setImgBitmap(bitmap);
                                mDownloadedImageCount++;

                                if (mDownloadedImageCount == inAppList.size()) {
                                    ILog.d(TAG, "loadInAppResponse::All image has been downloaded");
                                    ILog.d(TAG, "loadInAppResponse::OnComplete - finishing");
                                    aListener.onLoadInAppComplete(1, null, inAppList);
                                }
                            }
                        });
                    }
                }

                // Fires when no icon needed downloading; an empty list succeeds immediately.
                if (mDownloadedImageCount == inAppList.size()) {
                    ILog.d(TAG, "loadInAppResponse::All image has been downloaded");
                    ILog.d(TAG, "loadInAppResponse::OnComplete - finishing");
                    aListener.onLoadInAppComplete(1, null, inAppList);
                }
            }
        });
    }

    public static CfgIsdk getCfgIsdk(){return CfgIsdk.CfgIsdk_;}
    /**
     * Records the activity and the context, then acts on aBoilerplate.flag. "is_reset_paylog"
     * consumes the first cached purchase. "is_payment_resume" rebuilds a Payment from the JSON
     * saved in onPurchasesUpdated, adds the live purchase fields and posts it again. A null flag
     * throws and is only logged.
     */
    public void checkpayment(BoilerplateMain aBoilerplate){
        try{
            if(aBoilerplate == null) return;
            CfgIsdk.LogCfgIsdk("TopupManager checkpayment ");
            this.mActivity = aBoilerplate.Activity_;
            // Remembered so that the next onPurchasesUpdated returns here with fresh purchases
            // when none were cached yet.
            BoilerplateMainTc =  aBoilerplate;
            boolean f_error_payment_9jl19_test =CfgIsdk.f_error_payment_9jl19_test;
            CfgIsdk.LogCfgIsdk("checkpayment falg  "+aBoilerplate.flag);
            if(aBoilerplate.flag.equals("is_reset_paylog")){
                CfgIsdk.LogCfgIsdk("mPurchaseList  "+mPurchaseList);
                if( mPurchaseList != null && mPurchaseList.size() > 0){
                         Purchase purchase = mPurchaseList.get(0);
                        CfgIsdk.LogCfgIsdk("getPurchaseToken  "+purchase.getPurchaseToken());
                        // Only the first purchase is consumed; the result arrives in
                        // onConsumeFinished, which clears the saved payment and calls
                        // finishPayment.
                        mBillingManager.consumeAsync(purchase.getPurchaseToken());
                        CfgIsdk.LogCfgIsdk("str_is_reset_paylog complete  "+mPurchaseList);
                }
            }else
            if(aBoilerplate.flag.equals("is_payment_resume")){
                if( mPurchaseList != null && mPurchaseList.size() > 0){
                    Purchase purchase = mPurchaseList.get(0);
                    mPayment= new Payment();
                    // Reads the JSON that onPurchasesUpdated wrote under the same key; an empty
                    // value returns before anything is posted.
                    String str_s = CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.get_id, "error_payment3w4343data");
                    CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume s "+str_s);
                    CfgIsdk.LogCfgIsdk("pendingPurchase s "+purchase);
                    if(TextUtils.isEmpty(str_s)) return; JSONObject data = new JSONObject(str_s);

                    String userId = data.optString("UserId","");
                    String gameOrderId = data.optString("GameOrderId","");
                    String serverId = data.optString("ServerId","");
                    String serverName = data.optString("ServerName","");
                    String characterLevel = data.optString("CharacterLevel","");
                    String characterId = data.optString("CharacterId","");
                    String inGameName = data.optString("InGameName","");
                    String goodsId = data.optString("GoodsId","");
                    String goodsName = data.optString("GoodsName","");
                    String customParameters = data.optString("CustomParameters","");
                    String vendorId = data.optString("VendorId","");
                    String sku  =  data.optString("Sku","");
                    String orderId  =  data.optString("OrderId","");
                    String purchaseToken  =  data.optString("PurchaseToken","");
                    String purchaseDate  = data.optString("PurchaseDate","");
                    // "r" is the reference saved from BoilerplateMain_tm; it becomes the resume
                    // context's sReference.
                    String reference = data.optString("r","");

                    mPayment.setVendorId(vendorId);
                    mPayment.setUserId(userId);
                    mPayment.setGameOrderId(gameOrderId);
                    mPayment.setServerId(serverId);
                    mPayment.setServerName(serverName);
                    mPayment.setCharacterLevel(characterLevel);
                    mPayment.setCharacterId(characterId);
                    mPayment.setInGameName(inGameName);
                    mPayment.setGoodsId(goodsId);
                    mPayment.setGoodsName(goodsName);
                    mPayment.setCustomParameters(customParameters);
                    // Sku, order id, token and purchase time come from the live Purchase object,
                    // not from the saved JSON.
                    mPayment.setSku(purchase.getSku());
                    mPayment.setOrderId(purchase.getOrderId());
                    mPayment.setPurchaseToken(purchase.getPurchaseToken());
                    mPayment.setPurchaseDate("" + purchase.getPurchaseTime());

                    CfgIsdk.LogCfgIsdk("TopupManager checkpayment pendingPayment X2  "+ mPayment);
                    CfgIsdk.LogCfgIsdk("TopupManager checkpayment getInGameName X2  "+ mPayment.getInGameName());
                    // The "is_payment_resume" flag makes processPayment show results as toasts
                    // instead of calling finishPayment, and report a resume success as soon as the
                    // post is sent.
                    paymentState = PAYMENT_STATE_REPROCESSING_TRANSACTION;
                    BoilerplateMain BoilerplateMain = new BoilerplateMain();
                    BoilerplateMain.sReference = reference;
                    BoilerplateMain.flag = "is_payment_resume";
                    processPayment(BoilerplateMain);
                    CfgIsdk.LogCfgIsdk("str_is_payment_resume complete  ");
                }
            }
        }catch (Exception e){CfgIsdk.LogCfgIsdk("str_is_reset_paylog complete  "+e);}
    }

    /**
     * Entry point for a purchase, switching on paymentState. When idle, a saved unconsumed payment
     * is sent again first. Otherwise a new Payment is built and either posted at once with a
     * cached purchase, or a store purchase flow is started whose result arrives in
     * onPurchasesUpdated. When not idle, paymentResume consumes the cached purchases instead. Any
     * exception reports -1 with a localized message.
     */
    public void topup(final Activity mActivity, String sku, String vendorId, String userId, String gameOrderId, String serverId, String serverName, String characterLevel, String characterId, String inGameName, String goodsId, String goodsName, String customParameters, GoogleWalletTopupListener aListener) {
        mListener = aListener;
        CfgIsdk.LogCfgIsdk("f_google_pay_check mPurchaseList DMN  "+mPurchaseList);
        try {
            ILog.d(TAG, "Topup::SKU: " + sku + ", paymentState: " + paymentState);

            String topup = CfgIsdk.setget_preference_str("",mActivity, CfgIsdk.set_id, "tes2423ror_payment");


            if (paymentState == PAYMENT_STATE_IDLE) {
                //get from sharedpreferences
                SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(mActivity);
                Payment pendingPayment = sharedPreferencesManager.getUnconsumedPayment();

                ILog.d(TAG, "Topup::Pending Payment: " + pendingPayment);
                if (pendingPayment != null) {
                    ILog.d(TAG, "Execute pending transaction: " + pendingPayment.getSku());
                    paymentState = PAYMENT_STATE_REPROCESSING_TRANSACTION;
                    mPayment = pendingPayment;
                    // The saved payment carries its own context; it is copied back into
                    // BoilerplateMain_tm because processPayment reattaches BoilerplateMain_tm to
                    // mPayment.
                    BoilerplateMain_tm = mPayment.BoilerplateMain_;
                    processPayment();
                } else {
                    CfgIsdk.LogCfgIsdk("tm t IDL pp v nl bp");
                    // The activity is stored only on this branch of the idle case; the
                    // saved-payment branch above keeps the previously stored activity.
                    this.mActivity = mActivity;
                    mPayment = new Payment();
                    mPayment.setVendorId(vendorId);
                    mPayment.setUserId(userId);
                    mPayment.setGameOrderId(gameOrderId);
                    mPayment.setServerId(serverId);
                    mPayment.setServerName(serverName);
                    mPayment.setCharacterLevel(characterLevel);
                    mPayment.setCharacterId(characterId);
                    mPayment.setInGameName(inGameName);
                    mPayment.setGoodsId(goodsId);
                    mPayment.setGoodsName(goodsName);
                    mPayment.setCustomParameters(customParameters);
                    mPayment.setSku(sku);
                    CfgIsdk.LogCfgIsdk("f_google_pay_check mPurchaseList ZS  "+mPurchaseList);
                    // A purchase left by an earlier onPurchasesUpdated is posted directly, and its
                    // sku replaces the sku argument.
                    if(mPurchaseList != null && mPurchaseList.size() > 0){
                            CfgIsdk.LogCfgIsdk("tm t IDL pp v nl bp1 ");
                            Purchase purchase = mPurchaseList.get(0);
                            mPayment.setSku(purchase.getSku());
                            mPayment.setOrderId(purchase.getOrderId());
                            mPayment.setPurchaseToken(purchase.getPurchaseToken());
                            mPayment.setPurchaseDate("" + purchase.getPurchaseTime());
                            paymentState = PAYMENT_STATE_REPROCESSING_TRANSACTION;
                            boolean f_google_pay_check_test = CfgIsdk.f_google_pay_check_test;
                            processPayment();
                    }else{
                        CfgIsdk.LogCfgIsdk("tm t IDL pp v nl bp2");
                        paymentState = PAYMENT_STATE_PROCESSING_TRANSACTION;
                        // No result here: the purchase outcome comes back through
                        // onPurchasesUpdated.
                        mBillingManager.initiatePurchaseFlow(sku);
                    }
                }
            } else if (paymentState == PAYMENT_STATE_PROCESSING_TRANSACTION) {


                // A second topup call while a purchase is pending does not start another flow; it
                // only tries to consume what is cached.
                this.mActivity = mActivity;
                paymentResume();
            } else if (paymentState == PAYMENT_STATE_REPROCESSING_TRANSACTION) {
                this.mActivity = mActivity;
                paymentResume();
            }
        } catch (Exception e) {
            // Later flags override earlier ones, so with both the cn and the russian flags set the
            // Russian text is used.
            String msg = (CfgIsdk.f_cn_translation) ? "无法充值" : "Can't topup";
            String msg_rus = (CfgIsdk.f_russian_translation_ifun) ? "Не могу пополнить" : msg;
            final String msg_fi = (CfgIsdk.f_garvitia_thailand) ? "Can't topup" : msg_rus;
            mListener.onTopupComplete(-1, msg_fi, null);
        }

    }

    /**
     * The only place that resets paymentState to idle; the listener is cleared after one call so
     * repeated finishes go unreported.
     */
    private void finishPayment(int aResultCode, String aMessage, Payment payment) {
        paymentState = PAYMENT_STATE_IDLE;

        if (mListener != null) {
            mListener.onTopupComplete(aResultCode, aMessage, payment);
            mListener = null;
        }
    }

    /**
     * Sends with no context, so the resume-only behaviour keyed on the flag does not apply.
     */
    private void processPayment() {
        processPayment(null);
        }
        /**
         * Saves mPayment as unconsumed, rejects it if its reference or game order id matches the
         * parameters held by CfgIsdk, and posts it to the server. On an HTTP 200 response it
         * consumes the purchase token and validates the body. Body failures go through
         * alert_finishPayment, while a clean body leaves completion to onConsumeFinished.
         */
        private void processPayment(BoilerplateMain BoilerplateMain) {
        // When f_payment_error_test is set, an empty token is consumed first; any exception from
        // it is swallowed.
        if(CfgIsdk.f_payment_error_test) try { mBillingManager.consumeAsync(""); CfgIsdk.LogCfgIsdk("f_payment_error_test start here  ");}catch (Exception e2){}


            final BoilerplateMain BoilerplateMainL =  new BoilerplateMain();
            // Only the flag is copied; this local context decides how alert_finishPayment reports
            // results for this payment.
            if(BoilerplateMain != null) BoilerplateMainL.flag = BoilerplateMain.flag;
            try {
                // If BoilerplateMain_tm is null, the field assignment throws and is ignored,
                // leaving BoilerplateMain_ null.
                mPayment.BoilerplateMain_ = BoilerplateMain_tm;
                mPayment.BoilerplateMain_.Activity_ = mActivity;
            }catch (Exception e){}
            try {
            if (BoilerplateMain != null) mPayment.BoilerplateMain_ = BoilerplateMain;

            // Saved before posting, so the payment can be sent again by topup or
            // onPurchasesUpdated if this attempt never reaches consumption.
            SharedPreferencesManager.getInstance(mActivity).setUnconsumedPayment(mPayment);

            try {
                getCfgIsdk();
                // A matching "r" reference or "go" game order id shows an alert and returns
                // without posting, leaving paymentState and the saved payment as they are.
                LinkedHashMap<String, String> payParams = CfgIsdk.getParameter_postPaymentRequest();
                if (payParams!=null) {
                    String reference=payParams.get("r");
                    if(!TextUtils.isEmpty(reference)&&mPayment.BoilerplateMain_!=null){
                        if(reference.equals(mPayment.BoilerplateMain_.sReference)){
                            AlertActivity.startActivity(mActivity, "Topup failed finish confirmation. Reference error");
                            return;
                        }
                    }
                    String gameOrderId=payParams.get("go");
                    if(!TextUtils.isEmpty(gameOrderId)&&gameOrderId.equals(mPayment.getGameOrderId())){
                        AlertActivity.startActivity(mActivity, "Topup failed finish confirmation. 'go' order ID error");
                        return;
                    }
                }
            }catch (Exception e){}
            // The alert is shown, but it does not return, so the post below still goes out with
            // the empty token.
            if(TextUtils.isEmpty(mPayment.getPurchaseToken())){
                AlertActivity.startActivity(mActivity, "Topup failed finish confirmation. Empty Topup Token.Please contact to customer support");

            }

            RequestFactory.getInstance(mActivity).postPaymentRequest(mPayment.getUserId(), mPayment.getGameOrderId(), mPayment.getServerId()
                    , mPayment.getServerName(), mPayment.getCharacterLevel(), mPayment.getCharacterId(), mPayment.getInGameName(), mPayment.getGoodsId()
                    , mPayment.getGoodsName(), mPayment.getCustomParameters(), mPayment.getVendorId(), mPayment.getSku(), mPayment.getOrderId()
                    , mPayment.getPurchaseToken(), mPayment.getPurchaseDate(),mPayment.BoilerplateMain_, new RequestFactory.MOkHttpListener() {
                @Override
                public void OnOkComplete(int msg_what, byte[] aResponse) {
                    // A non-200 reply only shows an alert: no consumption and no finishPayment, so
                    // the saved payment and paymentState stay as they were.
                    if (msg_what != 200) {
                        AlertActivity.startActivity(mActivity, "["+msg_what+"]Topup failed finish confirmation. Please contact to customer support");
                        return;
                    }

                    AsyncPaymentReset asyncPaymentReset = new AsyncPaymentReset();
                    asyncPaymentReset.execute("");

                    // When f_payment_error_test is set, the listener gets code 12123 and the
                    // handler returns before any real consumption.
                    if (CfgIsdk.f_payment_error_test){
                        try { mBillingManager.consumeAsync(""); CfgIsdk.LogCfgIsdk("f_payment_error_test start here  ");  CfgIsdk.LogCfgIsdk("f_payment_error_test mListener  "+String.valueOf(mListener)); mListener.onTopupComplete(12123,"oyo",null); return;}catch (Exception e2){CfgIsdk.LogCfgIsdk("f_payment_error_test e "+e2); }
                    }

                    int statusCode = CfgIsdk.statusCode_mod(msg_what);
                    String str_goods ="";
                    try {
                        String purchaseToken = "";
                        if (mPayment != null) {
                            if (!TextUtils.isEmpty(mPayment.getPurchaseToken())) {
                                purchaseToken = mPayment.getPurchaseToken();
                            }
                        }
                        // Consumption happens before the body is validated below, so a body the
                        // server rejects is still consumed; its result later reaches
                        // onConsumeFinished.
                        if(!CfgIsdk.f_google_pay_check_test) mBillingManager.consumeAsync(purchaseToken);
                    } catch (Exception e) {
                        str_goods = "e1 "+e;
                    }

                    try {
                        // With no exception, goods id "G1" and statusCode 200, str_goods becomes "
                        // [  - G1.200]".
                        str_goods = " [ "+str_goods+" - "+mPayment.getGoodsId() + "." + statusCode + "]";

                        ILog.d(TAG, "OnComplete - processPayment");
                        String alert_failed = null;
                        alert_failed = Util.validateResponse(mActivity, msg_what, aResponse);
                        if (alert_failed != null) {
                            alert_finishPayment(-1, alert_failed, null,BoilerplateMainL);
                            return;
                        }

                        // A null result means the body did not map to BaseResponse; only a
                        // localized failure message is reported.
                        BaseResponse paymentResponse = ResponseParser.ToResponse(aResponse, BaseResponse.class);
                        if (paymentResponse == null) {
                            String msg = (CfgIsdk.f_cn_translation) ? "支付失败" : "Payment Failed";
                            String msg_rus = (CfgIsdk.f_russian_translation_ifun) ? "Платеж не прошел" : msg;
                            final String msg_fi2 = (CfgIsdk.f_garvitia_thailand) ? "Continue to Application" : msg_rus;
                            alert_finishPayment(-1, msg_fi2, null,BoilerplateMainL);
                            return;
                        }

                        ILog.d(TAG, "paymentResponse::OnComplete - status: " + paymentResponse.getStatus());
                        // Status 0 reports the server's error message when present, otherwise the
                        // localized failure text.
                        if (paymentResponse.getStatus() == 0) {
                            ErrorDataResponse errorDataResponse = paymentResponse.getErrorDataResponse();
                            if (errorDataResponse == null) {
                                String msg = (CfgIsdk.f_cn_translation) ? "支付失败" : "Payment Failed";
                                String msg_rus = (CfgIsdk.f_russian_translation_ifun) ? "Платеж не прошел" : msg;
                                final String msg_fi = (CfgIsdk.f_garvitia_thailand) ? "Continue to Application" : msg_rus;
                                alert_finishPayment(-1,  msg_fi, null,BoilerplateMainL);
                            } else {
                                alert_finishPayment(-1, errorDataResponse.getMessage(), null,BoilerplateMainL);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        String msg = (CfgIsdk.f_cn_translation) ? "API有误，充值失败。请联系客服"  : "Topup failed process to web API, Please contact your customer support";
                        String msg_rus = (CfgIsdk.f_russian_translation_ifun) ? "Пополнение не удалось в веб-API, Обратитесь в службу поддержки клиентов" : msg;
                        final String msg_fi2 = (CfgIsdk.f_garvitia_thailand) ? "Topup failed process to web API, Please contact your customer support" : msg_rus;
                        alert_finishPayment(-1,  msg_fi2+" [" + e +" e "+ str_goods + "]", null,BoilerplateMainL);
                    }
                }
            });

                // Runs right after the request is queued, not after its response, so a resume
                // reports success at once; the flag makes alert_finishPayment show this as a toast
                // only.
                if(BoilerplateMainL.flag.equals("is_payment_resume")) {
                    String msg = (CfgIsdk.f_cn_translation) ? "重新充值成功！"  : "Resume topupsuccess !";
                    String msg_rus = (CfgIsdk.f_russian_translation_ifun) ? "Возобновить пополнение успеха!" : msg;
                    final String msg_fi2 = (CfgIsdk.f_garvitia_thailand) ? "Resume topupsuccess !" : msg_rus;
                    alert_finishPayment(0,   msg_fi2, null,BoilerplateMainL);
                }

        } catch (Exception e) {
            String msg = (CfgIsdk.f_cn_translation) ? "API有误，充值失败。请联系客服"  : "Topup failed process to web API, Please contact your customer support";
            String msg_rus = (CfgIsdk.f_russian_translation_ifun) ? "Пополнение не удалось в веб-API, Обратитесь в службу поддержки клиентов" : msg;
            final String msg_fi2 = (CfgIsdk.f_garvitia_thailand) ? "Topup failed process to web API, Please contact your customer support" : msg_rus;
            alert_finishPayment(-1,  msg_fi2+" [" + e +"]", null,BoilerplateMainL);
        }
    }

    /**
     * With no context it calls finishPayment. With an activity and the "is_payment_resume" flag it
     * only shows a toast, leaving paymentState and mListener untouched. Other flags call
     * finishPayment, and a non-null context with no activity does nothing.
     */
    public void alert_finishPayment(final int aResultCode, String aMessage, final Payment payment, BoilerplateMain BoilerplateMainL) {

        if(BoilerplateMainL ==null) {
            finishPayment(aResultCode, aMessage, payment);
        }else if(mActivity!=null&&BoilerplateMainL!=null) {
            if (BoilerplateMainL.flag.equals("is_payment_resume")) {
                Toast.makeText(mActivity, String.valueOf(aMessage), Toast.LENGTH_LONG).show();
            }else{
                finishPayment(aResultCode, aMessage, payment);
            }
        }
    }

    @Override
    public void onConsumeFinished(String aPurchaseToken, int aResultCode) {
        ILog.d(TAG, "Consumption finished. Purchase token: " + aPurchaseToken + ", result: " + aResultCode);
        if (CfgIsdk.f_payment_error_testA) {
            aResultCode = 8;
        }

        CfgIsdk.LogCfgIsdk("TopupManager TEST mActivity  "+mActivity);
        String str_payment_mod = CfgIsdk.setget_preference_str("",mActivity, CfgIsdk.get_id, "tes2423ror_payment");
        CfgIsdk.LogCfgIsdk("TopupManager TEST str_payment_mod  "+str_payment_mod);

        if(!TextUtils.isEmpty(str_payment_mod)) {
           // A preference value that is not an integer is ignored, and the earlier code stands.
           try{ aResultCode = Integer.valueOf(str_payment_mod); CfgIsdk.LogCfgIsdk("TopupManager TEST result  "+aResultCode); } catch (Exception e){}
        }
        CfgIsdk.setget_preference_str("",mActivity, CfgIsdk.get_id, "tes2423ror_payment");
        // -1223 marks that no result override is pending
        if(CfgIsdk.payment_state!= -1223){
            // The override is used once and then reset, so the next consumption uses its own code.
            aResultCode = CfgIsdk.payment_state;
            CfgIsdk.payment_state = -1223;
        }

        CfgIsdk.LogCfgIsdk("TopupManager TEST result  "+aResultCode);
        if (aResultCode == 0) {
            ILog.d(TAG, "Consumption successful. Provisioning.");

            SharedPreferencesManager.getInstance(mActivity).clearUnconsumedPayment();
            mPurchaseList = null;
            finishPayment(1, "", mPayment);
            ILog.d(TAG, "End consumption flow.");
        } else {
            String msg = "";
            String msg_rus = "";
                  // The number is kept in brackets, so code 7 gives "[7] Item Already Owned " and
                  // an unlisted code 9 gives just "[9]".
                  if(aResultCode == 7)       msg = "["+aResultCode+"] Item Already Owned ";
            else if(aResultCode == 8)       msg = "["+aResultCode+"] Item not Owned ";
            else if(aResultCode == 6)       msg = "["+aResultCode+"] Error ";
            else if(aResultCode == 5)       msg = "["+aResultCode+"] Developer error ";
            else if(aResultCode == 4)       msg = "["+aResultCode+"] Item unavalaible ";
            else if(aResultCode == 3)       msg = "["+aResultCode+"] Billing unavalaible ";
            else if(aResultCode == 2)       msg = "["+aResultCode+"] Service unavalaible ";
            else if(aResultCode == 1)       msg = "["+aResultCode+"] User canceled  ";
            else if(aResultCode == -1)      msg = "["+aResultCode+"] Service disconnected ";
            else                            msg = "["+aResultCode+"]" ;

            ILog.d(TAG, "Consumption failed.");
            String msg_fi = (CfgIsdk.f_cn_translation) ? "Google钱包支付失败"  : "Google Wallet consumption failed";
            msg_rus = (CfgIsdk.f_russian_translation_ifun) ? "Сбой в использовании Google кошелька" : msg_fi;
            msg_fi = (CfgIsdk.f_garvitia_thailand) ? "Google Wallet consumption failed" : msg_rus;
            // With no language flag, code 1 and sku "s1", the final message is "Google Wallet
            // consumption failed [1] User canceled  , s1, Please contact your customer support.".
            msg_fi = msg_fi+" "+msg;

            // A failed consumption also drops the saved payment and cached purchases, so they are
            // not replayed.
            SharedPreferencesManager.getInstance(mActivity).clearUnconsumedPayment();
            mPurchaseList = null;
            if (mPayment != null) try {msg_fi = msg_fi +", "+mPayment.getSku();} catch (Exception ignored) {}
            finishPayment(401,  msg_fi+", Please contact your customer support.", mPayment);
        }
    }


    @Override
    public void onBillingClientSetupFinished() {
    }


    /**
     * If a saved unconsumed payment exists, marks CfgIsdk.topupRepaired, shows a toast and
     * switches to reprocessing. It then consumes every cached purchase, and each result arrives
     * separately in onConsumeFinished. Exceptions are only logged.
     */
    public void paymentResume(){
        CfgIsdk.LogCfgIsdk("paymentResume SZ");
        try {
            Payment  pendingPayment = SharedPreferencesManager.getInstance(mActivity).getUnconsumedPaymentTest();
            if(pendingPayment != null ){
                CfgIsdk.topupRepaired = true;
                if(mActivity != null) Toast.makeText(mActivity,"Close and  try again",Toast.LENGTH_SHORT).show();
                paymentState = PAYMENT_STATE_REPROCESSING_TRANSACTION;
            }

            if(mPurchaseList!=null  &&  mPurchaseList.size() > 0 ){
                for(int i = 0; i  < mPurchaseList.size(); i++){
                    Purchase purchase = mPurchaseList.get(i);
                    CfgIsdk.LogCfgIsdk("getPurchaseToken  "+purchase.getPurchaseToken());
                    mBillingManager.consumeAsync(purchase.getPurchaseToken());
                    CfgIsdk.LogCfgIsdk("str_is_reset_paylog complete  "+mPurchaseList);
                }
            }
        }catch (Exception e){
            CfgIsdk.LogCfgIsdk("paymentResume S");
        }
    }
    @Override
    public void onPurchasesUpdated(final int aResultCode, List<Purchase> purchases) {
        CfgIsdk.LogCfgIsdk("TopupManager onPurchasesUpdated ");
        boolean f_error_payment_9jl19_test =CfgIsdk.f_error_payment_9jl19_test;
        // The context is cleared after use, so only the first update after checkpayment is routed
        // there.
        try{if(BoilerplateMainTc != null ) {
            this.mPurchaseList =  purchases;
            checkpayment(BoilerplateMainTc);
            BoilerplateMainTc = null;
            return;
        }}catch (Exception ignore){}


        String msg_fi = "";
        String msg = "";
        String msg_rus = "";
        try {
            if (aResultCode == 0) {

                this.mPurchaseList =  purchases;

                CfgIsdk.LogCfgIsdk("pendingPayment mPurchaseList "+mPurchaseList);
                Purchase pendingPurchase;
                // Uses the last purchase in the list, while topup and checkpayment use the first.
                pendingPurchase = (mPurchaseList == null || mPurchaseList.size() == 0) ? null : mPurchaseList.get(mPurchaseList.size() - 1);

                CfgIsdk.LogCfgIsdk("tm opu mPayment "+mPayment);
                try {
                    CfgIsdk.LogCfgIsdk("EP123 purchaseList "+mPurchaseList);
                    CfgIsdk.LogCfgIsdk("EP123 purchase "+pendingPurchase);
                    JSONObject jObj     = new JSONObject();

                    // Saved before the fields of pendingPurchase are copied in below, so OrderId,
                    // PurchaseToken and PurchaseDate hold mPayment's earlier values; checkpayment
                    // reads those from the live purchase instead. A null mPayment or
                    // BoilerplateMain_tm throws here, and nothing is saved.
                    jObj.put("UserId", String.valueOf(mPayment.getUserId()));
                    jObj.put("GameOrderId", String.valueOf(mPayment.getGameOrderId()));
                    jObj.put("ServerId", String.valueOf(mPayment.getServerId()));
                    jObj.put("ServerName", String.valueOf(mPayment.getServerName()));
                    jObj.put("CharacterLevel", String.valueOf(mPayment.getCharacterLevel()));
                    jObj.put("CharacterId", String.valueOf(mPayment.getCharacterId()));
                    jObj.put("InGameName", String.valueOf(mPayment.getInGameName()));
                    jObj.put("GoodsId", String.valueOf(mPayment.getGoodsId()));
                    jObj.put("GoodsName",  String.valueOf(mPayment.getGoodsName()));
                    jObj.put("CustomParameters",  String.valueOf(mPayment.getCustomParameters()));
                    jObj.put("VendorId", String.valueOf(mPayment.getVendorId()));
                    jObj.put("Sku",  String.valueOf(mPayment.getSku()));
                    jObj.put("OrderId", String.valueOf(mPayment.getOrderId()));
                    jObj.put("PurchaseToken",   String.valueOf(mPayment.getPurchaseToken()));
                    jObj.put("PurchaseDate", String.valueOf(mPayment.getPurchaseDate()));
                    jObj.put("r", BoilerplateMain_tm.sReference);

                    CfgIsdk.setget_preference_str(jObj.toString(),mActivity, CfgIsdk.set_id, "error_payment3w4343data");

                }catch (Exception e1){}

                if(CfgIsdk.f_google_pay_check_test)  pendingPurchase = null;

                if (pendingPurchase != null) {
                    // Idle here means no topup is waiting on this update: only a saved unconsumed
                    // payment is sent, otherwise the update is dropped.
                    if (paymentState == PAYMENT_STATE_IDLE) {
                        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(mActivity);
                        Payment pendingPayment = sharedPreferencesManager.getUnconsumedPayment();
                        if (pendingPayment != null) {
                            paymentState = PAYMENT_STATE_REPROCESSING_TRANSACTION;
                            mPayment = pendingPayment;
                            BoilerplateMain_tm =  mPayment.BoilerplateMain_;
                            processPayment();
                        }

                        return;


                    }

                    // The store's order id, sku, time and token replace the topup values, so the
                    // server receives what was actually bought.
                    mPayment.setOrderId(pendingPurchase.getOrderId());
                    mPayment.setSku(pendingPurchase.getSku());
                    mPayment.setPurchaseDate("" + pendingPurchase.getPurchaseTime());
                    mPayment.setPurchaseToken(pendingPurchase.getPurchaseToken());
                    processPayment();
                } else {
                    CfgIsdk.LogCfgIsdk("f_resume_payment_v DBL  ");
                    msg = "Transaction failed [purchase";
                    msg_fi = "].  Please contact customer service now and restart application.";
                    if (CfgIsdk.f_cn_translation) {
                        msg = "交易失败【购买";
                        msg_fi = "】。请联系客服，重新申请。";
                    }
                    if (CfgIsdk.f_russian_translation_ifun) {
                        msg = "Транзакция не удалась  [покупка ";
                        msg_fi = "]. Пожалуйста, свяжитесь со службой поддержки клиентов прямо сейчас и перезапустите приложение";
                    }
                    if (CfgIsdk.f_garvitia_thailand) {
                        msg = "Transaction failed [purchase";
                        msg_fi = "].  Please contact customer service now and restart application.";
                    }
                    // Reached when the purchase list is empty or cleared by
                    // f_google_pay_check_test; the message includes the null purchase and the
                    // current state number.
                    finishPayment(-1, msg + " " +pendingPurchase+" ps "+paymentState +  msg_fi, null);
                }
            } else if (aResultCode == 1) {
                // User cancellation finishes with -2 and an empty message, so callers can tell it
                // apart from the -1 failures.
                finishPayment(-2, "", null);
            } else if (aResultCode == 4) {
                msg = "Item ";
                msg_fi = " is not available for purchase. [A]";
                if (CfgIsdk.f_cn_translation) {
                    msg = "商品 ";
                    msg_fi = " 无法购买。【A】";
                }
                if (CfgIsdk.f_russian_translation_ifun) {
                    msg = "Товар ";
                    msg_fi = " не доступен для покупки [A]";
                }
                if (CfgIsdk.f_garvitia_thailand) {
                    msg = "Item ";
                    msg_fi = " is not available for purchase. [A]";
                }
                // The sku comes from mPayment; if mPayment is null this throws and is reported by
                // the catch below.
                finishPayment(-1, msg + mPayment.getSku() + msg_fi, null);
            } else if (aResultCode == 5) {
                msg = (CfgIsdk.f_cn_translation) ? "开发者错误。请联系客服【A】" : "Developer error. Please contact customer service [A]";
                msg_rus = (CfgIsdk.f_russian_translation_ifun) ? "Ошибка разработчика. Пожалуйста, свяжитесь со службой поддержки [A]" : msg;
                msg_fi = (CfgIsdk.f_garvitia_thailand) ? "Developer error. Please contact customer service [A]" : msg_rus;
                finishPayment(-1, msg_fi, null);
            } else if (aResultCode == 7) {
                msg = "Item ";
                msg_fi = " has been purchased before [A]";
                if (CfgIsdk.f_cn_translation) {
                    msg = "商品 ";
                    msg_fi = " 已购买过【A】";
                }
                if (CfgIsdk.f_russian_translation_ifun) {
                    msg = "Товар ";
                    msg_fi = " был приобретен ранее [A]";
                }
                if (CfgIsdk.f_garvitia_thailand) {
                    msg = "Item ";
                    msg_fi = " has been purchased before [A]";
                }
                finishPayment(-1, msg + mPayment.getSku() + msg_fi, null);
            } else {
                // Any other result code ends here with a localized "unknown billing response"
                // message.
                msg_fi = "Transaction failed. Unknown billing response. ";
                msg_rus = "Транзакция не удалась. Неизвестный платежный ответ.";
                msg_fi = (CfgIsdk.f_cn_translation) ? "交易失败。充值订单反馈有误。" : msg_fi;
                msg_rus = (CfgIsdk.f_russian_translation_ifun) ? "Транзакция не удалась. Неизвестный платежный ответ." : msg_fi;
                msg_fi = (CfgIsdk.f_garvitia_thailand) ? "Транзакция не удалась. Неизвестный платежный ответ." : msg_rus;
                finishPayment(-1, msg_fi, null);
            }
        }catch (Exception e) {
            msg = "Transaction failed [ ";
            msg_fi = " ] .  Please contact customer service now";
            if (CfgIsdk.f_cn_translation) {
                msg = "交易失败【 ";
                msg_fi = " 】。请联系客服";
            }
            if (CfgIsdk.f_russian_translation_ifun) {
                msg = "Транзакция не удалась [ ";
                msg_fi = " ] .  Пожалуйста, свяжитесь со службой поддержки сейчас";
            }
            if (CfgIsdk.f_garvitia_thailand) {
                msg = "Transaction failed [ ";
                msg_fi = " ] .  Please contact customer service now";
            }
            finishPayment(-1,  msg +  e + msg_fi, null);
        }
    }
}
