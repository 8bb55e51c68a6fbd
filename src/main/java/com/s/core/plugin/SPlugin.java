/*
 * Base class for a plugin bound to one Activity. SPluginManager calls init, which stores the
 * activity and then runs initSDK, so getActivity returns null before init runs. Results go out
 * through sendCallBack, which hands them to SModuleManager under the plugin's tag. The lifecycle
 * hooks are empty defaults that subclasses override.
 */
package com.s.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.s.core.module.SModuleManager;

import java.util.Map;

/**
 * 插件基类。SPluginManager 以 Activity 初始化插件，并转发 Activity 的生命周期
 */
public abstract class SPlugin {

    private Activity activity;

    /**
     * 插件标签，回调经由同标签的模块交给游戏
     */
    protected abstract int getTag();

    /**
     * 初始化插件对应的 SDK
     */
    protected abstract void initSDK();

    final void init(Activity activity) {
        // The activity is stored before initSDK runs so that the subclass can already call
        // getActivity inside initSDK.
        this.activity = activity;
        initSDK();
    }

    public final Activity getActivity() {
        return activity;
    }

    /**
     * 回调给游戏
     */
    protected final void sendCallBack(int msgId, Map<String, String> msgResult) {
        // getTag is read on every call, so each callback goes to the module whose tag matches the
        // subclass's value.
        SModuleManager.getInstance().onCallBack(getTag(), msgId, msgResult);
    }

    // start, Activity生命周期
    protected void onStart() {
    }

    protected void onStop() {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    protected void onRestart() {
    }

    protected void onDestroy() {
    }

    protected void onNewIntent(Intent newIntent) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onConfigurationChanged(Configuration newConfig) {
    }

    protected void onWindowFocusChanged(boolean hasFocus) {
    }

    protected void onSaveInstanceState(Bundle outState) {
    }

    protected void onBackPressed() {
    }

    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
    // end, Activity生命周期
}
