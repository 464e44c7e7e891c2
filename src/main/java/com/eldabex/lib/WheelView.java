/*
 * Only forwards the two standard view constructors to the library wheel. The (Context,
 * AttributeSet) one is the constructor that layout inflation calls.
 */
package com.eldabex.lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮，与新模块的 WheelView 相同
 */
public class WheelView extends com.elrevex.gcs.anancustom.lib.WheelView {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
