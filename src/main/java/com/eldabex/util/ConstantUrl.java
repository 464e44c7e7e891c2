/*
 * Holds the server address strings used by network calls, plus a few static values shared across
 * the app. Each per-module URL is built once from baseUrl when the class is first loaded, so
 * assigning a new baseUrl afterwards leaves commonUrl and the others unchanged. USER_LOGIN_V2 and
 * the other path constants carry no host of their own.
 */
package com.eldabex.util;

import android.graphics.Bitmap;

import com.ellara.BuildConfig;

public class ConstantUrl {
    /**
     * Copied from the build configuration when the class loads.
     */
    public static final boolean ENVIRONMENT = BuildConfig.ENVIRONMENT;

    /**
     * api域名
     */
    public final static String DIGITAL_API = "https://api.platform.example/";

    /**
     * Mutable flag shared across the app; any code can read or change it.
     */
    public static boolean loginLittleFlag = false;

    /**
     * V2用户登录
     */
    public final static String USER_LOGIN_V2 = "api/v2/user/login.json";

    /**
     * v3我的钱包
     */
    public final static String MYWALLET_V3 = "server/v3/comsumer/myWallet";

    /**
     * v3订单充值
     */
    public final static String ORDERS_CHARGE_V3 = "v3/orders/charge";

    /**
     * 企业充值
     */
    public final static String V3_COMPANY_RECHANGE = "v3/company/view/info";

    public static String baseUrl = "http://10.66.1.52:13850/";

    /**
     * Module endpoints end with '?' so query text can follow directly; NoticeFragment posts to
     * commonUrl.
     */
    public static String commonUrl = baseUrl + "common?";
    public static String compUrl = baseUrl + "comp?";
    public static String serviceUrl = baseUrl + "SERVICE?";
    public static String orderUrl = baseUrl + "ORDER?";
    public static String engineerUrl = baseUrl + "ENGINEER?";
    public static String raiseUrl = baseUrl + "RAISE?";
    public static String customerUrl = baseUrl + "CUSTOMER?";
    public static String goodUrl = baseUrl + "GOOD?";
    public static String incomeUrl = baseUrl + "INCOME?";
    public static String supplyUrl = baseUrl + "SUPPLY?";
    public static String wpUrl = baseUrl + "WP?";
    public static String deliveryUrl = baseUrl + "DELIVERY?";
    public static String faultUrl = baseUrl + "FAULT?";
    public static String wpmodelUrl = baseUrl + "WPMODEL?";
    public static String userUrl = baseUrl + "USER?";
    public static String sxfwUrl = baseUrl + "SXFW?";
    public static String sxsafeUrl = baseUrl + "SXSAFE?";

    /**
     * Static Bitmap shared across the app, null until something sets it.
     */
    public static Bitmap mBgoverlay = null;

    public static String urlShenxinbb = "http://m.exchange.example/";

}
