/*
 * Lists the orders that can still be invoiced and lets the user choose which ones to pass to
 * InvoiceActivity. initView wires the collapsible company panel and the select-all box. initDatas
 * reads "from" from the intent extras to pick engineer or corporate mode, loads the matching list
 * and separately asks for the preferred-order count. The order list, the position-to-checked map
 * and the set of chosen beans are the same instances ChooseOrderAdapter holds, so each change here
 * needs notifyDataSetChanged to show. In corporate mode, tapping a company chip reloads orders for
 * that department and chooses them all; result code 102 from InvoiceActivity closes this screen.
 */
package com.elrevex.gcs.anancustom.activity.mine.fp;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.minel.fp.ChooseOrderAdapter;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.fp.ChooseOrderCorpEntry;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceBean;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceLists;
import com.elrevex.gcs.anancustom.bean.orders.Engineer;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomNoCorner;
import com.elrevex.gcs.anancustom.view.EmptyView;
import com.elrevex.gcs.anancustom.view.FlowLayout;
import com.google.gson.Gson;
import com.loopeer.shadow.ShadowView;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ISendCheckedCount so the adapter can report how many orders are ticked after a single
 * row is toggled; sendCount turns that number into the send button's label and enabled state.
 */
public class ChooseOrderActivity extends AbsBaseActivity implements ChooseOrderAdapter.ISendCheckedCount {

    private ChooseOrderAdapter chooseOrderAdapter;
    private ShadowView mShadowViewCb;
    private LinearLayout mLlErrorNet;
    private EmptyView mLlEmpty;
    private FlowLayout mFlowLayout;
    private CheckBox mIvCheckbox, mCbChooseAll;
    private View mEmptyView;
    private BottomNoCorner mBottomNoCorner;
    /**
     * Only a result of 102 coming back for this request finishes the activity; any other result
     * keeps the screen and its current selection.
     */
    private static final int CHOOSE_ORDER_INVOICE_CODE = 101; // 选完订单请求码
    private RecyclerView mRecyclerView;
    private LinearLayout mllCorp;
    private RelativeLayout mRlCorps;
    private Bundle mIntentBundle;
    private String from;
    /**
     * Shared by reference with the adapter; it is only cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the current orders.
     */
    private List<InvoiceBean> mListInvoice;
    /**
     * Keyed by position in mListInvoice, not by order, so it is rebuilt every time the list is
     * reloaded and positions may shift.
     */
    private Map<Integer, Boolean> mIsChecked;
    /**
     * The chosen orders themselves; it is what gets sent to InvoiceActivity, and contains()
     * depends on how InvoiceBean implements equals and hashCode.
     */
    private Set<InvoiceBean> mClickedInvoiceEntry;
    /**
     * Checked before appending, but it is only set here, so every parse clears the list before
     * adding the new orders.
     */
    private int mListPage = 0;

    private TextView tv_youxuan_invoice_tips;

    @Override
    protected int setLayout() {
        return R.layout.activity_choose_order;
    }

