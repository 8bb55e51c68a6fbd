/*
 * Shows a web page in a WebView with a close button and lets the page's file inputs pick files or
 * capture a new photo or video. onShowFileChooser parses the accepted types, prepares capture
 * files, stores the page's callback in file_path and starts one chooser. onActivityResult then
 * turns the returned clip, data string or capture file into URIs and passes them to that callback.
 * file_path, cam_file_data and vid_file_data are the state the two methods share, so a chooser
 * result only makes sense after onShowFileChooser has run. Back presses step through the page
 * history before the screen closes.
 */
package custom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garvitia.android.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WebviewarActivity extends AppCompatActivity {

    private static final String TAG = "WebviewarActivity";
    
    /**
     * Request code shared by the chooser launch and the result check.
     */
    private final static int file_req_code = 1;

    Button BTNClosePopup;

    String mWebviewUrl;
    WebView webView ;
    
    /**
     * When true, the picker may return several items, which arrive as ClipData.
     */
    private boolean multiple_files = true;
    private static String file_type = "image/*";
    private ValueCallback<Uri> file_data;
    private ValueCallback<Uri[]> file_path; // received file(s) temp. location
    /**
     * Holds the "file:" path of the last photo file created. A capture writes to that file
     * instead of returning data.
     */
    private String cam_file_data = null; // for storing camera file information
    /**
     * The same for the last video file, so a photo and a video capture each keep their own path.
     */
    private String vid_file_data = null;

    @Override
    protected void onActivityResult(int request_code, int result_code, Intent intent) {
        super.onActivityResult(request_code, result_code, intent);
        // From API 21, results go to the Uri[] callback stored by onShowFileChooser; the older
        // branch below serves the single-Uri callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A cancelled chooser still answers the page with null, which releases its pending
            // file input.
            if (result_code == Activity.RESULT_CANCELED && request_code == file_req_code) {
                file_path.onReceiveValue(null);
                return;
            }
            // Stays null for any result code other than OK, and the page then receives null.
            Uri[] results = null;
            // check if response is positive
            if (result_code== Activity.RESULT_OK) {
                if (request_code == file_req_code) {
                    if (file_path == null) {
                        return;
                    }

                    String data_string=null;
                    ClipData clip=null;
                    try {
                        clip   = intent.getClipData();
                        data_string = intent.getDataString();
                    } catch (Exception e) {
                        clip = null;
                    }

                    // With no clip and no data string, the result came from a capture, so the
                    // prepared capture file is returned: the photo file once the camera wrote it,
                    // else the video file.
                    if (clip == null && data_string == null && (cam_file_data != null || vid_file_data != null)) {
                        // createTempFile leaves the photo file at zero bytes until the camera
                        // writes to it, so a non-empty file shows that a photo was taken. Example:
                        // with both files prepared and a video recorded, the photo file is still
                        // empty and vid_file_data is returned. With no video file prepared,
                        // cam_file_data is returned.
                        boolean photo_taken = cam_file_data != null && new File(Uri.parse(cam_file_data).getPath()).length() > 0;
                        results= new Uri[]{Uri.parse(photo_taken || vid_file_data == null ? cam_file_data : vid_file_data)};
                    } else {
                        // Example: three items picked under multiple selection give a
                        // three-element array. A single pick without ClipData is read from the
                        // data string instead.
                        if (clip != null) { // checking if multiple files selected or not
                            final int numSelectedFiles = clip.getItemCount();
                            results = new Uri[numSelectedFiles];
                            for (int i = 0; i < clip.getItemCount(); i++) 
                                results[i] = clip.getItemAt(i).getUri();
                        } else
                            results = new Uri[]{Uri.parse(data_string)};
                    }
                }
            }
            // Cleared after answering, so a later result cannot reach a callback that has already
            // been used.
            file_path.onReceiveValue(results);
            file_path = null;
        }
        else 
        {
            if (request_code == file_req_code) {
                if (null == file_data) return;
                // A missing intent or a non-OK result answers with null.
                Uri result = (intent == null || result_code != RESULT_OK) ? null : intent.getData();
                file_data.onReceiveValue(result);
                file_data = null;
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "WrongViewCast"})
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webviewar);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // Must run after setContentView so the close button can be found.
        GetDeclaration();

        BTNClosePopup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mWebviewUrl = "https://www.youtube.com/";
        initWebView(mWebviewUrl);
    }

    private void GetDeclaration() {
        BTNClosePopup                   = findViewById(R.id.BTN_ClosePopup);
    }

	@SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView(String mWebviewUrl)
    {
        // JavaScript and DOM storage let script-driven pages work, and file access lets the view
        // load file URLs.
        webView = findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.requestFocus(View.FOCUS_DOWN);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Pages loaded over https are not allowed to load http resources.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// chromium, enable hardware acceleration
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		} else {
			// older android version, disable hardware acceleration
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

        // This client handles only load errors; the chrome client set next handles the file
        // chooser.
        webView.setWebViewClient(new WebviewarActivity.Callback());
        webView.loadUrl(mWebviewUrl);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams)
            {
                // Returning false tells the WebView that no chooser was shown. Missing permissions
                // are requested at this point, so the user has to open the input again after
                // granting them.
                if (!file_permission() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return false;

                // Each call resets both capture paths, so a result cannot pick up files prepared
                // for an earlier chooser.
                file_path = filePathCallback;
                cam_file_data = null;
                vid_file_data = null;

                boolean imageAccepted = false;
                boolean videoAccepted = false;
                boolean otherAccepted = false;
                for (String acceptedType : fileChooserParams.getAcceptTypes())
                    for (String type : acceptedType.split(", ?+"))
                        switch (type)
                        {
                            case "*/*":
                                imageAccepted = true;
                                videoAccepted = true;
                                break;
                            case "image/*":
                                imageAccepted = true;
                                break;
                            case "video/*":
                                videoAccepted = true;
                                break;
                            default:
                                otherAccepted = true;
                                break;
                        }

                if (TextUtils.join("", fileChooserParams.getAcceptTypes()).isEmpty()) {//no `accept` parameter was specified (no type, or one empty type), allow both image and video, and show both camera and camcorder
                    imageAccepted = true;
                    videoAccepted = true;
                }

                Intent camera   = null;
                Intent camcorder= null;

                // When an app can take the capture, an output file is prepared for it; if that
                // file cannot be created, the intent is dropped. EXTRA_OUTPUT makes the camera
                // write to the file, which is why a capture result carries no data.
                if (imageAccepted)
                {
                    camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (camera.resolveActivity( getPackageManager() ) !=null) {
                        File photo = null;
                        try {
                            photo   = create_image();
                            camera.putExtra("PhotoPath", cam_file_data);
                        }
                        catch (IOException ex) {
                            Log.e(TAG, "Image file creation failed", ex);
                        }
                        if (photo != null) {
                            cam_file_data = "file:" + photo.getAbsolutePath();
                            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
                        } else
                        {
                            cam_file_data   = null;
							camera          = null;
                        }
                    }
                }

                if (videoAccepted)
                {
                    camcorder   = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    if (camcorder.resolveActivity(getPackageManager()) !=null) {
                        File video = null;
                        try {
                            video   = create_video();
                        } catch (IOException ex) {
							Log.e(TAG, "Video file creation failed", ex);
                        }
                        if (video == null)
                        {
                            vid_file_data = null;
                            camcorder     = null;
                        }
                        else
                        {
                            vid_file_data = "file:" + video.getAbsolutePath();
                            camcorder.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(video));
                        }
                    }
                }

                Intent i    = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // Images alone, or videos alone, narrow the picker; any other accept allows every file.
                i.setType(otherAccepted || imageAccepted == videoAccepted ? "*/*" : imageAccepted ? file_type : "video/*");
                if (WebviewarActivity.this.multiple_files)
                    i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                Intent[] intentArray = null;
                // Capture intents become extra chooser entries beside the content picker; an empty
                // array leaves only the picker.
                if      (camera != null && camcorder != null)   intentArray = new Intent[]{camera,camcorder};
                else if (camera != null)                        intentArray = new Intent[]{camera};
                else if (camcorder != null)                     intentArray = new Intent[]{camcorder};
                else intentArray = new Intent[0];

                Intent   chooserIntent  = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                // The result comes back to onActivityResult under file_req_code.
                startActivityForResult(chooserIntent, file_req_code);

                return true;
            }
        });
    }

    public boolean file_permission()
    {
        // From API 23, storage write and camera are runtime permissions. If either is missing,
        // both are requested and false is returned, so the chooser is skipped for this call.
        // Earlier versions always return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) )
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            return false;
        } else
            return true;
    }

    /**
     * createTempFile adds a generated number to the name, so two captures in the same second still
     * get separate files in the public Pictures directory. The file exists, empty, until the
     * camera writes it.
     */
    private File create_image() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName  = "img_" + timeStamp + "_";
        File   storageDir= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(fileName, ".jpg", storageDir);
    }

    /**
     * Video files use the same directory with a .3gp suffix; createTempFile again keeps the names
     * distinct.
     */
    private File create_video() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyy_mm_ss").format(new Date());
        String fileName  = "file_" + timeStamp + "_";
        File   storageDir= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(fileName, ".3gp", storageDir);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key steps back through the page history and closes the screen only when there
        // is no history left. Returning true stops the default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public class Callback extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any failed load shows the same short toast, whatever the error code or address.
            Toast.makeText(getApplicationContext(),"Failed loading app!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        
        // The action bar's up button behaves like the close button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
