/*
 * Shows a grid of photos from a list of path strings. Glide loads each path as a Bitmap, and when
 * it arrives a low-quality JPEG copy is stored in a map keyed by row position, then the full
 * bitmap is shown. Tapping an image sends that cached copy to BigImageActivity. The loading and
 * the clicks share the map: a tap before the load finishes does nothing.
 */
package com.elrevex.gcs.anancustom.adapter.orderwh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.order.BigImageActivity;
import com.elrevex.gcs.anancustom.adapter.BaseAdapterWithPosition;
import com.hyphenate.easeui.utils.Picture;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The row layout comes from the layout id passed in, and convert expects it to hold an ImageView
 * with id picture_image.
 */
public class PictureAdapter extends BaseAdapterWithPosition<String> {

    /**
     * Filled asynchronously in onResourceReady and read in the click handler. A key is missing
     * until its image has loaded.
     */
    private Map<Integer,byte[]> map = new HashMap<>();
    /**
     * One Bundle is shared by all rows, and each tap overwrites "imageUrl" just before starting
     * the Activity.
     */
    private Bundle bundle = new Bundle();

    public PictureAdapter(Context context, List<String> mList, int mLayoutId) {
        super(context, mList, mLayoutId);


    }

    @Override
    public void convert(final ViewHolder holder, String mBean,final int position) {
        final ImageView iv = (ImageView) holder.findViewById(R.id.picture_image);

        // The path is wrapped in Picture before it is passed to Glide. asBitmap makes the target
        // receive a Bitmap, which is needed for compress below.
        Glide.with(mContext)
                .load(new Picture(mBean))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Quality 20 on the 0–100 scale gives a much smaller byte array. This
                            // array, not the bitmap, is what travels in the Intent.
                            resource.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                            byte[] bytes = baos.toByteArray();
                            map.put(position,bytes);
                            // The full-quality bitmap is shown. Only the stored copy is
                            // compressed.
                            iv.setImageBitmap(resource);
                    }

                });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping before the bitmap has loaded finds no entry and opens nothing.
                if (map.get(position) != null) {
                // A byte array is Serializable, so it can go into the bundle under "imageUrl"
                // without conversion.
                bundle.putSerializable("imageUrl", (Serializable) map.get(position));
                Intent it = new Intent(mContext,BigImageActivity.class);
                it.putExtras(bundle);
                   mContext.startActivity(it);
                  }
            }
        });
    }


}
