package com.qiniu.android.common;

/**
 * Stand-in for the Qiniu upload SDK (com.qiniu.android), cloud storage not rebuilt here: the
 * upload region. There is one upload host here (see UploadManager), so every zone is the same.
 */
public class Zone {

    public static final Zone httpAutoZone = new Zone();

    private Zone() {
    }
}
