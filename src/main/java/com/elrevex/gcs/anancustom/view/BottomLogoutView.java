/*
 * Custom RelativeLayout that, from XML, inflates bottom_logout_view into itself and sets its label
 * from the first BottomLogoutView styleable attribute; setText and getText then write and read
 * that label.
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

public class BottomLogoutView extends RelativeLayout {
    public ShadowView shadowView;
    private TextView mTextView;

    public BottomLogoutView(Context context) {
        super(context);
    }

    public BottomLogoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates and binds the children; the other two leave mTextView
        // null.
        View.inflate(getContext(), R.layout.bottom_logout_view, this);
        shadowView = (ShadowView) findViewById(R.id.shadowview);
        mTextView = (TextView) findViewById(R.id.view_logout_text);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BottomLogoutView);
        String text = ta.getString(0);
        ta.recycle();
        mTextView.setText(text);
    }

    public BottomLogoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setText(String message) {
        mTextView.setText(message);
    }

    /**
     * Returns the label with leading and trailing whitespace trimmed.
     */
    public String getText() {
        return mTextView.getText().toString().trim();
    }
}
