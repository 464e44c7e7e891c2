package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ScrollView that takes a touch only once it moves vertically past the touch slop, so horizontal
 * lists and taps inside it keep their own touches.
 */
public class MyRecyclerScrollview extends ScrollView {

    private final int touchSlop;
    private float downX, downY;

    public MyRecyclerScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getRawX();
                downY = e.getRawY();
                super.onInterceptTouchEvent(e);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(e.getRawY() - downY);
                if (dy <= touchSlop || dy < Math.abs(e.getRawX() - downX)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
