/*
 * Shows the personal-information verification entry screen, whose only action opens
 * InputIdentityActivity.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;

public class IdentityApproveActivity extends AbsBaseActivity {


    @Override
    protected int setLayout() {
        return R.layout.activity_identityapprove;
    }

    @Override
    protected void initView() {
        super.initView();

        setTabBackVisible(true);
        setTabTitleText("个人信息认证");

        RelativeLayout identityRl = (RelativeLayout) byView(R.id.activity_identity_push);

        identityRl.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        // Base class click handling runs first, then a tap on the push row opens the identity
        // input screen.
        super.onClick(v);

        if (v.getId() == R.id.activity_identity_push) {
            goTo(IdentityApproveActivity.this, InputIdentityActivity.class);
        }

    }
}
