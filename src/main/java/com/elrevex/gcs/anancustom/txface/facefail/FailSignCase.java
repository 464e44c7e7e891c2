package com.elrevex.gcs.anancustom.txface.facefail;

import android.text.TextUtils;

/**
 * The retry screen's {@link com.elrevex.gcs.anancustom.txface.SignUseCase}: hands the backend's
 * sign, with the mode, to the FailHandler; an empty sign is reported as a data error.
 */
public class FailSignCase {

    private final FailHandler failHandler;

    public FailSignCase(FailHandler failHandler) {
        this.failHandler = failHandler;
    }

    public void processBody(String mode, String sign) {
        if (TextUtils.isEmpty(sign)) {
            failHandler.sendSignError(FailHandler.ERROR_DATA, "sign为空");
        } else {
            failHandler.sendSignSuccess(mode, sign);
        }
    }
}
