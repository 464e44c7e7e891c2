/*
 * Shows the logged-in company's profile as read-only text and links to an edit screen. onCreate
 * binds the nine text views, sets a "基本信息" title whose "编辑" action opens InfoManagerEditActivity,
 * and loads the saved login bean. onResume reloads that bean from preferences each time the screen
 * comes back to the front, so any change stored under the login key is shown when the user
 * returns.
 */
package com.eldabex.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellara.R;
import com.eldabex.beans.LoginBean;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.PreferencesUtils;

public class InfoManagerActivity extends BaseActivity {

	private TextView infomanager_company_name_et;
	private TextView infomanager_telphone_et;
	private TextView infomanager_province_spinner;
	private TextView infomanager_address_et;
	private TextView infomanager_linkman_et;
	private TextView infomanager_mail_et;
	private TextView infomanager_industry_spinner;
	private TextView infomanager_invest_spinner;
	private TextView infomanager_company_people_count_spinner;
	
	private LoginBean loginBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infomanager);
		
		infomanager_company_name_et=(TextView) findViewById(R.id.infomanager_company_name_et);
		infomanager_telphone_et=(TextView) findViewById(R.id.infomanager_telphone_et);
		infomanager_province_spinner=(TextView) findViewById(R.id.infomanager_province_spinner);
		infomanager_address_et=(TextView) findViewById(R.id.infomanager_address_et);
		infomanager_linkman_et=(TextView) findViewById(R.id.infomanager_linkman_et);
		infomanager_mail_et=(TextView) findViewById(R.id.infomanager_mail_et);
		infomanager_industry_spinner=(TextView) findViewById(R.id.infomanager_industry_spinner);
		infomanager_invest_spinner=(TextView) findViewById(R.id.infomanager_invest_spinner);
		infomanager_company_people_count_spinner=(TextView) findViewById(R.id.infomanager_company_people_count_spinner);
		
		
		
		TitleUtil.initTitleRightText(InfoManagerActivity.this, "基本信息", true, true, "编辑", new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.setClass(InfoManagerActivity.this, InfoManagerEditActivity.class);
				startActivity(intent);
			}
		});
		// This first read only decides, in onResume, whether a user was logged in when the screen
		// was created.
		loginBean=UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// If no login existed at creation, the fields are never filled, even if one is saved later
		// while this screen is alive.
		if(loginBean==null){
			return;
		}
		// The bean is read again so that values stored after onCreate are shown, not the copy
		// loaded at startup.
		loginBean=UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if(loginBean==null){
			return;
		}
		
		infomanager_company_name_et.setText(loginBean.getCompany());
		infomanager_telphone_et.setText(loginBean.getTelphone());
		// Province, city and area names are joined with no separator between them.
		infomanager_province_spinner.setText(loginBean.getProvice_name()+loginBean.getCity_name()+loginBean.getArea_name());
		infomanager_address_et.setText(loginBean.getAddress());
		infomanager_linkman_et.setText(loginBean.getLinkman());
		infomanager_mail_et.setText(loginBean.getEmail());
		infomanager_industry_spinner.setText(loginBean.getIndustry_name());
		infomanager_invest_spinner.setText(loginBean.getInvest_name());
		infomanager_company_people_count_spinner.setText(loginBean.getCompany_people_count());
	}

}
