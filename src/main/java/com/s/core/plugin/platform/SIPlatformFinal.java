/*
 * Calls a game makes on the platform module, covering the login and account flow, payment and
 * exit, role and hover-button updates, and queries about the current user and which platform
 * features are present.
 */
package com.s.core.plugin.platform;

import java.util.Map;

/**
 * 平台模块对游戏提供的接口
 */
public interface SIPlatformFinal {

    void doLogin();

    void doAccountSwitch();

    void onRoleLevelUpgrade(int currentRoleLevel);

    void onRoleNameUpdate(String currentRoleName);

    void doPay(Map<String, String> orderInfo);

    void doExit();

    void doAntiAddictionQuery();

    void doEnterPlatform();

    void setRoleInfo(Map<String, String> roleInfo);

    void setHoverButtonLocation(int location);

    void setHoverButtonHidden(Boolean hidden);

    Map<String, String> getUser();

    boolean isLogined();

    boolean hasPlatformUserEnter();

    boolean hasPlatformUserCenter();
}
