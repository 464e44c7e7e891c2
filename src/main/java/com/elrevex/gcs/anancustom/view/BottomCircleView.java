/*
 * Custom RelativeLayout that, when built from XML, inflates view_btn_circle into itself, binds its
 * shadow and text children, and sets the text from the first BottomCircleView styleable attribute.
 * The setters then forward text and shadow offsets to those children.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.loopeer.shadow.ShadowView;

public class BottomCircleView extends RelativeLayout {

    public ShadowView mShadowView;
    private TextView mTextView;
    private RelativeLayout rl_circle;

    public BottomCircleView(Context context) {
        super(context);
    }

    /**
     * 配置
     * @param context
     * @param attrs
     */
    public BottomCircleView(Context context, AttributeSet attrs) {
        // Only this constructor inflates the layout and binds the children; with the other two the
        // fields stay null, so the setters below need an instance made by this one.
        super(context, attrs);

        View.inflate(getContext(), R.layout.view_btn_circle, this);
        mShadowView = (ShadowView) findViewById(R.id.view_btn_circle_shadow);
        mTextView = (TextView) findViewById(R.id.view_btn_circle_text);
        rl_circle = (RelativeLayout) findViewById(R.id.rl_circle);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BottomCircleView);
        // Index 0 is the attribute's position in the styleable array; a missing attribute yields
        // null, which setText shows as empty text.
        String text = ta.getString(0);
        mTextView.setText(text);
        ta.recycle();
    }

    public BottomCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setText(String message) {
        mTextView.setText(message);
    }

    public void setShadowMarginTop(int marginTop) {
        mShadowView.setShadowMarginTop(marginTop);
    }

    public void setShadowDy(int dy){
        mShadowView.setShadowDy(dy);
    }
}
