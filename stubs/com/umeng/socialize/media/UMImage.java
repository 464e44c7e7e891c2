package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a service not rebuilt here: an image
 * (here a drawable resource) attached to a share.
 */
public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
