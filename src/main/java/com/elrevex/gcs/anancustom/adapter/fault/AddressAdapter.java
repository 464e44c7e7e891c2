/*
 * Shows saved addresses in a RecyclerView, one row per AddressBean. Tapping a row hands the
 * address back to the hosting activity with result code 101 and closes it. Long-pressing asks for
 * confirmation first, then passes the row's collection id and position to the host through
 * IDeleteRecordListener. The context passed in must be an Activity that implements that interface.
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
import com.elrevex.gcs.anancustom.bean.fault.AddressBean;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder>{
    private Context mContext;
    private List<AddressBean> mList;
    private IDeleteRecordListener mIDeleteListener;

    /**
     * The context is cast to IDeleteRecordListener at once, so a context that does not implement
     * it throws ClassCastException here. The list is kept by reference, not copied.
     */
    public AddressAdapter(Context context, List<AddressBean> list){
        this.mContext=context;
        this.mIDeleteListener= (IDeleteRecordListener) context;
        this.mList=list;
    }

    /**
     * The host receives the collection id and adapter position of the confirmed row. The adapter
     * never removes the row itself, so the host must change the list and notify the adapter.
     */
    public interface IDeleteRecordListener { //先定义一个借口，
        void deleteHistoryRecord(String id, int pos);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= InflateUtils.inflate(R.layout.item_fault_address,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AddressBean addressBean=mList.get(position);
        String address=addressBean.getAddress();
        if (!TextUtils.isEmpty(address)){
            holder.tv_item_address_content.setText(address);
        }


        //item监听
        holder.ll_item_fault_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up again by the position captured when the row was bound. Its
                // address travels back under the "address" key with result code 101, and finishing
                // the activity delivers it to the caller.
                Intent it=new Intent();
                AddressBean addressBean1=mList.get(position);
                it.putExtra("address",addressBean1.getAddress());
                ((Activity)mContext).setResult(101,it);
                ((Activity)mContext).finish();
            }
        });


        //删除历史记录  弹出询问框
        holder.ll_item_fault_address.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AddressBean addressBean1=mList.get(position);
                String collectionId=addressBean1.getAddressCollectionId();
                LogUtils.MyAllLogE("//...addressCollectionId:"+collectionId);

                setToDeleteItem(collectionId,position);
                // Returning true consumes the long press, so the click listener does not also fire
                // and close the screen.
                return true;
            }
        });



    }

    /**
     * The first dialog listener only dismisses the dialog. Only the second one, the confirm
     * button, dismisses it and then forwards the id and position to the host.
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
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        return mList==null ? 0 : mList.size();
    }


    /**
     * The views are looked up once when the holder is created, so each bind reuses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        TextView tv_item_address_content;
        ShadowView ll_item_fault_address;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_item_address_content= (TextView) itemView.findViewById(R.id.tv_item_address_content);
            ll_item_fault_address= (ShadowView) itemView.findViewById(R.id.ll_item_fault_address);
        }
    }



}
