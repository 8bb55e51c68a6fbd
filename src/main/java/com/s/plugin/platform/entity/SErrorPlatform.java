/*
 * Platform error made of a code and a message, built only through the two factories and turned
 * into the map that the failure callbacks send.
 */
package com.s.plugin.platform.entity;

import com.s.core.entity.SEntityBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台错误
 */
public final class SErrorPlatform extends SEntityBase {

    public String errorCode;
    public String errorMsg;

    /**
     * Private, so every instance comes from getLoginFailure or getPayFailure.
     */
    private SErrorPlatform(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static SErrorPlatform getLoginFailure() {
        return new SErrorPlatform("login_failure", "login failed");
    }

    public static SErrorPlatform getPayFailure() {
        return new SErrorPlatform("pay_failure", "payment failed");
    }

    @Override
    public Map<String, String> getPropertys() {
        // Builds a fresh map on each call, for example {errorCode: "login_failure", errorMsg:
        // "login failed"}.
        Map<String, String> propertys = new HashMap<String, String>();
        propertys.put("errorCode", this.errorCode);
        propertys.put("errorMsg", this.errorMsg);
        return propertys;
    }
}
