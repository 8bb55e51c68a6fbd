package com.s.core.common;

/**
 * SDK常量
 */
public final class SConsts {
	// SDK版本号
	private static final String SDK_VERSION = "2.5";
	private static final String SDK_PLATFROM = "android";
	private static final String SDK_TAG = "CoreSDK";
	
	public static String getSDKPlatfrom() {
		return SDK_PLATFROM;
	}
	
	public static String getSDKVersion() {
		return SDK_VERSION;
	}
	
	public static String getSDKTag() {
		return SDK_TAG;
	}

}
