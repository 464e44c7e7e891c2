// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), not served on Maven
// Central: a vertical container around one scrolling view. Pulling down at its top or up at its end
// shows a label (pull, then release text) and, released far enough, shows the refreshing text and
// calls OnRefreshListener2 until onRefreshComplete(). Both ends are enabled (the project's screens
// label and handle both).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The texts and the label view of one end. */
    protected static class Label implements ILoadingLayout {
        final TextView view;
        /**
         * These are fixed Chinese defaults whatever the locale, where the library takes its labels
         * from localized string resources.
         */
        CharSequence pull = "下拉刷新";
        CharSequence release = "松开立即刷新";
        CharSequence refreshing = "正在刷新…";

        Label(Context context) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, pad, 0, pad);
            view.setVisibility(GONE);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            pull = pullLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            release = releaseLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            refreshing = refreshingLabel;
        }

        void show(CharSequence text) {
            view.setText(text);
            // The label just switches to VISIBLE at full size, where the library scrolls its
            // header or footer into view as the finger moves.
            view.setVisibility(text == null ? GONE : VISIBLE);
        }
    }

    protected final Label startLabel;
    protected final Label endLabel;
    private final T refreshableView;
    private OnRefreshListener2<T> listener;
    private final int touchSlop;
    private final int trigger;
    private boolean refreshing;
    private float downY;
    private int dragDirection; // 1 pulling down at the start, -1 pulling up at the end

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is a fixed 60dp threshold, where the library triggers once the pull passes the size
        // of its loading layout.
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        startLabel = new Label(context);
        endLabel = new Label(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the wrapped view; a subclass may place the two labels (startLabel.view, endLabel.view) in it. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final ILoadingLayout start = includeStart ? startLabel : null;
        final ILoadingLayout end = includeEnd ? endLabel : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (start != null) start.setPullLabel(label);
                if (end != null) end.setPullLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (start != null) start.setReleaseLabel(label);
                if (end != null) end.setReleaseLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (start != null) start.setRefreshingLabel(label);
                if (end != null) end.setRefreshingLabel(label);
            }
        };
    }

    /**
     * Both labels are hidden at once, where the library scrolls the loading layout back out of
     * view smoothly.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        startLabel.show(null);
        endLabel.show(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            detectDrag(ev.getY() - downY);
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float distance = Math.abs(ev.getY() - downY) / 2;
        Label label = dragDirection == 1 ? startLabel : endLabel;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !refreshing) {
                    detectDrag(ev.getY() - downY);
                }
                if (dragDirection != 0) {
                    label.show(distance >= trigger ? label.release : label.pull);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = dragDirection;
                dragDirection = 0;
                if (direction == 0) {
                    return true;
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && distance >= trigger) {
                    refreshing = true;
                    label.show(label.refreshing);
                    if (listener != null) {
                        if (direction == 1) {
                            listener.onPullDownToRefresh(this);
                        } else {
                            listener.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    label.show(null);
                }
                return true;
            default:
                return true;
        }
    }

    private void detectDrag(float dy) {
        if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
            dragDirection = 1;
        } else if (-dy > touchSlop && !refreshableView.canScrollVertically(1)) {
            dragDirection = -1;
        }
    }
}
