/*
 * Compares dotted version strings as numbers, segment by segment.
 */
package com.elrevex.gcs.anancustom.utils;

/**
 * 版本号比较
 */
public class CompareUtils {

    /**
     * 按点分段比较版本号，如 "3.0.9" 与 "3.1.0"
     *
     * @return v1 小于 v2 返回 -1，相等返回 0，大于返回 1
     */
    public static int compareStr(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A missing segment counts as 0, so "3.1" equals "3.1.0"; segments compare as numbers,
            // so "1.10" beats "1.9". A non-numeric segment throws NumberFormatException.
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
