/*
 * Covers two SDK screens under Robolectric: AlertActivity closed twice through forceExit from a
 * thread other than the main one, and WebviewarActivity's file chooser. For the chooser, the
 * page's WebChromeClient is driven directly with fake FileChooserParams, the started chooser
 * intent is inspected, and a result is fed back through onActivityResult. The camera's output Uri
 * passes through MediaScanner, which is registered under the MediaStore authority.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garvitia.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** SDK screens reached outside the game's flows: the retry alert's forced close and the web page's file inputs. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void forceExitTwiceFromBackgroundClosesTheRetryAlert() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AlertActivity.startActivityAndForceClose(host, "Connection failed");
        // The alert is built from the intent the host actually started, so its extras match what
        // startActivityAndForceClose sent.
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Two calls from one background thread check that a second forceExit after the first does
        // no harm.
        Thread network = new Thread(() -> {
            AlertActivity.forceExit();
            AlertActivity.forceExit();
        });
        network.start();
        // join makes sure both calls have run before the main looper is idled.
        network.join();
        // Runs whatever forceExit posted to the main thread, after which the alert is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alert.isFinishing());
        // The static reference to the alert is cleared, so no finished activity is kept.
        assertNull(AlertActivity.AlertActivity_);
    }

    @Test
    public void fileInputsOfferTheirTypesAndThePhotoTakenReachesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front so the chooser does not stop to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registers a resolver for each capture action, so the page finds a camera for photos and
        // for videos.
        for (String capture : new String[]{MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE}) {
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "camera";
            camera.activityInfo.name = capture;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(capture), camera);
        }
        // The pictures directory is created beforehand; the photo file is written later in this
        // test.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // Registered under MediaStore.AUTHORITY so the capture intents' Uris are resolved by
        // MediaScanner.call.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        WebviewarActivity page = Robolectric.buildActivity(WebviewarActivity.class).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The page's WebView never allows mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();

        chrome.onShowFileChooser(web, chosen -> { }, accept("video/*"));
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Cancels the first chooser so it is answered before the second one opens.
        page.onActivityResult(1, Activity.RESULT_CANCELED, null);

        Uri[][] answer = new Uri[1][];
        // This time the callback keeps the chosen Uris so the test can read them.
        chrome.onShowFileChooser(web, chosen -> answer[0] = chosen, accept("image/*", "video/*"));
        chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        // The first initial intent is the camera intent, which carries the output Uri.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(photo.getPath()))) {
            out.write(1);                                  // the camera writes the photo
        }
        // An OK result with an empty Intent holds no chosen data, so the page answers with the
        // camera's photo path.
        page.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals(photo.getPath(), answer[0][0].getPath());
    }

    /** The media scanner that the capture intents' file Uris pass through; each keeps its file Uri. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Ignores the method name and answers any call with a file Uri built from arg, in
         * EXTRA_STREAM.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /**
     * Builds chooser parameters for multiple selection with the given accept types and capture
     * off; createIntent returns null.
     */
    private static WebChromeClient.FileChooserParams accept(String... types) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return types; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }
}