    @Override
    protected void initView() {
        super.initView();
        mLlErrorNet = (LinearLayout) byView(R.id.activity_choose_order_net_error);
        mLlEmpty = (EmptyView) byView(R.id.activity_choose_order_empty);
        mllCorp = (LinearLayout) byView(R.id.activity_choose_order_ll_corp);
        mRlCorps = (RelativeLayout) byView(R.id.corps_rl);
        mFlowLayout = (FlowLayout) byView(R.id.activity_choose_order_flowlayout);
        mIvCheckbox = (CheckBox) byView(R.id.activity_choose_order_iv_cb);
        mRecyclerView = (RecyclerView) byView(R.id.activity_choose_order_lv);
        mCbChooseAll = (CheckBox) byView(R.id.activity_choose_order_cb_chooseall);
        mShadowViewCb = (ShadowView) byView(R.id.choose_order_cb_shadow);
        mEmptyView = byView(R.id.cb_empty_view);
        mBottomNoCorner = (BottomNoCorner) byView(R.id.activity_choose_order_send_tv);

        // The preferred-order hint starts hidden and only YxNetOrderCallBack touches it
        // afterwards.
        tv_youxuan_invoice_tips = (TextView) byView(R.id.tv_youxuan_invoice_tips);
        //--恢复默认
        tv_youxuan_invoice_tips.setVisibility(View.GONE);

        // The send button stays disabled until something is chosen; its clicks go to onClick,
        // which checks the selection again before leaving.
        mBottomNoCorner.setRightEnable(false);
        mBottomNoCorner.setOnClickListener(this);
        //默认把公司信息收起
        mllCorp.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 34)));
        // Toggles the company panel between one 34dp row, matching its collapsed start, and
        // wrap_content, which shows every company chip in the FlowLayout.
        mIvCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mllCorp.setLayoutParams(new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    mllCorp.setLayoutParams(new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ChooseOrderActivity.this, 34)));
                }
            }
        });

        // Select-all handler. It rebuilds both mIsChecked and mClickedInvoiceEntry and then
        // updates the send button, because the adapter reads both to draw its rows.
        mCbChooseAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The isPressed guard lets only a real tap run the bulk logic, so calling
                // setChecked on this box from code, here or in the adapter that also holds it,
                // does not select or clear every row.
                if (!mCbChooseAll.isPressed()) {
                    return;
                }
                if (isChecked) {
                    // With exactly one order, that order goes straight into the chosen set and the
                    // button shows a count of 1, skipping both the invoice-type check and the
                    // member-code filter below.
                    if (mListInvoice.size() == 1) {
                        mClickedInvoiceEntry.add(mListInvoice.get(0));
                        mBottomNoCorner.setTextViewRight("开发票(共" + mClickedInvoiceEntry.size() + "单)");
                        mBottomNoCorner.setRightEnable(true);
                        chooseOrderAdapter.notifyDataSetChanged();
                        return;
                    }
                    //--判断判断若当前所有服务类型是否都只能是会员
                    String invoiceType = getMyInvoiceType();
                    LogUtils.MyAllLogE("//activity...invoiceType："+invoiceType);
                    // getMyInvoiceType returns "2" when the first order's service type code is
                    // "20"; the tick is then undone and a toast says membership service fees must
                    // be applied for on their own.
                    if (invoiceType.equals("2")){
                        mCbChooseAll.setChecked(false);
                        ToastUtils.showDialogToast(ChooseOrderActivity.this, "会员服务费需单独申请");
                        return;
                    }

                    // Cleared first so the count on the button equals exactly the orders added by
                    // the loop, not earlier single picks.
                    mClickedInvoiceEntry.clear();
                    for (int i = 0; i < mListInvoice.size(); i++) {
                        //isMemberCode 为 1 表示会员开票
                        //--判断工单如果是会员服务费，跳过
                        String isMemberCode = mListInvoice.get(i).getIsMemberCode();
                        // Orders whose isMemberCode is "1" are never bulk-selected and keep their
                        // old flag; for example three orders with the middle one a member order
                        // give a set of two and the label count 2.
                        if (!TextUtils.isEmpty(isMemberCode) && isMemberCode.equals("1")){
                            continue;
                        }
                        mIsChecked.put(i, true);
                        mClickedInvoiceEntry.add(mListInvoice.get(i));
                    }
                    mBottomNoCorner.setTextViewRight("开发票(共" + mClickedInvoiceEntry.size() + "单)");
                    mBottomNoCorner.setRightEnable(true);
                    chooseOrderAdapter.notifyDataSetChanged();
                } else {
                    // When only one order is chosen, every map entry is reset, including
                    // member-order positions that the loop below skips.
                    if (mClickedInvoiceEntry.size() == 1) {
                        mClickedInvoiceEntry.clear();
                        for (Integer key : mIsChecked.keySet()) {
                            mIsChecked.put(key, false);
                        }
                        mBottomNoCorner.setTextViewRight("开发票");
                        mBottomNoCorner.setRightEnable(false);
                        chooseOrderAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Otherwise only non-member positions are unticked; member entries keep their
                    // flags, while the chosen set is emptied in full below.
                    for (int i = 0; i < mListInvoice.size(); i++) {
                        //--判断工单如果是会员服务费，跳过
                        String isMemberCode = mListInvoice.get(i).getIsMemberCode();
                        if (!TextUtils.isEmpty(isMemberCode) && isMemberCode.equals("1")){
                            continue;
                        }
                        mIsChecked.put(i, false);
                    }

                    mClickedInvoiceEntry.clear();
                    mBottomNoCorner.setTextViewRight("开发票");
                    mBottomNoCorner.setRightEnable(false);
                    chooseOrderAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initDatas() {

        //标记可现实
        ShareUtils.setString(this,"is_visible_invoice_corp_dialog","visible");

        setTabTitleText(R.string.choose_order);
        setTabBackVisible(true);
        // Built before the adapter is created so the adapter and the initView listeners work on
        // these same instances.
        mClickedInvoiceEntry = new HashSet<>();
        mListInvoice = new ArrayList<>();
        mIsChecked = new HashMap<>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // The adapter receives the list, the map, the set and the select-all box, so it can change
        // the selection itself and reports counts back through sendCount.
        chooseOrderAdapter = new ChooseOrderAdapter(this, mListInvoice, mIsChecked, mClickedInvoiceEntry, mCbChooseAll);
        mRecyclerView.setAdapter(chooseOrderAdapter);

        Intent it = getIntent();
        if (it != null) {
            mIntentBundle = it.getExtras();
            // "enginner" hides the company row and shows the select-all shadow; "corp" shows the
            // company row and hides the shadow and cb_empty_view; with an empty value no list is
            // loaded at all.
            from = mIntentBundle.getString("from");
            if (!TextUtils.isEmpty(from) && from.equals("enginner")) {
                mRlCorps.setVisibility(View.GONE);
                mShadowViewCb.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(from) && from.equals("corp")) {
                mRlCorps.setVisibility(View.VISIBLE);
                mShadowViewCb.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(from)) {
                // An empty departmentId makes getNetData ask for "all" departments.
                getNetData(from, "");
            }
        }

        // The preferred-order count is requested in every mode, even when no list was loaded.
        getYxNetOrderCount();

    }

    /**
     * 调接口获取是否存在命中优选的订单
     */
    private void getYxNetOrderCount() {
        // A plain GET with no parameters; YxNetOrderCallBack handles the reply.
        String url = "https://api.invoice.example/v3/invoice/customer/preference/count";
        LogUtils.MyAllLogE("//...获取是否有优选的订单url：" + url);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        instance.get(url, new YxNetOrderCallBack(), true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_choose_order_send_tv: // 跳转开发票
                // Goes on only when an extras bundle exists and the chosen set isn't empty; the
                // HashSet itself is put in the same bundle that holds "from", so InvoiceActivity
                // gets both.
                if (mIntentBundle != null && !(mClickedInvoiceEntry != null && mClickedInvoiceEntry.size() == 0)) {
                    mIntentBundle.putSerializable("chosenOrders", (Serializable) mClickedInvoiceEntry);
                    goToForResult(InvoiceActivity.class, CHOOSE_ORDER_INVOICE_CODE, mIntentBundle);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_ORDER_INVOICE_CODE && resultCode == 102) {
            finish();
        }
    }

    // 获取网络数据
    private void getNetData(String fromType, String departmentId) {

        // Without a stored access token or an open network, no request is made and the
        // network-error layout is shown instead of the list.
        String token = ShareUtils.getString(this, "access_token", null);
        String domain_url;
        // Any type other than "enginner" uses the enterprise endpoint, and HttpDataCallBack later
        // picks the parser from the from field in the same way.
        if (fromType.equals("enginner")) {
            //工程师
            domain_url = "https://api.invoice.example/v3/invoice/customer/all/notApply/list";
        } else {
            //企业客户
            domain_url = "https://api.invoice.example/server/invoice/enterpriseWaitDrawBill";
        }
        //当departmentId为空传"all"
        String myDepartmentId = !TextUtils.isEmpty(departmentId) ? departmentId : "all";
        if (NetUtils.isOpenNetwork(ChooseOrderActivity.this) && !TextUtils.isEmpty(token)) {
            mLlErrorNet.setVisibility(View.GONE);
            ToastUtils.showLoadingToast(this);
            OkHttpUtils instance = OkHttpUtils.getInstance(ChooseOrderActivity.this);
            Map<String, Object> map = new HashMap<>();
            // Paging values are sent as fixed strings, and because mListPage stays 0 the parsed
            // response replaces the whole list.
            map.put("pageIndex", "0");
            map.put("pageSize", "0");
            map.put("departmentId", myDepartmentId);
            instance.get(domain_url, map, new HttpDataCallBack(), true);
        } else {
            mLlErrorNet.setVisibility(View.VISIBLE);
            ToastUtils.showDialogToast(ChooseOrderActivity.this, R.string.net_error);
        }
    }

    /**
     * Closes the loading toast first, then goes on only when "result" equals "success"; any other
     * value shows the server message and leaves the list as it was.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            LogUtils.MyAllLogE("//...我要开票response：" + response);
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString("result");
                String message = object.optString(Global.MESSAGE);
                if (!result.equals("success")) {
                    ToastUtils.showDialogToast(ChooseOrderActivity.this, message);
                    return;
                }
                // Reads the activity's from field rather than the type the request was made with;
                // "enginner" goes to the flat list parser and any other value to the company
                // parser.
                if (from.equals("enginner")) {
                    parseEngineerData(response);
                } else {
                    parseCorprData(response);
                }
            } catch (JSONException e) {
                // A response that isn't valid JSON is only logged; the loading toast has already
                // been dismissed.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String message) {
            // A failed request only closes the loading toast; the list and the error layout are
            // left unchanged.
            ToastUtils.dismissLoadingToast();
        }
    }


    //工程师
    private void parseEngineerData(String response) {
        // The whole response maps onto InvoiceLists, and its body holds the orders; a null body
        // changes nothing on screen.
        Gson gson = new Gson();
        InvoiceLists invoices = gson.fromJson(response, InvoiceLists.class);
        if (invoices != null) {
            List<InvoiceBean> invoiceList = invoices.getBody();
            if (invoiceList != null && invoiceList.size() > 0) {
                mLlEmpty.setVisibility(View.GONE);
                if (mListPage == 0) {
                    mListInvoice.clear();
                }
                mListInvoice.addAll(invoiceList);
                // Rebuilds the position map from the chosen set, so orders already chosen stay
                // ticked after a reload when the new beans compare equal to the old ones.
                for (int i = 0; i < mListInvoice.size(); i++) {
                    // 用set集合来判断选中状态
                    if (mClickedInvoiceEntry != null && mClickedInvoiceEntry.contains(mListInvoice.get(i))) {
                        mIsChecked.put(i, true);
                    } else {
                        mIsChecked.put(i, false);
                    }
                }
                chooseOrderAdapter.notifyDataSetChanged();
            } else if (invoiceList != null && invoiceList.size() == 0) {
                // An empty body shows the empty view and disables sending, but the previous orders
                // stay in mListInvoice.
                emptyList();
            }
        }
    }

    // 企业客户
    private void parseCorprData(String response) {
        try {
            JSONObject object = new JSONObject(response);
            Gson gson = new Gson();
            // The "body" field is read as a string and parsed on its own; it carries both the
            // order list and the company list.
            final ChooseOrderCorpEntry entry = gson.fromJson(object.optString("body"), ChooseOrderCorpEntry.class);
            if (entry != null) {
                List<InvoiceBean> orderLists = entry.getTicketOrderList();
                final List<Engineer> corpInfos = entry.getEnterpriseInfoList();
                // 添加之前先清除数据，防止数据重复
                mFlowLayout.removeAllViews();
                // One chip is built per company; with no companies the empty view is shown, though
                // orders parsed below can hide it again.
                if (corpInfos != null && corpInfos.size() > 0) {
                    mLlEmpty.setVisibility(View.GONE);
                    for (int i = 0; i < corpInfos.size(); i++) {
                        final CheckBox checkBox = new CheckBox(this);
                        // Each chip is 26dp high, with 20dp right and bottom margins and 14dp side
                        // padding; the button drawable is removed so the checked state shows only
                        // through the background.
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 26));
                        params.rightMargin = DensityUtil.dip2px(this, 20);
                        params.bottomMargin = DensityUtil.dip2px(this, 20);
                        checkBox.setLayoutParams(params);
                        checkBox.setGravity(Gravity.CENTER);
                        checkBox.setPadding(DensityUtil.dip2px(this, 14), 0, DensityUtil.dip2px(this, 14), 0);
                        if (!TextUtils.isEmpty(corpInfos.get(i).getEnterpriseName())) {
                            checkBox.setText(corpInfos.get(i).getEnterpriseName());
                        }
                        ColorStateList color = ContextCompat.getColorStateList(this, R.color.color_c_main);
                        checkBox.setTextColor(color);
                        checkBox.setTextSize(14);
                        // 单行显示
                        checkBox.setSingleLine();
                        // 字体固定(...)
                        checkBox.setEllipsize(TextUtils.TruncateAt.END);
                        checkBox.setButtonDrawable(null);
                        checkBox.setBackgroundResource(R.drawable.border_color_e_stroke_red_checked);
                        mFlowLayout.addView(checkBox);
                        // The tag is the chip's index in corpInfos, and also its child index in
                        // the FlowLayout, because the layout was emptied and chips are added in
                        // the same order.
                        checkBox.setTag(i);
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                                // Skips changes made from code, so the loop below that unchecks
                                // every chip doesn't trigger this handler again for each one.
                                if (!buttonView.isPressed()) {
                                    return;
                                }
                                // 全部设置为未选中状态
                                int childCount = mFlowLayout.getChildCount();
                                // Makes the chips act like radio buttons: all are cleared and only
                                // the tapped one gets its new state. Tapping the chip that is
                                // already on turns everything off, which falls through to the
                                // "all" reload.
                                for (int i = 0; i < childCount; i++) {
                                    ((CheckBox) mFlowLayout.getChildAt(i)).setChecked(false);
                                }
                                int tag = (Integer) checkBox.getTag();
                                ((CheckBox) mFlowLayout.getChildAt(tag)).setChecked(isChecked);

                                // 获取当前选中的公司
                                final Engineer engineer = corpInfos.get(tag);
                                // 当前按钮处于选中状态且有departmentId时，按该公司筛选
                                if (((CheckBox) mFlowLayout.getChildAt(tag)).isChecked() && engineer != null && !TextUtils.isEmpty(engineer.getDepartmentId())) {
                                    // A chip that ends up checked but has no departmentId triggers
                                    // no request, so the list stays as it was.
                                    chooseCorp(engineer.getDepartmentId());
                                }
                                // 选择全部的case
                                if (!((CheckBox) mFlowLayout.getChildAt(tag)).isChecked()) {
                                    // 传入默认的all
                                    chooseCorp("all");
                                }
                            }
                        });
                    }
                } else {
                    emptyList();
                }
                if (orderLists != null && orderLists.size() > 0) {
                    mLlEmpty.setVisibility(View.GONE);
                    if (mListPage == 0) {
                        mListInvoice.clear();
                    }
                    mListInvoice.addAll(orderLists);
                    for (int i = 0; i < mListInvoice.size(); i++) {
                        // 用set集合来判断选中状态
                        if (mClickedInvoiceEntry != null && mClickedInvoiceEntry.contains(mListInvoice.get(i))) {
                            mIsChecked.put(i, true);
                        } else {
                            mIsChecked.put(i, false);
                        }
                        if (from != null && from.equals("corp")) {
                            mListInvoice.get(i).setChecked(true);
                        }
                    }
                    chooseOrderAdapter.notifyDataSetChanged();
                } else if (orderLists != null && orderLists.size() == 0) {
                    emptyList();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the enterprise list for one department, or for "all", using the access token as a
     * header; a successful reply goes to parseChooseCorpData along with the requested
     * departmentId.
     */
    private void chooseCorp(final String departmentId) {
        String token = ShareUtils.getString(this, "access_token", null);
        if (NetUtils.isOpenNetwork(ChooseOrderActivity.this) && !TextUtils.isEmpty(token)) {
            ToastUtils.showLoadingToast(this);
            com.zhy.http.okhttp.OkHttpUtils.get().url("https://api.invoice.example/server/invoice/enterpriseWaitDrawBill")
                    .addParams("departmentId", departmentId)
                    .addHeader("Content-type", "application/json")
                    .addHeader("access_token", token)
                    .build().execute(new StringCallback() {
                // Request errors pass only the exception message to DigitalApp.netWorkErrorTips.
                @Override
                public void onError(Call call, Exception e, int id) {
                    // 无网络、接口异常均卡地都访问不到服务
                    DigitalApp.netWorkErrorTips(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    ToastUtils.dismissLoadingToast();
                    try {
                        JSONObject object = new JSONObject(response);
                        String result = object.optString("result");
                        String message = object.optString(Global.MESSAGE);
                        // As in the first load, anything other than "success" shows the server
                        // message and stops before the list is touched.
                        if (!result.equals("success")) {
                            ToastUtils.showDialogToast(ChooseOrderActivity.this, message);
                            return;
                        }
                        // 解析
                        parseChooseCorpData(response, departmentId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Without network or a token, only a toast is shown and the current list and selection
            // remain.
            ToastUtils.showDialogToast(ChooseOrderActivity.this, R.string.net_error);
        }
    }

    /**
     * departmentId is the one that was requested. "all" clears the selection, and any other value
     * selects every returned order. An empty result only shows a toast and keeps the current list.
     */
    private void parseChooseCorpData(String response, String departmentId) {
        try {
            JSONObject object = new JSONObject(response);
            Gson gson = new Gson();
            ChooseOrderCorpEntry entry = gson.fromJson(object.optString("body"), ChooseOrderCorpEntry.class);
            if (entry != null) {
                List<InvoiceBean> orderLists = entry.getTicketOrderList();
                // Example: a department with three orders fills the list, ticks positions 0 to 2,
                // puts all three in the set and enables the button with a count of 3.
                if (orderLists != null && orderLists.size() > 0) {
                    if (mListPage == 0) {
                        mListInvoice.clear();
                    }
                    mListInvoice.addAll(orderLists);
                    // departmentId为all时清空选择，否则全选该公司的订单
                    if (!TextUtils.isEmpty(departmentId) && departmentId.equals("all")) {
                        mClickedInvoiceEntry.clear();
                        for (int i = 0; i < mListInvoice.size(); i++) {
                            mIsChecked.put(i, false);
                            mListInvoice.get(i).setChecked(true);
                        }
                    } else {
                        mClickedInvoiceEntry.clear();
                        for (int i = 0; i < mListInvoice.size(); i++) {
                            mIsChecked.put(i, true);
                            mListInvoice.get(i).setChecked(true);
                            mClickedInvoiceEntry.add(mListInvoice.get(i));
                        }
                    }
                    // The button state is derived from the set, so after an "all" reload it always
                    // reads as empty and disabled.
                    if (mClickedInvoiceEntry.size() == 0) {
                        mBottomNoCorner.setTextViewRight("开发票");
                        mBottomNoCorner.setRightEnable(false);
                    } else {
                        // 显示
                        mBottomNoCorner.setTextViewRight("开发票(共" + mClickedInvoiceEntry.size() + "单)");
                        mBottomNoCorner.setRightEnable(true);
                    }
                    chooseOrderAdapter.notifyDataSetChanged();
                } else if (orderLists != null && orderLists.size() == 0) {
                    ToastUtils.showDialogToast(ChooseOrderActivity.this, "没有更多数据了");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 已选订单数量的回调
     *
     * @param count 已经复选的数量
     */
    @Override
    public void sendCount(int count) {
        // The null check keeps a count sent before initView has found the button from reaching it.
        if (mBottomNoCorner != null) {
            // A count of 0 resets the label and disables sending; any other count is shown on the
            // label and enables it.
            if (count == 0) {
                mBottomNoCorner.setTextViewRight("开发票");
                mBottomNoCorner.setRightEnable(false);
            } else {
                mBottomNoCorner.setTextViewRight("开发票(共" + count + "单)");
                mBottomNoCorner.setRightEnable(true);
            }
        }
    }

    /**
     * Only shows the empty view and disables sending; it doesn't clear mListInvoice or the
     * selection.
     */
    private void emptyList() {
        mLlEmpty.setVisibility(View.VISIBLE);
        mBottomNoCorner.setRightEnable(false);
    }

    /**
     * Parses the reply as BaseBean and shows its message unless the result is "success"; the body
     * is then parsed again as InvoiceBean to read preferenceOrderCount.
     */
    private class YxNetOrderCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            LogUtils.MyAllLogE("//..//...获取是否有优选的订单。。response：" + response);

            BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);

            String result = baseBean.getResult();
            String message = baseBean.getMessage();

            if (TextUtils.isEmpty(result) || !result.equals("success")) {
                ToastUtils.showDialogToast(ChooseOrderActivity.this, message);
                return;
            }
            //成功

            InvoiceBean invoiceBean = FastJsonUtils.jsonToClass(baseBean.getBody(), InvoiceBean.class);

            Integer preferenceOrderCount = invoiceBean.getPreferenceOrderCount();
            if (preferenceOrderCount != null && preferenceOrderCount>0){
                //--恢复常态
                tv_youxuan_invoice_tips.setVisibility(View.GONE);
            }else {
                //隐藏text
                tv_youxuan_invoice_tips.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String message) {

        }
    }

    /**
     * 当前的账号所包含的开票类型，只看列表第一条
     * @return "2" 表示会员服务费，"1" 表示其他，列表为空时返回 ""
     */
    public String getMyInvoiceType(){
        // Returns "" for a null or empty list. Otherwise the loop returns on its first pass, so
        // only the first order's service type decides: "20" gives "2", anything else gives "1".
        String type = "";
        if (mListInvoice == null){
            return type;
        }
        if (mListInvoice.size() == 0){
            return type;
        }
        for (InvoiceBean inBean : mListInvoice) {
            inBean.getIsMemberCode();
            String serviceTypeCode = inBean.getServiceTypeCode();
            //--工单服务类型 是会员判断
            if (!TextUtils.isEmpty(serviceTypeCode) && serviceTypeCode.equals("20")){
                //--表示当前账号只有会员可以开票
                type = "2";
                return type;
            }
            type = "1";
            return type;
        }
        LogUtils.MyAllLogE("//..........last  type:"+type);
        return type;
    }

}
