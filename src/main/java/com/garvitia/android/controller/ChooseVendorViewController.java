/*
 * Shows the screen where a player picks a payment channel for a top-up, and starts payment through
 * the chosen channel. init inflates mView, so it must run before the other methods. onPush then
 * asks TopupManager for the vendors that fit the stored goods id and character level: two or more
 * vendors fill a grid whose taps go through vendorProcess, and a single vendor is started at once.
 * Both paths branch on the vendor: ad vendors go to topupByAds or get an immediate success
 * callback, "google" calls TopupManager.topup, "oppo" and "vivo" hand off to their payment code,
 * and any other code opens a web payment page. The order and character fields come in through the
 * setters before onPush, because the ad, google and web requests read them.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.TopupManager;
import com.garvitia.android.manager.listener.GoogleWalletTopupListener;
import com.garvitia.android.manager.listener.LoadVendorListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.model.Payment;
import com.garvitia.android.model.Vendor;

import custom.AdapterRView;
import custom.AlertActivity;
import custom.BoilerplateAPI;
import custom.BoilerplateItemRView;
import custom.BoilerplateMain;
import custom.BoilerplateResponse;
import custom.CfgIsdk;
import custom.InterfaceClick;
import custom.LibVivo;
import custom.TopupActivity;
import custom.WebviewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseVendorViewController extends ViewController {
    private final String TAG = "Indo.CPCVC";
    /**
     * When true, the screen runs inside its own activity: closeButton uses the activity's back
     * press and onPush shows no loading indicator. When false, the screen lives on the navigation
     * stack.
     */
    public boolean is_activity_mode = false;
    /**
     * When set, the ad paths close this activity with a back press before they show the ad or
     * report success.
     */
    public TopupActivity TopupActivity_;
    /**
     * Passed to loadVendor in onPush. Its sInGameName is copied into the role name of every vivo
     * payment.
     */
    public BoilerplateMain BoilerplateMain_;
    /**
     * When non-null, onPush loads no vendors. It only runs TopupManager.checkpayment on this
     * object, using the object's own Activity_.
     */
    public BoilerplateMain BoilerplateMainTc;

    public ChooseVendorViewController(Activity activity) {
        super(activity);
    }

    public void setIsBindAccountMode(boolean isBindAccountMode) {
        this.mIsBindAccountMode = isBindAccountMode;
    }
    private boolean mIsBindAccountMode = false;
    private TopupListener mListener;

    public TopupListener getTopupListener() {
        return mListener;
    }

    public void setTopupListener(TopupListener aTopupListener) {
        this.mListener = aTopupListener;
    }

    /**
     * The order and character fields below are copied into the ad request in topupByAds, the
     * google purchase and the web payment URL.
     */
    private String mOrderId;

    public void setOrderId(String aOrderId) {
        this.mOrderId = aOrderId;
    }

    private String mServerId;

    public void setServerId(String aServerId) {
        this.mServerId = aServerId;
    }

    private String mServerName;

    public void setServerName(String aServerName) {
        this.mServerName = aServerName;
    }

    private String mCharacterLevel;

    public void setCharacterLevel(String aCharacterLevel) {
        this.mCharacterLevel = aCharacterLevel;
    }

    private String mCharacterId;

    public void setCharacterId(String aCharacterId) {
        this.mCharacterId = aCharacterId;
    }

    private String mCharacterName;

    public void setCharacterName(String aCharacterName) {
        this.mCharacterName = aCharacterName;
    }

    private String mGoodsId;

    public void setGoodsId(String aGoodsId) {
        this.mGoodsId = aGoodsId;
    }

    private String mGoodsName;

    public void setGoodsName(String aGoodsName) {
        this.mGoodsName = aGoodsName;
    }

    private String mCustomParameters;

    public void setCustomParameters(String aCustomParameters) {
        this.mCustomParameters = aCustomParameters;
    }

    /**
     * Leaves the screen the same way it was opened: a back press on the host activity in activity
     * mode, otherwise popping this controller off the navigation stack.
     */
    public void closeButton()
    {
        if (is_activity_mode)
        {
            mActivity.onBackPressed();
        }else {
            mNavigation.popViewController();
        }
    }
    /**
     * Picks a layout and inflates it into mView. Callers must run this before any findViewById on
     * mView.
     */
    public void init_setlayout()
    {
        int layout_main = R.layout.choose_vendor_layout;
        layout_main = R.layout.choose_vendor_topup;
        // A screen wider than it is high, such as 1920 wide by 1080 high, selects the horizontal
        // layout, unless a translation flag below overrides it.
        if (CfgIsdk.getScreenHeight(mActivity)< CfgIsdk.getScreenWidth(mActivity))
        {
            layout_main = R.layout.choose_vendor_topup_horizontal;
        }

        // Translation-specific layouts take precedence
        if (CfgIsdk.f_russian_translation_ifun)
        {
            layout_main = R.layout.choose_vendor_layout_trus;
        }
        if (CfgIsdk.f_garvitia_thailand)
        {
            layout_main = R.layout.choose_vendor_layout_thailand;
        }
        // Checked last, so the cn layout wins when several translation flags are true. With both
        // f_garvitia_thailand and f_cn_translation set, choose_vendor_layout_tcn is used.
        if (CfgIsdk.f_cn_translation)
        {
            layout_main = R.layout.choose_vendor_layout_tcn;
        }
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The cast requires every layout chosen above to have a FrameLayout as its root.
        mView = (FrameLayout) inflater.inflate(layout_main, null);


    }
    /**
     * Shows the vendor grid straight from a given list, with no server request. These are the same
     * steps onPush takes when it gets more than one vendor.
     */
    public void createMultiplePayment(final BoilerplateMain BoilerplateMain_f, final List<Vendor> aVendorList)
    {

        showPayment(false,true);
        // onResume_remoteActivity is cleared while the grid is shown, and set again on the paths
        // that finish or fail a top-up.
        if (CfgIsdk.f_topup_activity_close){onResume_remoteActivity = false;}
        mView.setVisibility(View.VISIBLE);
        generateVendorImageView(aVendorList,BoilerplateMain_f,null);
    }
    /**
     * Inflates the layout, wires the close buttons and the terms text, and then hides the whole
     * view. The view becomes visible only when a vendor grid or the single-channel panel is shown.
     */
    @Override
    public void init() {
        init_setlayout();
        // This lookup has no try block, so every layout must contain x_button or init throws here.
        ImageButton CloseButton = mView.findViewById(R.id.x_button);
        CloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeButton();
            }
        });
        try {
            // If the chosen layout has no x_button2, the null lookup throws and the exception is
            // swallowed, so init goes on without a second button.
            ImageButton CloseButton2 = mView.findViewById(R.id.x_button2);
            CloseButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeButton();
                }
            });
        }catch (Exception e){}

        // A stored preference equal to "0" hides the terms text. Any other value shows either the
        // stored terms or the default.
        String is_show_tos = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id,"is_show4324tos_payment");
        if (is_show_tos.equals("0"))
        {
            try {
                ((TextView) mView.findViewById(R.id.text)).setVisibility(View.GONE);
            }catch (Exception e){}
        }else {
            // The default terms markup is the title and the content in two font colours. It is
            // used only when no terms HTML is stored.
            String tos_default = "<font color='#1f9eee'>"+CfgIsdk.getStringXML(R.string.tostitle)+"</font> " +
                    "<font color='#ffffff'>"+CfgIsdk.getStringXML(R.string.toscontent)+"</font> ";
            // A stored HTML string replaces the default. Html.fromHtml renders its font tags as
            // styled text in the TextView.
            tos = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id,"tos_pt54534ayment");
            if(TextUtils.isEmpty(tos)){tos = tos_default;}
            try {
                final TextView textViewDesc = (TextView) mView.findViewById(R.id.text);
                textViewDesc.setText(Html.fromHtml(tos));
                // Tapping the terms opens the payment terms page for this game in a
                // WebviewActivity. The URL is the terms endpoint with the game id appended.
                textViewDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view)
                    {
                        BoilerplateMain BoilerplateMain_f=BoilerplateMain.init();
                        BoilerplateMain_f.url_api = CfgIsdk.strApiMakerWebview(RequestFactory.TOSPAYMENT_URL) +   StringResourceReader.getGameId(mActivity);
                        WebviewActivity.startActivity(mActivity,BoilerplateMain_f);
                    }
                });
            }catch (Exception e){}
        }
        // Swallow clicks on the background
        mView.findViewById(R.id.backgroundVendor).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

            }
        });
        // The view stays hidden until vendors arrive. The grid and single-vendor paths make it
        // visible again.
        mView.setVisibility(View.GONE);

    }

    /**
     * Builds the top-up request from the stored order and character fields and stores it on the
     * Garvitia instance before the rewarded ad is shown. With a null BoilerplateMain_f the reference is left
     * unset.
     */
    public void topupByAds(Vendor vendor,BoilerplateMain BoilerplateMain_f)
    {
        CfgIsdk.LogCfgIsdk("ChooseVendorViewController generateVendorImageView 2  ");
        BoilerplateAPI BoilerplateAPI_ = new BoilerplateAPI();
        BoilerplateAPI_.sku = vendor.getGoodsCode();
        BoilerplateAPI_.vendorId =vendor.getCode();
        // The user id is the last one saved in shared preferences, not a field of this controller.
        BoilerplateAPI_.userId =  SharedPreferencesManager.getInstance(mActivity).getLastUserId();
        BoilerplateAPI_.orderId = mOrderId;
        BoilerplateAPI_.serverId = mServerId;
        BoilerplateAPI_.serverName =mServerName;
        BoilerplateAPI_.characterLevel = mCharacterLevel;
        BoilerplateAPI_.characterId = mCharacterId;
        BoilerplateAPI_.inGameName = mCharacterName;
        BoilerplateAPI_.goodsId = mGoodsId;
        BoilerplateAPI_.goodsName = mGoodsName ;
        BoilerplateAPI_.customParameters = mCustomParameters;
        if (BoilerplateMain_f != null) {
            BoilerplateAPI_.reference = BoilerplateMain_f.sReference;
        }
        // The full request is kept on the Garvitia instance. showAds below receives only the
        // reference taken from it.
        Garvitia.getInstance(CfgIsdk.getActivity()).BoilerplateAPI_TopupVideoAdRewarded = BoilerplateAPI_;
        // The top-up activity, when one was registered, is closed before the ad starts.
        if (TopupActivity_ != null)
        {
            TopupActivity_.onBackPressed();
        }
        // The ad is shown over Garvitia's top-up activity with the SDK ads callback. When
        // BoilerplateMain_f was null, the reference passed here is whatever the new request holds
        // by default.
        Garvitia.showAds(Garvitia.getActivity_topup(), Garvitia.getInstance(CfgIsdk.getActivity()).InterfaceCallbackSdkAds_, BoilerplateAPI_.reference);

    }
    public boolean is_f_google_pay_check = false;
    public boolean isPaymentOppoReady = false;
    /**
     * Runs when the screen is pushed. It either rechecks a pending payment or loads the vendor
     * list and routes the result.
     */
    @Override
    public void onPush() {

        // A pending payment takes over the whole push. After checkpayment the method returns, so
        // no vendors load and the view stays as init left it.
        if (BoilerplateMainTc != null) {
            final BoilerplateMain  BoilerplateMain_f  =  BoilerplateMainTc;
            CfgIsdk.LogCfgIsdk("ChooseVendorViewController onPush XX "+ BoilerplateMain_f.flag);
            CfgIsdk.LogCfgIsdk("ChooseVendorViewController Activity_ XX "+ BoilerplateMain_f.Activity_);
            try {
                TopupManager.getInstance(BoilerplateMain_f.Activity_).checkpayment(BoilerplateMain_f);
            }catch (Exception e){CfgIsdk.LogCfgIsdk("ChooseVendorViewController Activity_ XS "+e);}
            return;
        }

        // Only navigation-stack mode shows the loading indicator. The callback closes it under the
        // same final flag, so showing and closing always pair up.
        final boolean s_loading = !is_activity_mode;
        if (s_loading)
        {
            mNavigation.showLoading();
        }
        // The listener gets a result code, a message, the vendor list and a BoilerplateMain. Its
        // sReference is reused by the ad, vivo and oppo paths.
        TopupManager.getInstance(mActivity).loadVendor(mGoodsId, mCharacterLevel,mActivity,BoilerplateMain_,new LoadVendorListener() {
                    @Override
                    public void onLoadVendorComplete(int aResultCode, String aResultMessage,final List<Vendor> aVendorList, final BoilerplateMain BoilerplateMain_f) {
                        // Set as soon as the response arrives. The grid and oppo paths below clear
                        // it again.
                        if (CfgIsdk.f_topup_activity_close){onResume_remoteActivity = true;}
                        if (s_loading) {
                            mNavigation.closeLoading();
                        }
                        // Any exception during routing is swallowed. For example, a result code of
                        // 1 with an empty list makes get(0) throw, and the callback ends without a
                        // popup.
                        try {
                        if (aResultCode == 1) {
                            // Two or more vendors show the grid for the player to choose from.
                            // Exactly one vendor is started at once, with no grid.
                            if (aVendorList.size() > 1) {

                                showPayment(false,true);
                                if (CfgIsdk.f_topup_activity_close){onResume_remoteActivity = false;}
                                mView.setVisibility(View.VISIBLE);
                                generateVendorImageView(aVendorList,BoilerplateMain_f,null);
                            } else {
                                final Vendor vendor = aVendorList.get(0);
                                try {
                                    Log.v("/b/","loadVendor onPush "+vendor.getCode());
                                }catch (Exception e){}

                                try {
                                    // When CfgIsdk's ad-init flag is "1", a vendor whose is_ads is
                                    // "1" goes straight to the rewarded ad, and the rest of the
                                    // routing is skipped.
                                    if (CfgIsdk.isInitIronsource.equals("1"))
                                    {
                                        if (vendor.is_ads.equals("1")) {
                                            topupByAds(vendor,BoilerplateMain_f);

                                            return;
                                        }
                                    }
                                }catch (Exception e){}
                                try {
                                    // Otherwise, when isToastTopup holds, an ad vendor is reported
                                    // as a success at once through the topup2 callback, which
                                    // carries only the reference. If is_ads is null, equals throws
                                    // and the catch falls through to the code checks below.
                                    if (CfgIsdk.isToastTopup())
                                    {
                                        if (vendor.is_ads.equals("1")) {
                                            if (TopupActivity_ != null) {TopupActivity_.onBackPressed();}
                                            BoilerplateResponse Response_BoilerplateResponse = BoilerplateResponse.init();
                                            Response_BoilerplateResponse.reference = BoilerplateMain_f.sReference;
                                            Garvitia.InterfaceCallbackSdkAds_topup2.onSuccessSdk(Response_BoilerplateResponse);
                                            return;
                                        }
                                    }
                                }catch (Exception e){}
                                // Only the exact code "google" picks the store purchase. "vivo"
                                // and "oppo" are lower-cased first, so "OPPO" also matches.
                                if (vendor.getCode().equals("google"))
                                {
                                    // This loading indicator shows in both modes, and every branch
                                    // of the callback closes it before doing anything else.
                                    mNavigation.showLoading();
                                    TopupManager.getInstance(mActivity).topup(mActivity,vendor.getGoodsCode(), vendor.getCode(),
                                            SharedPreferencesManager.getInstance(mActivity).getLastUserId(), mOrderId,
                                            mServerId, mServerName, mCharacterLevel, mCharacterId, mCharacterName, mGoodsId,
                                            mGoodsName, mCustomParameters,new GoogleWalletTopupListener() {
                                                @Override
                                                public void onTopupComplete(final int aResultCode, final String aResultMessage,final Payment aPayment) {


                                                    // Result 401 shows only the server message and skips
                                                    // the listener, so the caller never hears of this
                                                    // top-up.
                                                    if (aResultCode == 401)
                                                    {
                                                        CfgIsdk.LogCfgIsdk("ChooseVendorViewController Gop Stop  ");

                                                        CfgIsdk.LogCfgIsdk("ChooseVendorViewController aPayment "+aPayment);
                                                        mNavigation.closeLoading();
                                                        mNavigation.showStatusPopup(aResultMessage, null);
                                                    }else {


                                                        mNavigation.closeLoading();

                                                        try {
                                                            if (aResultCode == 1) {
                                                                // The success text comes from the last translation
                                                                // flag that is set. A pending topupRepaired replaces
                                                                // it and is reset, so the repaired text is used for
                                                                // one message only.
                                                                int messageId = R.string.topup_successful;
                                                                if (CfgIsdk.f_cn_translation){messageId = R.string.topup_successful_cn;}
                                                                if (CfgIsdk.f_russian_translation_ifun){messageId = R.string.topup_successful_trus;}
                                                                if (CfgIsdk.f_garvitia_thailand){messageId = R.string.topup_successful_thailand;}
                                                                if (CfgIsdk.topupRepaired)
                                                                {
                                                                    CfgIsdk.topupRepaired = false;
                                                                    messageId = R.string.topup_repaired;
                                                                }
                                                                // In activity-close mode the listener is told at
                                                                // once and the message goes to an AlertActivity.
                                                                // Otherwise the listener waits until the player
                                                                // closes the status popup.
                                                                if (CfgIsdk.f_topup_activity_close)
                                                                {
                                                                    onTopupComplete_remoteActivity =  true;
                                                                    // Call back to the parent activity
                                                                    CfgIsdk.LogCfgIsdk("ChooseVendorViewController onTopupComplete  mListener 1 "+String.valueOf(mListener));
                                                                    if (mListener != null ) {
                                                                        mListener.onTopupComplete(1, aPayment);
                                                                    }
                                                                    onResume_remoteActivity = true;
                                                                    AlertActivity.startActivity(mActivity,mActivity.getString(messageId));

                                                                }else {

                                                                    mNavigation.showStatusPopup(mActivity.getString(messageId), new PopupViewListener() {
                                                                        @Override
                                                                        public void onCallback() {
                                                                            mNavigation.dismissView();
                                                                            if (mListener != null) {
                                                                                int errorCode = 1;
                                                                                mListener.onTopupComplete(errorCode, aPayment);
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            } else {
                                                                // A failure with a null or empty message shows
                                                                // nothing and does not call the listener.
                                                                if (aResultMessage != null && !aResultMessage.isEmpty()) {
                                                                    boolean isDefaultPopup = true;
                                                                    if (CfgIsdk.f_topup_activity_close)
                                                                    {onResume_remoteActivity =  true;}
                                                                    // f_alert_activity sends the message to an
                                                                    // AlertActivity instead of the in-view popup.
                                                                    // Exactly one of the two is shown.
                                                                    if (CfgIsdk.f_alert_activity) {
                                                                        isDefaultPopup = false;
                                                                        AlertActivity.startActivity(mActivity,String.valueOf(aResultMessage));
                                                                    }
                                                                    if (isDefaultPopup) {
                                                                        mNavigation.showStatusPopup(aResultMessage, null);
                                                                    }
                                                                }

                                                            }

                                                        }catch (Exception e){
                                                            // Any exception while reporting the result falls
                                                            // back to a fixed failure text, shown through the
                                                            // same alert-or-popup choice.
                                                            boolean isDefaultPopup = true;
                                                            String failMessage = "Topup failed, please contact your customer support";
                                                            if (CfgIsdk.f_alert_activity) {
                                                                if (CfgIsdk.f_topup_activity_close) {
                                                                    onResume_remoteActivity =  true;
                                                                }
                                                                isDefaultPopup = false;
                                                                AlertActivity.startActivity(mActivity,failMessage);
                                                            }
                                                            if (isDefaultPopup) {
                                                                mNavigation.showStatusPopup(failMessage, null);
                                                            }


                                                        }



                                                    }



                                                }
                                            });
                                }else if (vendor.getCode().toLowerCase().equals("vivo")) {
                                    // The vivo order is built from the vendor JSON, the reference
                                    // from the load response and the in-game name from
                                    // BoilerplateMain_, and is then passed to LibVivo.
                                    BoilerplateMain BoilerplateMain_vivo = BoilerplateMain.init();
                                    BoilerplateMain_vivo.sReference = BoilerplateMain_f.sReference;
                                    BoilerplateMain_vivo.doVivoPay(vendor.getJson());
                                    BoilerplateMain_vivo.roleName = BoilerplateMain_.sInGameName;
                                    LibVivo.init().pay(BoilerplateMain_vivo, mActivity);
                                }else if (vendor.getCode().toLowerCase().equals("oppo")) {
                                    // A single oppo vendor is not paid at once. The single-channel
                                    // panel is shown and the grid is built from the list, and a
                                    // tap there reaches oppopay through vendorProcess.
                                    showPayment(true,false);
                                    if (CfgIsdk.f_topup_activity_close){onResume_remoteActivity = false;}
                                    mView.setVisibility(View.VISIBLE);
                                    generateVendorImageView(aVendorList,BoilerplateMain_f,vendor);

                                }
                                else {
                                    // Any other code opens a web payment page built from the order
                                    // fields and the vendor id. It opens as a WebviewActivity when
                                    // f_login_activity is set, or else as a WebViewViewController
                                    // on the navigation stack.
                                    String url = RequestFactory.getWebPaymentUrl(mActivity, mOrderId,
                                            mServerId, mServerName, mCharacterLevel, mCharacterId, mCharacterName,
                                            mGoodsId, mGoodsName, mCustomParameters, vendor.getId());
                                    if (CfgIsdk.f_login_activity) {
                                        BoilerplateMain x = new BoilerplateMain();
                                        x.url_api = url;
                                        WebviewActivity.startActivity(mActivity, x);
                                    } else {
                                        // The web controller gets its navigation controller and
                                        // URL before init, and is pushed only after init.
                                        WebViewViewController wvvc = new WebViewViewController(mActivity);
                                        wvvc.setNavigationController(mNavigation);
                                        wvvc.setUrl(url);
                                        wvvc.init();
                                        mNavigation.pushViewController(wvvc);
                                    }

                                }

                            }
                        } else {
                            // A failed load shows the message. The popup variant dismisses this
                            // view when closed, while the AlertActivity variant leaves the view in
                            // place.
                            boolean isDefaultPopup = true;
                            if (CfgIsdk.f_alert_activity) {
                                isDefaultPopup = false;
                                AlertActivity.startActivity(mActivity,String.valueOf(aResultMessage));
                            }
                            if (CfgIsdk.f_topup_activity_close)
                            {onResume_remoteActivity = true;}
                            if (isDefaultPopup) {
                                mNavigation.showStatusPopup(aResultMessage, new PopupViewListener() {
                                    @Override
                                    public void onCallback() {
                                        mNavigation.dismissView();
                                    }
                                });
                            }
                        }
                        }catch (Exception e){}
                    }
                });
    }

    /**
     * Builds an oppo payment from the vendor JSON held in raw and passes it to Garvitia.doOppoPay.
     * Without the oppo permission a toast warns first, but the payment still goes ahead.
     */
    public void oppopay(final  BoilerplateMain BoilerplateMain_f ,boolean isAlert)
    {
        if (!CfgIsdk.CheckPermission_oppo(CfgIsdk.getActivity())) {
            String Toast_txt = CfgIsdk.getStringXML(R.string.palpermission);
            try {
                if (CfgIsdk.get_sdk_language().equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code)))
                {
                }
            }catch (Exception e){}
            Toast.makeText(CfgIsdk.getActivity(), Toast_txt, Toast.LENGTH_LONG).show();
        }
        try {
            // When isAlert is true, an AlertActivity opens before the payment is sent.
            if(isAlert)
            {
                AlertActivity.startActivity(mActivity,"Continue to Application");
            }
            // A null BoilerplateMain_f sends no payment; only the permission toast and the
            // optional alert can appear.
            if (BoilerplateMain_f != null) {

                CfgIsdk.LogCfgIsdk("ChooseVendorViewController f_oppo_payment_fix BoilerplateMain_f raw "+ BoilerplateMain_f.raw);
                CfgIsdk.LogCfgIsdk("ChooseVendorViewController f_oppo_payment_fix BoilerplateMain_f sReference "+ BoilerplateMain_f.sReference);
                // This local variable shadows the field of the same name, so the controller's own
                // BoilerplateMain_ is left untouched.
                BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
                String amount = "";String product_code= "";String  product_name = "";String product_domain = "";String currency = "";
                try {

                    // optString gives an empty string for a missing key, and JSON that fails to
                    // parse leaves all five fields empty; in both cases the payment is still sent.
                    // For example, {"price":"10","goods_code":"g1"} gives amount "10" and
                    // description "g1", and the other fields stay empty.
                    JSONObject obj = new JSONObject(BoilerplateMain_f.raw);
                    amount =  obj.optString("price", "");
                    product_code =  obj.optString("goods_code", "");
                    product_name =  obj.optString("name_product", "");
                    product_domain =  obj.optString("country_code", "");
                    currency =  obj.optString("currency_code", "");
                }catch (Exception e){}
                // The callback URL comes from a stored preference, not from the vendor JSON.
                String callbackUrl = CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id,"callback3253oppo");

                BoilerplateMain_.setAmount(amount);
                BoilerplateMain_.description = product_code;
                BoilerplateMain_.sReference = BoilerplateMain_f.sReference;
                BoilerplateMain_.currency_code = currency;
                BoilerplateMain_.country_code = product_domain;
                BoilerplateMain_.sProductName = product_name;

                BoilerplateMain_.callbackUrl = callbackUrl;
                Garvitia.getInstance(mActivity).doOppoPay(mActivity,BoilerplateMain_);
            }
        }catch (Exception e){CfgIsdk.LogCfgIsdk("oppopay e "+e);}
    }


    /**
     * Returns the static CfgIsdk instance, used here to read the dimension resources for the grid
     * span.
     */
    public static CfgIsdk getCfgIsdk() {
        return CfgIsdk.CfgIsdk_;
    }
    /**
     * Public flags that the top-up paths write when f_topup_activity_close is set. The code here
     * only writes them and never reads them.
     */
    public boolean onResume_remoteActivity = false;
    public boolean onTopupComplete_remoteActivity = false;
    /**
     * Rows behind the grid adapter. Each build clears and refills this list object instead of
     * replacing it.
     */
    private List<BoilerplateItemRView> List_ = new ArrayList<>();
    AdapterRView AdapterRView_;
    /**
     * Fills the RecyclerView with one icon row per vendor. A tap at position i runs vendorProcess
     * with the i-th vendor, which works because rows are added in list order.
     */
    private void generateVendorImageViewGrid(final List<Vendor> aVendorList,final BoilerplateMain BoilerplateMain_f,Vendor aVendor)
    {
        try {
        InterfaceClick InterfaceClick_T = new InterfaceClick() {
            // The handler holds the list it was built with, so taps go to the vendors of the
            // latest build.
            final List<Vendor> ListVendor = aVendorList;

            @Override
            public void onClick(final int position) {
                // A position outside the list makes get throw, and the tap is ignored.
                try {
                    vendorProcess(ListVendor.get(position), BoilerplateMain_f);
                } catch (Exception e) {
                }

            }
        };

            // VIP top-up button
            try {

                final String is_button_vip_payment_txt = "is_button_532532534vip_payment";
                boolean f_btnTopupVip_ = false;
                TextView btnTopupVip = mView.findViewById(R.id.TextView_vip);
                // The VIP button shows only when the stored preference is exactly "1". Its tap
                // opens the VIP page for this game in a WebviewActivity.
                if (CfgIsdk.setget_preference_str("",mActivity,CfgIsdk.get_id,is_button_vip_payment_txt).equals("1")) {
                    f_btnTopupVip_ = true;
                }
                if (f_btnTopupVip_) {
                    btnTopupVip.setVisibility(View.VISIBLE);
                    btnTopupVip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            BoilerplateMain BoilerplateMain_f = new BoilerplateMain();
                            BoilerplateMain_f.url_api = CfgIsdk.strApiMakerWebview(RequestFactory.VIP_URL + StringResourceReader.getGameId(mActivity));
                            WebviewActivity.startActivity(mActivity, BoilerplateMain_f);
                        }
                    });
                } else {
                    btnTopupVip.setVisibility(View.GONE);
                }
            }catch (Exception e){}

            RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.RecyclerView);
            // Each build makes a new adapter over the same List_ and attaches the tap handler
            // before the adapter is set on the view.
            AdapterRView_ = new AdapterRView(mActivity, mActivity, List_, recyclerView);
            AdapterRView_.InterfaceClick_ = InterfaceClick_T;

            // The span count comes from CfgIsdk.getGridLayoutSpanCount, using the topup icon size
            // and the payment margin dimensions.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity,CfgIsdk.getGridLayoutSpanCount(mActivity,1, getCfgIsdk().getXMLDimen(R.dimen.img_rview_topup_artificial),getCfgIsdk().getXMLDimen(R.dimen.paymentmarginartificial)), GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(AdapterRView_);

            // The rows are this list's alone, so a grid built again does not keep the earlier rows.
            List_.clear();
            for (Vendor x : aVendorList) {
                BoilerplateItemRView BoilerplateItemRView_ = BoilerplateItemRView.init();
                // Each row carries only the vendor's icon URL and the fixed row type 12 that the
                // adapter receives.
                BoilerplateItemRView_.setType(12);
                BoilerplateItemRView_.setUrl(x.getIconUrl());

                List_.add(BoilerplateItemRView_);

            }

            // One full refresh after the whole list has been rebuilt.
            AdapterRView_.notifyDataSetChanged();


        }catch (Exception e){}
    }
    /**
     * Starts payment for one chosen vendor on the UI thread. Routing matches the single-vendor
     * case in onPush, except that oppo pays directly through oppopay and google has no 401 case.
     */
    public void vendorProcess( final Vendor vendor,final BoilerplateMain BoilerplateMain_f)
    {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {

                {
                    // Ad vendors are handled first: the rewarded ad when the ad-init flag is "1",
                    // or an immediate success through the topup2 callback when isToastTopup holds.
                    // A null is_ads throws, and the code checks below take over.
                    final String is_ads_ = vendor.is_ads;
                    try {
                        if (CfgIsdk.isInitIronsource.equals("1"))
                        {
                            if (is_ads_.equals("1")) {
                                topupByAds(vendor,BoilerplateMain_f);

                                return;
                            }
                        }
                    }catch (Exception e){}
                    try {
                        if (CfgIsdk.isToastTopup())
                        {
                            if (is_ads_.equals("1")) {
                                if (TopupActivity_ != null) {TopupActivity_.onBackPressed();}
                                BoilerplateResponse Response_BoilerplateResponse = BoilerplateResponse.init();
                                Response_BoilerplateResponse.reference = BoilerplateMain_f.sReference;
                                Garvitia.InterfaceCallbackSdkAds_topup2.onSuccessSdk(Response_BoilerplateResponse);
                                return;
                            }
                        }
                    }catch (Exception e){}
                }
                // Only the exact code "google" matches here, just as in onPush.
                if (vendor.getCode().equals("google"))
                {
                    mNavigation.showLoading();
                    TopupManager.getInstance(mActivity).topup(mActivity,vendor.getGoodsCode(), vendor.getCode(),
                            SharedPreferencesManager.getInstance(mActivity).getLastUserId(), mOrderId,
                            mServerId, mServerName, mCharacterLevel, mCharacterId, mCharacterName, mGoodsId,
                            mGoodsName, mCustomParameters,new GoogleWalletTopupListener() {
                                @Override
                                public void onTopupComplete(final int aResultCode, final String aResultMessage,final Payment aPayment) {
                                    mNavigation.closeLoading();

                                    // The success text follows the same flag order as in onPush,
                                    // and topupRepaired is used for one message only.
                                    if (aResultCode == 1) {
                                        int messageId = R.string.topup_successful;
                                        if (CfgIsdk.f_cn_translation){messageId = R.string.topup_successful_cn;}
                                        if (CfgIsdk.f_russian_translation_ifun){messageId = R.string.topup_successful_trus;}
                                        if (CfgIsdk.f_garvitia_thailand){messageId = R.string.topup_successful_thailand;}
                                        if (CfgIsdk.topupRepaired)
                                        {

                                            CfgIsdk.topupRepaired = false;
                                            messageId = R.string.topup_repaired;
                                        }
                                        // In activity-close mode the listener is told first. A
                                        // toast then shows and the host activity is backed out of,
                                        // and the return skips the popup below.
                                        if (CfgIsdk.f_topup_activity_close)
                                        {
                                            // Call back to the parent activity
                                            CfgIsdk.LogCfgIsdk("ChooseVendorViewController 2322 generateVendorImageView  "+String.valueOf(mListener));
                                            if (mListener != null ) {
                                                mListener.onTopupComplete(1, aPayment);
                                            }
                                            try {
                                            if (mActivity != null) {
                                                final int toastMessageId = messageId;

                                                mActivity.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        Toast.makeText(mActivity,mActivity.getString(toastMessageId), Toast.LENGTH_LONG).show();
                                                        try {
                                                            Thread.sleep(400);
                                                        } catch (Exception e) {}
                                                        mActivity.onBackPressed();
                                                    }
                                                });

                                            }
                                            }catch (Exception e){
                                                // If the host activity path throws, the toast is
                                                // shown again on CfgIsdk's activity, without backing
                                                // out.
                                                try {
                                                    if (CfgIsdk.getActivity() != null)
                                                    {
                                                        final int toastMessageId = messageId;
                                                        CfgIsdk.getActivity().runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                Toast.makeText(CfgIsdk.getActivity(),CfgIsdk.getActivity().getString(toastMessageId), Toast.LENGTH_LONG).show();
                                                            }
                                                        });
                                                    }
                                                }catch (Exception eww){}
                                            }

                                            return;
                                        }
                                        // Outside activity-close mode, the listener is called only
                                        // after the player closes the success popup.
                                        mNavigation.showStatusPopup(mActivity.getString(messageId), new PopupViewListener() {
                                            @Override
                                            public void onCallback() {
                                                mNavigation.dismissView();

                                                if (mListener != null) {
                                                    int errorCode = 1;
                                                    mListener.onTopupComplete(errorCode, aPayment);
                                                }
                                            }
                                        });
                                    } else {
                                        // A failure with no message shows nothing. Any failure
                                        // code with a message, 401 included, goes through the
                                        // alert-or-popup choice.
                                        if (aResultMessage != null && !aResultMessage.isEmpty()) {
                                            boolean isDefaultPopup = true;
                                            String aResultMessage_1 = String.valueOf(aResultMessage);
                                            if (CfgIsdk.f_alert_activity) {
                                                isDefaultPopup = false;
                                                AlertActivity.startActivity(mActivity,aResultMessage_1);
                                            }
                                            if (isDefaultPopup) {
                                                mNavigation.showStatusPopup(aResultMessage_1, null);
                                            }
                                        }

                                    }
                                }
                            });
                }else if (vendor.getCode().toLowerCase().equals("oppo")) {
                    try {
                        // A new BoilerplateMain carries the vendor JSON in raw and the reference
                        // from the load response, and oppopay reads both.
                        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();

                        BoilerplateMain_.raw = vendor.getJson();
                        BoilerplateMain_.sReference = BoilerplateMain_f.sReference;
                        // No confirmation alert opens before this payment.
                        boolean is_need_confirm = false;

                        oppopay(BoilerplateMain_,is_need_confirm);
                    } catch (Exception e) {
                    }
                }else if (vendor.getCode().toLowerCase().equals("vivo")) {
                    try {
                        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();

                        BoilerplateMain_.sReference = BoilerplateMain_f.sReference;
                        // The outer class name is needed because the local BoilerplateMain_
                        // shadows the field of the same name.
                        BoilerplateMain_.roleName = ChooseVendorViewController.this.BoilerplateMain_.sInGameName;
                        BoilerplateMain_.doVivoPay(vendor.getJson());
                        LibVivo.init().pay(BoilerplateMain_, mActivity);
                    }catch (Exception e){}


                }
                else {
                    // Other codes open the web payment page in the same two ways as in onPush.
                    String url = RequestFactory.getWebPaymentUrl(mActivity, mOrderId,
                            mServerId, mServerName, mCharacterLevel, mCharacterId, mCharacterName,
                            mGoodsId, mGoodsName, mCustomParameters, vendor.getId());
                    if (CfgIsdk.f_login_activity) {
                        BoilerplateMain x = new BoilerplateMain();
                        x.url_api = url;
                        WebviewActivity.startActivity(mActivity, x);
                    } else {
                        WebViewViewController wvvc = new WebViewViewController(mActivity);
                        wvvc.setNavigationController(mNavigation);
                        wvvc.setUrl(url);
                        wvvc.init();
                        mNavigation.pushViewController(wvvc);
                    }

                }

            }
        });
    }
    /**
     * Passes its arguments through unchanged to generateVendorImageViewGrid.
     */
    private void generateVendorImageView(final List<Vendor> aVendorList,final BoilerplateMain BoilerplateMain_f,Vendor aVendor)
    {
        generateVendorImageViewGrid(aVendorList,BoilerplateMain_f,aVendor);
    }
    /**
     * Switches between the multi-vendor frame and the single-channel panel. When both flags are
     * true the frame wins because it is applied last, and when both are false nothing changes. A
     * missing view is logged and ignored.
     */
    private void showPayment(boolean asingle, boolean aframe){
        try {
            View frameView = mView.findViewById(R.id.choose_payment_channel_frame);
            View singleView = mView.findViewById(R.id.choose_payment_channel_single);
            if (asingle) {
                singleView.setVisibility(View.VISIBLE);
                frameView.setVisibility(View.GONE);
            }
            if (aframe) {
                frameView.setVisibility(View.VISIBLE);
                singleView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            CfgIsdk.LogCfgIsdk("showPayment "+e);
        }
    }
    /**
     * Terms HTML for the text view, filled in init from the stored preference or the default.
     */
    String tos = "";
    /**
     * After the base class handles the change, the vendor frame's height is recomputed for the new
     * screen height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resize();
    }
    /**
     * Caps the vendor frame's height at the screen height minus twice fab_margin. For example, a
     * 1080-pixel-high screen with a 24-pixel margin gives 1080 - 48 = 1032, so a frame dimension
     * of 1200 becomes 1032 while 900 stays 900.
     */
    private void resize(){
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();


        FrameLayout layout = (FrameLayout) mView.findViewById(R.id.choose_payment_channel_frame);
        // The cast requires choose_payment_channel_frame to sit inside a FrameLayout, so that its
        // params are FrameLayout.LayoutParams.
        android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) layout.getLayoutParams();

        int vHeight = Math.round(mActivity.getResources().getDimension(R.dimen.choose_payment_channel_frame_height));
        int tMargin = Math.round(mActivity.getResources().getDimension(R.dimen.fab_margin)) * 2;   // margin on top and bottom
        int tHeight = dm.heightPixels - tMargin;
        ILog.d(TAG, "vHeight: " + vHeight +", tHeight: "+ tHeight);
        // The dimension wins whenever it fits, and the screen-based height is used only when the
        // dimension is taller.
        if (vHeight > tHeight){
            params.height = tHeight;
        }else{
            params.height = vHeight;
        }
    }

}
