/*
 * A TimerTask that, each time the timer runs it, posts a message to a Handler, which scrolls the
 * ListView by one pixel, so the timer's period sets the scroll speed. The scrolling happens on the
 * Handler's thread instead of the timer thread.
 */
package com.eldabex.widgets;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import java.util.TimerTask;

/**
 * 扩展TimerTask,下一步进行listview自动滚动显示
 */
public class TimeTaskScroll extends TimerTask {
	private ListView listView;

	public TimeTaskScroll(ListView listView) {
		this.listView = listView;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the task, so it
	 * must be created on the UI thread for the list to be touched safely.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Scrolls by 1 pixel with a duration of 0.
			listView.smoothScrollBy(1, 0);
		}
	};

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}
}
