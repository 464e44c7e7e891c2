package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.util.AttributeSet;

import com.elrevex.gcs.anancustom.R;

/**
 * 报障/验收详情底部的按钮栏: the same bar as {@link BottomView} (left one, left two, right and
 * right parent buttons with their setters and public text fields), without the favourite button.
 * Its left button has an id of its own, include_bot_demand_fault_left_one, which the detail
 * screens' onClick matches.
 */
public class FaultBottomView extends BottomView {

    public FaultBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFavShadowVisible(false);
        mLeftOneTxt.setId(R.id.include_bot_demand_fault_left_one);
    }
}
