// Stand-in for loopeer ShadowView (com.loopeer.shadow), not served on Maven Central: a FrameLayout
// that keeps its children inside the shadow margins and draws a blurred shadow, offset by dx/dy,
// under the children's area. It reads no XML attributes; the code sets the values.
package com.loopeer.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowView extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float shadowDx;
    private float shadowDy;
    private float shadowRadius;
    private int shadowColor = 0x33000000;
    private int marginTop;
    private int marginBottom;
    private final float[] corners = new float[8];

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null); // setShadowLayer needs software drawing
        paint.setColor(Color.WHITE);
        shadowRadius = 8 * getResources().getDisplayMetrics().density;
        updateShadow();
    }

    public void setShadowDx(float dx) {
        shadowDx = dx;
        updateShadow();
    }

    public void setShadowDy(float dy) {
        shadowDy = dy;
        updateShadow();
    }

    public void setShadowRadius(float radius) {
        shadowRadius = radius;
        updateShadow();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        updateShadow();
    }

    public void setShadowMarginTop(int top) {
        marginTop = top;
        setPadding(getPaddingLeft(), top, getPaddingRight(), marginBottom);
    }

    public void setShadowMarginBottom(int bottom) {
        marginBottom = bottom;
        setPadding(getPaddingLeft(), marginTop, getPaddingRight(), bottom);
    }

    public void setCornerRadius(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        System.arraycopy(radii, 0, corners, 0, 8);
        invalidate();
    }

    private void updateShadow() {
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        android.graphics.Path shape = new android.graphics.Path();
        shape.addRoundRect(new android.graphics.RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom()), corners, android.graphics.Path.Direction.CW);
        canvas.drawPath(shape, paint);
    }
}
