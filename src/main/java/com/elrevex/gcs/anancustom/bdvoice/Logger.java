package com.elrevex.gcs.anancustom.bdvoice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 识别日志: each line goes to logcat and, once a handler is set, to it as a message with what
 * {@link IStatus#WHAT_MESSAGE_STATUS} and the line in obj.
 */
public class Logger {

    private static Handler handler;

    public static void setHandler(Handler h) {
        handler = h;
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
        if (handler != null) {
            Message msg = Message.obtain(handler, IStatus.WHAT_MESSAGE_STATUS, message + "\n");
            handler.sendMessage(msg);
        }
    }
}
