package com.elrevex.gcs.anancustom.bdvoice;

import android.os.Handler;
import android.os.Message;

/**
 * Sends each status to the handler as Message.what. The FINISHED message carries arg2 1 and in obj
 * the recognised text, or "识别错误, 错误码：" with the error codes when recognition failed.
 */
public class MessageStatusRecogListener extends StatusRecogListener {

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAsrReady() {
        send(null);
    }

    @Override
    public void onAsrBegin() {
        send(null);
    }

    @Override
    public void onAsrEnd() {
        send(null);
    }

    @Override
    public void onAsrFinish(String result) {
        send(result == null ? "" : result);
    }

    @Override
    public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage) {
        send("识别错误, 错误码：" + errorCode + " ," + subErrorCode + " ; " + descMessage);
    }

    @Override
    public void onAsrExit() {
        send(null);
    }

    private void send(String result) {
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain(handler, status);
        if (result != null) {
            msg.arg2 = 1;
            msg.obj = result;
        }
        handler.sendMessage(msg);
    }
}
