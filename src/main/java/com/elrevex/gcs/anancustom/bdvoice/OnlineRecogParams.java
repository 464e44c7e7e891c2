package com.elrevex.gcs.anancustom.bdvoice;

import android.content.Context;

/**
 * 在线识别参数: online recognition needs no parameters beyond the common ones.
 */
public class OnlineRecogParams extends CommonRecogParams {

    public OnlineRecogParams(Context context) {
        super();
    }
}
