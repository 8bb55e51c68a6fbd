package com.garvitia.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.garvitia.android";
  public static final String BUILD_TYPE = "debug";
  // Version
  public static final String VERSION_NAME = "1.0";
  public static final int VERSION_CODE = 1;
}
