/*
 * Binds each after-sales rights record to a row showing its creation time, reason and photo grid.
 * Row 0 also shows a header with the rights number and an add-reason button, and the last row
 * shows a bottom view. The button starts RefuseCheckActvity for a result with
 * ADD_REFUSE_REQUEST_CODE, so the Activity passed in receives the outcome in its own
 * onActivityResult.
 */
package com.elrevex.gcs.anancustom.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.order.RefuseCheckActvity;
import com.elrevex.gcs.anancustom.bean.minel.RightDetailBean;
import com.elrevex.gcs.anancustom.global.Config;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单售后权益详情Adapter
 */

public class RightDetailAdapter extends RecyclerView.Adapter<RightDetailAdapter.ViewHolder> {
    /**
     * Held as an Activity because the click handler calls startActivityForResult on it; it also
     * builds each row's grid layout manager.
     */
    private Activity mContext;
    private List<RightDetailBean.BodyBean> rightsDatas;
    /**
     * The hosting Activity compares against this code in onActivityResult to recognise the
     * add-reason screen's result.
     */
    public static final int ADD_REFUSE_REQUEST_CODE = 210;
    private String mRightsNo;
    private String mRightsId;
    private String mOrderStatus;
    private RightDetailBean.BodyBean bodyBean;
    private boolean mShowFlag;
    public RightDetailAdapter(Activity context, List<RightDetailBean.BodyBean> rightsDatass
    ,String rightsNo,String rightsId,String orderStatus,RightDetailBean.BodyBean bodyBean,boolean showFlag) {
        this.mContext = context;
        this.rightsDatas = rightsDatass;
        this.mRightsNo=rightsNo;
        this.mRightsId=rightsId;
        this.mOrderStatus=orderStatus;
        this.bodyBean=bodyBean;
        this.mShowFlag=showFlag;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建View
        View view = InflateUtils.inflate(R.layout.item_right_detail, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only row 0 shows the header block, so the header appears once, at the top of the list.
        if(position==0){
            holder.relativeLayoutTop.setVisibility(View.VISIBLE);
            // The add-reason button is hidden only for Config.STATUS_FINISH or
            // Config.THIRD_EVALUATE; an empty, null or any other status shows it.
            if(!TextUtils.isEmpty(mOrderStatus)&&(mOrderStatus.equals(Config.STATUS_FINISH)||mOrderStatus.equals(Config.THIRD_EVALUATE))){
                holder.rightsAddReasonTxt.setVisibility(View.GONE);
            }else {
                holder.rightsAddReasonTxt.setVisibility(View.VISIBLE);
            }
        }else {
            holder.relativeLayoutTop.setVisibility(View.GONE);
        }
        // With a single record, row 0 is also the last row, so it shows both the header and the
        // bottom view.
        if(position==rightsDatas.size()-1)
        {
            holder.viewBot.setVisibility(View.VISIBLE);
        }else {
            holder.viewBot.setVisibility(View.GONE);
        }
        // The same number is written into every row, though only row 0's header is visible.
        if(!TextUtils.isEmpty(mRightsNo)){
            holder.rightsNoTxt.setText(mRightsNo);
        }
        RightDetailBean.BodyBean bodyBean=rightsDatas.get(position);
        // A null entry skips time, reason and photo binding, so those views keep whatever the
        // holder last showed.
        if(bodyBean!=null){
            holder.rightsTimeTxt.setText(DateUtils.formateDateToMin(rightsDatas.get(position).getCreateDate()));
            holder.rightsContentTxt.setText(rightsDatas.get(position).getReason());
            String rightPhoto=bodyBean.getRightPhoto();
            ArrayList<String> photoLists=new ArrayList<>();
            // Example: "a.jpg,b.jpg" gives two entries and "a.jpg" gives one; String.split drops
            // trailing empty pieces, so "a.jpg," also gives one.
            if(!TextUtils.isEmpty(rightPhoto)){
                if(rightPhoto.contains(",")){
                    String[] strarr=rightPhoto.split(",");
                    for (int i=0;i<strarr.length;i++)
                    {
                        photoLists.add(strarr[i]);
                    }
                }else {
                    photoLists.add(rightPhoto);
                }
            }
            // A new PhotoRvAdapter is built on each bind; an empty or null photo string hides the
            // grid.
            if (photoLists.size() > 0) {
                PhotoRvAdapter photoRvAdapter = new PhotoRvAdapter(mContext,photoLists, 5);
                holder.recyclerView.setAdapter(photoRvAdapter);
                holder.recyclerView.setVisibility(View.VISIBLE);
            } else
                holder.recyclerView.setVisibility(View.GONE);
        }
        // Attached on every bind, but the button is visible only in row 0; it sends the shared
        // rights id, not a per-row value.
        holder.rightsAddReasonTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it=new Intent(mContext, RefuseCheckActvity.class);
                it.putExtra("rightsId",mRightsId);
                mContext.startActivityForResult(it, ADD_REFUSE_REQUEST_CODE);
            }
        });
    }
    @Override
    public int getItemCount() {
        return rightsDatas == null ? 0 : rightsDatas.size();
    }
    /**
     * Non-static so it can read mContext; the grid has five columns, matching the 5 passed to each
     * PhotoRvAdapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relativeLayoutTop;
        private TextView rightsNoTxt;
        private TextView rightsAddReasonTxt;
        private TextView rightsTimeTxt;
        private View viewBot;
        private TextView rightsContentTxt;
        private RecyclerView recyclerView;
        public ViewHolder(View itemView) {
            super(itemView);
            relativeLayoutTop=itemView.findViewById(R.id.item_right_detail_top);
            rightsNoTxt=itemView.findViewById(R.id.right_detail_tv_no);
            rightsAddReasonTxt=itemView.findViewById(R.id.right_detail_add_reason);
            rightsTimeTxt=itemView.findViewById(R.id.item_right_detail_time);
            viewBot=itemView.findViewById(R.id.view_bot);
            rightsContentTxt=itemView.findViewById(R.id.item_right_detail_content);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_right_detail_rv);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        }
    }
}
