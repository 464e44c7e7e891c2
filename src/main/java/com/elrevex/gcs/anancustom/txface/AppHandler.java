/*
 * Carries the result of fetching a face-check sign from whatever thread calls it to the main
 * thread of the real-name identity screen. The two send methods pack a code and message, or a sign
 * and mode, into a Bundle on one message type, and the main-looper Handler unpacks it. A success
 * in one of the two desensitised modes makes the activity request a faceId with the matching
 * FaceVerifyStatus mode, and a failure is only logged.
 */
package com.elrevex.gcs.anancustom.txface;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.elrevex.gcs.anancustom.activity.mine.InputIdentityActivity;
import com.webank.facelight.ui.FaceVerifyStatus;

/**
 * Brings sign results onto the main thread for the real-name screen; for the desensitised modes it
 * asks the screen to open the face check with the sign.
 */
public class AppHandler {

    /**
     * Code passed to sendSignError when the sign is empty, as SignUseCase in this package does.
     */
    public static final int ERROR_DATA = -100;

    private static final int WHAT_SIGN = 1;
    private static final int ARG1_SUCCESS = 1;
    private static final int ARG1_FAILED = 2;

    private static final String DATA_CODE = "data_code";
    private static final String DATA_MSG = "data_msg";
    private static final String DATA_SIGN = "data_sign";
    private static final String DATA_MODE = "data_mode";
    public static final String DATA_MODE_ACT_DESENSE = "data_mode_act_desense";
    /**
     * Public so callers can pass one of these as the mode to sendSignSuccess; only these two
     * values lead to a faceId request.
     */
    public static final String DATA_MODE_REFLECT_DESENSE = "data_mode_reflect_desense";

    private final InputIdentityActivity activity;

    public AppHandler(InputIdentityActivity activity) {
        this.activity = activity;
    }

    /**
     * Bound to the main looper, so handleMessage and the activity calls in it run on the UI thread
     * whichever thread sent the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != WHAT_SIGN) {
                return;
            }
            if (msg.arg1 == ARG1_SUCCESS) {
                String sign = msg.getData().getString(DATA_SIGN);
                // A mode matching neither constant, or no mode at all, takes no branch, and the
                // sign is dropped without notice.
                String mode = msg.getData().getString(DATA_MODE);
                if (DATA_MODE_ACT_DESENSE.equals(mode)) {//动作（脱敏版）
                    activity.getFaceId(FaceVerifyStatus.Mode.ACT, sign);
                } else if (DATA_MODE_REFLECT_DESENSE.equals(mode)) {//炫彩（脱敏版）
                    activity.getFaceId(FaceVerifyStatus.Mode.REFLECTION, sign);
                }
            } else {
                // Failures only reach the log; the activity is not called, so the screen gets no
                // feedback from here.
                Log.e("AppHandler", "请求失败:[" + msg.getData().getInt(DATA_CODE) + "]," + msg.getData().getString(DATA_MSG));
            }
        }
    };

    public void sendSignError(int code, String msg) {
        // obtainMessage takes a pooled Message already targeted at this handler; arg2 is unused.
        Message message = handler.obtainMessage(WHAT_SIGN, ARG1_FAILED, 0);
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_CODE, code);
        bundle.putString(DATA_MSG, msg);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public void sendSignSuccess(String mode, String sign) {
        Message message = handler.obtainMessage(WHAT_SIGN, ARG1_SUCCESS, 0);
        Bundle bundle = new Bundle();
        bundle.putString(DATA_SIGN, sign);
        bundle.putString(DATA_MODE, mode);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
