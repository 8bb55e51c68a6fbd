/*
 * Platform module that registers with SModuleManager under tag 0 when constructed. Each platform
 * call goes to the SBasePluginPlatform plugin that getPlugin looks up through SPluginManager on
 * every call. getPlugin throws RuntimeException if no such plugin is registered, so calls only
 * work once plugins are loaded. doLogin adds a two-second guard kept in
 * mLastTimeOfCallDoLoginMethod, isLogined is derived from getUser, and hasPlatformUserEnter is an
 * alias for hasPlatformUserCenter.
 */
package com.zaltevel.framework.platform;

import com.s.core.module.SModule;
import com.s.core.module.SModuleManager;
import com.s.core.plugin.SPluginManager;
import com.s.core.plugin.platform.SBasePluginPlatform;
import com.s.core.plugin.platform.SIPlatformFinal;

import java.util.Map;

/**
 * 平台模块的入口，将调用转发给已注册的平台插件
 *
 */

public final class SpadeSDKPlatform extends SModule implements SIPlatformFinal {

    private static SpadeSDKPlatform instance;
    /**
     * Time in milliseconds of the last doLogin call that was passed on. It starts at 0, so the
     * first call is always accepted.
     */
    protected long mLastTimeOfCallDoLoginMethod = 0;

    /**
     * 构造函数
     */
    public SpadeSDKPlatform() {

        // Every construction registers a module, so each instance made outside getInstance adds
        // another one.
        SModuleManager.getInstance().addModule(this);
    }

    @Override
    protected int getTag() {
        // Tag 0 tells this module apart from the share module, which uses tag 1.
        return 0;
    }

    /**
     * 获取对应注册的platform插件
     *
     * @return SBasePluginPlatform 接口
     */
    private SBasePluginPlatform getPlugin() {
        // Looks up the plugin by class on every call instead of caching it, so a plugin registered
        // later is still found.
        SBasePluginPlatform plugin = (SBasePluginPlatform) SPluginManager.getInstance().getPluginByClass(SBasePluginPlatform.class);
        if (plugin == null) {
            throw new RuntimeException("SPluginPlatform未初始化");
        }
        return plugin;
    }

    /**
     * 获取对象实例
     *
     * @return SpadeSDKPlatform
     */
    public static SpadeSDKPlatform getInstance() {

        // Lazily created. The SpadeSDK constructor makes the first call.
        if (instance == null) {
            instance = new SpadeSDKPlatform();
        }
        return instance;
    }

    /**
     * 调用对应插件平台的登录，2秒内的重复调用会被忽略
     */
    @Override
    public void doLogin() {

        // Example: a call at 10000 ms is accepted. A call at 11500 ms (difference 1500, at most
        // 2000) is dropped and the stored time is not updated, so the window does not grow. A call
        // at 12001 ms is accepted.
        if (System.currentTimeMillis() - this.mLastTimeOfCallDoLoginMethod <= 2000) {
            return;
        }
        // The time is recorded before the plugin is called, so the guard applies even if the
        // plugin call throws.
        this.mLastTimeOfCallDoLoginMethod = System.currentTimeMillis();
        getPlugin().doLogin();
    }

    /**
     * 调用对应插件平台的切换账号
     */
    @Override
    public void doAccountSwitch() {

        getPlugin().doAccountSwitch();
    }

    /**
     * 当角色等级发生变化后，调用这个方法。
     *
     * @param currentRoleLevel 当前角色的等级
     */
    @Override
    public void onRoleLevelUpgrade(int currentRoleLevel) {

        getPlugin().onRoleLevelUpgrade(currentRoleLevel);
    }

    /**
     * 角色名称更新时调用这个方法.
     *
     * @param currentRoleName  String 当前角色的名称
     */
    @Override
    public void onRoleNameUpdate(String currentRoleName) {

        getPlugin().onRoleNameUpdate(currentRoleName);
    }

    /**
     * 去支付页面
     *
     * @param orderInfo
     */
    @Override
    public void doPay(Map<String, String> orderInfo) {

        getPlugin().doPay(orderInfo);
    }

    @Override
    public void doExit() {

        getPlugin().doExit();
    }

    /**
     * 防沉迷查询
     */
    @Override
    public void doAntiAddictionQuery() {

        getPlugin().doAntiAddictionQuery();
    }

    /**
     * 进入平台
     */
    @Override
    public void doEnterPlatform() {

        getPlugin().doEnterPlatform();
    }

    /**
     * 设置角色信息
     *
     * @param roleInfo
     */
    @Override
    public void setRoleInfo(Map<String, String> roleInfo) {

        getPlugin().setRoleInfo(roleInfo);
    }

    /**
     * 设置悬浮按钮显示位置
     *
     * @param location
     */
    @Override
    public void setHoverButtonLocation(int location) {

        getPlugin().setHoverButtonLocation(location);
    }

    /**
     * 设置悬浮按钮显示隐藏
     *
     * @param hidden
     */
    @Override
    public void setHoverButtonHidden(Boolean hidden) {

        getPlugin().setHoverButtonHidden(hidden);
    }

    /**
     * 获取登录成功后的用户信息
     *
     * @return
     */
    @Override
    public Map<String, String> getUser() {

        return getPlugin().getUser();
    }

    /**
     * 判断是否登录
     *
     * @return
     */
    @Override
    public boolean isLogined() {

        // Treats any non-null user map as logged in, including an empty one.
        return getUser() != null;
    }

    /**
     * 获得平台方的SDK版本号
     *
     * @return String
     */

    public String getPlatformSDKVersion() {

        return getPlugin().getPlatformSDKVersion();
    }

    @Deprecated
    @Override
    public boolean hasPlatformUserEnter() {
        // Returns the same value as hasPlatformUserCenter.
        return hasPlatformUserCenter();
    }

    /**
     * 平台是否有自己的个人中心界面
     *
     * @return
     */
    @Override
    public boolean hasPlatformUserCenter() {

        return getPlugin().hasPlatformUserCenter();
    }

}
