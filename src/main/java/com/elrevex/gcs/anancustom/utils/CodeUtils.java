/*
 * Holds shared constant keys and numeric codes for reporting a success or failure result.
 */
package com.elrevex.gcs.anancustom.utils;

public class CodeUtils {
    public static final String RESULT_TYPE = "RESULTTYPE";
    public static final String RESULT_STRING = "RESULT";
    public static final int RESULT_SUCCESS = 1000001;
    public static final int RESULT_FAILED = 1000000;

}
