/*
 * Shows the signed-in user's account screen with real-name verification status, and sends the user
 * to the matching verification or profile screen. Each onResume asks the presenter for fresh data,
 * and the result comes back through the contract's view methods. getNetDataSuccess parses the JSON
 * with Gson and keeps three values: the status code mIsRealName, consumerType and bodyBean. It
 * uses them to switch panels, and the click handlers later read the same fields to choose a
 * destination. Status codes "0" to "3" mean unverified, verified, under review and failed.
 */
package com.elrevex.gcs.anancustom.mine;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.activity.mine.InputCompanyActivity;
import com.elrevex.gcs.anancustom.activity.mine.InputIdentityActivity;
import com.elrevex.gcs.anancustom.basemvp.BaseActivity;
import com.elrevex.gcs.anancustom.bean.minel.ConsumerBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.activity.AccountInforActivity;
import com.elrevex.gcs.anancustom.mine.activity.IdentifyAuthResultActivity;
import com.elrevex.gcs.anancustom.mine.contract.MyAccountContract;
import com.elrevex.gcs.anancustom.mine.model.MyAccountModel;
import com.elrevex.gcs.anancustom.mine.presenter.MyAccountPresenter;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.google.gson.Gson;
import com.eldabex.util.MyUtils;

public class MyAccountActivity extends BaseActivity<MyAccountPresenter,MyAccountModel> implements MyAccountContract.IMyAccountView {
    private TextView mRealName;
    private ImageView mStatusIconIv;
    private RelativeLayout mIdentifyTipsRl,mAccountRl,identifyCardRl,my_account_name;
    private TextView mIdentifyStatusTxt,tv_identify_state,tv_realname_auth,tv_name;
    private TextView mIdentifyStatusIngTxt,tv_account_input;
    private RelativeLayout mNoIdentifyMainRl,dataPerfectRl;
    /**
     * Both stay null until the first successful response. Until then the identify_rl click does
     * nothing, and the popup options only dismiss the popup.
     */
    private String mIsRealName, consumerType;
    /**
     * Null before the first successful response, so a data_perfect_rl click at that point passes a
     * null "bodyBean" extra.
     */
    private ConsumerBean.BodyBean bodyBean;
    /**
     * Taken from the layout in initView before any code recolors this view. A later refresh with
     * status "2" can then restore the original colors after a "3" response painted it with the
     * failure color.
     */
    private ColorStateList mIdentifyStatusIngColors;


