/*
 * Success screen for real-person verification: the title back icon, the back-to-mine button and
 * the hardware back key all go through setFinish, which opens MyAccountActivity, closes this
 * screen and calls ActivityCollector.finishShortAll.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.mine.MyAccountActivity;
import com.elrevex.gcs.anancustom.utils.ActivityCollector;

public class TxFaceSuccessActivity extends AbsBaseActivity implements View.OnClickListener{
    private TextView titleTv;
    private TextView tv_txface_reason;
    private TextView tv_txface_back;



    @Override
    protected int setLayout() {
        return R.layout.activity_txface_success;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("实人认证");
        tv_txface_reason = (TextView) findViewById(R.id.tv_txface_reason);
        // Only the back button gets a click listener; tv_txface_reason is looked up but keeps its
        // layout text.
        tv_txface_back = (TextView) findViewById(R.id.tv_txface_back);
        tv_txface_back.setOnClickListener(this);



    }

    @Override
    protected void initDatas() {

    }


    /**
     * 事件点击
     * @param v 控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.alltitle_backTo:
                //关闭当前
                setFinish();
                break;
            case R.id.tv_txface_back://返回我的
               setFinish();
                break;

        }
    }

    /**
     * 关闭当前
     */
    public void setFinish(){
        // The order is: start MyAccountActivity, finish this screen, then finishShortAll, with
        // which TxFaceFailActivity registers itself.
        Intent intent = new Intent(TxFaceSuccessActivity.this, MyAccountActivity.class);
        startActivity(intent);
        finish();//关闭当前
        ActivityCollector.finishShortAll();
    }
    /**
     *  按返回键回到我的账户
     * @param keyCode 按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After setFinish the back key still goes to the base handling, whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
