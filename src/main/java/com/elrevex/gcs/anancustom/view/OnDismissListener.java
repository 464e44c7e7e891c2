package com.elrevex.gcs.anancustom.view;

/**
 * Callback that is handed a single untyped Object when a dismiss is reported.
 */
public interface OnDismissListener {
	void onDismiss(Object o);
}
