/*
 * Creates the plugins named in PLUGIN_CLASS_NAMES by reflection, initialises them with an
 * Activity, and forwards each Activity lifecycle event to every loaded plugin in load order. The
 * calls are meant to come in this order: loadAllPlugins, then init, then the lifecycle forwards.
 * release empties the list, after which the forwards and lookups find nothing. If init finds no
 * platform plugin, it reports an init failure to the platform module itself.
 */
package com.s.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.s.core.common.SLog;
import com.s.core.module.SModuleManager;
import com.s.core.plugin.platform.SBasePluginPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 插件管理器：按类名加载插件，以 Activity 初始化，并转发生命周期
 */
public final class SPluginManager {

    /**
     * 插件类名：平台插件、分享插件。不在包内的插件被跳过
     */
    private static final String[] PLUGIN_CLASS_NAMES = {
            "com.s.plugin.platform.SPlatformWrapper",
            "com.s.plugin.share.SShareWrapper"
    };

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SPluginManager sInstance;
    /**
     * Holds the plugins in the order of PLUGIN_CLASS_NAMES, but only those whose class could be
     * loaded and instantiated. Each loadAllPlugins call appends to this list again.
     */
    private final List<SPlugin> plugins = new ArrayList<SPlugin>();

    public static SPluginManager getInstance() {
        if (sInstance == null) {
            sInstance = new SPluginManager();
        }
        return sInstance;
    }

    public void loadAllPlugins() {
        for (String className : PLUGIN_CLASS_NAMES) {
            try {
                // This needs an accessible no-argument constructor. A class absent from the
                // package throws ClassNotFoundException, which is a ReflectiveOperationException,
                // so it is logged and skipped. A ClassCastException is not caught here.
                plugins.add((SPlugin) Class.forName(className).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                SLog.i("plugin not loaded: " + className + " " + e);
            }
        }
    }

    public void init(Activity activity) {
        for (SPlugin plugin : plugins) {
            // Each plugin stores the activity and runs its own initSDK, one after another in list
            // order.
            plugin.init(activity);
        }
        // 没有平台插件时，平台模块（标签0）收到初始化失败
        if (getPluginByClass(SBasePluginPlatform.class) == null) {
            Map<String, String> result = new HashMap<String, String>();
            result.put("msg", "no platform plugin");
            SModuleManager.getInstance().onCallBack(0, 2, result);
        }
    }

    public void release() {
        // This only drops the references; no plugin hears about it, so any onDestroy forward has
        // to happen before this call.
        plugins.clear();
    }

    /**
     * @return 第一个属于该类的插件，没有则为 null
     */
    public SPlugin getPluginByClass(Class<?> pluginClass) {
        // isInstance also matches subclasses, so passing SBasePluginPlatform.class finds any
        // concrete platform plugin that extends it.
        for (SPlugin plugin : plugins) {
            if (pluginClass.isInstance(plugin)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * @return 第一个标签为 tag 的插件，没有则为 null
     */
    public SPlugin getPluginByTag(int tag) {
        // Tags are not unique-checked, so when two plugins share a tag, the one loaded earlier
        // wins.
        for (SPlugin plugin : plugins) {
            if (plugin.getTag() == tag) {
                return plugin;
            }
        }
        return null;
    }

    // start, Activity生命周期
    public void onStart() {
        // Each forward walks the list in load order; a plugin that throws stops the plugins after
        // it from hearing the event.
        for (SPlugin plugin : plugins) {
            plugin.onStart();
        }
    }

    public void onStop() {
        for (SPlugin plugin : plugins) {
            plugin.onStop();
        }
    }

    public void onPause() {
        for (SPlugin plugin : plugins) {
            plugin.onPause();
        }
    }

    public void onResume() {
        for (SPlugin plugin : plugins) {
            plugin.onResume();
        }
    }

    public void onRestart() {
        for (SPlugin plugin : plugins) {
            plugin.onRestart();
        }
    }

    public void onDestroy() {
        for (SPlugin plugin : plugins) {
            plugin.onDestroy();
        }
    }

    public void onNewIntent(Intent newIntent) {
        for (SPlugin plugin : plugins) {
            plugin.onNewIntent(newIntent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every plugin gets the same requestCode and data, so each one has to ignore codes it did
        // not issue itself.
        for (SPlugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (SPlugin plugin : plugins) {
            plugin.onConfigurationChanged(newConfig);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (SPlugin plugin : plugins) {
            plugin.onWindowFocusChanged(hasFocus);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (SPlugin plugin : plugins) {
            plugin.onSaveInstanceState(outState);
        }
    }

    public void onBackPressed() {
        for (SPlugin plugin : plugins) {
            plugin.onBackPressed();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // As with activity results, every plugin sees every request code and must filter for its
        // own.
        for (SPlugin plugin : plugins) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    // end, Activity生命周期
}
