/*
 * Lists saved invoice title records in a RecyclerView. Each card shows the title and tax number,
 * plus a bank block only when the record has a bank account name. Each card is sized to the screen
 * width, the first row carries the history heading, and dots mark the first and last rows. Tapping
 * a card sends the chosen CardHistory back as an activity result and closes the host activity.
 * Deleting asks for confirmation first, then reports the record and position to the host activity,
 * but only if that activity implements IDeleteRecordListener.
 */
package com.elrevex.gcs.anancustom.adapter.minel.fp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.bean.fp.CardHistory;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.loopeer.shadow.ShadowView;

import java.io.Serializable;
import java.util.List;

public class CardNewOrganizerAdapter extends RecyclerView.Adapter<CardNewOrganizerAdapter.ViewHolder> {

    /**
     * Kept as an Activity because the row click calls setResult and finish on it.
     */
    private Activity mContext;
    private List<CardHistory> mDatas;
    /**
     * Stays null unless the activity given to the constructor implements the interface. Deleting
     * the record is that activity's job.
     */
    private IDeleteRecordListener iDeleteRecordListener;

    public CardNewOrganizerAdapter(Activity context, List<CardHistory> datas) {
        this.mContext = context;
        this.mDatas = datas;
        if (context instanceof IDeleteRecordListener) {
            this.iDeleteRecordListener = (IDeleteRecordListener) context;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_new_card_organizer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //标题
        if (position == 0) {
            // The history heading appears only above the first row.
            holder.txtHistory.setVisibility(View.VISIBLE);
        } else {
            holder.txtHistory.setVisibility(View.GONE);
        }
        //处理上下两个小点图标
        if (position == 0) {
            // The first row gets the top dot and the last the bottom dot. With one record,
            // position 0 matches the first branch before the last-row check, so only the top dot
            // shows. With four records: 0 top, 1 and 2 none, 3 bottom.
            holder.viewTop.setVisibility(View.VISIBLE);
            holder.viewBottom.setVisibility(View.GONE);
        } else if (position == mDatas.size() - 1) {
            holder.viewTop.setVisibility(View.GONE);
            holder.viewBottom.setVisibility(View.VISIBLE);
        } else {
            holder.viewTop.setVisibility(View.GONE);
            holder.viewBottom.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams params;
        RelativeLayout.LayoutParams paramsLl;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Screen width is read on every bind, and the shadow card is set to exactly that width.
        int w_screen = wm.getDefaultDisplay().getWidth();
        params = new LinearLayout.LayoutParams(w_screen, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.shadowView.setLayoutParams(params);
        // The inner block is 40dp narrower than the screen. For example, if dip2px gives 120px for
        // 40dp, a 1080px screen leaves 960px.
        paramsLl = new RelativeLayout.LayoutParams(w_screen - DensityUtil.dip2px(mContext, 40), ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.infoMainLl.setLayoutParams(paramsLl);

        final CardHistory cardHistory = mDatas.get(position);
        holder.corpName.setText(cardHistory.getInvoiceTitle());
        holder.corpTax.setText(cardHistory.getTaxNo());
        //开户行信息不为空时才显示银行信息
        if (!TextUtils.isEmpty(cardHistory.getBankAccountName())) {
            // The whole bank block depends only on the bank account name being non-empty. Account
            // number and address line are filled whenever it shows, even if they are empty.
            holder.bankInfoLL.setVisibility(View.VISIBLE);
            holder.bankNameTxt.setText(cardHistory.getBankAccountName());
            holder.bankNoTxt.setText(cardHistory.getBankAccountNumber());
            holder.addressPhoneTxt.setText(cardHistory.getContactInformation());
            String contactPhone = cardHistory.getContactPhone();
            // The phone line has its own check, so a record with bank details but no contact phone
            // shows the block without that line.
            if (!TextUtils.isEmpty(contactPhone)) {
                holder.contactPhoneTxt.setText(cardHistory.getContactPhone());
                holder.contactPhoneTxt.setVisibility(View.VISIBLE);
            } else {
                // Text is cleared as well as hidden, so a recycled row never keeps another
                // record's number.
                holder.contactPhoneTxt.setText("");
                holder.contactPhoneTxt.setVisibility(View.GONE);
            }
        } else {
            // Only the container is hidden here. Its fields keep the previous record's text until
            // the next record with bank details rebinds them.
            holder.bankInfoLL.setVisibility(View.GONE);
        }
        // The record's flag controls the delete icon. Both branches set visibility, so recycled
        // rows do not carry the old state.
        if (cardHistory.isDeleteVisible()) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }

        //点击删除按钮
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel (取消) only dismisses the dialog. Confirm (确定) dismisses it and then
                // notifies the listener.
                DialogUtils.showDialog(mContext, R.string.sure_delete_record_req,
                        "取消",
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Hands over the record and the position captured at bind time.
                                // mDatas itself is left unchanged here.
                                iDeleteRecordListener.deleteHistoryRecord(cardHistory, position);
                            }
                        });
            }
        });

        //点击后把选中的记录返回给上一页
        holder.infoMainLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                Bundle bundle = new Bundle();
                // The record at the bind-time position goes back under the key card.
                bundle.putSerializable("card", (Serializable) mDatas.get(position));
                it.putExtras(bundle);
                // Result code 0, which is numerically Activity.RESULT_CANCELED, carries the card
                // extra back to the caller before the host activity closes.
                mContext.setResult(0, it);
                mContext.finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtHistory;
        private TextView corpName;
        private TextView corpTax;
        private TextView bankNameTxt;
        private TextView bankNoTxt;
        private TextView addressPhoneTxt;
        private TextView contactPhoneTxt;
        private ImageView delete;
        private View viewTop;
        private View viewBottom;
        private LinearLayout infoMainLl;
        private LinearLayout bankInfoLL;
        private ShadowView shadowView;

        public ViewHolder(final View itemView) {
            super(itemView);
            txtHistory = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_history);
            corpName = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_corpname);
            corpTax = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_corptax);
            bankNameTxt = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_bank_name);
            bankNoTxt = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_bank_no);
            addressPhoneTxt = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_address);
            contactPhoneTxt = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_phone);
            delete = (ImageView) itemView.findViewById(R.id.item_card_organizer_iv_delete);
            viewTop = itemView.findViewById(R.id.view_top);
            viewBottom = itemView.findViewById(R.id.view_bottom);
            bankInfoLL = (LinearLayout) itemView.findViewById(R.id.bank_info_ll);
            infoMainLl = (LinearLayout) itemView.findViewById(R.id.info_main_ll);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_new_card_organizer_shadow);
        }
    }

    /**
     * Callback the host activity implements to delete a record after the user confirms.
     */
    public interface IDeleteRecordListener {
        public void deleteHistoryRecord(CardHistory cardHistory, int position);
    }
}
