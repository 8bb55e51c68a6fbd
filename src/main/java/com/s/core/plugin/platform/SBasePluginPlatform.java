/*
 * Defines what a platform plugin must provide on top of SPlugin. Subclasses must supply the
 * platform key, SDK version, user-center flag, user map and extra request parameters. Every
 * non-abstract user-operation and hover-button hook has a default body that only writes a debug
 * log naming the concrete class and the method. Overrides can call super first to keep that trace,
 * then do the platform work. getTag is the one default that returns a value instead of logging.
 */
package com.s.core.plugin.platform;

import com.s.core.common.SLog;
import com.s.core.plugin.SPlugin;

import java.util.Map;

public abstract class SBasePluginPlatform extends SPlugin {

    // start, 平台SDK相关接口
    public abstract String getPlatformKey();

    public abstract String getPlatformSDKVersion();

    /**
     * 是否有平台用户中心
     */
    public abstract boolean hasPlatformUserCenter();
    // end, 平台SDK相关接口

    // start, 用户操作 相关业务接口
    // -- 登录
    public void doLogin() {
        SLog.d(this.getClass().getName() + "->" + "doLogin");

    }

    /**
     * 获取用户信息
     */
    public abstract Map<String, String> getUser();

    //帳號登出呼叫方式
    public void doAccountSwitch() {
        SLog.d(this.getClass().getName() + "->" + "doAccountSwitch");
    }

    // -- 角色升级,真实用户
    public void onRoleLevelUpgrade(int newLevel) {
        SLog.d(this.getClass().getName() + "->" + "onRoleLevelUpgrade newLevel:" + newLevel);
    }

    // -- 角色名修改,真实用户
    public void onRoleNameUpdate(String newName) {
        SLog.d(this.getClass().getName() + "->" + "onRoleNameUpdate newName:" + newName);
    }

    // -- 设置角色相关信息,真实用户
    public void setRoleInfo(Map<String, String> roleInfo) {
        // roleInfo.toString() is called directly, so a null map throws NullPointerException while
        // building this log line.
        SLog.d(this.getClass().getName() + "->" + "setRoleInfo info:" + roleInfo.toString());
    }

    // -- 进入平台
    public void doEnterPlatform() {
        SLog.d(this.getClass().getName() + "->" + "doEnterPlatform");
    }

    // -- 充值,真实用户
    public void doPay(Map<String, String> cpInfo) {
        // As with setRoleInfo, a null cpInfo throws NullPointerException here before anything is
        // logged.
        SLog.d(this.getClass().getName() + "->" + "doPay info:" + cpInfo.toString());
    }

    // -- 结束,真实用户
    public void doExit() {
        SLog.d(this.getClass().getName() + "->" + "doExit");
    }

    // -- 防沉迷接口
    public void doAntiAddictionQuery() {
        SLog.d(this.getClass().getName() + "->" + "doAntiAddictionQuery");
    }

    // -- 获取扩展配置参数
    public abstract Map<String, String> getCustomRequestParams();
    // end, 用户操作 相关业务接口

    // start, 悬浮按钮相关
    public void setHoverButtonLocation(int location) {
        SLog.d(this.getClass().getName() + "->" + "setHoverButtonLocation location:" + location);
    }

    public void setHoverButtonHidden(Boolean isHidden) {
        // isHidden is a boxed Boolean, so null is accepted and string concatenation logs it as
        // "null".
        SLog.d(this.getClass().getName() + "->" + "setHoverButtonHidden isHidden:" + isHidden);
    }

    // end, 悬浮按钮相关


    // start, 插件相关
    /**
     * 如需使用平台扩展功能，请重写此方法，并定义标签值
     *
     * @return int
     */
    @Override
    public int getTag() {
        // Every subclass reports 0 unless it overrides this method with its own tag value.
        return 0;
    }

    // end, 插件相关
}
