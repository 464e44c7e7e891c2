/*
 * Runs a one-shot self-check before speech recognition. A new thread collects missing permissions
 * and a missing offline parameter into a shared buffer, then hands the instance back through the
 * handler. Both the checking thread and obtainErrorMessage hold the instance lock while touching
 * the buffer, so the reader sees finished text. Calling checkAsr twice appends to the same buffer.
 */
package com.elrevex.gcs.anancustom.bdvoice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import java.util.Map;

/**
 * 识别自检: checks the permissions the recogniser needs and the start parameters on a background
 * thread, then sends message 100 with itself in obj; obtainErrorMessage gives what it found.
 */
public class AutoCheck {

    /**
     * All three must be granted; each missing one adds its own line to the report.
     */
    private static final String[] PERMISSIONS = {"android.permission.RECORD_AUDIO",
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET"};

    private final Context context;
    private final Handler handler;
    private final boolean enableOffline;
    private final StringBuilder errors = new StringBuilder();

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
        this.enableOffline = enableOffline;
    }

    public void checkAsr(final Map<String, Object> params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (AutoCheck.this) {
                    for (String permission : PERMISSIONS) {
                        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                            errors.append("缺少权限：").append(permission).append("\n");
                        }
                    }
                    // Only offline mode needs a decoder entry, such as the one OfflineRecogParams
                    // puts in its map.
                    if (enableOffline && !params.containsKey("decoder")) {
                        errors.append("离线识别需要参数 decoder\n");
                    }
                }
                // Sent after the lock is released. The receiver gets the report by calling
                // obtainErrorMessage on the obj.
                handler.sendMessage(handler.obtainMessage(100, AutoCheck.this));
            }
        }).start();
    }

    public synchronized String obtainErrorMessage() {
        return errors.length() == 0 ? "自检通过" : errors.toString();
    }
}
