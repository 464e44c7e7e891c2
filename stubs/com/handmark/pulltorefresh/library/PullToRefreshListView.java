// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), not served on Maven
// Central: the pull-to-refresh wrapper of a ListView. As in the library, the top label is the
// list's first header view, so item positions start at 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        lv.setId(android.R.id.list);
        FrameLayout header = new FrameLayout(context);
        header.addView(startLabel.view);
        lv.addHeaderView(header, null, false);
        FrameLayout footer = new FrameLayout(context);
        footer.addView(endLabel.view);
        lv.addFooterView(footer, null, false);
        return lv;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
