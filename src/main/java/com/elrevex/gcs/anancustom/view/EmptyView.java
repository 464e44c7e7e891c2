/*
 * Builds a vertical, centred pair of an image and a grey text line in code, with the text taken
 * from the layout's android:text and changeable by the setters.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.utils.DensityUtil;

/**
 * 列表为空时的提示: an image above a line of text, centred.
 */
public class EmptyView extends LinearLayout {

    private final ImageView mEmptyImage;
    private final TextView mEmptyText;

    /**
     * Made from code there are no attributes, so the text stays empty until setEmptyText.
     */
    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mEmptyImage = new ImageView(context);
        addView(mEmptyImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEmptyText = new TextView(context);
        mEmptyText.setTextColor(0xFF999999);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DensityUtil.dip2px(context, 12);
        addView(mEmptyText, textParams);
        // The layout may give the text (android:text); the code can set another.
        if (attrs != null) {
            // A resource reference gives its id here; a literal string gives 0 and falls to the
            // raw value below.
            int textRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (textRes != 0) {
                mEmptyText.setText(textRes);
            } else {
                // Without android:text this is null, which leaves the text empty.
                mEmptyText.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
            }
        }
    }

    public void setEmptyImageResource(int resId) {
        mEmptyImage.setImageResource(resId);
    }

    public void setEmptyText(String text) {
        mEmptyText.setText(text);
    }
}
