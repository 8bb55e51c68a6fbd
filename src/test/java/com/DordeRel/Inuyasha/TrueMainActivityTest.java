/*
 * Tests the calls TrueMainActivity offers the game: device info sent to Unity, manifest meta-data,
 * reading an APK, installing one through the FileProvider, restarting through an alarm and then
 * exiting, and sharing a file. Each test builds a new activity after clearing FileProvider's
 * static cache. Results are read from UnityPlayer.messages, the started intents, the alarm shadow
 * or the log.
 */
package com.DordeRel.Inuyasha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.DordeRel.ExitTrap;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class TrueMainActivityTest {

    /**
     * Built anew in startGame for every test.
     */
    private TrueMainActivity game;

    @Before
    public void startGame() throws Exception {
        // FileProvider keeps each authority's roots in a static cache; every test has new app folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        game = Robolectric.buildActivity(TrueMainActivity.class).setup().get();
        // Idles so the work posted during startup finishes before a test makes its call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastUnityMessage() {
        // Takes the newest entry of the static message list, which is the reply to the call just
        // made.
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    @Test
    public void devicesInfoSendsThirteenFieldsInOrder() {
        game.GetDevicesInfo("req");
        String message = lastUnityMessage();
        assertTrue(message, message.startsWith("SDKMgrObject.SDK_GetDevicesInfo(") && message.endsWith(")"));
        // A split limit of -1 keeps trailing empty fields, so an empty last value still counts
        // toward thirteen; for example "a||" gives three fields, not one.
        String[] fields = message.substring("SDKMgrObject.SDK_GetDevicesInfo(".length(), message.length() - 1).split("\\|", -1);
        assertEquals(13, fields.length);
        // Only the fields with known values are checked: 0 echoes the request, 4 is the OS
        // release, 5 is 1, 6 and 7 are brand and model, 10 is the screen width and 12 is the
        // package name.
        assertEquals("req", fields[0]);
        assertEquals(Build.VERSION.RELEASE, fields[4]);
        assertEquals("1", fields[5]);
        assertEquals(Build.BRAND, fields[6]);
        assertEquals(Build.MODEL, fields[7]);
        assertEquals(String.valueOf(game.getResources().getDisplayMetrics().widthPixels), fields[10]);
        assertEquals(game.getPackageName(), fields[12]);
    }

    @Test
    public void metaDataReadsTheManifest() {
        assertEquals("garvitia", game.GetMetaData("PLATFORM_ID"));
    }

    @Test
    public void apkInfosReadTheArchive() throws Exception {
        // the app's own resource APK, as aapt wrote it
        Properties config = new Properties();
        // Robolectric's test config names the path of the built resource APK, so a real archive is
        // parsed.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        String[] infos = game.GetApkInfos(config.getProperty("android_resource_apk"));
        assertEquals(game.getPackageName(), infos[0]);
        assertEquals("1.0", infos[1]);

        File cutOff = new File(game.getExternalFilesDir(null), "cut-off.apk");
        // An empty file is not a valid archive, and GetApkInfos must return an empty array for it
        // rather than throw.
        new FileOutputStream(cutOff).close();
        assertEquals(0, game.GetApkInfos(cutOff.getAbsolutePath()).length);
    }

    @Test
    public void installApkOpensTheInstallerThroughTheFileProvider() throws Exception {
        // The file goes under the external files folder, which the provider maps to a content URI,
        // as the share test's URI shows.
        File apk = new File(game.getExternalFilesDir(null), "update.apk");
        new FileOutputStream(apk).close();
        game.InstallApk(apk.getAbsolutePath());
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.garvitia.android.inuyasha.en.fileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/update.apk"));
        // The read grant lets the installer open the content the provider serves.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void restartSetsAnAlarmForTheLauncherThenExits() {
        // Taken before the call to bound the alarm: it must fall between before plus 200 ms and
        // now plus 200 ms, so about 200 ms after the restart.
        long before = System.currentTimeMillis();
        // RestartApplication exits with status 0 after it sets the alarm; ExitTrap turns that exit
        // into a return value.
        assertEquals(Integer.valueOf(0), ExitTrap.run(game::RestartApplication));
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        assertTrue(alarm.triggerAtTime >= before + 200 && alarm.triggerAtTime <= System.currentTimeMillis() + 200);
        // The alarm's pending intent opens the splash, so the app comes back from its first
        // screen.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void shareByPathOpensTheShareSheetAndReportsMsgIdZero() throws Exception {
        File shot = new File(game.getExternalFilesDir(null), "shot.png");
        new FileOutputStream(shot).close();
        // Cleared so only the share's log lines are searched.
        ShadowLog.clear();
        game.SetShareByPath(shot.getAbsolutePath(), "1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shot sits at the root of the external files folder, so its URI is the authority,
        // then the external_files root, then the file name.
        assertEquals("content://com.garvitia.android.inuyasha.en.fileProvider/external_files/shot.png",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Inuyasha");
        boolean heard = false;
        for (ShadowLog.LogItem item : logs) {
            // Any DEBUG line with this prefix counts, so other log lines under the tag do not
            // matter.
            heard |= item.type == Log.DEBUG && item.msg.startsWith("分享成功，socialId:101");
        }
        assertTrue(heard);
    }
}
