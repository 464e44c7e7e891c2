/*
 * Stacks two full-size ImageViews in a FrameLayout, the shadow added first so the picture draws
 * over it. setImageBitmap fills the picture and setShadowImage the shadow, each from the bitmap it
 * is given; both pass through round, which wraps the bitmap in a circular drawable.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrevex.gcs.anancustom.utils.DensityUtil;

/**
 * 带投影的圆形头像: the round picture on top of a blurred, faded copy of a picture shifted a little
 * downwards.
 */
public class ShadowImageView extends FrameLayout {

    private final ImageView mShadow;
    private final ImageView mImage;

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int offset = DensityUtil.dip2px(context, 6);
        mShadow = new ImageView(context);
        mShadow.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mShadow.setAlpha(0.5f);
        LayoutParams shadowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Insets the shadow by offset at the sides and twice that at the top, while the picture
        // leaves twice that free at the bottom, so the shadow sits lower and shows below the
        // picture.
        shadowParams.setMargins(offset, 2 * offset, offset, 0);
        addView(mShadow, shadowParams);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageParams.bottomMargin = 2 * offset;
        addView(mImage, imageParams);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImage.setImageDrawable(round(bitmap));
    }

    /**
     * The copy is shrunk to an eighth and stretched back when drawn, which blurs it.
     */
    public void setShadowImage(Bitmap bitmap) {
        // Math.max keeps each side at least 1 pixel for bitmaps narrower or shorter than 8; a 200
        // by 120 bitmap becomes 25 by 15.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8),
                Math.max(1, bitmap.getHeight() / 8), true);
        mShadow.setImageDrawable(round(small));
    }

    private RoundedBitmapDrawable round(Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        drawable.setCircular(true);
        return drawable;
    }
}
