/*
 * Holds the settings for a face-verification session that is built around a SignUseCase and tied
 * to the Context given to the constructor. initTXFace fills in fixed defaults: color black,
 * success and fail pages off, video recording on, blink detection off, and an idCard compare type.
 */
package com.elrevex.gcs.anancustom.txface.facefail;

import android.content.Context;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.txface.AppHandler;
import com.elrevex.gcs.anancustom.txface.SignUseCase;

/**
 * <p/>
 * Description:人脸
 */
public class FaceUtils {
    private String userId;
    private String appId;        // 您的appId
    private String nonce;        // 您的nonce
    private String mVersion;
    private boolean isRecordVideo;
    private String keyLicence = "YOUR_KEY_LICENCE";
    private String color;        // 背景色
    private boolean isShowSuccess;            // 是否展示成功页面
    private boolean isShowFail;               // 是否展示失败页面
    private boolean isEnableCloseEyes;                // 是否检测眨眼
    private String compareType;          // 验证类型

    private TextView tv_main;
    private Context context;
    private String mOrderNo;
    private String mFaceId;

    private  SignUseCase signUseCase;
    private AppHandler appHandler;

    /**
     * Only stores the Context, so the other fields stay at their Java defaults until initTXFace
     * runs.
     */
    public FaceUtils(Context context) {
        this.context = context;
    }


    private void initTXFace() {
        //初始化需要的数据
        signUseCase = new SignUseCase(appHandler);
        color = "black";
        isShowSuccess =  false;
        isShowFail =  false;
        isRecordVideo = true;
        isEnableCloseEyes =  false;
        // idCard is the only compare type set in this class.
        compareType = "idCard";
    }
}
