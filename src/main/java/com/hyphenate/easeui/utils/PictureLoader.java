/*
 * Glide stream loader that turns a Picture into an HTTP image fetch. The Factory supplies a new
 * loader for each build call and has nothing to release on teardown. When the picture has no URL,
 * a fixed default image is loaded instead.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class PictureLoader implements StreamModelLoader<Picture> {
    @Override
    public DataFetcher<InputStream> getResourceFetcher(final Picture model, int width, int height) {

        // TextUtils.isEmpty is true for both null and "", so either case falls back to the default
        // image.
        if (TextUtils.isEmpty(model.getImageUrl())) {
            // 没有图片地址时使用默认图片
            final String proUrl = "https://static.example/b753c013eb73ccfbf20a8a453c6208d.png";
            return new HttpUrlFetcher(new GlideUrl(com.ellara.backend.Backend.url(proUrl))) {

            };
        } else {
            String imageUrl = model.getImageUrl();
            // getId is overridden so Glide's cache key is the picture's id rather than its URL.
            // Two Pictures with the same id but different URLs would share one cached image.
            return new HttpUrlFetcher(new GlideUrl(imageUrl)){
                @Override
                public String getId() {
                    return model.getImageId();
                }
            };
        }
    }

    public static class Factory implements ModelLoaderFactory<Picture, InputStream> {

        @Override
        public ModelLoader<Picture, InputStream> build(Context context, GenericLoaderFactory loaderFactory) {
            return new PictureLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
