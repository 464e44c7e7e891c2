/*
 * Binds a list of InvoiceBean rows into checkable cards so the user can pick orders to invoice
 * together. Selection state lives in a position-to-Boolean map and a set of selected beans. Both
 * are passed in by the caller and changed here, and an optional select-all checkbox is kept in
 * step with them. Each checkbox press goes through one of three branches by row kind: rows with a
 * department id, rows whose service type code is "20", and all others. The branch decides whether
 * the row may join the current selection, updates the map and set, syncs select-all and reports
 * the selected count to the context when it implements ISendCheckedCount. Tapping a card opens a
 * detail screen chosen by service type.
 */
package com.elrevex.gcs.anancustom.adapter.minel.fp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.mine.fp.MemberDetailActivity;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChooseOrderAdapter extends RecyclerView.Adapter<ChooseOrderAdapter.ViewHolder> {
    /**
     * Caller's list, held by reference; the department branch rewrites each bean's checked flag,
     * which then drives text colors on every row.
     */
    private List<InvoiceBean> invoiceBeanList;
    private Context mContext;
    /**
     * Keyed by adapter position, not by bean. A missing key means the row was never touched, and
     * rejected presses store false.
     */
    private Map<Integer, Boolean> mIsChecked;
    /**
     * Beans currently selected. Its size is the count sent to the callback and is compared with
     * the list size to drive select-all. Because it is a Set, re-adding the same bean object
     * during rebinding does not raise the count.
     */
    private Set<InvoiceBean> mClickedInvoiceEntry;
    /**
     * May be null, so every use is guarded. It is only set programmatically here, never read.
     */
    private CheckBox mCbCHooseAll;

    /**
     * Assigned only in the constructor, and only when the context implements the interface.
     */
    private ISendCheckedCount iSendCheckedCount;
    public interface ISendCheckedCount {
        /**
         * Receives the size of the selected set after each accepted press.
         */
        void sendCount(int totalCount);
    }


    /**
     * Stores the caller's collections without copying, so the caller sees every selection change
     * made here.
     */
    public ChooseOrderAdapter(Context context, List<InvoiceBean> data, Map<Integer, Boolean> mIsChecked, Set<InvoiceBean> mClickedInvoiceEntry, CheckBox selectAllCb) {
        mContext = context;
        invoiceBeanList = data;
        this.mIsChecked = mIsChecked;
        this.mClickedInvoiceEntry = mClickedInvoiceEntry;
        this.mCbCHooseAll = selectAllCb;

        // Contexts that do not implement the interface simply get no count updates.
        if (mContext instanceof ISendCheckedCount)  {
            iSendCheckedCount = (ISendCheckedCount) mContext;
        }
    }


    @Override
    public ChooseOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = InflateUtils.inflate(R.layout.item_choose_order_fp, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChooseOrderAdapter.ViewHolder holder, final int position) {
        // viewTop is hidden in every case; viewStop shows only on the last row. With a single row,
        // position 0 matches first, so viewStop stays hidden.
        if (position == 0) {
            holder.viewTop.setVisibility(View.GONE);
            holder.viewStop.setVisibility(View.GONE);
        } else if (position == invoiceBeanList.size() -1) {
            holder.viewTop.setVisibility(View.GONE);
            holder.viewStop.setVisibility(View.VISIBLE);
        } else {
            holder.viewTop.setVisibility(View.GONE);
            holder.viewStop.setVisibility(View.GONE);
        }
        // The press handler reads the position back from this tag and uses it as the map key.
        holder.checkBox.setTag(position);

        // Restores the checkbox from the map and re-adds checked beans to the set, so the set
        // matches the map after rows are rebound.
        if (mIsChecked.get(position) != null) {
            holder.checkBox.setChecked(mIsChecked.get(position));
            if (mIsChecked.get(position)) {
                mClickedInvoiceEntry.add(invoiceBeanList.get(position));
            }
        }
        final InvoiceBean invoiceBean = invoiceBeanList.get(position);
        if (invoiceBean != null) {
            // Rows with no department id, or whose checked flag is true, get the a/h_main_color
            // palette. Department rows turned off by another department's selection get the c/j
            // palette.
            if (invoiceBean.isChecked() || TextUtils.isEmpty(invoiceBean.getDepartmentId())) {
                holder.serviceName.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                holder.revene.setTextColor(ContextCompat.getColor(mContext, R.color.h_main_color));
                holder.reveneT.setTextColor(ContextCompat.getColor(mContext, R.color.h_main_color));
                holder.serviceContent.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                holder.serviceContentT.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                holder.serviceTime.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                holder.serviceTimeT.setTextColor(ContextCompat.getColor(mContext, R.color.a));
            } else {
                holder.serviceName.setTextColor(ContextCompat.getColor(mContext, R.color.c));
                holder.revene.setTextColor(ContextCompat.getColor(mContext, R.color.j));
                holder.reveneT.setTextColor(ContextCompat.getColor(mContext, R.color.j));
                holder.serviceContent.setTextColor(ContextCompat.getColor(mContext, R.color.c));
                holder.serviceContentT.setTextColor(ContextCompat.getColor(mContext, R.color.c));
                holder.serviceTime.setTextColor(ContextCompat.getColor(mContext, R.color.c));
                holder.serviceTimeT.setTextColor(ContextCompat.getColor(mContext, R.color.c));
            }
        }


        // A new listener is set on every bind so it captures this row's bean and position rather
        // than those of the holder's earlier row.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked calls made in code, such as the restore above or the rejections
                // below, do not count as presses, so they skip the selection logic.
                if (!buttonView.isPressed()) {
                    return;
                }

                String serviceTypeCode = invoiceBean.getServiceTypeCode();
                // Department rows: the bean's checked flag says whether this row's department
                // matches the current selection.
                if (invoiceBean != null && !TextUtils.isEmpty(invoiceBean.getDepartmentId())) {// 工团
                    LogUtils.MyAllLogE("//工团.....");
                    // When the flag is true the press is accepted and the map, set and select-all
                    // are updated.
                    if (invoiceBean.isChecked()) {
                        mIsChecked.put((Integer) buttonView.getTag(), isChecked);
                        if (mIsChecked != null && mIsChecked.get(position)) {
                            mClickedInvoiceEntry.add(invoiceBeanList.get(position));
                        } else {
                            mClickedInvoiceEntry.remove(invoiceBeanList.get(position));
                        }

                        // Example: with 5 rows, 4 selected leaves select-all unchecked and 5
                        // selected checks it.
                        if (mClickedInvoiceEntry.size()  < invoiceBeanList.size()  && mCbCHooseAll != null ) {
                            mCbCHooseAll.setChecked(false);
                        }
                        if (mClickedInvoiceEntry.size() == invoiceBeanList.size() && mCbCHooseAll != null ) {
                            mCbCHooseAll.setChecked(true);
                        }

                        // Enables only rows sharing the clicked department. Example: departments
                        // A, B, A with A clicked give flags true, false, true.
                        String clickedDepartmentId = invoiceBeanList.get(position).getDepartmentId();
                        for (int i = 0; i < invoiceBeanList.size(); i++) {
                            String invoiceDepartmentId = invoiceBeanList.get(i).getDepartmentId();
                            if (clickedDepartmentId.equals(invoiceDepartmentId)) {
                                invoiceBeanList.get(i).setChecked(true);
                            } else {
                                invoiceBeanList.get(i).setChecked(false);
                            }
                        }

                        // Once the last row is deselected, every row is enabled again so any
                        // department can be chosen next.
                        if (mClickedInvoiceEntry.size() == 0) {
                            for (int i = 0; i < invoiceBeanList.size(); i++) {
                                invoiceBeanList.get(i).setChecked(true);
                            }
                        }
                        if (iSendCheckedCount != null) {
                            iSendCheckedCount.sendCount(mClickedInvoiceEntry.size());
                        }

                        // A full refresh is needed because the flags of other rows changed and
                        // their colors must be redrawn.
                        notifyDataSetChanged();

                    } else {
                        // Rejected press: the box is reverted, and the map and set are left
                        // unchanged.
                        holder.checkBox.setChecked(false);
                        // The preference defaults to "visible" and is set to "gone" right after
                        // the dialog shows, so the dialog appears at most once while that
                        // preference is kept.
                        String isVisible = ShareUtils.getString(mContext, "is_visible_invoice_corp_dialog",
                                "visible");
                        if (!TextUtils.isEmpty(isVisible) && isVisible.equals("visible")) {
                            DialogUtils.showDialog(mContext, R.string.choose_order_same_corp,
                                    R.string.choose_order_same_corp_tips, "", "我知道了", null,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                            ShareUtils.setString(mContext, "is_visible_invoice_corp_dialog",
                                    "gone");
                        }

                    }

                }  else if (invoiceBean != null && !TextUtils.isEmpty(serviceTypeCode) && serviceTypeCode.equals("20")) {//会员服务费
                    // Rows with service type code "20".
                    LogUtils.MyAllLogE("//会员服务费.....");
                    // getInvoiceType returns "1" when the first selected bean is not type "20".
                    // Mixing is refused: the row is stored as false and its box unchecked.
                    if (getInvoiceType().equals("1"))  {
                        mIsChecked.put((Integer) buttonView.getTag(), false);
                        holder.checkBox.setChecked(false);

                        ToastUtils.showDialogToast(mContext, "会员服务费需单独申请");
                        return;
                    }
                    // Same bookkeeping as the department branch, but without any department
                    // restriction.
                    mIsChecked.put((Integer) buttonView.getTag(), isChecked);
                    if (mIsChecked != null && mIsChecked.get(position)) {
                        mClickedInvoiceEntry.add(invoiceBeanList.get(position));
                    } else {
                        mClickedInvoiceEntry.remove(invoiceBeanList.get(position));
                    }

                    if (mClickedInvoiceEntry.size()  < invoiceBeanList.size()  && mCbCHooseAll != null ) {
                        mCbCHooseAll.setChecked(false);
                    }
                    if (mClickedInvoiceEntry.size() == invoiceBeanList.size() && mCbCHooseAll != null ) {
                        mCbCHooseAll.setChecked(true);
                    }

                    // Clears any department lock once nothing is selected, so department rows
                    // become choosable again.
                    if (mClickedInvoiceEntry.size() == 0) {
                        for (int i = 0; i < invoiceBeanList.size(); i++) {
                            invoiceBeanList.get(i).setChecked(true);
                        }
                    }
                    if (iSendCheckedCount != null) {
                        iSendCheckedCount.sendCount(mClickedInvoiceEntry.size());
                    }
                    notifyDataSetChanged();
                } else {//普通订单
                    // All remaining rows.
                    LogUtils.MyAllLogE("//普通订单.....");
                    // These rows are refused while the selection is reported as type "2", that is,
                    // when the first selected bean has code "20".
                    if (getInvoiceType().equals("2")) {
                        mIsChecked.put((Integer) buttonView.getTag(), false);
                        holder.checkBox.setChecked(false);

                        ToastUtils.showDialogToast(mContext, "会员服务费需单独申请");
                        return;
                    }
                    LogUtils.MyAllLogE("//普通订单.....llllllll");
                    // Accepted press: only the map, set, select-all and count change. No other
                    // row's flag changes, so there is no full refresh.
                    mIsChecked.put((Integer) buttonView.getTag(), isChecked);
                    if (mIsChecked != null && mIsChecked.get(position)) {
                        mClickedInvoiceEntry.add(invoiceBeanList.get(position));
                    } else {
                        mClickedInvoiceEntry.remove(invoiceBeanList.get(position));
                    }

                    if (mClickedInvoiceEntry.size()  < invoiceBeanList.size() && mCbCHooseAll != null ) {
                        mCbCHooseAll.setChecked(false);
                    }
                    if (mClickedInvoiceEntry.size() == invoiceBeanList.size() && mCbCHooseAll != null ) {
                        mCbCHooseAll.setChecked(true);
                    }

                    if (iSendCheckedCount != null) {
                        iSendCheckedCount.sendCount(mClickedInvoiceEntry.size());
                    }
                }

            }
        });

        // Every occurrence of the first phrase is replaced with the second before display. A null
        // name is set as-is.
        String serviceName = invoiceBean.getServiceName();
        if (serviceName != null && serviceName.contains("故障维修") ) {
            serviceName = serviceName.replace("故障维修","故障处理");
            holder.serviceName.setText(serviceName);
        } else {
            holder.serviceName.setText(serviceName);
        }


        //计算控件宽度
        int[] myWindowDisplay = DensityUtil.getMyWindowDisplay((Activity) mContext);
        // Casting the context to Activity means this adapter must be created with an Activity
        // context. Index 0 of the returned array is used as the window width.
        int winWidth = myWindowDisplay[0];
        //获取申请发票的用户类型
        String consumerType = ShareUtils.getString(mContext, Global.CONSUMERTYPE, "");
        // consumerType is read only to be logged here.
        LogUtils.MyAllLogE("//...企业的consumerType："+consumerType);
        int getWid = 0;

        Integer enterpriseFlag = invoiceBean.getEnterpriseFlag();
        // Rows with enterpriseFlag 1 show the extra tag and reserve 150dp for it, others reserve
        // 110dp. Example: if 150dp comes to 450 px on a 1080 px window, the name may use up to 630
        // px.
        if (enterpriseFlag != null && enterpriseFlag == 1) {

            holder.tvXuanType.setVisibility(View.VISIBLE);
            getWid = DensityUtil.dip2px(mContext, 150f);
        } else {
            holder.tvXuanType.setVisibility(View.GONE);
            getWid = DensityUtil.dip2px(mContext, 110f);
        }

        LogUtils.MyAllLogE("//...宽度  getWid："+getWid);
        int maxWidth = winWidth -getWid;
        LogUtils.MyAllLogE("//...宽度  maxWidth："+maxWidth);
        holder.serviceName.setMaxWidth(maxWidth);

        // Revenue is shown through format2Decimal rather than raw.
        holder.revene.setText(DecimalUtils.format2Decimal(invoiceBean.getTotalRevenue()));

        String serviceTypeCode = invoiceBean.getServiceTypeCode();
        // The date label depends on whether the row is type "20".
        if (!TextUtils.isEmpty(serviceTypeCode) && serviceTypeCode.equals("20"))  {
            holder.serviceTimeT.setText("购买时间:");
        } else {
            holder.serviceTimeT.setText("实施时间:");
        }

        // Rows with neither a department id nor an enterprise name show the service content. All
        // other rows show the enterprise name under the unit label, even if that name is empty.
        if (TextUtils.isEmpty(invoiceBean.getDepartmentId()) && TextUtils.isEmpty(invoiceBean.getEnterpriseName())) {
            if (!TextUtils.isEmpty(serviceTypeCode) && serviceTypeCode.equals("20"))  {
                holder.serviceContentT.setText("购买内容:");
            } else {
                holder.serviceContentT.setText("服务内容:");
            }
            holder.serviceContent.setText(invoiceBean.getServiceContent());
        } else {
            holder.serviceContentT.setText("实施单位:");
            holder.serviceContent.setText(invoiceBean.getEnterpriseName());
        }


        // Type "20" rows show the service date. Other rows show the sign time, or the waiting time
        // when the sign time is empty.
        if (!TextUtils.isEmpty(serviceTypeCode) && serviceTypeCode.equals("20"))  {
            holder.serviceTime.setText(DateUtils.formateDateToDay(invoiceBean.getServiceDate()));
        } else {
            if (!TextUtils.isEmpty(invoiceBean.getSignTime())) {
                holder.serviceTime.setText(DateUtils.formateDateToDay(invoiceBean.getSignTime()));
            } else {
                holder.serviceTime.setText(DateUtils.formateDateToDay(invoiceBean.getWaitingTime()));
            }
        }

        // Card taps navigate and do not touch selection state.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String serviceTypeCode = invoiceBean.getServiceTypeCode();
                if (!TextUtils.isEmpty(serviceTypeCode) && serviceTypeCode.equals("20"))  {
                    // Type "20" rows open the member detail screen with the memberId.
                    Intent it = new Intent(mContext, MemberDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("memberId", invoiceBeanList.get(position).getMemberId());
                    it.putExtras(bundle);
                    mContext.startActivity(it);

                } else {
                    // Other rows open the demand detail screen with the ticket id, the "uninvoice"
                    // flag and the create date as "time".
                    Intent it = new Intent(mContext, DemandDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ticketId", invoiceBeanList.get(position).getTicketId());
                    bundle.putString("flg", "uninvoice");
                    bundle.putString("time", invoiceBeanList.get(position).getCreateDate());
                    it.putExtras(bundle);
                    mContext.startActivity(it);

                }
            }
        });

    }
    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return invoiceBeanList ==null ? 0 : invoiceBeanList.size();
    }

    /**
     * Inner (non-static) class, so the constructor can read mContext for the shadow offset.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View viewTop;
        private View viewStop;
        private TextView  serviceName;
        private TextView  revene;
        private TextView reveneT;
        private TextView serviceTime;
        private TextView serviceContent;
        private TextView serviceTimeT;
        private TextView serviceContentT;
        private CheckBox checkBox;
        private LinearLayout llMain;
        private ShadowView shadowView;
        private TextView tvXuanType;

        public ViewHolder(View itemView) {
            super(itemView);
            viewStop = itemView.findViewById(R.id.order_view_stop);
            viewTop = itemView.findViewById(R.id.order_view_top);
            serviceName = (TextView) itemView.findViewById(R.id.item_choose_order_fp_service_name);
            revene = (TextView) itemView.findViewById(R.id.item_choose_order_fp_service_revene);
            reveneT = (TextView) itemView.findViewById(R.id.item_choose_order_fp_service_revene_t);
            serviceContent = (TextView) itemView.findViewById(R.id.item_choose_order_fp_service_content);
            serviceContentT = (TextView) itemView.findViewById(R.id.item_choose_order_fp_service_content_t);
            serviceTime = (TextView) itemView.findViewById(R.id.item_choose_order_fp_service_date);
            serviceTimeT = (TextView) itemView.findViewById(R.id.item_choose_order_fp_service_date_t);
            llMain = (LinearLayout) itemView.findViewById(R.id.item_choose_order_fp_ll_main);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_choose_order_fo_cb);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_choose_order_shadow);
            // Shadow vertical offset is 4dp converted to pixels for this context.
            shadowView.setShadowDy(DensityUtil.dip2px(mContext, 4));
            tvXuanType = (TextView) itemView.findViewById(R.id.item_choose_order_tv_xuan_type);
        }

    }

    /**
     * 获取发票类型  (1/普通     2/会员服务费)
     */
    public String getInvoiceType () {
        // An empty result matches neither "1" nor "2" in the press handler, so with no selection
        // any row kind is accepted.
        String str = "";
        if (mClickedInvoiceEntry == null) return str;
        if (mClickedInvoiceEntry.size() == 0) return str;
        // Only the first bean the set's iteration yields decides the result: "2" for service type
        // "20", otherwise "1".
        for (InvoiceBean inBean : mClickedInvoiceEntry) {
            inBean.getIsMemberCode();
            String serviceTypeCode = inBean.getServiceTypeCode();
            if (!TextUtils.isEmpty(serviceTypeCode) && serviceTypeCode.equals("20"))  {
                return "2";
            } else {
                return "1";
            }
        }
        LogUtils.MyAllLogE("//..........last  type:"+str);
        return str;
    }
}
