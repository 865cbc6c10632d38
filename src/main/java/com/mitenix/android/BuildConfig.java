package com.mitenix.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mitenix.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "goscomm";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.13";
}
