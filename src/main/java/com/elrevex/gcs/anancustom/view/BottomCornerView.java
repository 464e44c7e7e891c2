/*
 * Custom RelativeLayout that, from XML, inflates btn_corner into itself, gives its shadow a 4 dp
 * vertical offset, and sets the label's text and size from the BottomCornerView styleable
 * attributes. setEnabled toggles the label and shadow together and swaps the shadow colour.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.loopeer.shadow.DensityUtil;
import com.loopeer.shadow.ShadowView;

/**
 * <底部自定义button>
 */

public class BottomCornerView extends RelativeLayout {

    public ShadowView mShadowView;
    private TextView textView;

    public BottomCornerView(Context context) {
        super(context);
    }

    public BottomCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(getContext(), R.layout.btn_corner, this);
        textView = (TextView) findViewById(R.id.btn_corner_text);
        mShadowView = (ShadowView) findViewById(R.id.btn_corner_shadow_view);

        mShadowView.setShadowDy(DensityUtil.dip2px(getContext(),4));

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BottomCornerView);
        // Position 1 holds the text and position 0 the size; the size defaults to 18 when unset,
        // and setTextSize reads it in scaled pixels.
        String text = ta.getString(1);
        int textSize = ta.getInt(0,18);
        textView.setText(text);
        textView.setTextSize(textSize);
        ta.recycle();
    }

    public BottomCornerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * super.setEnabled is not called, so only the label and shadow change state, and the layout
     * itself keeps its own enabled flag.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled){
            textView.setEnabled(true);
            mShadowView.setEnabled(true);
            mShadowView.setShadowColor(0x4dff5163);
        }else {
            textView.setEnabled(false);
            mShadowView.setEnabled(false);
            mShadowView.setShadowColor(0x4df7cfd1);
        }
    }

    public String getText(){
        return textView.getText().toString().trim();
    }

    public void setText(String message){
       textView.setText(message);
    }




}
