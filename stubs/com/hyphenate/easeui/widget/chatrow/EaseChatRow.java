package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

/**
 * Stand-in for a piece of the EaseUI kit (com.hyphenate.easeui) of the Hyphenate chat service,
 * which is not rebuilt here: the base of a row in the chat list. The constructor inflates the
 * row (onInflateView), adds the send progress and failed-send views, and binds (onFindViewById);
 * setUpView fills it for a message (onSetUpView); a tap on the row calls onBubbleClick; a send
 * status change calls onUpdateView on the main thread once setMessageSendCallback is set.
 */
public abstract class EaseChatRow extends LinearLayout {

    /** Told when the row's own action is tapped (the order card's "send" button). */
    public interface MessageListItemClickListener {
        void onMessageOnItemClick(EMMessage message);
    }

    protected final LayoutInflater inflater;
    protected final Activity activity;
    protected final BaseAdapter adapter;
    protected EMMessage message;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.activity = (Activity) context;
        this.message = message;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        onInflateView();
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        statusView = new ImageView(context);
        statusView.setImageResource(android.R.drawable.stat_notify_error);
        statusView.setVisibility(GONE);
        addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onFindViewById();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBubbleClick();
            }
        });
    }

    public void setUpView(EMMessage message, int position, MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.itemClickListener = itemClickListener;
        onSetUpView();
    }

    protected void setMessageSendCallback() {
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                updateView();
            }

            @Override
            public void onError(int code, String error) {
                updateView();
            }

            @Override
            public void onProgress(int progress, String status) {
                updateView();
            }
        });
    }

    private void updateView() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
