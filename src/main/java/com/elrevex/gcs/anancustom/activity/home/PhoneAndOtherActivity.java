/*
 * Offers two terminal-device service options: the "other" row sends the type "终端设备-其他" back to the
 * caller with result code 1201 and closes, while the phone row opens PhoneWebDetailActivity.
 */
package com.elrevex.gcs.anancustom.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;

public class PhoneAndOtherActivity extends AbsBaseActivity {
    /**
     * Result code that the caller receives together with the chosen type.
     */
    public static int RESULT_CODE = 1201;

    @Override
    protected int setLayout() {
        return R.layout.activity_phone_and_other;
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayout activity_phone_and_other_ll_other = (LinearLayout) byView(R.id.activity_phone_and_other_ll_other);
        LinearLayout activity_phone_and_other_ll_phone = (LinearLayout) byView(R.id.activity_phone_and_other_ll_phone);
        activity_phone_and_other_ll_other.setOnClickListener(this);
        activity_phone_and_other_ll_phone.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

        setTabTitleText("\u60A8\u7684\u670D\u52A1\u9700\u6C42");
        setTabBackVisible(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A new Intent is built on every click, but only the "other" row fills it and returns it.
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.activity_phone_and_other_ll_other:
                it.putExtra("type","终端设备-其他");
                setResult(RESULT_CODE,it);
                finish();
                break;
            case R.id.activity_phone_and_other_ll_phone:
                goTo(this,PhoneWebDetailActivity.class);
                break;
        }
    }
}
