package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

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
}
