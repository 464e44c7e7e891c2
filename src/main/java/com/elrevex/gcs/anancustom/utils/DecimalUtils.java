/*
 * Adds one amount formatter on top of the inherited helpers.
 */
package com.elrevex.gcs.anancustom.utils;

/**
 * 金额格式，其余方法见 com.eldabex.util.DecimalUtils
 */
public class DecimalUtils extends com.eldabex.util.DecimalUtils {

    /**
     * 整数不带小数，否则保留两位小数并去掉末尾的0，如 106.0 得 "106"，106.50 得 "106.5"
     */
    public static String setDoubleToIntOrder(double num) {
        // String.valueOf gives text such as "106.0", or exponent form like "1.0E7" for large
        // values, before format2Decimal sees it.
        return format2Decimal(String.valueOf(num));
    }
}
