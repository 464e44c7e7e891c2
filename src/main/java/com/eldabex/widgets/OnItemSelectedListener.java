package com.eldabex.widgets;

/**
 * 选择监听事件
 */
public interface OnItemSelectedListener {

	/**
	 * 监听回调方法
	 * 
	 * @param position
	 */
	public void onItemSelected(int position);

}
