/*
 * Lists saved fault contacts, showing each LinkmanFaultBean's name and phone in a row. Tapping a
 * row returns both values to the hosting activity with result code 201 and closes it.
 * Long-pressing shows a confirm dialog, and only confirming calls the host's IDeleteRecordListener
 * with the record's collection id and position. The context must be an Activity that implements
 * that interface.
 */
package com.elrevex.gcs.anancustom.adapter.fault;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.bean.fault.LinkmanFaultBean;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

public class FaultLinkManAdapter extends RecyclerView.Adapter<FaultLinkManAdapter.ViewHolder> {

    private Context mContext;
    private List<LinkmanFaultBean> mList;
    private IDeleteRecordListener mIDeleteListener;


    /**
     * The cast to IDeleteRecordListener happens at construction, so an unsuitable context fails
     * immediately with ClassCastException. The list is kept by reference.
     */
    public FaultLinkManAdapter(Context context, List<LinkmanFaultBean> list){
        this.mContext=context;
        this.mIDeleteListener= (IDeleteRecordListener) context;
        this.mList=list;
    }


    /**
     * The adapter only reports the collection id and position. Removing the row from the list and
     * notifying the adapter are up to the host.
     */
    public interface IDeleteRecordListener { //先定义一个借口，
        void deleteHistoryRecord(String id, int pos);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= InflateUtils.inflate(R.layout.item_fault_linkman,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        LinkmanFaultBean faultBean=mList.get(position);
        String linkmanName=faultBean.getLinkmanName();
        // A null or empty name or phone clears that text view.
        if (!TextUtils.isEmpty(linkmanName)){
            holder.tv_item_fault_linkman.setText(linkmanName);
        } else {
            holder.tv_item_fault_linkman.setText("");
        }

        String linkPhone=faultBean.getLinkmanPhone();
        if (!TextUtils.isEmpty(linkPhone)){
            holder.tv_item_fault_phone.setText(linkPhone);
        } else {
            holder.tv_item_fault_phone.setText("");
        }


        //item监听
        holder.ll_item_fault_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name goes back under "linkman" and the phone under "phone" with result code
                // 201. Both are put even when null or empty, unlike the text views, which show ""
                // in that case.
                Intent it=new Intent();
                LinkmanFaultBean linkmanFaultBean=mList.get(position);
                it.putExtra("linkman",linkmanFaultBean.getLinkmanName());
                it.putExtra("phone",linkmanFaultBean.getLinkmanPhone());
                ((Activity)mContext).setResult(201,it);
                ((Activity)mContext).finish();
            }
        });


        //删除 弹出询问框
        holder.ll_item_fault_address.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LinkmanFaultBean faultBean1=mList.get(position);
                String collectionId=faultBean1.getLinkmanCollectionId();
                LogUtils.MyAllLogE("//...collectionId:"+collectionId);
                setToDeleteItem(collectionId,position);

                // Returning true marks the long press as handled, so the tap handler that finishes
                // the activity is not triggered as well.
                return true;
            }
        });



    }


    /**
     * Cancel only dismisses the dialog. Confirm dismisses it first and then forwards the id and
     * bound position to the host.
     */
    private  void  setToDeleteItem(final String id, final int position){

        LogUtils.MyAllLogE("....删除id:"+id);

        DialogUtils.showDialog(mContext, "是否删除", "", "取消", "确认", (new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }), (new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                mIDeleteListener.deleteHistoryRecord(id,position);
            }
        }));

    }


    @Override
    public int getItemCount() {
        // A null list gives a count of zero, which keeps onBindViewHolder from reading it.
        return mList==null ? 0 : mList.size();
    }


    /**
     * The row container and both text views are found once per holder and reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ShadowView ll_item_fault_address;
        TextView tv_item_fault_linkman;
        TextView tv_item_fault_phone;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_item_fault_address= (ShadowView) itemView.findViewById(R.id.ll_item_fault_address);
            tv_item_fault_linkman= (TextView) itemView.findViewById(R.id.tv_item_fault_linkman);
            tv_item_fault_phone= (TextView) itemView.findViewById(R.id.tv_item_fault_phone);
        }
    }




}
