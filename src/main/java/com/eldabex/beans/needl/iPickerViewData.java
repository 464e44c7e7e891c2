package com.eldabex.beans.needl;

/**
 * Implemented by items that a picker view lists by their text.
 */
public interface iPickerViewData {
	/*
	 * Text shown for this item in a picker view.
	 */
	String getPickerViewText();
}
