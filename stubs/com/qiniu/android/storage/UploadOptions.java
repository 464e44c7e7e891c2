package com.qiniu.android.storage;

/**
 * Stand-in for the Qiniu upload SDK (com.qiniu.android), cloud storage not rebuilt here: extra
 * upload options. The app passes none (null).
 */
public class UploadOptions {
}
