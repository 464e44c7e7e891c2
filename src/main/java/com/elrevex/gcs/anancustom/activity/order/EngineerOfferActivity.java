/*
 * Shows an engineer's quote for a ticket and lets the customer contact or choose that engineer.
 * initDatas reads the ticket id, user id, order status and Engineer from the launching intent's
 * extras. It shows or hides the choose button by status, then fetches the quote and fills the
 * three text views. The left bottom button opens a contact popup that offers either a phone call,
 * through a CALL_PHONE permission request routed by PermissionGen, or a chat screen. The right
 * button asks for confirmation, checks the stored real-name flag and posts the selection,
 * returning result code 107 on success. The popup sets mPhoneNumber, and the call-permission
 * callback reads it later.
 */
package com.elrevex.gcs.anancustom.activity.order;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.achuanxin.ChatActivity;
import com.elrevex.gcs.anancustom.achuanxin.SharedPreferencesUtils;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.orders.Engineer;
import com.elrevex.gcs.anancustom.global.Config;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.MyAccountActivity;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomView;
import com.hyphenate.chat.EMMessage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新联系工程师报价详情
 */

public class EngineerOfferActivity extends AbsBaseActivity {

    private int PERMISSION_REQUEST_CODE = 100;

    /**
     * Number view inside the contact popup. Only showContactPopupWindow assigns it, and callPhone
     * reads it, so the popup must be built before the permission callback fires.
     */
    private TextView mPhoneNumber;

    private TextView mTxtOffer;
    private TextView mTxtContent;
    private TextView mTxtDays;
    private BottomView mBottomView;

    /**
     * Sent with both the quote request and the selection request.
     */
    private String mTicketId;//订单ID

    //选择TA成功后返回的结果码
    private static final int DEMAND_DETAIL_RESULT_CODE = 107;

    private String mOrderStatus; //订单状态

    /**
     * Engineer passed in under "ENGINEER". Both bottom buttons do nothing while it is null.
     */
    private Engineer mEngineer;

    @Override
    protected int setLayout() {
        return R.layout.activity_engineer_offer;
    }

