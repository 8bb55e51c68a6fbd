/*
 * Builds a full-screen web page from a layout, configures its WebView, and loads the URL given
 * through setUrl with extra request headers. The WebViewClient shows the progress bar when a page
 * starts, sends links matching certain schemes or markers to other apps, and shows a toast on load
 * errors. The WebChromeClient advances and hides the progress bar and opens a system file picker
 * with request code 1102, keeping the page's callback in a field. onActivityResult later answers
 * that callback and clears it. setUrl, InterfaceExit_ and Bundle_ must be set before init, and
 * onBackPressed tears the WebView down, so init must run again before it is reused.
 */
package com.garvitia.android.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.garvitia.android.R;
import com.garvitia.android.common.ILog;

import custom.CfgIsdk;
import custom.InterfaceExit;
import custom.WebviewActivity;

import java.util.HashMap;
import java.util.Map;

public class WebViewViewController extends ViewController {
    private final String TAG = "Indo.WVVC";

    /**
     * Read only by init, so setUrl must come first; the test-header flag replaces it inside init.
     */
    private String mUrl;
    private ProgressBar mProgressBar;
    public WebView mWebView;
    public  WebSettings mWebSettings;
    /**
     * Used by the close button only when CfgIsdk.f_login_activity is true; if it is null in that
     * mode, the button does nothing.
     */
    public InterfaceExit InterfaceExit_;
    /**
     * Restored into the WebView in place of a fresh load, but only when both test-webview flags
     * are set.
     */
    public Bundle Bundle_;
    /**
     * Pending picker callbacks, at most one of each; onActivityResult answers and nulls them, so a
     * result is delivered only once.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;

    public WebViewViewController(Activity pActivity) {
        super(pActivity);
    }

    public void setUrl(String pUrl) {
        mUrl = pUrl;
    }

    @SuppressLint({"SetJavaScriptEnabled", "WrongViewCast"})
    @Override
    public void init() {

        try{
            mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(R.layout.web_view_layout, null);
            ImageButton ib = mView.findViewById(R.id.x_button);
            ib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close button leaves the screen by one of two routes: the exit interface
                    // in login mode, otherwise by popping this controller off the navigation
                    // stack.
                    if (CfgIsdk.f_login_activity){
                        if (InterfaceExit_!=null){
                            InterfaceExit_.onExitActivity();
                        }
                    }else {
                        if (mNavigation != null) {
                            mNavigation.popViewController();
                        }
                    }
                }
            });
            mWebView = mView.findViewById(R.id.web_view);
            mProgressBar = mView.findViewById(R.id.progress_bar);


            mWebSettings = mWebView.getSettings();
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setBuiltInZoomControls(true);
            mWebSettings.setSupportZoom(true);
            mWebSettings.setAllowFileAccess(true);
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);


            mWebView.getSettings().setLoadsImagesAutomatically(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setDomStorageEnabled(true);

            boolean testwebview = CfgIsdk.testWebview;
            // The layer type depends on API level: 21 and above also allow mixed content in
            // compatibility mode and use hardware layers, 19 to 20 use hardware layers, and
            // anything below 19 uses software layers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                mWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            }

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Shown again on every page start; onProgressChanged hides it once progress
                    // reaches 100.
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true stops the WebView from loading a link already handed to
                    // another app; false lets the WebView load it normally.
                    return handleUri(url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Later flags win: the default is English, the Chinese flag switches to
                    // Chinese, the Russian flag then overrides it, and the Thailand flag resets it
                    // to English. Only entext is ever shown.
                    String cntext = "加载失败！";
                    String rustext = "Не удалось загрузить приложение!";
                    String entext = "Failed loading app!";
                    if (CfgIsdk.f_cn_translation){
                        cntext = "加载失败！";
                        entext = cntext;
                    }
                    if (CfgIsdk.f_russian_translation_ifun){
                        rustext = "Не удалось загрузить приложение!";
                        entext = rustext;
                    }
                    if (CfgIsdk.f_garvitia_thailand)
                    entext = "Failed loading app!";
                    Toast.makeText(mActivity.getApplicationContext(), entext, Toast.LENGTH_SHORT).show();
                }

                boolean handleUri(String str){
                    boolean b_ok = false;
                    try{

                        // The match is a substring test anywhere in the address, not only on the
                        // scheme, so a web address whose query merely contains "tel:" is also sent
                        // out.
                        if (str.contains("market://")
                                || str.contains("mailto:")
                                || str.contains("play.google")
                                || str.contains("tel:")
                                || str.contains("vid:")
                                || str.contains("sms:")
                                || str.contains("whatsapp:")
                                || str.contains("fb-messenger:")
                                || str.contains("gojek:")
                                || str.contains("instagram:")
                                || str.contains("?target=external")) {
                            // For example, a page address ending in "?target=external" has that
                            // marker stripped, opens in an outside app, and sets
                            // WebviewActivity.isCloseOnResume.
                            boolean isTargetExternal = str.contains("?target=external");
                            str = str.replace("?target=external", "");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                            mActivity.startActivity(intent);
                            if (isTargetExternal)
                                WebviewActivity.isCloseOnResume = true;
                            b_ok = true;
                        }

                    }catch (Exception ex){}
                    return b_ok;
                }
            });


            mWebView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int newProgress) {

                    mProgressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

                //Android 5.0+
                public boolean onShowFileChooser(
                        WebView webView, ValueCallback<Uri[]> filePathCallback,
                        WebChromeClient.FileChooserParams fileChooserParams) {
                    ILog.d(TAG,"onShowFileChooser 5.0+");
                    // A still-pending earlier request is answered with null first, so the page is
                    // not left waiting, before the new callback replaces it.
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(null);
                    }
                    mFilePathCallback = filePathCallback;

                    Intent intentc = new Intent(Intent.ACTION_GET_CONTENT);
                    intentc.addCategory(Intent.CATEGORY_OPENABLE);
                    // Accepts any file type and ignores fileChooserParams, so the page's accept
                    // filter has no effect.
                    intentc.setType("*/*");


