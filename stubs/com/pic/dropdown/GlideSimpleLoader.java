// Stand-in for ImageWatcher (com.pic.dropdown), not served on Maven Central: the Loader that
// fetches each picture with Glide 3 (web addresses go through the backend setting).
package com.pic.dropdown;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ellara.backend.Backend;

public class GlideSimpleLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
        String scheme = uri.getScheme();
        Object model = scheme != null && scheme.startsWith("http") ? Backend.url(uri.toString()) : uri;
        Glide.with(context).load(model).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                lc.onResourceReady(resource);
            }
        });
    }
}
