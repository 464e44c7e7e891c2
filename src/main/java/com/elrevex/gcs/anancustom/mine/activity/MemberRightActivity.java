/*
 * Shows member-benefit cards in a custom ViewPager with a row of dot indicators below. initView
 * builds mCount dot ImageViews with the first one selected, creates a CardPagerAdapter with the
 * same count, and passes the pager, adapter and dots to a ShadowTransformer that is set as the
 * page transformer. An optional "position" extra chooses the starting card. The title's right icon
 * opens customer service through ContactKfUtils, and callPhoneDialog offers a phone call guarded
 * by CALL_PHONE through PermissionGen.
 */
package com.elrevex.gcs.anancustom.mine.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.mine.adapter.CardPagerAdapter;
import com.elrevex.gcs.anancustom.mine.model.ShadowTransformer;
import com.elrevex.gcs.anancustom.utils.ContactKfUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.dalong.zwlviewpager.ViewPager;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MemberRightActivity extends AbsBaseActivity {

    private ViewPager mViewPager;
    /**
     * Sets both the number of dots and the page count given to the adapter, so the two always
     * match.
     */
    private int mCount=2;
    private LinearLayout ll_group_circle;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private List<ImageView> mDotView = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("会员权益");
        setTabRightImageResource(R.mipmap.member_kefu_chat);
        setTabRightImageIsVisible(true);
        mViewPager=(ViewPager)findViewById(R.id.viewPager);
        ll_group_circle = byView(R.id.ll_group_circle);
        for(int i=0;i<mCount;i++){
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each dot gets a 10 dp left margin; at 2 px per dp that is 20 px.
            int margin= DensityUtil.dip2px(this,10);
            params.leftMargin=margin;
            imageView.setLayoutParams(params);
            // The first dot starts selected because the pager starts at page 0 unless an extra
            // says otherwise.
            if(i==0){
                imageView.setImageResource(R.mipmap.member_view_select);
            }else{
                imageView.setImageResource(R.mipmap.member_view_normal);
            }
            ll_group_circle.addView(imageView,params);
            mDotView.add(imageView);
        }
        Intent intent=getIntent();
        mCardAdapter = new CardPagerAdapter(this, MemberRightActivity.this,mCount);
        // The transformer receives the same dot list built above, along with the pager and
        // adapter.
        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter,mDotView);
        mViewPager.setAdapter(mCardAdapter);
        if(intent!=null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getInt returns 0 when the key is missing, so a bundle without "position" opens
                // the first card; the page is set after setAdapter so the pager has pages to move
                // to.
                int position = bundle.getInt("position");
                LogUtils.MyAllLogE("//..获取的positons:" + position);
                mViewPager.setCurrentItem(position,true);
            }
        }
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        mCardShadowTransformer.setScale(0.08f,true);
        mCardShadowTransformer.setCanScale(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.alltitle_liucheng:
                ContactKfUtils.openkefu(MemberRightActivity.this);
                break;
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_member_right;
    }


    public void callPhoneDialog() {
        DialogUtils.showDialog(MemberRightActivity.this, "是否拨打客服电话？", "400-000-0000", "取消", "拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Dialling goes through the permission request and never starts the call directly.
                callExpPhone();
            }
        });
    }

    /**
     * 拨打电话
     */
    private void callExpPhone() {
        LogUtils.MyAllLogE("//...打电话去吧");
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(Manifest.permission.CALL_PHONE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are passed to PermissionGen so the methods annotated for request code 100 run.
        PermissionGen.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        // ACTION_CALL dials immediately, so it is reached only after CALL_PHONE is granted.
        Intent it=new Intent(Intent.ACTION_CALL);
        Uri data=Uri.parse("tel:"+"400-000-0000");
        it.setData(data);
        startActivity(it);
    }

    @PermissionFail(requestCode = 100)
    public void failPhone() {
        ToastUtils.showDialogToast(MemberRightActivity.this, R.string.phone_fail);
    }
}
