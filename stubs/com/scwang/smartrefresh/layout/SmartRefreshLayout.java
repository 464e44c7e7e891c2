// Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh.layout), not served on Maven Central:
// a container for one list. Pulling down at the top starts a refresh, pulling up at the bottom
// starts a load-more (when enabled); each calls its listener and shows a spinner until finished.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore;
    private boolean manualLoadmore;
    private boolean refreshing;
    private boolean loading;
    private View content;
    private ProgressBar header;
    private ProgressBar footer;
    private final int touchSlop;
    private final int trigger;
    private float downY;
    private int dragDirection; // 1 pulling down, -1 pulling up, 0 none

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        header = new ProgressBar(getContext());
        footer = new ProgressBar(getContext());
        addView(header, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(footer, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                detectDrag(ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null) {
            return false;
        }
        float offset = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !refreshing && !loading) {
                    detectDrag(ev.getY() - downY);
                }
                if (dragDirection == 1) {
                    content.setTranslationY(Math.max(0, offset));
                } else if (dragDirection == -1) {
                    content.setTranslationY(Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the content snaps back to offset zero and the spinner is drawn over
                // it, unlike the library, which keeps the content shifted to show its header or
                // footer while a refresh or load-more runs.
                content.setTranslationY(0);
                int direction = dragDirection;
                dragDirection = 0;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= trigger) {
                    if (direction == 1) {
                        startRefresh();
                    } else if (direction == -1) {
                        startLoadmore();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void detectDrag(float dy) {
        // In this stub a pull-down counts only once a refresh listener is set. In the library,
        // refresh is on by default whether or not a listener is set.
        if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
            dragDirection = 1;
        } else if (-dy > touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
            dragDirection = -1;
        }
    }

    private void startRefresh() {
        refreshing = true;
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        loading = true;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        manualLoadmore = true;
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        // As in 1.0: a load-more listener turns load-more on unless it was set by hand.
        enableLoadmore = enableLoadmore || (!manualLoadmore && listener != null);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }
}
