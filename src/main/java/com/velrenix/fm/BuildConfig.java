package com.velrenix.fm;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.velrenix.fm";
  public static final String BUILD_TYPE = "release";
  // Field from product flavor: RadioIndia
  public static final String FLAVOR = "RadioIndia";
  public static final int VERSION_CODE = 43;
  public static final String VERSION_NAME = "1.0";
}
