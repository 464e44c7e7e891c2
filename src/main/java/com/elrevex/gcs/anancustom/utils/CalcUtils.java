/*
 * Multiplies two Doubles in BigDecimal and rounds the product to a given scale.
 */
package com.elrevex.gcs.anancustom.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确计算
 */
public class CalcUtils {

    /**
     * 乘法，结果保留 scale 位小数
     */
    public static double multiply(Double v1, Double v2, int scale, RoundingMode mode) {
        // Built from toString, so 0.1 stays exactly 0.1 rather than its binary expansion; e.g.
        // 1.005 × 100 at scale 0 with HALF_UP gives 101. A null argument throws
        // NullPointerException.
        return new BigDecimal(v1.toString()).multiply(new BigDecimal(v2.toString()))
                .setScale(scale, mode).doubleValue();
    }
}
