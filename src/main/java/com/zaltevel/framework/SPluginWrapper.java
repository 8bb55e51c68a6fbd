/*
 * Static pass-throughs that hand Activity lifecycle events, intents, activity results,
 * configuration and focus changes, saved state, back presses and permission results to the
 * SPluginManager singleton. It holds no state of its own and fetches the manager through
 * getInstance on every call. Plugins only see an event if the host activity calls the matching
 * method from its own callback, and arguments are passed on unchanged.
 */
package com.zaltevel.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.s.core.plugin.SPluginManager;

/**
 * 插件包装类
 *
 */

public final class SPluginWrapper {

    public static final void onStart() {
        SPluginManager.getInstance().onStart();
    }

    public static final void onPause() {
        SPluginManager.getInstance().onPause();
    }

    public static final void onResume() {
        SPluginManager.getInstance().onResume();
    }

    public static final void onStop() {
        SPluginManager.getInstance().onStop();
    }

    public static final void onDestroy() {
        SPluginManager.getInstance().onDestroy();
    }

    public static final void onRestart() {
        SPluginManager.getInstance().onRestart();
    }

    public static final void onNewIntent(Intent newIntent) {
        SPluginManager.getInstance().onNewIntent(newIntent);
    }

    public static final void onActivityResult(int requestCode, int resultCode, Intent data) {
        SPluginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static final void onConfigurationChanged(Configuration newConfig) {
        SPluginManager.getInstance().onConfigurationChanged(newConfig);
    }

    public static final void onWindowFocusChanged(boolean hasFocus) {
        SPluginManager.getInstance().onWindowFocusChanged(hasFocus);
    }

    public static final void onSaveInstanceState(Bundle outState) {
        SPluginManager.getInstance().onSaveInstanceState(outState);
    }

    public static final void onBackPressed() {
        SPluginManager.getInstance().onBackPressed();
    }

    public static final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SPluginManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
