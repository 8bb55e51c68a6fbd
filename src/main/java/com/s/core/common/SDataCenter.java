/*
 * Process-wide holder for runtime SDK state: app info, debug flag, certification colour, overseas
 * flag, and configuration parsed from an assets JSON file. getSDKParams reads and caches that
 * file, and getPlatformSDKParams and getShareSDKParams take sections of it. getLanguageString and
 * getApiURL both read the SAppInfo given to setAppInfo, so that must be set first or they throw
 * NullPointerException. The API URL is chosen once from the marketing area and kept until
 * setApiURL replaces it.
 */
package com.s.core.common;

import android.content.Context;
import android.text.TextUtils;

import com.s.core.entity.SAppInfo;
import com.s.core.helper.SFileHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 數據管理器，用來存儲運行時的數據
 */
public final class SDataCenter {

    private static SDataCenter sInstance;
    private JSONObject jsonSDKParams;
    private boolean isDebug;
    private SAppInfo appInfo;
    private final String KEY_PLATFORM = "platform";
    private final String KEY_SHARE = "share";
    /**
     * Stays 0 until setCertificationColor is called.
     */
    private int certificationColor;
    private boolean isOverseas;

    private SDataCenter() {
    }

    /**
     * Creates the instance on the first call and hands back that same object afterwards.
     */
    public static final SDataCenter getInstance() {
        if (SDataCenter.sInstance == null) {
            SDataCenter.sInstance = new SDataCenter();
        }

        return SDataCenter.sInstance;
    }

    public final int getCertificationColor() {
        return this.certificationColor;
    }

    public final void setCertificationColor(int color) {
        this.certificationColor = color;
    }

    /**
     * 返回当前运行模式
     */
    public final boolean isDebug() {
        return this.isDebug;
    }

    /**
     * 设置运行模式, true-debug模式
     */
    public final void setDebug(boolean debug) {
        this.isDebug = debug;
    }

    /**
     * 返回当前APP信息
     */
    public final SAppInfo getAppInfo() {
        return this.appInfo;
    }

    /**
     * 设置APP資訊
     */
    public final void setAppInfo(SAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * 獲取配置資訊
     */
    public final JSONObject getSDKParams(Context context) {
        // Only a successful parse is cached; a missing, empty or malformed file returns null and
        // the asset is read again on the next call.
        if (this.jsonSDKParams == null) {
            String fileContentStr = SFileHelper.openAssetsTextFile(context,
                    "SResources/sdkParams.json");
            if (fileContentStr == null || fileContentStr.length() <= 0) {
                return this.jsonSDKParams;
            }

            try {
                this.jsonSDKParams = new JSONObject(fileContentStr);
            } catch (JSONException e) {
            }
        }

        return this.jsonSDKParams;
    }

    public final JSONObject getPlatformSDKParams(Context context) {
        if (getSDKParams(context) == null) {
            return null;
        }

        // With a "platform" key its value is returned, null if it is not an object; without it the
        // whole root counts as platform params, so both {"platform":{...}} and a flat file work.
        if (getSDKParams(context).has(KEY_PLATFORM)) {
            return getSDKParams(context).optJSONObject(KEY_PLATFORM);
        }

        return getSDKParams(context);
    }

    public final JSONArray getShareSDKParams(Context context) {
        if (getSDKParams(context) == null) {
            return null;
        }

        // Null when the "share" key is absent or its value is not an array.
        return getSDKParams(context).optJSONArray(KEY_SHARE);
    }

    /**
     * 返回当前APP语言环境
     */
    public final String getLanguageString() {
        // Stays "zh-cn" for any language code outside the five cases; Korean maps to "kr".
        String languageString = "zh-cn";

        switch (getAppInfo().language) {
            case SAppInfo.SIMPLIFIED_CHINESE:
                languageString = "zh-cn";
                break;
            case SAppInfo.TRADITIONAL_CHINESE:
                languageString = "zh-tw";
                break;
            case SAppInfo.ENGLISH:
                languageString = "en";
                break;
            case SAppInfo.THAI:
                languageString = "th";
                break;
            case SAppInfo.KOREAN:
                languageString = "kr";
                break;
        }

        return languageString;
    }

    private String apiURL = "";

    public String getApiURL() {
        // An empty or null URL triggers the lookup, so setApiURL("") forces it to be recomputed on
        // the next call.
        if (TextUtils.isEmpty(this.apiURL) == true) {
            // Unknown areas fall to default and get the same host as ASIA_CHINA; e.g. area 100
            // selects the first title-specific host.
            switch (getAppInfo().marketingArea) {
                case SAppInfo.ASIA_CHINA:
                default:
                    this.apiURL = "https://smi.studio.example/";
                    break;
                case SAppInfo.ASIA_CHINA_HONGKONG_MACAO_TAIWAN:
                    this.apiURL = "https://api.tw-region.example/";
                    break;
                case SAppInfo.ASIA_KOREA:
                    this.apiURL = "https://api-kr.global-service.example/";
                    break;
                case SAppInfo.ASIA_SOUTH_EAST_ASIA:
                    this.apiURL = "https://api.global-service.example/";
                    break;
                case SAppInfo.NORTH_AMERICA:
                    this.apiURL = "https://api-na.global-service.example/";
                    break;
                case SAppInfo.ASIA_CHINA_DALIANGSHAN:
                    this.apiURL = "https://smi.title-one.example/";
                    break;
                case SAppInfo.ASIA_CHINA_FENGZHICUN:
                    this.apiURL = "https://smi.title-two.example/";
                    break;
                case SAppInfo.ASIA_CHINA_SAKURA:
                    this.apiURL = "https://smi.title-three.example/";
                    break;
            }
        }

        return this.apiURL;
    }

    public void setApiURL(String url) {
        this.apiURL = url;
    }

    public boolean isOverseas() {
        return isOverseas;
    }

    public void setOverseas(boolean overseas) {
        isOverseas = overseas;
    }
}
