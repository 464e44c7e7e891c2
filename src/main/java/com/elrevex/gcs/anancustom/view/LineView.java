/*
 * Draws one straight line between two points in the view's own coordinates, using a 1dp
 * anti-aliased stroke in the R.color.e colour. Each constructor runs init to prepare the single
 * Paint, and onDraw reads the four stored coordinates on every draw.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.utils.DensityUtil;

public class LineView extends View {
    private Paint paint = new Paint();
    /**
     * All four start at 0, so nothing visible is drawn until the setters give the two ends
     * different positions.
     */
    private float startx, endy, endx, starty;

    public LineView(Context context) {
        super(context);
        init();
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        paint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.e));
    }

    /**
     * The setters only store values; call invalidate on the view for a change to appear.
     */
    public void setStartx(float startx) {
        this.startx = startx;
    }

    public void setEndy(float endy) {
        this.endy = endy;
    }

    public void setEndx(float endx) {
        this.endx = endx;
    }

    public void setStarty(float starty) {
        this.starty = starty;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(startx, starty, endx, endy, paint);
    }
}
