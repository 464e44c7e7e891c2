/*
 * Shows the gold membership screen. initDatas fetches member info, fills memBean and the end-date
 * texts, and then setCountDown picks the renewal layout or the plain one from the remaining-days
 * value. setCountTime, which setCountDown calls first, starts a one-second timer over the gap
 * between the server's current time and the end time. In the last day that timer can switch to the
 * renewal layout, and when it finishes it clears the stored member flag and leaves for
 * MemberCenterActivity. The measured height of tv_red_date is shared with setSlide so the warning
 * banner can slide up out of view, and both back paths return to MainActivity.
 */
package com.elrevex.gcs.anancustom.mine.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.bean.MemberBean;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云兽金卡
 */
public class GoldMemberActivity extends AbsBaseActivity {
    private ImageView iv_backTo;

    private TextView tv_red_date, tv_mast_renew, tv_date_gold, tv_date_gold_nomast, tv_date_show;
    private LinearLayout ll_member_right, ll_buy_record, ll_experience_feedback, ll_layout_slide, ll_gold_mast, ll_gold_nomast;
    /**
     * 会员续费,到期过期
     */
    private boolean expire_flag = false, show_flag = false;
    /**
     * date holds the end date without its time part; it is sent as validity to the renewal screen.
     */
    private String date, intent_flag;
    /**
     * Measured height of tv_red_date, filled once after the first layout pass; setSlide moves
     * views up by this amount.
     */
    private int height;
    /**
     * Set only from a successful response; setCountTime reads it, so it must run after that point.
     */
    private MemberBean memBean;
    /**
     * memberPrice is passed to the renewal screen; countdown is the remaining-days text that
     * setCountDown parses.
     */
    private String memberPrice, countdown;


    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("");
        iv_backTo = (ImageView) byView(R.id.iv_backTo);
        tv_date_gold = (TextView) byView(R.id.tv_date_gold);
        tv_date_show = (TextView) byView(R.id.tv_date_show);
        tv_mast_renew = (TextView) byView(R.id.tv_mast_renew);
        tv_red_date = (TextView) byView(R.id.tv_red_date);
        ll_layout_slide = (LinearLayout) byView(R.id.ll_layout_slide);
        ll_member_right = (LinearLayout) byView(R.id.ll_member_right);
        ll_buy_record = (LinearLayout) byView(R.id.ll_buy_record);
        ll_experience_feedback = (LinearLayout) byView(R.id.ll_experience_feedback);
        ll_gold_mast = (LinearLayout) byView(R.id.ll_gold_mast);
        ll_gold_nomast = (LinearLayout) byView(R.id.ll_gold_nomast);
        tv_date_gold_nomast = (TextView) byView(R.id.tv_date_gold_nomast);
        iv_backTo.setOnClickListener(this);
        tv_mast_renew.setOnClickListener(this);
        tv_red_date.setOnClickListener(this);
        ll_member_right.setOnClickListener(this);
        ll_buy_record.setOnClickListener(this);
        ll_experience_feedback.setOnClickListener(this);

