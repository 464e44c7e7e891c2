/*
 * Shows one of two settings panels chosen by the "page" extra: a set-password panel that opens
 * ChangeCodeActivtiy, or a bound-email panel whose header preview action opens EmailBindActivity.
 * Both child screens are started for a result, and onActivityResult closes this screen when the
 * child reports completion, so the user goes back past it.
 */
package com.elrevex.gcs.anancustom.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.mine.ChangeCodeActivtiy;
import com.elrevex.gcs.anancustom.activity.mine.EmailBindActivity;
import com.elrevex.gcs.anancustom.view.BottomCornerView;

public class EmailPasswordEmptyActivity extends AbsBaseActivity {
    /**
     * Request codes that let onActivityResult tell the two child screens apart; they must stay
     * distinct.
     */
    private static final int CHENGE_PWD_REQUEST_CODE = 301;
    private static final int EMAIL_BIND_REQUEST_CODE = 302;
    private LinearLayout mPwdLl, mBindEmailLl;
    private TextView mBindEmailTxt;

    @Override
    protected int setLayout() {
        return R.layout.activity_email_password_empty;
    }

    @Override
    protected void initView() {
        super.initView();
        mPwdLl = (LinearLayout) byView(R.id.set_pwd_ll);
        // Both panels start hidden and initDatas reveals at most one, so any other page value
        // leaves the screen empty.
        mPwdLl.setVisibility(View.GONE);
        BottomCornerView buttomCornerView = (BottomCornerView) byView(R.id.change_code_set_pwd);
        buttomCornerView.setOnClickListener(this);

        mBindEmailLl = (LinearLayout) byView(R.id.bind_email_ll);
        mBindEmailTxt = (TextView) byView(R.id.email_bind_txt);
        mBindEmailLl.setVisibility(View.GONE);


    }

    @Override
    protected void initDatas() {
        String page = getIntent().getExtras().getString("page");
        if (!TextUtils.isEmpty(page) && page.equals("password")) {
            setTabTitleText("修改密码");
            mPwdLl.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(page) && page.equals("email")) {
            // The email extra is read only for the email page and shown as given.
            String email = getIntent().getExtras().getString("email");
            mBindEmailTxt.setText(email);
            setTabTitleText("绑定邮箱");
            // The header preview text becomes the change-email action, handled by the R.id.preview
            // case in onClick.
            setTabPreviewTxt("更改邮箱");
            setTabPreviewTxtVisible(true);
            mBindEmailLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.change_code_set_pwd:
                goToForResult(ChangeCodeActivtiy.class, CHENGE_PWD_REQUEST_CODE);
                break;
            case R.id.preview:
                goToForResult(EmailBindActivity.class, EMAIL_BIND_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHENGE_PWD_REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == EMAIL_BIND_REQUEST_CODE && resultCode == 106) {
            finish();
        }

    }
}
