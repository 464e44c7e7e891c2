/*
 * Custom RelativeLayout that, from XML, inflates btn_no_corner into itself and configures a left
 * and a right label from four BottomNoCorner styleable attributes: the two texts and whether each
 * label is shown. setRightEnable ties the right label's enabled state to the shadow's and swaps
 * the shadow colour with it.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.loopeer.shadow.ShadowView;

/**
 * <底部无圆角视图>
 */
public class BottomNoCorner extends RelativeLayout {

    /**
     * Public, so callers may change the labels directly, bypassing these setters.
     */
    public TextView textViewRight;
    public TextView textViewLeft;
    private ShadowView shadowView;

    public BottomNoCorner(Context context) {
        super(context);
    }

    public BottomNoCorner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.btn_no_corner,this);
        textViewRight = (TextView) this.findViewById(R.id.btn_no_corner_text_right);
        textViewLeft = (TextView)this.findViewById(R.id.btn_no_corner_text_left);
        shadowView = (ShadowView) this.findViewById(R.id.btn_no_corner_shadowview);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BottomNoCorner);
        // Positions are 0 left text, 1 left visibility, 2 right text and 3 right visibility; all
        // reads finish before recycle.
        String textLeft = ta.getString(0);
        String textRight = ta.getString(2);

        setTextViewLeft(textLeft);
        setTextViewRight(textRight);

        // Without the attribute, the left label is hidden and the right one is shown.
        boolean left_visible = ta.getBoolean(1,false);
        setLeftVisible(left_visible);

        boolean right_visible = ta.getBoolean(3,true);
        setRightVisible(right_visible);
        ta.recycle();
    }

    public BottomNoCorner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * 设置右边的文本
     * @param message
     */
    public void setTextViewRight(String message){
        textViewRight.setText(message);
    }

    public void setTextViewLeft(String message){
        textViewLeft.setText(message);
    }

    /**
     * Hiding uses GONE, so the label gives up its space in the layout.
     */
    public void setLeftVisible(boolean isVisible){
        if (isVisible){
            textViewLeft.setVisibility(VISIBLE);
        }else {
            textViewLeft.setVisibility(GONE);
        }
    }

    public void setRightVisible(boolean isVisible){
        if (isVisible){
            textViewRight.setVisibility(VISIBLE);
        }else {
            textViewRight.setVisibility(GONE);
        }
    }

    /**
     * Only the right label is tied to the shadow; this never changes the left label's enabled
     * state.
     */
    public void setRightEnable(boolean enable){
        if (enable){
            textViewRight.setEnabled(true);
            shadowView.setEnabled(true);
            shadowView.setShadowColor(0x4dff5163);
        }else {
            textViewRight.setEnabled(false);
            shadowView.setEnabled(false);
            shadowView.setShadowColor(0x4df7cfd1);
        }
    }

}