        //会员到期时间文本的高度
        ViewTreeObserver vto = tv_red_date.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the measurement run once instead of on every
                // later layout.
                tv_red_date.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = tv_red_date.getMeasuredHeight();
                LogUtils.MyAllLogE("//...获文本高度height:" + height);
            }
        });

    }


    @Override
    protected int setLayout() {
        return R.layout.activity_goldmember;
    }

    @Override
    protected void initDatas() {
        String urlToMember = "https://api.service.example/member/memberCenter/info";
        LogUtils.MyAllLogE("// 会员中心urlToMember：" + urlToMember);
        String token = ShareUtils.getString(this, "access_token", "");
        // GET request with the stored access_token sent as a query parameter; network errors go to
        // a global tip and change nothing on screen.
        OkHttpUtils.get().url(urlToMember).addHeader("Content-type", "application/json").addParams("access_token", token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DigitalApp.netWorkErrorTips(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.MyAllLogE("// 会员中心：" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    String result = object.optString(Global.RESULT);
                    // Any other result changes nothing on screen.
                    if (result.equals(Global.SUCCESS)) {
                        Gson gson = new Gson();
                        memBean = gson.fromJson(object.optString("body"), MemberBean.class);
                        memBean.getIsPromote();

                        memberPrice = memBean.getSpecialOffer();
                        memBean.getOriginalPrice();
                        memBean.getDisCount();
                        String endTime = memBean.getMemberEndTime();//会员到期时间
                        countdown = memBean.getCountdown();//会员到期剩余天数
                        // Runs before the date texts are set and relies on memBean having just
                        // been assigned.
                        setCountDown();

                        if (!TextUtils.isEmpty(endTime)) {
                            // Keeps the text before the first space, so a yyyy-MM-dd HH:mm:ss
                            // value shows only its date part.
                            date = endTime.substring(0, endTime.indexOf(" "));
                            tv_date_show.setText("您的会员总时长将于" + date + "到期");
                            tv_date_gold.setText("您的云兽金卡将于" + date + "到期");
                            tv_date_gold_nomast.setText("您的云兽金卡将于" + date + "到期");
                        } else {
                            // An empty end time is put into the texts unchanged.
                            tv_date_show.setText("您的会员总时长将于" + endTime + "到期");
                            tv_date_gold.setText("您的云兽金卡将于" + endTime + "到期");
                            tv_date_gold_nomast.setText("您的云兽金卡将于" + endTime + "到期");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 设置倒计时
     */
    private void setCountDown() {
        // Starts the live timer first; its ticks read expire_flag, which this method sets below.
        setCountTime();
        // days stays 0 unless countdown parses to a positive number.
        int days = 0;
        if (!TextUtils.isEmpty(countdown)) {
            String subPrice;
            // Drops any fraction: "45.8" becomes "45", then 45.
            if (!TextUtils.isEmpty(countdown) && countdown.contains(".")) {
                subPrice = countdown.substring(0, countdown.indexOf("."));
            } else {
                subPrice = countdown;
            }
            int integer = DecimalUtils.stringToInt(subPrice);
            LogUtils.MyAllLogE("//到期日期...integer：" + integer);
            // Ranges: 31 to 60 days shows the renewal layout and a banner that slides away, 1 to
            // 30 keeps the banner in place, and over 60 or not positive shows the plain layout. An
            // empty countdown leaves both flags as they were.
            if (integer > 0) {
                days = integer;
                if (integer <= 60 && integer > 30) {
                    expire_flag = true;
                    show_flag = false;
                } else if (integer <= 30) {
                    expire_flag = true;
                    show_flag = true;
                } else {
                    expire_flag = false;
                    show_flag = false;
                }
            } else {
                expire_flag = false;
                show_flag = false;
            }
        }

        // Both branches set the renew button, the layout pair and the banner together.
        if (expire_flag) {
            tv_mast_renew.setVisibility(View.VISIBLE);
            setGoldMastView(true);
            tv_red_date.setVisibility(View.VISIBLE);
            tv_red_date.setText("您的会员还有" + days + "天就要过期了，为了不影响您的权益，请尽快续费会员。");
            // For 31 to 60 days, the banner and ll_layout_slide slide up by height after 10000 ms.
            if (!show_flag) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSlide(ll_layout_slide);
                        setSlide(tv_red_date);
                    }
                }, 10000);
            }
        } else {
            tv_mast_renew.setVisibility(View.GONE);
            setGoldMastView(false);
            tv_red_date.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the renewal layout with tv_date_gold, false shows the plain layout with
     * tv_date_gold_nomast; within this method the two pairs are always opposite.
     */
    public void setGoldMastView(boolean flag) {
        if (flag) {
            ll_gold_mast.setVisibility(View.VISIBLE);
            tv_date_gold.setVisibility(View.VISIBLE);
            ll_gold_nomast.setVisibility(View.GONE);
            tv_date_gold_nomast.setVisibility(View.GONE);
        } else {
            ll_gold_mast.setVisibility(View.GONE);
            tv_date_gold.setVisibility(View.GONE);
            ll_gold_nomast.setVisibility(View.VISIBLE);
            tv_date_gold_nomast.setVisibility(View.VISIBLE);
        }

    }

    private void setCountTime() {
        // Both times come from the server, so the length of the countdown does not depend on the
        // device clock's setting.
        String currentTime = memBean.getCurrentTime();
        String endTime = memBean.getMemberEndTime();
        if (!TextUtils.isEmpty(currentTime) && !TextUtils.isEmpty(endTime)) {
            // Both values are parsed with this pattern; if either fails, the exception is
            // swallowed and no timer starts.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date fd = df.parse(currentTime);
                Date td = df.parse(endTime);

                long diff = td.getTime() - fd.getTime();
                // Splits the gap for the log only: 90061000 ms gives 1 day, 1 hour, 1 minute and 1
                // second.
                long days = diff / (1000 * 60 * 60 * 24);
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                long seconds = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
                LogUtils.MyAllLogE("//剩余时间 " + (days) + "天" + (hours) + "小时" + (minutes) + "分" + seconds + "秒");
                // Ticks every 1000 ms until the end time is reached.
                new CountDownTimer(diff, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // hh is total hours, not wrapped at 24: 3725 seconds shows 01:02:05 and
                        // 100000 seconds shows 27:46:40.
                        int time = (int) (millisUntilFinished / 1000);
                        int hh = time / 60 / 60;
                        int mm = time / 60 % 60;
                        int ss = time % 60;
                        String stsHh = hh + "";
                        // Pads single digits to two places.
                        if (hh < 10) {
                            stsHh = "0" + stsHh;
                        }
                        String stsMm = mm + "";
                        if (mm < 10) {
                            stsMm = "0" + stsMm;
                        }
                        String strSs = ss + "";
                        if (ss < 10) {
                            strSs = "0" + strSs;
                        }
                        // Each tick shows the expiring layout when setCountDown chose it, or in
                        // the last day, which setCountDown counts as 0 days.
                        if (expire_flag || time < 24 * 60 * 60) {
                            // Replaces the days text set by setCountDown with a live hh:mm:ss
                            // countdown.
                            tv_red_date.setText("您的会员还有" + stsHh + ":" + stsMm + ":" + strSs + "就要过期了，为了不影响您的权益，请尽快续费会员。");
                            tv_red_date.setVisibility(View.VISIBLE);
                            tv_mast_renew.setVisibility(View.VISIBLE);
                            setGoldMastView(true);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Hides the banner first, so it is gone even when the screen is already
                        // finishing.
                        tv_red_date.setVisibility(View.GONE);
                        // The membership still ends once the screen is gone, but no screen opens.
                        if (!isFinishing()) {
                            goTo(GoldMemberActivity.this, MemberCenterActivity.class);
                        }
                        // Stores "0" under Global.ISMEMBERCODE before closing, whether or not
                        // MemberCenterActivity was opened.
                        ShareUtils.setString(GoldMemberActivity.this, Global.ISMEMBERCODE, "0");
                        finish();
                    }
                }.start();
            } catch (Exception e) {

            }
        }
    }

    //充值
    public void setRechargePop() {
        // Makes item_start_tour in popview dismiss needPhotopop; both must already exist when this
        // runs.
        TextView item_start_tour = (TextView) popview.findViewById(R.id.item_start_tour);
        item_start_tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needPhotopop.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_backTo:
                LogUtils.MyAllLogE("//...返回");
                // With an existing MainActivity in the task, CLEAR_TOP brings it forward and drops
                // the screens above it; this one is finished either way.
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_mast_renew:
                Bundle bundle = new Bundle();
                // The renewal screen receives the mode value_renew plus memberPrice and date,
                // which stay null until the info request succeeds.
                bundle.putString("intent_flag", "value_renew");
                bundle.putString("memberPrice", memberPrice);
                bundle.putString("validity", date);
                goTo(this, MemberSureInforActivity.class, bundle);
                break;
            case R.id.ll_member_right:
                goTo(MemberRightActivity.class);
                break;
            case R.id.ll_buy_record:
                goTo(PurchaseRecordActivity.class);
                break;
            case R.id.ll_experience_feedback:
                goTo(MemberExperenceActivity.class);
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same route as iv_backTo instead of the default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setSlide(View view) {
        // Moves the view up from its place by height pixels over one second; the listener
        // callbacks do nothing, and the view keeps the final offset.
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationY", 0, -height);
        oa.setDuration(1 * 1000);
        //0代表属性的初始值，-height代表属性的终值
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //在动画开始的时候调用
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //在动画结束的时候调用
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                //在动画被取消的时候调用
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                //在动画重复的时候调用
            }
        });
        oa.start();
    }



}
