package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 报障/验收详情底部的按钮栏: the same bar as {@link BottomView} (left one, left two, right and
 * right parent buttons with their setters and public text fields).
 */
public class FaultBottomView extends BottomView {

    public FaultBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
