/*
 * Carries signature results from any thread to TxFaceFailActivity on the main thread. Callers use
 * sendSignSuccess or sendSignError, which pack their values into a Bundle on a WHAT_SIGN message.
 * The main-looper Handler unpacks that message, and for the two desense modes it calls
 * activity.getFaceId with the matching FaceVerifyStatus.Mode, while failures are only logged.
 */
package com.elrevex.gcs.anancustom.txface.facefail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.elrevex.gcs.anancustom.activity.mine.TxFaceFailActivity;
import com.webank.facelight.ui.FaceVerifyStatus;

public class FailHandler {


    public static final int ERROR_DATA = -100;
    public static final int ERROR_LOCAL = -101;

    /**
     * The send methods and handleMessage share these what and arg1 values, and a message whose
     * what differs is ignored.
     */
    private static final int WHAT_SIGN = 1;

    private static final int ARG1_SUCCESS = 1;
    private static final int ARG1_FAILED = 2;

    /**
     * Bundle keys, which the senders and handleMessage must spell the same way.
     */
    private static final String DATA_CODE = "data_code";
    private static final String DATA_MSG = "data_msg";

    private static final String DATA_SIGN = "data_sign";
    private static final String DATA_MODE = "data_mode";
    /**
     * Public mode strings for sendSignSuccess, which handleMessage matches exactly.
     */
    public static final String DATA_MODE_NUM = "data_mode_num";
    public static final String DATA_MODE_ACT = "data_mode_act";
    public static final String DATA_MODE_REFLECT = "data_mode_reflect";
    public static final String DATA_MODE_ACT_DESENSE = "data_mode_act_desense";
    public static final String DATA_MODE_REFLECT_DESENSE = "data_mode_reflect_desense";


    private TxFaceFailActivity activity;

    public FailHandler(TxFaceFailActivity activity) {
        this.activity = activity;
    }

    /**
     * Because it is bound to the main looper, handleMessage and the activity call run on the UI
     * thread whichever thread sent the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_SIGN) {
                if (msg.arg1 == ARG1_SUCCESS) {
                    String sign = msg.getData().getString(DATA_SIGN);
                    String mode = msg.getData().getString(DATA_MODE);
                    // A switch on a null String throws NullPointerException, so sendSignSuccess
                    // needs a non-null mode.
                    switch (mode) {
                        case DATA_MODE_NUM://数字
                            break;
                        case DATA_MODE_ACT://动作
                            break;
                        case DATA_MODE_REFLECT://炫彩
                            break;
                        case DATA_MODE_ACT_DESENSE://动作（脱敏版）
                            // For example, sendSignSuccess(DATA_MODE_ACT_DESENSE, s) ends here as
                            // activity.getFaceId(Mode.ACT, s) on the main thread.
                            activity.getFaceId(FaceVerifyStatus.Mode.ACT, sign);
                            break;
                        case DATA_MODE_REFLECT_DESENSE://炫彩（脱敏版）
                            activity.getFaceId(FaceVerifyStatus.Mode.REFLECTION, sign);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Any arg1 other than ARG1_SUCCESS counts as failure, and the code and message
                    // are only logged without telling the activity.
                    int code = msg.getData().getInt(DATA_CODE);
                    String strMsg = msg.getData().getString(DATA_MSG);
                    Log.e("FailHandler", "请求失败:[" + code + "]," + strMsg);
                }
            }
        }
    };

    public void sendSignError(int code, String msg) {
        Message message = new Message();
        message.what = WHAT_SIGN;
        message.arg1 = ARG1_FAILED;
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_CODE, code);
        bundle.putString(DATA_MSG, msg);
        message.setData(bundle);
        // The error is handled later on the main looper, so the log is written after this method
        // returns, not during it.
        handler.sendMessage(message);
    }

    public void sendSignSuccess(String mode, String sign) {
        Message message = new Message();
        message.what = WHAT_SIGN;
        message.arg1 = ARG1_SUCCESS;
        Bundle bundle = new Bundle();
        bundle.putString(DATA_SIGN, sign);
        bundle.putString(DATA_MODE, mode);
        message.setData(bundle);
        // Queues the result, so getFaceId runs later on the main thread rather than inside this
        // call.
        handler.sendMessage(message);
    }
}
