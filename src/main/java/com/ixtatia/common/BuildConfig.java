package com.ixtatia.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixtatia.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "full";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.2.1";
  public static final String SERVER_URL = "https://api.vendor.example/";
  public static final String APP_NAME = "camera91";
  public static final String source = "camera91";
  public static final String nameForAppRes = "camera91";
  public static final boolean isPayBoard = false;
}
