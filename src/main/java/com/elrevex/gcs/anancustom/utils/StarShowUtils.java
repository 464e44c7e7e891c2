/*
 * Fills a caller's LinearLayout with level icons or certificate photos. setLevelNumImage clears
 * the layout and adds one inflated icon per level unit, with the icon chosen by the level name.
 * setCertPhoto appends one circular, Glide-loaded photo per URL and measures the row after each
 * one. Once the row reaches the window width less the pixels DensityUtil.dip2px gives for 220, it
 * swaps that photo for a text view and stops.
 */
package com.elrevex.gcs.anancustom.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.elrevex.gcs.anancustom.R;

import java.util.List;

public class StarShowUtils {

    /**
     * 加载星星的等级
     *
     * @param mLLLevelImage
     * @param levelName
     * @param levelNum
     * @param levelNameSed
     * @param levelNumSed
     * @param levelNameTrd
     * @param levelNumTrd
     */
    public static void setLevelNumImage(LinearLayout mLLLevelImage, String levelName, String levelNum,String
            levelNameSed,String levelNumSed,String levelNameTrd,String levelNumTrd) {
        // A null or empty name returns before the layout is cleared, so any icons from an earlier
        // call stay visible.
        if(TextUtils.isEmpty(levelName)){
            return;
        }
        try {
            // Clearing comes first, so an unrecognised name, or a count that fails to parse,
            // leaves the layout empty.
            mLLLevelImage.removeAllViews();
            if (levelName.equals("STAR")) {
                // Example: "STAR" with levelNum "3" adds three views showing xin. A count of 0 or
                // below adds none, and a non-numeric count jumps to the catch below.
                int level = Integer.parseInt(levelNum);
                for (int i = 0; i < level; i++) {
                    // Each icon gets its own freshly inflated view, inflated without a parent,
                    // because one view cannot be added to a layout twice.
                    View view = InflateUtils.inflate(R.layout.imageview, null, false);
                    ((ImageView) view.findViewById(R.id.imageview)).setImageResource(R.mipmap.xin);
                    mLLLevelImage.addView(view);
                }
            } else if (levelName.equals("DIAMOND")) {
                int level = Integer.parseInt(levelNum);
                for (int i = 0; i < level; i++) {
                    View view = InflateUtils.inflate(R.layout.imageview, null, false);
                    ((ImageView) view.findViewById(R.id.imageview)).setImageResource(R.mipmap.zuan1);
                    mLLLevelImage.addView(view);
                }
            } else if (levelName.equals("CROWN")) {
                int level = Integer.parseInt(levelNum);
                for (int i = 0; i < level; i++) {
                    View view = InflateUtils.inflate(R.layout.imageview, null, false);
                    ((ImageView) view.findViewById(R.id.imageview)).setImageResource(R.mipmap.crown_blue);
                    mLLLevelImage.addView(view);
                }
            } else if (levelName.equals("GOLDCROWN")) {
                int level = Integer.parseInt(levelNum);
                for (int i = 0; i < level; i++) {
                    View view = InflateUtils.inflate(R.layout.imageview, null, false);
                    ((ImageView) view.findViewById(R.id.imageview)).setImageResource(R.mipmap.huangguan1);
                    mLLLevelImage.addView(view);
                }
            }
        } catch (NumberFormatException e) {
            // The parse failure is only logged; the layout has already been emptied by then.
            e.printStackTrace();
        }
    }

    /**
     * 显示圆形证书图片
     *
     * @param context
     * @param mLLLevelImage
     * @param result
     */
    public static void setCertPhoto(final Context context, LinearLayout mLLLevelImage, List<String> result) {
        // A null list leaves the layout untouched. The method never clears the layout, so photos
        // are appended to whatever it already holds.
        if(result==null){
            return;
        }
        for (int i = 0; i < result.size(); i++) {
            String url = result.get(i);
            View view = InflateUtils.inflate(R.layout.fillet_image, null, false);
            final ImageView imageview = (ImageView) view.findViewById(R.id.certificate_photo);
            // Glide loads the bitmap without blocking this loop; setResource runs when it arrives
            // and wraps it in a circular RoundedBitmapDrawable instead of showing the square
            // centre-cropped bitmap.
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(imageview) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageview.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            //超出可用宽度时移除该图片，改为显示文本
            int[] myWindowDisplay = DensityUtil.getMyWindowDisplay((Activity) context);
            // The cast just above means context must be an Activity, or a ClassCastException is
            // thrown.
            int winWidth = myWindowDisplay[0];
            int ll_img_width = DensityUtil.dip2px(context,220f);
            // Example: if winWidth is 1080 and dip2px returns 660, maxWidth is 420, the most room
            // the row may take.
            int maxWidth = winWidth - ll_img_width;
            mLLLevelImage.addView(view);
            // measure(0, 0) passes UNSPECIFIED specs, so the layout reports the width its children
            // want, unconstrained by its parent.
            mLLLevelImage.measure(0, 0);
            int ll_width = mLLLevelImage.getMeasuredWidth();
            LogUtils.MyAllLogE("//maxWidth:" + maxWidth + " ll_width:" + ll_width+"  i:"+i);
            // The photo that reaches or passes the limit is removed and replaced by a single text
            // view, and the return skips all remaining URLs.
            if (ll_width >= maxWidth) {
                mLLLevelImage.removeView(view);
                mLLLevelImage.addView(InflateUtils.inflate(R.layout.new_textview, null, false));
                return;
            }
        }
    }
}
