package com.s.plugin.platform;

import android.app.Application;

import com.garvitia.android.Garvitia;

/**
 * 本类为 平台 的 {@link Application}
 * <p>
 * 本类里面会初始化 garvitia 的 SDK
 */
public class SPlatformApplication extends Application {
    /**
     * 初始化 SDK
     */
    @Override
    public void onCreate() {
        // Call super first so the Application is set up before it is handed to the SDK.
        super.onCreate();
        // 初始化 garvitia 的 SDK
        Garvitia.InitApplication(this);
    }
}
