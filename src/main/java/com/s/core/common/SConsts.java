/*
 * Holds fixed SDK identification strings, namely version, platform and log tag, exposed only
 * through static getters.
 */
package com.s.core.common;

/**
 * SDK常量
 */
public final class SConsts {
	// SDK版本号
	private static final String SDK_VERSION = "2.5";
	private static final String SDK_PLATFORM = "android";
	private static final String SDK_TAG = "CoreSDK";
	
	public static String getSDKPlatform() {
		return SDK_PLATFORM;
	}
	
	public static String getSDKVersion() {
		return SDK_VERSION;
	}
	
	public static String getSDKTag() {
		return SDK_TAG;
	}

}
