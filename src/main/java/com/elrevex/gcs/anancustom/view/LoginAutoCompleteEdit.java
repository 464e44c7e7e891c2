/*
 * Shows a clear icon as the right compound drawable only while the field has focus and text,
 * updating it on each text and focus change, and clears the text when a tap ends on it.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.elrevex.gcs.anancustom.R;

/**
 * 带清除按钮的输入框: while it has focus and text, a delete icon shows at its right end and a tap
 * on the icon empties the field.
 */
public class LoginAutoCompleteEdit extends AppCompatAutoCompleteTextView {

    private final Drawable mClearDrawable;

    public LoginAutoCompleteEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = getResources().getDrawable(R.mipmap.delete_edit_login_black);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set once here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables from the layout and replaces only the right
        // one.
        setCompoundDrawables(drawables[0], drawables[1], hasFocus() && length() > 0 ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            setText("");
            // Consuming the up event keeps it from the text view; setText fires afterTextChanged,
            // which hides the icon.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
