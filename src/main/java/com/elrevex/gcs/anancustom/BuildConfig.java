package com.elrevex.gcs.anancustom;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.ellara";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
  public static final Boolean ENVIRONMENT = false;
  public static final String SERVICE_PROTOCAL = "https://app.example/agreement/agreement.html";
  // 接口总根路径
  public static final String DIGITAL_API = "http://203.0.113.10:8080/";
  public static final String WEBHEAD = "http://203.0.113.10/";
}
