/*
 * Shows one image full screen in an EasePhotoView, using the launching Intent's extras. initDatas
 * first shows a placeholder view, then hides it once it finds one of two sources. The first is a
 * byte array under "imageUrl", which is decoded at once into a Bitmap the activity keeps. The
 * second is a path string under "imagePath", which Glide loads into the view. The byte array wins
 * when both are present, and with neither the placeholder stays visible.
 */
package com.elrevex.gcs.anancustom.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;

/**
 * Description: 点击查看大图界面.
 */
public class BigImageActivity extends AbsBaseActivity {

    /**
     * Zoomable view that receives either the decoded bitmap or the Glide load.
     */
    private EasePhotoView mBigImage;
    private ImageView mImageZhanwei;
    /**
     * Set only on the byte-array path, so it stays null when the image comes from a path and
     * onDestroy then has nothing to recycle.
     */
    private Bitmap mBitmap;

    @Override
    protected int setLayout() {
        return R.layout.activity_big_image;
    }

    @Override
    protected void initView() {
        mBigImage = (EasePhotoView) byView(R.id.activity_big_image);
        mImageZhanwei = (ImageView) byView(R.id.big_image_zhanwei);

        TextView txtFinish = (TextView) byView(R.id.activity_big_image_txt);
        txtFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        mImageZhanwei.setVisibility(View.VISIBLE);

        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {

                // The extra named "imageUrl" is read as raw image bytes, not a URL string; the
                // cast throws if a non-byte[] value is stored under that key.
                byte[] imageBytes = (byte[]) bundle.getSerializable("imageUrl");
                String imagePath = bundle.getString("imagePath");

                if (imageBytes != null) {
                    mImageZhanwei.setVisibility(View.GONE);
                    // decodeByteArray returns null for bytes it cannot decode, leaving mBitmap
                    // null.
                    mBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    mBigImage.setImageBitmap(mBitmap);
                } else if (imagePath != null) {
                    mImageZhanwei.setVisibility(View.GONE);
                    // The application context ties the request to the app, not to this activity;
                    // DiskCacheStrategy.ALL caches both the source and the transformed image for
                    // reuse.
                    Glide.with(getApplicationContext())
                            .load(imagePath)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(mBigImage);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled check keeps a bitmap from being recycled twice.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            System.gc();
        }
    }

}
