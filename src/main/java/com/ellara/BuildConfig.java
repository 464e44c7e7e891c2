package com.ellara;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.ellara";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "3.0.0";
  public static final String baseUrl = "http://10.66.1.52:13850/";
  public static final String DIGITAL_API = "http://10.66.1.3:31080/";
  public static final Boolean ENVIRONMENT = false;
}