                    Intent[] intentArray;
                    // With an empty initial-intent array, the chooser lists only the apps that
                    // handle GET_CONTENT.
                    intentArray = new Intent[0];

                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, intentc);
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                    // Request code 1102 is the value onActivityResult checks. Returning true tells
                    // the WebView that the callback will be answered later.
                    mActivity.startActivityForResult(chooserIntent, 1102);
                    return true;
                }


                //Magic
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    ILog.d(TAG,"openFileChooser magic method");
                    // These overloads carry no @Override because WebChromeClient declares no such
                    // public methods; older WebView versions call them by signature. All of them
                    // restrict the picker to images and store a single-Uri callback.
                    mUploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    mActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1102);

                }

                //Android 3.0
                public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                    ILog.d(TAG,"openFileChooser 3.0+");
                    mUploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    mActivity.startActivityForResult(
                            Intent.createChooser(i, "File Browser"),
                            1102);
                }


                //Android 4.1
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    ILog.d(TAG,"openFileChooser 4.1");
                    mUploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    mActivity.startActivityForResult(
                            Intent.createChooser(i, "File Chooser"),
                            1102);

                }

                boolean handleUri(String str){
                    boolean b_ok = false;

                    if (str.contains("market://")
                            || str.contains("mailto:")
                            || str.contains("play.google")
                            || str.contains("tel:")
                            || str.contains("vid:")
                            || str.contains("youtube")
                            || str.contains("sms:")
                            || str.contains("whatsapp:")
                            || str.contains("fb-messenger:")
                            || str.contains("gojek:")
                            || str.contains("instagram:")
                            || str.contains("?target=external")) {

                        str = str.replace("?target=external", "");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                        mActivity.startActivity(intent);
                        b_ok = true;
                    }

                    return b_ok;
                }

            });


            // resumeTimers acts on every WebView in the process, so it restarts timers even if
            // another screen paused them.
            mWebView.resumeTimers();
            if (CfgIsdk.f_test_header_webview){
                mUrl = "http://sdk-test.example/test_mods/rest_api/process.php";
            }
            // These headers go only with this first loadUrl call; links followed inside the page
            // are requested without them.
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("OS", "ANDROID");
            String userId = CfgIsdk.setget_preference_str("",mActivity, CfgIsdk.get_id, "game_idCheck6675s2");
            headers.put("gameid", userId);
            // The game id and the final URL are logged before loading, so test builds can see what
            // was requested.
            CfgIsdk.LogCfgIsdk("wvvc mUrl strk_loginLastCheck "+userId);
            CfgIsdk.LogCfgIsdk("wvvc mUrl init "+mUrl);
            CfgIsdk.LogCfgIsdk("web view controller headers "+headers);
            if (testwebview){
                try{
                    // This is a one-shot switch: it is cleared before the restore, so the next
                    // init loads the URL normally. Returning here skips loadUrl entirely.
                    if (CfgIsdk.testWebview_cache){
                        CfgIsdk.testWebview_cache = false;
                        mWebView.restoreState(Bundle_);
                        resize();
                        return;
                    }

                }catch (Exception ex){}

            }
            mWebView.loadUrl(mUrl, headers);
            resize();
        }catch (Exception ex){}

    }


    private void resize() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resize();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {

        // Only the picker's request code is handled; other results are ignored.
        if (requestCode == 1102){
            Uri[] results = null;
            // The API level decides which stored callback gets answered: 21 and above use the
            // array callback set by onShowFileChooser, older levels use the single-Uri callback
            // set by openFileChooser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (resultCode == Activity.RESULT_OK) {
                    if(mFilePathCallback==null){
                        return;
                    }
                    // A cancelled pick, or a result without a data string, leaves results null,
                    // which tells the page that nothing was chosen. A returned content address
                    // becomes a one-element array.
                    if (intent == null || intent.getDataString() == null) {
                    } else {
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }

                    }
                }

                ILog.d(TAG,"results: "+results);
                mFilePathCallback.onReceiveValue(results);
                // Cleared so the next onShowFileChooser starts fresh and this result cannot be
                // delivered twice.
                mFilePathCallback = null;

            } else {
                if(mUploadMessage==null){
                    return;
                }



                Uri result = null;

                try{
                    // Any non-OK result delivers null; on an OK result with no intent, result also
                    // stays null.
                    if (resultCode != Activity.RESULT_OK) {
                        result = null;
                    } else {
                        if (intent != null)
                            result = intent.getData();
                    }
                }catch (Exception ex){}

                ILog.d(TAG,"results: "+result);
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }

    }

    @Override
    public boolean onBackPressed() {
        // Returns true, reporting the back press as consumed, after the base class has handled it
        // and the WebView has been destroyed.
        super.onBackPressed();
        destroyWebView();
        return true;
    }
    public void destroyWebView(){
        // Views are detached first. Then history and cache are cleared, and loading about:blank
        // stops the current page before the WebView is paused. Only API 17 and above call destroy.
        // mWebView is null afterwards, so this runs at most once per init.
        mView.removeAllViews();
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.loadUrl("about:blank");
        mWebView.onPause();
        mWebView.removeAllViews();
        mWebView.destroyDrawingCache();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.destroy();
        }
        mWebView  = null;
    }
}
