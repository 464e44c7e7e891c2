/*
 * Draws a vertical picker of text items and tracks which one sits on the centre line. A drag adds
 * directly to totalScrollY. A fling passes its velocity to InertiaTimerTask on a shared background
 * executor, which posts messages back to the main-thread handler. Lifting the finger, or message
 * 2000, calls settle, which snaps to a whole row, clamps when not looping and reports selectedItem
 * to the listener. onDraw derives each row from initPosition plus the scroll, so setCurrentItem
 * resets the scroll to 0 and moves initPosition instead.
 */
package com.elrevex.gcs.anancustom.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.elrevex.gcs.anancustom.bean.needl.iPickerViewData;
import com.elrevex.gcs.anancustom.utils.WheelAdapter;
import com.elrevex.gcs.anancustom.view.OnItemSelectedListener;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮控件. totalScrollY 0 puts the item at initPosition on the centre line; scrolling down by one
 * itemHeight moves the next item there. A fling runs InertiaTimerTask every 5 ms, which sends 1000
 * (redraw) while it moves and 2000 (settle on the nearest item) when it stops.
 */
public class WheelView extends View {

    /**
     * This is the number of rows in view: the measured height is seven rows, with three above and
     * three below the centre row.
     */
    private static final int ITEMS_VISIBLE = 7;

    public Handler handler;
    public float itemHeight;
    /**
     * This is the pixel scroll from the initPosition row, where positive values bring later items
     * to the centre. For example, with itemHeight 44 and totalScrollY 100, settling rounds 2.27
     * rows to 2, so initPosition + 2 ends centred.
     */
    public int totalScrollY;
    public int initPosition;
    public boolean isLoop = true;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Only settle and setCurrentItem change this value, so during a drag it still holds the
     * previous item.
     */
    private int selectedItem;
    private float lastY;
    private final GestureDetector gestureDetector;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    /**
     * Holds this wheel's running fling task, or null. It is cancelled on a new fling, a touch
     * down, settle, setCurrentItem and detach.
     */
    private ScheduledFuture<?> future;

    /**
     * One daemon thread runs the flings of all wheels.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        // The thread is a daemon, so a pending fling never keeps the process running.
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "WheelView");
            thread.setDaemon(true);
            return thread;
        }
    });

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 16 sp to pixels for this screen. The row height is 2.2 times that, so 48 px
        // text at density 3 gives rows of about 105.6 px.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(0xFFA8A8A8);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(0xFF2A2A2A);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(0xFFD5D5D5);
        itemHeight = textSize * 2.2f;
        // The handler is bound to the main looper, so messages sent from the fling thread run
        // invalidate and settle on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1000) {
                    invalidate();
                } else if (msg.what == 2000) {
                    settle();
                }
            }
        };
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                // The new task starts at once and repeats with 5 ms between runs. The previous
                // fling is cancelled first so two tasks never drive the same wheel.
                future = EXECUTOR.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A new adapter starts at item 0 and does not call the listener.
        setCurrentItem(0);
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * Puts item index on the centre line without telling the listener.
     */
    public void setCurrentItem(int index) {
        cancelFuture();
        int count = getItemsCount();
        // Clamps the index into the list: with 5 items, 9 becomes 4 and -2 becomes 0. An empty
        // list gives 0.
        initPosition = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        selectedItem = initPosition;
        // The scroll must be reset because every row is drawn relative to initPosition.
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // Passing true lets the running task be interrupted. Nulling the field makes later
            // calls skip the cancel.
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Rounds the scroll to the nearest whole item, keeps it inside the list when not looping, and
     * reports the item now on the centre line.
     */
    private void settle() {
        cancelFuture();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Picks the nearest whole row. For example, totalScrollY -70 with itemHeight 44 is -1.59
        // rows, which rounds to -2.
        int steps = Math.round(totalScrollY / itemHeight);
        if (!isLoop) {
            // Without looping, the steps stay inside the list: with initPosition 1 and 5 items
            // they are held between -1 and 3.
            steps = Math.max(-initPosition, Math.min(steps, count - 1 - initPosition));
        }
        // Sets the scroll to exactly steps rows, so onDraw's leftover offset becomes 0.
        totalScrollY = (int) (steps * itemHeight);
        // The double modulo keeps a looped index non-negative. For example, initPosition 1, steps
        // -3 and 5 items give (-2 % 5 + 5) % 5 = 3.
        selectedItem = ((initPosition + steps) % count + count) % count;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selectedItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at seven rows whatever the parent offers, while the width takes the
        // given size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (itemHeight * ITEMS_VISIBLE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
        if (count == 0) {
            return;
        }
        // change is the number of whole rows scrolled, truncated toward zero, and offset is the
        // pixels left over. With totalScrollY 100 and itemHeight 44, change is 2 and offset is 12,
        // so each row is drawn 12 px higher.
        int change = (int) (totalScrollY / itemHeight);
        float offset = totalScrollY - change * itemHeight;
        int half = ITEMS_VISIBLE / 2;
        // Draws nine rows, from four above to four below, so partial rows at both edges appear
        // while scrolling.
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = initPosition + change + i;
            if (isLoop) {
                // When looping, indices wrap from both ends; otherwise rows outside the list are
                // left blank.
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            // The row within half a row of the centre line gets the dark paint and the rest get
            // the light one.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? paintCenter : paintOuter;
            // Shifts the baseline by half of ascent plus descent so the text is vertically centred
            // on y.
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel returns false, leaving touches to the parent.
        if (getItemsCount() == 0) {
            return false;
        }
        // A fling is consumed here, so the release that ends it skips settle; the fling task later
        // sends 2000 to settle instead.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is truncated to whole pixels. Subtracting it from lastY, instead of copying
                // the raw y, carries the fractional rest into the next move.
                int dy = (int) (lastY - event.getRawY());
                totalScrollY += dy;
                lastY -= dy;
                if (!isLoop) {
                    // Without looping, the first item cannot pass below the centre nor the last
                    // above it. For example, initPosition 2 with 5 items and itemHeight 44 allows
                    // -88 to 88.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = (int) Math.max(top, Math.min(totalScrollY, bottom));
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action snap to the nearest row and report it.
                settle();
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the fling so the shared thread stops posting messages for a detached view.
        cancelFuture();
    }

    /**
     * Shows the items of a list: the picker text of {@link iPickerViewData} items, else their
     * String value.
     */
    public static class ListAdapter implements WheelAdapter {
        private final List<?> items;

        public ListAdapter(List<?> items) {
            // The list is held, not copied, so changes to it appear on the next draw.
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public String getItem(int index) {
            Object item = items.get(index);
            // String.valueOf turns a null item into the text "null".
            return item instanceof iPickerViewData ? ((iPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }

        @Override
        public int getMaximumLength() {
            // Gives the longest label in characters, which is 0 for an empty or null list.
            int max = 0;
            for (int i = 0; i < getItemsCount(); i++) {
                max = Math.max(max, getItem(i).length());
            }
            return max;
        }
    }
}
