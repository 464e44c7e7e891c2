/*
 * Shows whether a WeChat account is linked and lets the user link, relink or unlink it. onResume
 * reads the stored Global.IS_BIND_WECHAT_ACCOUNT flag and picks one of two states. The unbound
 * state shows btnBind only, and the bound state shows btnChangeBind and the rebind corner view.
 * Both bind buttons call WXEntryActivity.loginWeixin. The corner view sends an unbind GET, and its
 * UnBindWechatCallBack writes "0" to the same flag and redraws the unbound state, so the stored
 * flag and the views stay in step.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.text.TextUtils;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;
import com.elrevex.gcs.anancustom.view.BottomLogoutView;
import com.elrevex.gcs.anancustom.wxapi.WXEntryActivity;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LookBindWechatActivity extends AbsBaseActivity {

    /**
     * btnBind is visible only in the unbound state and btnChangeBind only in the bound state; both
     * carry a shadowView that is styled in initView and initDatas.
     */
    private BottomLogoutView btnBind, btnChangeBind;
    /**
     * Shown in the bound state next to btnChangeBind; its click starts unBindWechat.
     */
    private BottomCornerView buttomCornerViewRebind;

    @Override
    protected int setLayout() {
        return R.layout.activity_look_bind_wechat;
    }

    @Override
    protected void initView() {
        super.initView();
        btnBind = (BottomLogoutView) byView(R.id.activity_look_bind_wechat_btn_bind);
        buttomCornerViewRebind = (BottomCornerView) byView(R.id.activity_look_bind_wechat_rebind);
        btnChangeBind = (BottomLogoutView) byView(R.id.activity_look_bind_wechat_btn_change_bind);

        btnBind.setOnClickListener(this);
        btnChangeBind.setOnClickListener(this);
        buttomCornerViewRebind.setOnClickListener(this);

        // Both buttons get the same shadow values, given in dp and passed through
        // DensityUtil.dip2px: radius 10, vertical offset 4 and bottom margin 20.
        btnBind.shadowView.setShadowRadius(DensityUtil.dip2px(this, 10));
        btnBind.shadowView.setShadowDy(DensityUtil.dip2px(this, 4));
        btnBind.shadowView.setShadowMarginBottom(DensityUtil.dip2px(this, 20));

        btnChangeBind.shadowView.setShadowRadius(DensityUtil.dip2px(this, 10));
        btnChangeBind.shadowView.setShadowDy(DensityUtil.dip2px(this, 4));
        btnChangeBind.shadowView.setShadowMarginBottom(DensityUtil.dip2px(this, 20));
    }

    @Override
    protected void initDatas() {
        setTabTitleText("绑定微信");
        setTabBackVisible(true);
        btnBind.shadowView.setCornerRadius(DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 4));

        btnChangeBind.shadowView.setCornerRadius(DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 4));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read on every resume, so the screen picks up changes made while it was
        // hidden. Only the exact string "0" counts as unbound; a missing flag (null) or any other
        // value falls into the bound branch.
        String isBindWechatAccount = ShareUtils.getString(this, Global.IS_BIND_WECHAT_ACCOUNT, null);
        if (isBindWechatAccount != null && isBindWechatAccount.equals("0")) {
            btnBind.setText("绑定微信");
            btnChangeBind.setVisibility(View.GONE);
            btnBind.setVisibility(View.VISIBLE);
            buttomCornerViewRebind.setVisibility(View.GONE);
        } else {
            btnBind.setText("已绑定");
            btnChangeBind.setVisibility(View.VISIBLE);
            btnBind.setVisibility(View.GONE);
            buttomCornerViewRebind.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_look_bind_wechat_btn_bind: {
                // The label check means this click acts only while the button shows the unbound
                // text, which is set in onResume or after a successful unbind.
                if (btnBind.getText().equals("绑定微信")) {
                    WXEntryActivity.loginWeixin(this);
                    // On both bind paths, this activity's name is written under the "page" key
                    // after loginWeixin is called.
                    ShareUtils.setString(this, "page", "LookBindWechatActivity");
                }
            }
            break;
            case R.id.activity_look_bind_wechat_btn_change_bind: {
                WXEntryActivity.loginWeixin(this);
                ShareUtils.setString(this, "page", "LookBindWechatActivity");
            }
            break;
            case R.id.activity_look_bind_wechat_rebind: {
                unBindWechat();
            }
            break;
        }
    }


    private void unBindWechat() {
        String accessToken = ShareUtils.getString(this, "access_token", null);
        // An empty or missing stored access_token is handled like a network failure: the net_error
        // dialog appears and no request is sent.
        if (TextUtils.isEmpty(accessToken) || !NetUtils.isOpenNetwork(this)) {
            ToastUtils.showDialogToast(this, R.string.net_error);
        } else {
            ToastUtils.showLoadingToast(this);
            String unbindUrl = "https://api.service.example/server/wechatAccount/unbundingWechatAccount";
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
            // The loading toast shown above is dismissed in both callback methods.
            okHttpUtils.get(unbindUrl, new UnBindWechatCallBack(), true);
        }
    }

    class UnBindWechatCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            String response = o.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                // On success the stored flag is set to "0" before the views change, so a later
                // onResume draws the same unbound state.
                if (result.equals(Global.SUCCESS)) {
                    ShareUtils.setString(LookBindWechatActivity.this, Global.IS_BIND_WECHAT_ACCOUNT, "0");
                    btnBind.setText("绑定微信");
                    btnChangeBind.setVisibility(View.GONE);
                    btnBind.setVisibility(View.VISIBLE);
                    buttomCornerViewRebind.setVisibility(View.GONE);
                } else {
                    // Any other result leaves the flag and the views as they were and shows the
                    // server's message text.
                    ToastUtils.showDialogToast(LookBindWechatActivity.this, message);
                }
            } catch (JSONException e) {
                // A body that is not valid JSON is only logged; the loading toast was already
                // dismissed before parsing.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String s) {
            // A failed request only clears the loading toast and keeps the current state.
            ToastUtils.dismissLoadingToast();
        }
    }
}
