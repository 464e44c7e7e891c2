/*
 * Wraps an inflated layout in a bottom-anchored, full-width dialog; subclasses read their inputs
 * in onSubmit, which runs while the dialog is still showing, before it closes.
 */
package com.elrevex.gcs.anancustom.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;

/**
 * 底部弹出的选择器: the layout's btnCancel closes it, btnSubmit hands the choice to
 * {@link #onSubmit()} and closes it.
 */
public class BasePickerView {

    protected final Context context;
    protected final View contentView;
    private final Dialog dialog;

    public BasePickerView(Context context, int layoutRes) {
        this.context = context;
        // The layout must contain btnCancel and btnSubmit, or the listener setup below throws;
        // setTitle also needs tvTitle.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog = new Dialog(context);
        // The title feature has to be removed before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Setting the size after the content makes the window span the screen width instead of the
        // dialog theme's default.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                dismiss();
            }
        });
    }

    /**
     * Empty hook for subclasses; by default submit just closes the picker.
     */
    protected void onSubmit() {
    }

    public void setTitle(String title) {
        ((TextView) contentView.findViewById(R.id.tvTitle)).setText(title);
    }

    public void setCancelable(boolean cancelable) {
        // One flag covers both the back key and touches outside the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
