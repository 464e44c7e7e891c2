/*
 * Gives subclasses a province, city and district picker: onCreate builds the OptionsPickerView,
 * then AbsBaseActivity.initAreaPicker fills the three nested lists and sets them on it. item2
 * holds the cities of each province in item1, and item3 the districts of each of those cities.
 */
package com.eldabex.act;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.needl.iPickerViewData;
import com.eldabex.widgets.OptionsPickerView;
import com.fenvetia.frame.BaseActivity;

import java.util.ArrayList;

/**
 * 带省市区三级选择器的基类：onCreate 中把省市区（assets/province.json，与新模块的 AbsBaseActivity 同一份）
 * 装入 item1..item3 并设给 options。子类在 super.onCreate 之后设置选择监听，点击地址时
 * closeInputView() 再 options.show()。
 */
public class MyAbsBaseActivity extends BaseActivity {

	protected OptionsPickerView options;
	/* 省 */
	protected ArrayList<iPickerViewData> item1 = new ArrayList<iPickerViewData>();
	/* 每个省的市 */
	protected ArrayList<ArrayList<String>> item2 = new ArrayList<ArrayList<String>>();
	/* 每个市的区 */
	protected ArrayList<ArrayList<ArrayList<String>>> item3 = new ArrayList<ArrayList<ArrayList<String>>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The picker has to exist first, since initAreaPicker receives it to set the data on.
		options = new OptionsPickerView(this);
		AbsBaseActivity.initAreaPicker(this, options, item1, item2, item3);
	}

	/**
	 * 关闭软键盘
	 */
	protected void closeInputView() {
		View focus = getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