    /**
     * Wires the bottom bar's two shadow views to this activity, whose onClick tells them apart by
     * view id.
     */
    @Override
    protected void initView() {
        super.initView();

        mTxtOffer = (TextView) byView(R.id.activity_engineer_offer_tv_offer);
        mTxtContent = (TextView) byView(R.id.activity_engineer_offer_tv_content);
        mTxtDays = (TextView) byView(R.id.activity_engineer_offer_tv_days);

        mBottomView = (BottomView) byView(R.id.engineer_offer_botview);
        mBottomView.setLeftOneVisible(true);
        mBottomView.setLeftOneText("联系TA");
        mBottomView.mLeftOneShadow.setOnClickListener(this);
        // The right button starts visible here, and initDatas may hide it after reading the order
        // status.
        mBottomView.setRightParentVisible(true);
        mBottomView.setRightParentText("选择TA");
        mBottomView.mRightParentShadow.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        setTabTitleText("报价详情");
        setTabBackVisible(true);
        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                mTicketId = bundle.getString("ticketId");
                String userId = bundle.getString(Global.USER_ID);
                mOrderStatus = bundle.getString("orderStatus");
                //选择TA所需要的对象
                mEngineer = (Engineer) bundle.getSerializable("ENGINEER");

                // An empty or missing status leaves the right button visible, as initView set it.
                // Any status other than Config.STATUS_REGISTRATION hides it, so choosing is
                // offered only at that stage.
                if (!TextUtils.isEmpty(mOrderStatus)) {
                    if (mOrderStatus.equals(Config.STATUS_REGISTRATION)) {
                        mBottomView.setRightParentVisible(true);
                    } else {
                        mBottomView.setRightParentVisible(false);
                    }
                }
                // Runs only when the intent has extras; with no extras the quote fields keep their
                // layout values.
                getNetData(mTicketId, userId);
            }
        }
    }

    /**
     * 请求网络数据
     */
    private void getNetData(String ticketId, String userId) {
        final String token = ShareUtils.getString(this, "access_token", null);
        // Requests only when the network is open and both token and userId are non-empty.
        // Otherwise it shows the generic net_error toast and sends nothing.
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)) {
            OkHttpUtils.get()
                    .url("https://api.service-desk.example/server/engineerOfferPlan/consumerGetOfferPlan")
                    .addParams("ticketId", ticketId)
                    .addParams(Global.USER_ID, userId)
                    .addHeader("access_token", token)
                    .addHeader("Content-type", "application/json")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DigitalApp.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String result = object.optString(Global.RESULT);
                                String message = object.optString(Global.MESSAGE);
                                if (result.equals(Global.SUCCESS)) {
                                    // The body field is read as a string and parsed a second time.
                                    // A parse failure lands in the catch and leaves the views
                                    // unchanged.
                                    JSONObject bodyObj = new JSONObject(object.optString("body"));
                                    String offerPrice = bodyObj.optString("offerPrice");
                                    String offerPlan = bodyObj.optString("offerPlan");
                                    String guaranteePoried = bodyObj.optString("guaranteePoried");

                                    // The price goes through DecimalUtils.format2Decimal. The plan
                                    // text and guarantee period are shown as received, and an
                                    // absent field shows as empty.
                                    mTxtOffer.setText(DecimalUtils.format2Decimal(offerPrice));
                                    mTxtContent.setText(offerPlan);
                                    mTxtDays.setText(guaranteePoried);

                                } else {
                                    // A non-success result shows the server's message in a dialog
                                    // toast.
                                    ToastUtils.showDialogToast(EngineerOfferActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    /**
     * 按钮点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The base class handles its own views first. The switch below acts only on the two
        // bottom-bar shadows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_parent_shadow://选择他
                if (mEngineer != null) {
                    chooseTa(mEngineer);
                }
                break;
            case R.id.left_one_shadow:
                if (mEngineer != null) {
                    showContactPopupWindow(mEngineer);
                }
                break;
        }
    }

    /**
     * 选择他
     */
    public void chooseTa(final Engineer engineer) {
        // Selecting takes two steps: this confirm dialog, then the real-name check below once 确定
        // is tapped. 取消 only dismisses.
        DialogUtils.showDialog(this, R.string.sure_choose_engineer_req, "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                String isRealName = ShareUtils.getString(EngineerOfferActivity.this, Global.ISREALNAME, null);//是/否真实名字
                // Only a stored value other than "1" blocks. For example, "0" opens a prompt that
                // leads to MyAccountActivity, while "1" or no stored value (null) goes straight to
                // the request.
                if (isRealName != null && !isRealName.equals("1")) {
                    DialogUtils.showDialog(EngineerOfferActivity.this, R.string.confirm_self_first, "取消", "跳转", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            Intent intent = new Intent(EngineerOfferActivity.this, MyAccountActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    chooseEngineer(engineer);//选择TA网络请求
                }

            }
        });
    }

    /**
     * 权限请求结果查询
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to PermissionGen, which calls callPhone or failPhone depending on
        // whether CALL_PHONE was granted for code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 拨打电话权限申请成功回调
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        // ACTION_CALL places the call directly, which is why CALL_PHONE must be granted first.
        Intent it = new Intent(Intent.ACTION_CALL);
        // Uses the trimmed text of the popup's number view, so " 123 " becomes "tel:123".
        Uri data = Uri.parse("tel:" + mPhoneNumber.getText().toString().trim());
        it.setData(data);
        startActivity(it);
    }

    /**
     * 拨打电话权限申请失败回调
     */
    @PermissionFail(requestCode = 100)
    public void failPhone() {
        ToastUtils.showDialogToast(this, R.string.phone_fail);
    }

    /**
     * 选择TA网络请求
     */
    private void chooseEngineer(final Engineer engineer) {
        // Reads the token through DigitalApp.context. As in getNetData, a missing token or network
        // gives only the net_error toast.
        final String token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(token)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ticketId", mTicketId);

                // A department id, when present, is sent instead of the engineer's userId; the
                // request never carries both.
                if (engineer.getDepartmentId() != null) {
                    jsonObject.put("departmentId", engineer.getDepartmentId());//部门id
                } else {
                    jsonObject.put("userId", engineer.getUserId());//工程师id
                }
                // "1" marks a selection.
                jsonObject.put("selectStatus", "1");//1选择
            } catch (JSONException e) {
                // A put failure is only printed, and the request still goes out with the fields
                // added so far.
                e.printStackTrace();
            }
            OkHttpUtils.postString()
                    .url("https://api.service-desk.example/user/select")
                    .content(jsonObject.toString())
                    .mediaType(MediaType.parse("application/json"))
                    .addHeader("access_token", token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DigitalApp.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String result = object.optString("result");
                                String message = object.optString(Global.MESSAGE);
                                // Any result other than "success" shows the server message and
                                // keeps the screen open.
                                if (!result.equals("success")) {
                                    ToastUtils.showDialogToast(EngineerOfferActivity.this, message);
                                } else {
                                    ToastUtils.showDialogToast(EngineerOfferActivity.this, "选择成功");
                                    // Result code 107 tells the launching screen that the engineer
                                    // was chosen, and finish returns to that screen.
                                    setResult(DEMAND_DETAIL_RESULT_CODE);
                                    finish();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    /**
     * 弹出联系TA的popwindow
     *
     * @param engineer
     */
    @Override
    public void showContactPopupWindow(final Engineer engineer) {
        // Every view below is looked up in popview, so popview must hold the popup_contact_ta
        // layout once setPopWindow returns.
        setPopWindow(R.layout.popup_contact_ta);
        mPhoneNumber = (TextView) popview.findViewById(R.id.popup_contact_ta_phone_number);
        TextView hx = (TextView) popview.findViewById(R.id.popup_contact_ta_hx);
        TextView cancel = (TextView) popview.findViewById(R.id.popup_contact_ta_cancel);
        LinearLayout lLDial = (LinearLayout) popview.findViewById(R.id.popup_contact_ta_ll_dial);
        if (engineer != null) {
            // The admin phone number takes priority. The engineer's own number is shown only when
            // the admin number is null.
            if (engineer.getAdminPhonenumber() != null) {
                mPhoneNumber.setText(engineer.getAdminPhonenumber());
            } else {
                mPhoneNumber.setText(engineer.getPhonenumber());
            }
            lLDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the popup first, then requests CALL_PHONE with code 100. The call
                    // itself happens in callPhone once permission is granted.
                    needPhotopop.dismiss();

                    PermissionGen.with(EngineerOfferActivity.this)
                            .addRequestCode(PERMISSION_REQUEST_CODE)
                            .permissions(Manifest.permission.CALL_PHONE)
                            .request();
                }
            });

            hx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the stored "staffname" before the chat opens.
                    ShareUtils.setString(EngineerOfferActivity.this, "staffname", null);

                    Intent intent = new Intent(EngineerOfferActivity.this, ChatActivity.class);
                    // The employee id, when present, is the chat target. Otherwise the hx user id
                    // is used and also stored as currentContactUserId in the easeui preferences.
                    if (engineer.getEmployeeId() != null) {
                        intent.putExtra("userId", engineer.getEmployeeId());
                    } else {
                        intent.putExtra("userId", engineer.getHxUserId());
                        com.hyphenate.easeui.utils.ShareUtils.setString(EngineerOfferActivity.this, "currentContactUserId", mEngineer.getHxUserId());
                    }

                    intent.putExtra("chatType", EMMessage.ChatType.Chat);
                    //如果企业有简称就显示简称，否则显示全名
                    if (engineer.getEnterpriseName() != null) {
                        // The enterprise name is used whenever it is non-null, and the appellation
                        // only when it is null.
                        intent.putExtra("name", engineer.getEnterpriseName());
                    } else {
                        intent.putExtra("name", engineer.getAppellation());
                    }

                    /**
                     * 保存头像地址和id
                     */
                    if (engineer != null && engineer.getHeadPortraitUrl() != null) {
                        // Saves the avatar URL under the hx user id plus "picUrl", so id "abc"
                        // gives key "abcpicUrl". The key uses the hx id even when the chat target
                        // is the employee id.
                        SharedPreferencesUtils.setParam(EngineerOfferActivity.this, engineer.getHxUserId() + "picUrl", engineer.getHeadPortraitUrl());
                    }

                    startActivity(intent);
                    // The popup is dismissed after the chat activity has been started.
                    dispopwindow();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispopwindow();
                }
            });
        }
    }
}
