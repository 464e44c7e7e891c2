/*
 * Shows attached images as square thumbnails and opens a full-size pager when one is tapped.
 * Entries starting with "http" are loaded with Glide; any other entry is treated as a local path,
 * decoded through ImagesDoUtils.ratio and rotated by PhotoRotateUtil. The thumbnail side is fixed
 * once, in the constructor, from the screen width. setDatas must be called before the RecyclerView
 * asks for the count, because getItemCount reads the list's size directly.
 */
package com.elrevex.gcs.anancustom.adapter.fault;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.home.BigImagePagerActivity;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnPostionsInterface;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnSetOnAddlisterner;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.ImagesDoUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.PhotoRotateUtil;

import java.util.ArrayList;

public class OrdersAnnexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * getItemViewType returns ONE_ITEM for every position, so all rows share one type and one
     * layout.
     */
    public static final int TWO_ITEM = 2;
    public static final int ONE_ITEM = 1;
    private ArrayList<String> datas;
    private Context context;
    private int maxUploadCount;
    private OnSetOnAddlisterner onSetOnAddlisterner;
    private OnPostionsInterface onPostionsInterface;
    /**
     * The pixel width shared by five thumbnails in a row. It stays 0 until the constructor
     * computes it.
     */
    private int mAllImageWidth=0;

    /**
     * The activity is cast to both OnSetOnAddlisterner and OnPostionsInterface, so it must
     * implement both or construction throws ClassCastException.
     */
    public OrdersAnnexAdapter(Activity context, int uploadCounts){
        this.context = context;
        this.maxUploadCount = uploadCounts;
        onSetOnAddlisterner = ((OnSetOnAddlisterner)context);
        onPostionsInterface = ((OnPostionsInterface)context);

        //    获取屏幕宽
        WindowManager wm = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // 设置图片 和手机屏幕相关 大小
        mAllImageWidth = screenWidth - DensityUtil.dip2px(context,64);


    }

    /**
     * 设置图片！
     */
    public void setDatas(ArrayList<String> datas){
        // The caller's list is stored by reference, and every row is rebound.
        this.datas = datas;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView addPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            addPhoto = (ImageView) itemView.findViewById(R.id.addimg);




        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_addphoto, parent, false);
        return new OrdersAnnexAdapter.ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        datas.size();
        return ONE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        String strImage=datas.get(position);
        // Any string starting with "http", https included, goes to Glide. A null, empty or other
        // value takes the local-file branch, which passes it on to PhotoRotateUtil and
        // ImagesDoUtils.
        if (!TextUtils.isEmpty(strImage) && strImage.startsWith("http")){
            Glide.with(context).load(strImage).into(((ViewHolder) holder).addPhoto);
        }else {
            LogUtils.MyAllLogE("....datas.get(position):"+datas.get(position));
            // The degree is read for the same path. The bitmap returned by ImagesDoUtils.ratio,
            // called with 1080 and 720, is then turned by that degree before it is shown.
            int degree = PhotoRotateUtil.getBitmapDegree(datas.get(position));
            Bitmap bitmap = PhotoRotateUtil.rotateBitmapByDegree(ImagesDoUtils.ratio(datas.get(position), 1080, 720), degree);
            ((ViewHolder) holder).addPhoto.setImageBitmap(bitmap);
            ((ViewHolder) holder).addPhoto.setImageBitmap(bitmap);
        }


        // Layout params are replaced only when a positive width was computed; otherwise the view
        // keeps the size from item_addphoto.
        if(mAllImageWidth>0){
            // Square size is mAllImageWidth / 5, with a 6dp top margin and a 3dp left margin.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(mAllImageWidth / 5, mAllImageWidth / 5);
            params.topMargin= DensityUtil.dip2px(context,6);
            params.leftMargin=DensityUtil.dip2px(context,3);
            ((ViewHolder) holder).addPhoto.setLayoutParams(params);
        }


        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14));
        deleteParams.leftMargin = (mAllImageWidth / 5 - DensityUtil.dip2px(context, 8));



        //点击显示大图
        ((ViewHolder) holder).addPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list goes along as a Serializable under "Biglist", together with the
                // tapped index and showTitle 1, so the pager can open on the chosen image.
                Intent intent = new Intent(context, BigImagePagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Biglist",datas);
                bundle.putInt("position", position);
                bundle.putInt("showTitle",1);
                intent.putExtras(bundle);
                context.startActivity(intent,bundle);
            }

        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

}
