/*
 * Sets a GridView's height to the sum of its row heights so it shows at full size inside a
 * scrolling parent; with no adapter nothing changes.
 */
package com.elrevex.gcs.anancustom.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 嵌套在列表中的GridView：按行数算出全部内容的高度
 */
public class CalGridViewHeight {

    public static void calGridViewWidthAndHeigh(int numColumns, GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Steps by numColumns and measures only the first item of each row as that row's height.
        // Example: 7 items in 3 columns measure items 0, 3 and 6.
        for (int i = 0; i < adapter.getCount(); i += numColumns) {
            View item = adapter.getView(i, null, gridView);
            // measure(0, 0) is UNSPECIFIED in both directions, so each item reports its natural
            // size.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }
}
