/*
 * Shows one engineer's details from the Serializable extra "selectedEngineersBean": the logo
 * through the base activity's imageLoader and six text fields filled straight from the bean's
 * getters.
 */
package com.eldabex.act;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellara.R;
import com.eldabex.beans.SelectedEngineersBeans;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NormalUtils;

/**
 * 工程师信息：显示搜索列表里点中的工程师（extra "selectedEngineersBean"）。
 */
public class EngineerInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_e_engineer_info);
		TitleUtil.initTitle(this, "工程师信息");
		SelectedEngineersBeans bean = (SelectedEngineersBeans) getIntent()
				.getSerializableExtra("selectedEngineersBean");
		// Without the extra only the title is set and the fields keep what the layout gives them.
		if (bean == null) {
			return;
		}
		ImageView logo = (ImageView) findViewById(R.id.engineerinfo_logo);
		// An empty logo path shows the default user icon instead of trying to load an image.
		if (NormalUtils.isEmpty(bean.getLogo())) {
			logo.setBackgroundResource(R.drawable.user_icon_default);
		} else {
			imageLoader.displayImage(bean.getLogo(), logo);
		}
		((TextView) findViewById(R.id.engineerinfo_name)).setText(bean.getNickname());
		((TextView) findViewById(R.id.engineerinfo_id)).setText(bean.getId());
		((TextView) findViewById(R.id.engineerinfo_level)).setText(bean.getLevel_name());
		((TextView) findViewById(R.id.engineerinfo_worktime)).setText(bean.getWorking_time());
		((TextView) findViewById(R.id.engineerinfo_domain)).setText(bean.getDomain_name());
		((TextView) findViewById(R.id.engineerinfo_cert)).setText(bean.getCert_ename());
	}
}
