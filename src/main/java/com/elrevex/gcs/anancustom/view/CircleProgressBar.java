/*
 * Draws a progress ring whose filled arc follows percent, which setTargetPercent moves by
 * animation and onDraw reads on each frame.
 */
package com.elrevex.gcs.anancustom.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.utils.DensityUtil;

/**
 * 圆环进度: a grey ring with a coloured arc from 12 o'clock, clockwise, covering percent of 100.
 */
public class CircleProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;

    /**
     * This is the only constructor, the one a layout uses; both strokes are 8 dp wide.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = DensityUtil.dip2px(context, 8);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(getResources().getColor(R.color.gray_bg));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(getResources().getColor(R.color.h_main_color));
    }

    /**
     * Animates the arc from where it is to percent (0 to 100, clamped).
     */
    public void setTargetPercent(float target) {
        // The animation starts from the value shown now, and the target is clamped, e.g. 130
        // becomes 100 and -5 becomes 0.
        ValueAnimator animator = ValueAnimator.ofFloat(percent, Math.max(0, Math.min(100, target)));
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringPaint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the stroke's outer edge inside the padding; a
        // non-square view gives an oval ring.
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Angle 0 is 3 o'clock, so -90 starts at the top; percent 25 sweeps 360 * 25 / 100 = 90
        // degrees.
        canvas.drawArc(oval, -90, 360 * percent / 100, false, arcPaint);
    }
}
