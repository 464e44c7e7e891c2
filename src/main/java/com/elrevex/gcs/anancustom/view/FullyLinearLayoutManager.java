package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 嵌在ScrollView里的列表用: the list does not scroll itself, so with wrap_content height it
 * measures all its rows and the outer ScrollView does the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    /** The height of all rows, not only of those that fit the screen (a ScrollView gives its height as the hint). */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < state.getItemCount(); i++) {
            View row = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) row.getLayoutParams();
            row.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin, p.width),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            recycler.recycleView(row);
        }
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec),
                View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY ? View.MeasureSpec.getSize(heightSpec) : height);
    }
}
