/*
 * Defines order statuses as public static strings in two groups: descriptive names such as
 * STATUS_WAITING_PAYMENT, and numeric codes from "-2" to "9" held as text. The class has no
 * methods, so other code only reads these values. Because none of the fields is final, any caller
 * can reassign a status for the whole process.
 */
package com.elrevex.gcs.anancustom.global;

/**
 * 订单状态
 */

public class Config {
    /**
     * Each descriptive value is the same text as its field name, so a status string received
     * elsewhere names its constant directly.
     */
    public static String THIRD_FAILED = "THIRD_FAILED";//支付失败
    public static String THIRD_REVIEW = "THIRD_REVIEW";//海外支付订单待审
    public static String THIRD_REVIEW_FAIL = "THIRD_REVIEW_FAIL";//海外支付订单未通过
    public static String STATUS_REGISTRATION = "STATUS_REGISTRATION";//报名
    public static String STATUS_ENROLLED = "STATUS_ENROLLED";//已报名
    public static String STATUS_ENG_ORDER_GENERATING = "STATUS_ENG_ORDER_GENERATING";
    public static String STATUS_PLEASE_GENERATING_ORDER = "STATUS_PLEASE_GENERATING_ORDER";
    public static String STATUS_ENG_CONFIRM_ORDER = "STATUS_ENG_CONFIRM_ORDER";
    public static String STATUS_WAITING_PAYMENT = "STATUS_WAITING_PAYMENT";//待支付
    public static String STATUS_WAITING_IMPLEMENT = "STATUS_WAITING_IMPLEMENT";//待实施
    public static String STATUS_WAITING = "STATUS_WAITING";//待接单
    public static String STATUS_FINISH = "STATUS_FINISH";//完成
    public static String THIRD_EVALUATE = "THIRD_EVALUATE";//评论
    public static String STATUS_RIGHTS = "STATUS_RIGHTS";//维权
    public static String STATUS_DEMAND_CANCEL = "STATUS_DEMAND_CANCEL";//需求取消
    //用户选择工程师生成订单中
    public static String STATUS_CON_ORDER_GENERATING_ANGIN = "STATUS_CON_ORDER_GENERATING_ANGIN";
    public static String STATUS_ENG_REFUSE_ORDER = "STATUS_ENG_REFUSE_ORDER";
    //确认协议后订单重新生成中
    public static String STATUS_ENG_ORDER_GENERATING_ANGIN = "STATUS_ENG_ORDER_GENERATING_ANGIN";
    //实施中
    public static String STATUS_IMPLEMENTING = "STATUS_IMPLEMENTING";
    //请确认订单
    public static String STATUS_PLEASE_CONFIRM_ORDER = "STATUS_PLEASE_CONFIRM_ORDER";


    //后台返回的数字状态码
    public static String STATUS_NEGATIVE_TWO = "-2";
    /**
     * The numeric codes are strings, so matching needs a text comparison: "-1" equals only those
     * exact characters, and the number -1 or a padded form such as "01" never matches.
     */
    public static String STATUS_NEGATIVE_ONE = "-1";

    public static String STATUS_ZERO = "0";
    public static String STATUS_ONE = "1";
    public static String STATUS_TWO = "2";
    public static String STATUS_THREE = "3";
    public static String STATUS_FOUR = "4";
    public static String STATUS_FIVE = "5";
    public static String STATUS_SIX = "6";
    public static String STATUS_SEVEN = "7";
    public static String STATUS_EIGHT = "8";
    //满意度评论完成
    public static String STATUS_NINE = "9";


}
