/*
 * Carries an app update notice (version code and name, description, download URL and forced flag)
 * and flattens it into a string map through getPropertys.
 */
package com.s.core.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * APP更新資訊
 */
public final class SAppUpdateInfo extends SEntityBase {
    /**
     * 版本號
     */
    public int versionCode;
    /**
     * 版本名稱
     */
    public String versionName;
    /**
     * 說明
     */
    public String content;
    /**
     * 下載地址
     */
    public String url;
    /**
     * 是否為強制升級
     */
    public boolean isForce;

    @Override
    public Map<String, String> getPropertys() {
        Map<String, String> propertys = new HashMap<String, String>();
        propertys.put("versionCode", String.valueOf(this.versionCode));
        propertys.put("versionName", this.versionName);
        propertys.put("content", this.content);
        propertys.put("url", this.url);
        // The flag is written as "1" or "0", not "true" or "false"; null strings above are stored
        // as null values.
        propertys.put("isForce", (this.isForce == true) ? "1" : "0");

        return propertys;
    }
}
