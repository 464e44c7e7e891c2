package com.eldabex.act;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elrevex.gcs.anancustom.utils.GetJsonDataUtil;
import com.eldabex.beans.needl.iPickerViewData;
import com.eldabex.widgets.OptionsPickerView;
import com.fenvetia.frame.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 带省市区三级选择器的基类：onCreate 中把省市区（assets/province.json，与新模块的 AbsBaseActivity 同一份）
 * 装入 item1..item3 并设给 options。子类在 super.onCreate 之后设置选择监听，点击地址时
 * closeInputView() 再 options.show()。
 */
public class MyAbsBaseActivity extends BaseActivity {

	protected OptionsPickerView options;
	/* 省 */
	protected ArrayList<Province> item1 = new ArrayList<Province>();
	/* 每个省的市 */
	protected ArrayList<ArrayList<String>> item2 = new ArrayList<ArrayList<String>>();
	/* 每个市的区 */
	protected ArrayList<ArrayList<ArrayList<String>>> item3 = new ArrayList<ArrayList<ArrayList<String>>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAreaPicker();
	}

	/**
	 * 省市区数据装入 item1..item3 并设给选择器
	 */
	private void initAreaPicker() {
		List<Province> provinces = new Gson().fromJson(new GetJsonDataUtil().getJson(this, "province.json"),
				new TypeToken<List<Province>>() {
				}.getType());
		for (Province province : provinces) {
			item1.add(province);
			ArrayList<String> cities = new ArrayList<String>();
			ArrayList<ArrayList<String>> areas = new ArrayList<ArrayList<String>>();
			for (City city : province.city) {
				cities.add(city.name);
				areas.add(new ArrayList<String>(city.area));
			}
			item2.add(cities);
			item3.add(areas);
		}
		options = new OptionsPickerView(this);
		//三级联动效果
		options.setPicker(item1, item2, item3, true);
		options.setCyclic(false, false, false);
		options.setSelectOptions(0, 0, 0);
	}

	/**
	 * 关闭软键盘
	 */
	protected void closeInputView() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/* 省：选择器第一级显示省名 */
	public static class Province implements iPickerViewData,
			com.elrevex.gcs.anancustom.bean.needl.iPickerViewData {
		String name;
		List<City> city;

		@Override
		public String getPickerViewText() {
			return name;
		}
	}

	static class City {
		String name;
		List<String> area;
	}
}
