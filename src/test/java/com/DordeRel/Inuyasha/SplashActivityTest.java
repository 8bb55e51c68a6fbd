/*
 * Tests the splash's storage permission flow under Robolectric: the splash's own dialog, the
 * system prompt answered with a chosen result, and what follows from it. A grant leads to
 * TrueMainActivity once the splash time has passed. A denial brings a missing-permission dialog;
 * its cancel and settings buttons both end the process with status 0, and ExitTrap catches that
 * exit so the test JVM keeps running.
 */
package com.DordeRel.Inuyasha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.DordeRel.ExitTrap;
import com.DordeRel.permissions.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Set by answerStoragePrompt for the test that called it.
     */
    private SplashActivity splash;

    /** Starts the splash, taps "Allow" in its dialog and answers the system's storage prompt with `result`. */
    private void answerStoragePrompt(int result) {
        // setup runs create through resume, and that is when the splash shows its dialog.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Robolectric records the permission request as an activity started for a result; its
        // intent is needed to deliver the answer.
        ShadowActivity.IntentForResult prompt = shadowOf(splash).getNextStartedActivityForResult();
        String[] storage = Permission.Group.STORAGE;
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The shadow grant comes first, so a later permission check by the app agrees with the
            // result that is sent back.
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(storage);
        }
        // Both result entries carry the same value, so the answer is a grant or a denial for the
        // whole group.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, storage)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result});
        shadowOf(splash).receiveResult(prompt.intent, 0, answer);
        // Idles so the work posted while the result is handled runs before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles after each click, so the dialog's handler and whatever it posts have run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantOpensTheGameAfterTheSplash() {
        answerStoragePrompt(PackageManager.PERMISSION_GRANTED);
        // 1500 ms of looper time is enough for the splash to start the game and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(TrueMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void denialShowsTheMissingDialogAndCancelQuits() {
        answerStoragePrompt(PackageManager.PERMISSION_DENIED);
        AlertDialog missing = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(com.garvitia.android.inuyasha.en.R.string.permissions_dialog_miss_title),
                shadowOf(missing).getTitle().toString());
        // Cancel exits with status 0; ExitTrap returns that status instead of ending the test run.
        assertEquals(Integer.valueOf(0), ExitTrap.run(() -> click(missing, AlertDialog.BUTTON_NEGATIVE)));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void settingsOpensTheAppsSettingsPageThenQuits() {
        answerStoragePrompt(PackageManager.PERMISSION_DENIED);
        AlertDialog missing = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens the app's settings page and then exits, so the started intent
        // is read after ExitTrap returns.
        assertEquals(Integer.valueOf(0), ExitTrap.run(() -> click(missing, AlertDialog.BUTTON_POSITIVE)));
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
    }
}
