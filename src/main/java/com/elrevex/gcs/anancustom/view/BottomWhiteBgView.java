/*
 * Custom RelativeLayout that, from XML, inflates btn_white_bg into itself and fills a left and a
 * right label from styleable attributes, with a text and a visibility flag for each. Unlike
 * BottomNoCorner, it has no shadow and no enable toggle.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;

/**
 * <白色背景>
 */
public class BottomWhiteBgView extends RelativeLayout {

    public TextView textViewRight;
    public TextView textViewLeft;


    public BottomWhiteBgView(Context context) {
        super(context);
    }

    public BottomWhiteBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.btn_white_bg, this);
        textViewRight = (TextView) findViewById(R.id.btn_white_text_right);
        textViewLeft = (TextView) findViewById(R.id.btn_white_text_left);
        // Reads the BottomNoCorner attribute set, so in XML this view takes the same attributes at
        // the same positions: 0 left text, 1 left visibility, 2 right text, 3 right visibility.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BottomNoCorner);
        String textLeft = ta.getString(0);
        String textRight = ta.getString(2);

        setTextViewLeft(textLeft);
        setTextViewRight(textRight);

        // The defaults leave the left label hidden and the right one shown.
        boolean left_visible = ta.getBoolean(1,false);
        setLeftVisible(left_visible);

        boolean right_visible = ta.getBoolean(3,true);
        setRightVisible(right_visible);
        ta.recycle();
    }

    public BottomWhiteBgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * 设置右边的文本
     *
     * @param message
     */
    public void setTextViewRight(String message) {
        textViewRight.setText(message);
    }

    public void setTextViewLeft(String message) {
        textViewLeft.setText(message);
    }

    /**
     * Hiding uses GONE, so the label gives up its layout space.
     */
    public void setLeftVisible(boolean isVisible) {
        if (isVisible) {
            textViewLeft.setVisibility(View.VISIBLE);
        } else {
            textViewLeft.setVisibility(View.GONE);
        }
    }

    public void setRightVisible(boolean isVisible) {
        if (isVisible) {
            textViewRight.setVisibility(View.VISIBLE);
        } else {
            textViewRight.setVisibility(GONE);
        }
    }
}
