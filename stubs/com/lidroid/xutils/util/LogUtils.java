// Stand-in for xUtils 2 (com.lidroid.xutils), not served on Maven Central: its log helper, which
// tags each line with the calling class, method and line.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void e(String content) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        Log.e(String.format("%s.%s(L:%d)", className.substring(className.lastIndexOf('.') + 1),
                caller.getMethodName(), caller.getLineNumber()), content);
    }
}
