/*
 * Loads member center pricing with a GET request carrying the stored access token, then fills the
 * title, price, note, discount and deadline views from the reply. initView wires the views and
 * three tap targets, and initDatas starts the request. The tap handlers open the rights page with
 * a position of 0 or 1, or the confirmation page with the price the reply set. That price stays
 * null until a successful reply with a non-empty promotion flag arrives.
 */
package com.elrevex.gcs.anancustom.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.bean.MemberBean;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberCenterActivity extends AbsBaseActivity{

    private RelativeLayout rl_member_expense;
    private RelativeLayout rl_member_kefu;
    private TextView tv_to_member;
    /**
     * Price handed to the confirmation page; set only in onResponse, from the special or the
     * original price.
     */
    private String memberPrice;
    private TextView tv_member_type;
    private TextView tv_member_money;
    private TextView tv_member_tips;
    private TextView tv_manage_free_money;
    private TextView tv_limit_date;
    private boolean specialFlag = true; //是否优惠

    @Override
    protected int setLayout() {
        return R.layout.activity_member_center;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("会员中心");

        rl_member_expense = (RelativeLayout) byView(R.id.rl_member_expense);
        rl_member_kefu = (RelativeLayout) byView(R.id.rl_member_kefu);
        tv_to_member = (TextView) byView(R.id.tv_to_member);
        tv_member_type = (TextView) byView(R.id.tv_member_type);    //会员标题（限时特价/正常会员）
        tv_member_money = (TextView) byView(R.id.tv_member_money);  //会员费（特价/正常）
        tv_member_tips = (TextView) byView(R.id.tv_member_tips);    //会员费小文本（特优惠说明/权益提示）
        tv_manage_free_money = (TextView) byView(R.id.tv_manage_free_money); //折扣
        tv_limit_date = (TextView) byView(R.id.tv_limit_date);     //截止日期

        rl_member_expense.setOnClickListener(this);
        rl_member_kefu.setOnClickListener(this);
        tv_to_member.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // The request is asynchronous, so the views keep their layout text until the reply
        // arrives.
        getMemberData();

    }

    /**
     * 获取会员中心信息
     */
    private void getMemberData(){
        String urlToMember = "https://api.service.example/member/memberCenter/info";
        LogUtils.MyAllLogE("// 会员中心urlToMember：" + urlToMember);
        // The token is read from shared settings and sent as a query parameter, not as a header.
        final String token = ShareUtils.getString(this, "access_token", "");
        OkHttpUtils.get().url(urlToMember).addHeader("Content-type", "application/json")
                .addParams("access_token", token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures only show a tip with the exception message and leave the views
                // unchanged.
                DigitalApp.netWorkErrorTips(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.MyAllLogE("// 会员中心："+response);
               try {
                   JSONObject jsonObject = new JSONObject(response);
                   String code = jsonObject.optString(Global.RESULT);
                   // Any other result code is ignored without feedback.
                   if(code.equals(Global.SUCCESS)){
                       Gson gson = new Gson();
                       MemberBean memBean = gson.fromJson(jsonObject.optString("body"),MemberBean.class);

                       // isPromote：是否优惠（0=优惠，1=未优惠）
                        String isPromote = memBean.getIsPromote();
                       // An empty flag leaves title, price and note untouched and memberPrice
                       // null, while discount and deadline below are still filled.
                       if(!TextUtils.isEmpty(isPromote)){
                           // For "0", memberPrice takes the special offer and the note shows the
                           // original yearly price; any other value uses the original price for
                           // both.
                           if(isPromote.equals("0")){
                               tv_member_type.setText("限时特价");
                               memberPrice = memBean.getSpecialOffer();
                               tv_member_money.setText(memBean.getSpecialOffer());
                               tv_member_tips.setText("原价"+memBean.getOriginalPrice()+"元/年");
                           }else{
                              tv_member_type.setText("会员费:");
                              // 未优惠时显示原价会员费
                               memberPrice = memBean.getOriginalPrice();
                              tv_member_money.setText(memBean.getOriginalPrice());
                              tv_member_tips.setText(getResources().getString(R.string.buy_member_right));
                           }
                       }

                       String disCount = memBean.getDisCount();
                       if(!TextUtils.isEmpty(disCount) && disCount.contains("%")){
                           // Only the part before the first percent sign is shown, so "85%"
                           // becomes "85"; a value without one leaves the view as it was.
                           tv_manage_free_money.setText(disCount.substring(0,disCount.indexOf("%")));
                       }

                       // The deadline line is set on every successful reply, whatever the
                       // promotion flag.
                       tv_limit_date.setText("限价活动期限："+memBean.getEndTime()+"前");
                   }
               }catch (JSONException e){
                   e.printStackTrace();
                     }
                  }
            });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_member_expense: //会员权益
                LogUtils.MyAllLogE("//....点击事件");
                Bundle bundleEX = new Bundle();
                // The rights row sends position 0 and the service row sends 1, both to
                // MemberRightActivity.
                bundleEX.putInt("position",0);
                goTo(MemberCenterActivity.this,MemberRightActivity.class,bundleEX);
                break;
            case R.id.rl_member_kefu: //专属客服
                Bundle bundleKf = new Bundle();
                bundleKf.putInt("position",1);
                goTo(MemberCenterActivity.this,MemberRightActivity.class,bundleKf);
                break;

            case R.id.tv_to_member: //立即开通
                Bundle bundle = new Bundle();
                // The fixed intent_flag value marks this entry path; memberPrice is still null if
                // the button is tapped before a reply sets it.
                bundle.putString("intent_flag","value_membercenter");
                bundle.putString("memberPrice",memberPrice);
                goTo(MemberCenterActivity.this,MemberSureInforActivity.class,bundle);
                break;
        }
    }
}
