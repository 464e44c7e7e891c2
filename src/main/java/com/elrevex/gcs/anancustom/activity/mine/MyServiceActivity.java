/*
 * An AbsBaseActivity subclass whose setLayout returns 0 and whose view, data and click hooks do
 * nothing beyond the base class.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.view.View;

import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;

public class MyServiceActivity extends AbsBaseActivity {
    @Override
    protected int setLayout() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