    @Override
    protected void initPresenter() {
        // Gives the presenter this view and the model instance; getNetData in onResume relies on
        // this link.
        mPresenter.setViewAndModel(this,mModel);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void initView() {
        super.initView();
        mRealName = (TextView) byView(R.id.account_name_txt);
        mStatusIconIv = (ImageView) byView(R.id.account_identify_icon);
        mAccountRl = (RelativeLayout) byView(R.id.my_account_rl);
        mIdentifyTipsRl = (RelativeLayout) byView(R.id.identify_tips_rl);
        mIdentifyStatusTxt = (TextView) byView(R.id.account_identify_status);
        mIdentifyStatusIngTxt = (TextView) byView(R.id.identify_status_ing);
        mIdentifyStatusIngColors = mIdentifyStatusIngTxt.getTextColors();
        mNoIdentifyMainRl = (RelativeLayout) byView(R.id.no_identify_rl_main);
        tv_identify_state = (TextView) byView(R.id.tv_identify_state);
        my_account_name = (RelativeLayout) byView(R.id.my_account_name);
        tv_realname_auth = (TextView) byView(R.id.tv_realname_auth);
        tv_name = (TextView) byView(R.id.tv_name);
        dataPerfectRl = (RelativeLayout) byView(R.id.data_perfect_rl);
        tv_account_input = (TextView) byView(R.id.tv_account_input);
        // Only these three panels get the activity as click listener. mAccountRl and the name row
        // are display-only.
        mNoIdentifyMainRl.setOnClickListener(this);
        identifyCardRl = (RelativeLayout) byView(R.id.identify_rl);
        identifyCardRl.setOnClickListener(this);
        dataPerfectRl.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Sets the shared Global.MINEFRAGMENT_ACCOUNT flag before opening MainActivity. The
            // hardware back key does the same in onKeyDown.
            case R.id.alltitle_backTo:
                Global.MINEFRAGMENT_ACCOUNT = true;
                goTo(MainActivity.class);
                break;
            case R.id.data_perfect_rl:
                Bundle bundle1 = new Bundle();
                // Passes the whole body from the last successful load, so the info screen starts
                // with the values already fetched.
                bundle1.putSerializable("bodyBean",bodyBean);
                goTo(MyAccountActivity.this, AccountInforActivity.class, bundle1);
                break;
            case R.id.no_identify_rl_main:
                // Statuses "2" and "3" skip the chooser and open the result screen directly. Only
                // this path also passes consumerType.
                if (!TextUtils.isEmpty(mIsRealName) && (mIsRealName.equals("2") || mIsRealName.equals("3"))) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("isRealName", mIsRealName);
                    bundle2.putString("consumerType", consumerType);
                    goTo(MyAccountActivity.this, IdentifyAuthResultActivity.class, bundle2);
                } else {
                    // The popup is the screen width less 90dp in pixels. On a 1080px screen where
                    // 90dp becomes 270px, it is 810px wide.
                    int screenWidth = MyUtils.getScreenDispaly(MyAccountActivity.this)[0];
                    setCenterPopWin(R.layout.item_pop_authentication, screenWidth - DensityUtil.dip2px(this, 90),
                            ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
                    // mPopupView is only filled once setCenterPopWin has run, so these lookups
                    // must stay after that call.
                    final TextView tv_authen_person = (TextView) mPopupView.findViewById(R.id.tv_authen_person);
                    TextView tv_authen_company = (TextView) mPopupView.findViewById(R.id.tv_authen_company);
                    tv_authen_person.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only "0" leads to the personal identity input. Any other value,
                            // including null, just closes the popup.
                            if (!TextUtils.isEmpty(mIsRealName) && (mIsRealName.equals("2") ||
                                    mIsRealName.equals("3"))) {//mIsRealName为2时是正在审核中，为3时表示实名认证失败
                                Bundle bundle = new Bundle();
                                bundle.putString("isRealName", mIsRealName);
                                goTo(MyAccountActivity.this, IdentifyAuthResultActivity.class, bundle);
                            } else if (!TextUtils.isEmpty(mIsRealName) && mIsRealName.equals("0")) {
                                goTo(MyAccountActivity.this, InputIdentityActivity.class);
                            }
                            // Dismissed on every branch, so a tap always closes the chooser even
                            // when no screen opens.
                            mPopupWindow.dismiss();
                        }
                    });
                    tv_authen_company.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.MyAllLogE("//....身份认证，，，，mIsRealName："+mIsRealName);
                            if (!TextUtils.isEmpty(mIsRealName) && (mIsRealName.equals("2") ||
                                    mIsRealName.equals("3"))) {//mIsRealName为2时是正在审核中，为3时表示实名认证失败
                                Bundle bundle = new Bundle();
                                bundle.putString("isRealName", mIsRealName);
                                goTo(MyAccountActivity.this, IdentifyAuthResultActivity.class, bundle);
                            } else if (!TextUtils.isEmpty(mIsRealName) && mIsRealName.equals("0")) {
                                // Same rules as the personal option, but status "0" opens the
                                // company input screen instead.
                                goTo(MyAccountActivity.this, InputCompanyActivity.class);
                            }
                            mPopupWindow.dismiss();
                        }
                    });
                }
                break;
            case R.id.identify_rl:
                // This row reacts only to statuses "2" and "3"; clicks in any other state are
                // ignored.
                if (!TextUtils.isEmpty(mIsRealName) && (mIsRealName.equals("2") ||
                        mIsRealName.equals("3"))) {//mIsRealName为2时是正在审核中，为3时表示实名认证失败
                    Bundle bundle = new Bundle();
                    bundle.putString("isRealName", mIsRealName);
                    goTo(MyAccountActivity.this, IdentifyAuthResultActivity.class, bundle);
                }
                break;
        }
    }

    @Override//..监听键盘的返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The event still goes on to super.onKeyDown after the navigation, so the base
                // handling of the back key also runs.
                Global.MINEFRAGMENT_ACCOUNT = true;
                goTo(MainActivity.class);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        setTabTitleText("账户信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so changes made in the verification or info
        // screens show up without a manual refresh.
        mPresenter.getNetData(MyAccountActivity.this);
    }

    @Override
    public void showLoading() {
        ToastUtils.showLoadingToast(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.dismissLoadingToast();
    }

    @Override
    public void getNetDataSuccess(String result) {
        Gson gson = new Gson();
        ConsumerBean consumerBean = gson.fromJson(result, ConsumerBean.class);
        // isRealName and mIsRealName hold the same value. The branches below test one or the other
        // interchangeably.
        String isRealName = consumerBean.getBody().getIsRealname();
        mIsRealName = consumerBean.getBody().getIsRealname();
        consumerType = consumerBean.getBody().getConsumerType();
        bodyBean = consumerBean.getBody();
        String linkman = bodyBean.getLinkman();//联系人
        String company = bodyBean.getCompany();//公司名称
        String fixedLine = bodyBean.getFixedLine();//固定电话
        String companyArea = bodyBean.getCompanyArea();//公司规模
        String address = bodyBean.getAddress();//联系地址
        String wcIndustryId = bodyBean.getWcIndustryId();//所属行业
        String wcInvestId = bodyBean.getWcInvestId();//投资规模
        String companyNum = bodyBean.getCompanyNum();//信用代码
        // The label reads "已完善" only when all eight company fields are non-empty. For example, a
        // response missing only companyNum shows "选填".
        if (!TextUtils.isEmpty(linkman) && !TextUtils.isEmpty(company) && !TextUtils.isEmpty(fixedLine)
                && !TextUtils.isEmpty(companyArea) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(wcIndustryId)
                && !TextUtils.isEmpty(wcInvestId) && !TextUtils.isEmpty(companyNum)) {
            tv_account_input.setText("已完善");
        } else {
            tv_account_input.setText("选填");
        }
        // An empty name leaves the previous text in place rather than blanking it.
        if (!TextUtils.isEmpty(consumerBean.getBody().getRealName())) {
            mRealName.setText(consumerBean.getBody().getRealName());
        }
        // Enterprise accounts differ from the other branch in two ways. Status "1" relabels the
        // name row as the company name, and status "2" uses the company wording for the
        // verification label.
        if (consumerType!=null &&consumerType.equals("企业")) {
            if (!TextUtils.isEmpty(isRealName) && !TextUtils.isEmpty(isRealName) && mIsRealName.equals("1")) {//已通过实名认证
                mStatusIconIv.setImageResource(R.mipmap.identify);
                mIdentifyTipsRl.setVisibility(View.GONE);
                mAccountRl.setVisibility(View.VISIBLE);
                mNoIdentifyMainRl.setVisibility(View.GONE);
                tv_name.setText(getResources().getString(R.string.company_name));
                // Only a verified status writes Global.ISREALNAME; the other statuses leave any
                // stored "1" untouched.
                ShareUtils.setString(MyAccountActivity.this, Global.ISREALNAME, "1");
            } else if (!TextUtils.isEmpty(mIsRealName) && mIsRealName.equals("0")) {//0：未认证
                mAccountRl.setVisibility(View.GONE);
                // Unverified accounts see the verification entry panel instead of the account
                // details.
                mNoIdentifyMainRl.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(mIsRealName) && mIsRealName.equals("2")) {//2：认证中
                LogUtils.MyAllLogE("//....企业实名审核中。。。");
                tv_realname_auth.setText(getResources().getString(R.string.company_authentication));
                mAccountRl.setVisibility(View.GONE);
                mNoIdentifyMainRl.setVisibility(View.VISIBLE);
                mIdentifyStatusIngTxt.setText("审核中");
                // Reapplies the colors saved in initView, undoing an earlier failure color.
                mIdentifyStatusIngTxt.setTextColor(mIdentifyStatusIngColors);
            } else if (!TextUtils.isEmpty(mIsRealName) && mIsRealName.equals("3")) {//3：认证失败
                mAccountRl.setVisibility(View.GONE);
                // Status "3" hides the account panel but leaves mNoIdentifyMainRl as it was. The
                // failure text is then seen only if that panel is already visible.
                mIdentifyStatusIngTxt.setText("审核失败");
                mIdentifyStatusIngTxt.setTextColor(ContextCompat.getColor(this, R.color.h_main_color));
            }
        } else if (!TextUtils.isEmpty(isRealName) && !TextUtils.isEmpty(isRealName) && mIsRealName.equals("1")) {
            mStatusIconIv.setImageResource(R.mipmap.identify);
            mIdentifyTipsRl.setVisibility(View.GONE);
            mAccountRl.setVisibility(View.VISIBLE);
            mNoIdentifyMainRl.setVisibility(View.GONE);
            // Personal accounts keep the layout's name label; only enterprise accounts swap it for
            // the company name.
            ShareUtils.setString(MyAccountActivity.this, Global.ISREALNAME, "1");
        } else if (!TextUtils.isEmpty(mIsRealName) && mIsRealName.equals("0")) {
            mAccountRl.setVisibility(View.GONE);
            mNoIdentifyMainRl.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(mIsRealName) && mIsRealName.equals("2")) {
            mAccountRl.setVisibility(View.GONE);
            mNoIdentifyMainRl.setVisibility(View.VISIBLE);
            mIdentifyStatusIngTxt.setText("审核中");
            mIdentifyStatusIngTxt.setTextColor(mIdentifyStatusIngColors);
            // Personal accounts under review get the personal wording, where the enterprise branch
            // uses the company string.
            tv_realname_auth.setText(getResources().getString(R.string.person_authentication));
        } else if (!TextUtils.isEmpty(mIsRealName) && mIsRealName.equals("3")) {
            mAccountRl.setVisibility(View.GONE);
            mIdentifyStatusIngTxt.setText("审核失败");
            mIdentifyStatusIngTxt.setTextColor(ContextCompat.getColor(this, R.color.h_main_color));
        }
    }

    @Override
    public void getNetDataFailed(String message) {
        // A server-reported failure only shows the message. The fields keep their values from the
        // last success, so clicks still act on that data.
        ToastUtils.showDialogToast(MyAccountActivity.this, message);
    }

    @Override
    public void getNetDataError() {
        // A network error shows a fixed string resource and likewise leaves the stored status
        // unchanged.
        ToastUtils.showDialogToast(MyAccountActivity.this, R.string.net_error);
    }

}
