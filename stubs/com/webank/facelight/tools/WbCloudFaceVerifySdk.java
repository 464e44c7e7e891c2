package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import com.ellara.backend.Backend;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the WeBank face verification SDK (com.webank.facelight), a service not rebuilt
 * here. It checks no licence, face or sign and decides nothing itself: it only reports the outcome
 * a run chose with {@link #playOutcome(boolean)}. With none chosen, the SDK's server cannot be
 * reached, so initSdk fails (domain "WBFaceErrorDomainLoginNetwork"). With one chosen, initSdk
 * succeeds and the next startWbFaceVeirifySdk reports it: passed, or failed in the server's
 * comparison (domain "WBFaceErrorDomainCompareServer"). Without "inputData" in the Bundle, initSdk
 * fails with a parameter error ("WBFaceErrorDomainParams"). Answers come on the main looper.
 * As the SDK reports its verdict to WeBank's server, where the app's backend asks for it, the
 * stand-in posts it (orderNo, faceId, passed) to the backend stand-in when ellara.backend is set.
 */
public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private static Boolean outcome;

    private InputData input;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** The next verification passes (true) or fails in the comparison (false). */
    public static synchronized void playOutcome(boolean passed) {
        outcome = passed;
    }

    public void initSdk(Context context, Bundle data, final WbCloudFaceVeirfyLoginListner listener) {
        final boolean hasInput = data != null && data.getSerializable("inputData") instanceof InputData;
        input = hasInput ? (InputData) data.getSerializable("inputData") : null;
        final boolean reachable;
        synchronized (WbCloudFaceVerifySdk.class) {
            reachable = outcome != null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!hasInput) {
                    listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "-1", "传入参数为空", "inputData 为空"));
                } else if (!reachable) {
                    listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainLoginNetwork", "-1", "网络异常", "刷脸服务连接失败"));
                } else {
                    listener.onLoginSuccess();
                }
            }
        });
    }

    public void startWbFaceVeirifySdk(Context context, final WbCloudFaceVeirfyResultListener listener) {
        final Boolean passed;
        synchronized (WbCloudFaceVerifySdk.class) {
            passed = outcome;
            outcome = null;
        }
        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (passed == null) {
                    listener.onFinish(new WbFaceVerifyResult(false,
                            new WbFaceError("WBFaceErrorDomainLoginNetwork", "-1", "网络异常", "刷脸服务连接失败")));
                } else if (passed) {
                    listener.onFinish(new WbFaceVerifyResult(true, null));
                } else {
                    listener.onFinish(new WbFaceVerifyResult(false,
                            new WbFaceError("WBFaceErrorDomainCompareServer", "-1", "比对失败", "人脸与证件照不一致")));
                }
            }
        };
        final Handler main = new Handler(Looper.getMainLooper());
        String backend = System.getProperty(Backend.PROPERTY);
        if (passed == null || input == null || backend == null || backend.isEmpty()) {
            main.post(finish);
            return;
        }
        FormBody verdict = new FormBody.Builder().add("orderNo", String.valueOf(input.agreementNo))
                .add("faceId", String.valueOf(input.faceId)).add("passed", String.valueOf(passed)).build();
        new OkHttpClient().newCall(new Request.Builder().url(backend + "/stub/webank/verdict")
                .post(verdict).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(finish);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                main.post(finish);
            }
        });
    }

    /**
     * What the app hands the SDK for one verification (put in the Bundle under "inputData"). Only
     * the face id and the order number are kept: nothing here checks the sign or the licence.
     */
    public static class InputData implements Serializable {

        final String faceId;
        final String agreementNo;

        public InputData(String faceId, String agreementNo, String clientIp, String gps, String openApiAppId,
                         String openApiAppVersion, String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
        }
    }
}
