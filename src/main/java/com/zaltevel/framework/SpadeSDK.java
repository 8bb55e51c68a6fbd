/*
 * Main SDK entry, a lazily created singleton. Its constructor loads all plugins and creates the
 * platform and share modules, which register themselves with SModuleManager. init stores the app
 * configuration in SDataCenter and then initializes the plugins. It does this at once, or on API
 * 23 and above for non-overseas setups, only after READ_PHONE_STATE is granted. The remaining
 * methods write settings into SDataCenter, forward release to SPluginManager or read the SDK
 * version.
 */
package com.zaltevel.framework;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.zaltevel.framework.platform.SpadeSDKPlatform;
import com.zaltevel.framework.share.SpadeSDKShare;
import com.s.core.common.SConsts;
import com.s.core.common.SDataCenter;
import com.s.core.entity.SAppInfo;
import com.s.core.plugin.SPluginManager;
import com.s.xx.permissions.PermissionListener;
import com.s.xx.permissions.SPermission;

import java.util.Map;

/**
 * SDK的主入口
 *
 */
public final class SpadeSDK {

    /**
     * 单例
     */
    private static SpadeSDK sInstance;

    /**
     * 获取单例
     *
     * @return
     */
    public static final SpadeSDK getInstance() {

        // Creates the instance on the first call; every later call returns that same object.
        if (sInstance == null) {
            sInstance = new SpadeSDK();
        }
        return sInstance;
    }

    /**
     * 构造函数。
     */
    private SpadeSDK() {

        // Plugins are loaded first. The two getInstance calls then create the platform and share
        // modules, which register with SModuleManager, so both exist as soon as SpadeSDK does.
        SPluginManager.getInstance().loadAllPlugins();
        SpadeSDKPlatform.getInstance(); // 单例
        SpadeSDKShare.getInstance(); // 单例
    }

    /**
     * 初始化入口
     *
     * @param activity
     * @param appConfig
     */
    public final void init(final Activity activity, Map<String, String> appConfig) {

        // A null configuration throws before anything is stored or initialized.
        if (appConfig == null) {
            throw new RuntimeException("初始化参数为空");
        }

        SAppInfo appInfo = new SAppInfo(appConfig);

        // The overseas test below reads SDataCenter, so setOverseas must be called before init to
        // change which branch runs.
        SDataCenter.getInstance().setAppInfo(appInfo);

        // Only onRequestSuccess is handled. If READ_PHONE_STATE is denied, SPluginManager.init is
        // never called from this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !SDataCenter.getInstance().isOverseas()) {
            SPermission sPermission = new SPermission(activity);

            if (!SDataCenter.getInstance().isOverseas()) {
                sPermission.checkPermission(new String[]{Manifest.permission.READ_PHONE_STATE}, "游戏需要获得手机权限才能正常进行游戏，请前往设置页面打开获取手机信息权限", true, new PermissionListener() {
                    @Override
                    public void onRequestSuccess() {
                        SPluginManager.getInstance().init(activity);
                    }
                });
            }
        } else {
            SPluginManager.getInstance().init(activity);
        }
    }

    /**
     * SDK释放
     */
    public final void release() {

        SPluginManager.getInstance().release();
    }

    /**
     * 设置App的调试模式.
     *
     * @param debug
     */
    public final void setDebug(boolean debug) {

        //设置调试模式
        SDataCenter.getInstance().setDebug(debug);
    }

    /**
     * 获取SDK版本号.
     */
    public final String getSDKVersion() {

        return SConsts.getSDKVersion();
    }

    /**
     * 设置实名等级颜色
     *
     * @param color
     */
    public final void setCertificateColor(int color) {

        SDataCenter.getInstance().setCertificationColor(color);
    }

    /**
     * 设置API地址
     *
     * @param apiURL
     */
    public void setApiURL(String apiURL) {

        SDataCenter.getInstance().setApiURL(apiURL);
    }

    public void setOverseas(boolean overseas) {
        SDataCenter.getInstance().setOverseas(overseas);
    }
}
