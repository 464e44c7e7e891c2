/*
 * Re-exports the app module's options picker under this package; the constructor only forwards the
 * context.
 */
package com.eldabex.widgets;

import android.content.Context;

/**
 * 一到三级联动选择器，与新模块的 OptionsPickerView 相同
 */
public class OptionsPickerView extends com.elrevex.gcs.anancustom.view.OptionsPickerView {

	public OptionsPickerView(Context context) {
		super(context);
	}
}
