package com.elrevex.gcs.anancustom.txface;

import android.text.TextUtils;

/**
 * Takes the sign the backend returned with the face-check order and hands it, with the mode, to the
 * handler; an empty sign is reported as a data error.
 */
public class SignUseCase {

    private final AppHandler appHandler;

    public SignUseCase(AppHandler appHandler) {
        this.appHandler = appHandler;
    }

    public void processBody(String mode, String sign) {
        if (TextUtils.isEmpty(sign)) {
            appHandler.sendSignError(AppHandler.ERROR_DATA, "sign为空");
        } else {
            appHandler.sendSignSuccess(mode, sign);
        }
    }
}
