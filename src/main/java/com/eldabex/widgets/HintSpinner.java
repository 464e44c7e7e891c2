/*
 * Connects a Spinner to a HintAdapter and forwards only real data selections. init must be called
 * once after construction: it sets the adapter, shows the hint row and installs the listener.
 */
package com.eldabex.widgets;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * 带提示项的下拉框：开始显示提示，选中数据项时回调（position 为数据中的位置，不含提示项）
 */
public class HintSpinner<T> {

	public interface Callback<T> {
		void onItemSelected(int position, T itemAtPosition);
	}

	private Spinner spinner;
	private HintAdapter<T> adapter;
	private Callback<T> callback;

	public HintSpinner(Spinner spinner, HintAdapter<T> adapter, Callback<T> callback) {
		this.spinner = spinner;
		this.adapter = adapter;
		this.callback = callback;
	}

	public void init() {
		spinner.setAdapter(adapter);
		spinner.setSelection(0);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0, the hint, is skipped, including the initial selection. Picking the
				// third row (position 2) reports index 1 with data item 1.
				if (position > 0 && callback != null) {
					callback.onItemSelected(position - 1, adapter.getItem(position));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
