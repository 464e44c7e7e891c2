/*
 * Lists saved delivery address records (consignee, address and phone) in a RecyclerView. Each card
 * is sized to the screen width, and the first and last rows are marked. Tapping a card returns the
 * chosen CardHistory to the calling screen as an activity result and closes the host activity. The
 * delete icon asks for confirmation, then hands the record and its position to the host activity,
 * which is used only when it implements IDeleteRecordListener.
 */
package com.elrevex.gcs.anancustom.adapter.minel.fp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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

public class AddressInvoiceAdapter extends RecyclerView.Adapter<AddressInvoiceAdapter.ViewHolder> {

    /**
     * Held as an Activity rather than a plain Context because the row click calls setResult and
     * finish on it.
     */
    private Activity mContext;
    private List<CardHistory> mDatas;
    /**
     * Assigned only when the activity passed in implements the interface. Removing the record is
     * left to that activity.
     */
    private IDeleteRecordListener iDeleteRecordListener;

    public AddressInvoiceAdapter(Activity context, List<CardHistory> datas) {
        this.mContext = context;
        this.mDatas = datas;
        if (context instanceof IDeleteRecordListener) {
            this.iDeleteRecordListener = (IDeleteRecordListener)context;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = InflateUtils.inflate(R.layout.item_card_organizer, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //标题
        if (position == 0) {
            // Only the first row shows the history heading.
            holder.txtHistory.setVisibility(View.VISIBLE);
        } else {
            holder.txtHistory.setVisibility(View.GONE);
        }
        //处理上下两个圆原点
        if (position == 0) {
            // The first row shows the top dot, the last the bottom dot, and the others neither.
            // With three records: 0 top, 1 none, 2 bottom. With a single record, position 0 is
            // also the last, but the first branch wins, so only the top dot shows.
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
        // Screen width is read from the default display on every bind, and the shadow card spans
        // all of it.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int w_screen = wm.getDefaultDisplay().getWidth();
        params = new LinearLayout.LayoutParams(w_screen, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.shadowView.setLayoutParams(params);
        // The content block is 40dp narrower than the screen. For example, if dip2px turns 40dp
        // into 120px, a 1080px screen gives a 960px-wide block.
        paramsLl = new RelativeLayout.LayoutParams(w_screen - DensityUtil.dip2px(mContext, 40), ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.infoMainLl.setLayoutParams(paramsLl);
        final CardHistory cardHistory = mDatas.get(position);
        holder.nameTxt.setText(cardHistory.getConsignee());
        holder.addressTxt.setText(cardHistory.getDestinationAddress());
        holder.number.setText(cardHistory.getConsigneeNumber());
        // The record's own flag decides whether its delete icon shows. The else branch resets
        // recycled rows.
        if (cardHistory.isDeleteVisible()) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        //删除按钮
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first button (取消) only dismisses the dialog. The second (确定) dismisses it
                // and forwards the record.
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
                                // Passes the record and the position captured at bind time. The
                                // adapter itself never removes anything from mDatas.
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
                // Reads the record at the bind-time position and returns it under the key card.
                bundle.putSerializable("card",(Serializable)mDatas.get(position));
                it.putExtras(bundle);
                // The caller receives result code 1 together with the card extra, and then the
                // host activity closes.
                mContext.setResult(1,it);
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
        private TextView nameTxt;
        private TextView addressTxt;
        private TextView number;
        private ImageView delete;
        private View viewTop;
        private View viewBottom;
        private  LinearLayout infoMainLl;
        private  ShadowView shadowView;

        public ViewHolder(final View itemView) {
            super(itemView);
            txtHistory = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_history);
            nameTxt = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_name);
            addressTxt = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_address);
            number = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_number);
            delete = (ImageView) itemView.findViewById(R.id.item_card_organizer_iv_delete);
            viewTop = itemView.findViewById(R.id.view_top);
            viewBottom = itemView.findViewById(R.id.view_bottom);
            infoMainLl = (LinearLayout) itemView.findViewById(R.id.info_main_ll);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_card_organizer_shadowview);
        }
    }

    /**
     * Implemented by the host activity to delete a record once the user has confirmed.
     */
    public interface IDeleteRecordListener {
        public void deleteHistoryRecord(CardHistory cardHistory, int position);
    }
}
