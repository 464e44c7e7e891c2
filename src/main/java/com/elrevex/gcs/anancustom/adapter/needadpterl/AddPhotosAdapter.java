/*
 * Shows photos, given as http URLs or local paths, in a RecyclerView, followed by one extra add
 * tile. getItemCount reports the list size plus one, and getItemViewType gives the add type only
 * to the index equal to the list size, so the add tile always comes last. Photo tiles load URLs
 * with Glide and local paths through ImagesDoUtils.ratio plus rotation. Both kinds of tile are
 * sized to a fifth of the screen width minus 64dp. The constructor casts the host Activity to
 * OnSetOnAddlisterner and OnPostionsInterface; deletes report the removed path to it, and the add
 * tile forwards clicks while the list is below maxUploadCount.
 */
package com.elrevex.gcs.anancustom.adapter.needadpterl;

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
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.ImagesDoUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.PhotoRotateUtil;

import java.util.ArrayList;

public class AddPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds the caller's list itself, not a copy. A null list shows nothing, not even the add
     * tile, because getItemCount returns 0.
     */
    private ArrayList<String> datas;
    private int maxUploadCount;//最大上传数
    private OnSetOnAddlisterner onSetOnAddlisterner;//增加图片时监听
    private OnPostionsInterface onPostionsInterface;//根据路径删除图片位置

    //用于区分图片项与添加项
    public static final int ONE_ITEM = 1;
    public static final int TWO_ITEM = 2;


    public AddPhotosAdapter(Activity context, int maxUploadCount) {
        this.context = context;
        this.maxUploadCount = maxUploadCount;
        // Both casts throw ClassCastException if the Activity does not implement the interface.
        onSetOnAddlisterner = (OnSetOnAddlisterner) context;
        onPostionsInterface = (OnPostionsInterface) context;

        // 获取屏幕宽度来定义item显示
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // For example, a 1080px-wide screen with 64dp converting to 192px leaves 888px. Each tile
        // is then 888 / 5 = 177px square, using integer division.
        mAllImageWidth = screenWidth - DensityUtil.dip2px(context,64.0f);

    }

    public void setDatas(ArrayList<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater mInflater = LayoutInflater.from(context);
        if(viewType == ONE_ITEM){
            View view = mInflater.inflate(R.layout.item_addphoto, parent, false);
            holder = new ViewHolder(view);
        }else{
            View view = mInflater.inflate(R.layout.item_img_add, parent, false);
            holder = new AddHolder(view);
        }
        return holder;
    }

    /**
     * Assigned in the constructor. When it is not positive, the tiles keep their layout's own
     * sizes.
     */
    private int mAllImageWidth = 0;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof  ViewHolder ) {
            // 设置图片
            String strImage = datas.get(position);
            // Only strings starting with "http" go to Glide. Empty and all other strings are
            // treated as local paths.
            if (!TextUtils.isEmpty(strImage) && strImage.startsWith("http")) {
                Glide.with(context)
                        .load(strImage)
                        .into(((ViewHolder) holder).addPhoto);
            } else {
                LogUtils.MyAllLogE("....datas.get(position):"+datas.get(position));
                // Passes the same path to PhotoRotateUtil for the degree and to
                // ImagesDoUtils.ratio with 1080 and 720, then rotates the returned bitmap by that
                // degree.
                int degree = PhotoRotateUtil.getBitmapDegree(datas.get(position));
                Bitmap bitmap = ImagesDoUtils.ratio(datas.get(position), 1080f, 720f);
                bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);
                ((ViewHolder) holder).addPhoto.setImageBitmap(bitmap);

                ((ViewHolder) holder).addPhoto.setImageBitmap(bitmap);
            }


            // 设置ImageView的宽高等于可用宽度的1/5

            if (mAllImageWidth > 0) {
                RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(mAllImageWidth / 5, mAllImageWidth / 5);
                addParams.topMargin = DensityUtil.dip2px(context, 6f);
                addParams.leftMargin = DensityUtil.dip2px(context, 3f);
                ((ViewHolder) holder).addPhoto.setLayoutParams(addParams);
            }

            // 设置删除图标
            RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 14f), DensityUtil.dip2px(context, 14f));
            // Places the 14dp delete icon 8dp in from the tile's right edge. With a 177px tile and
            // 8dp at 24px, the left margin is 153px.
            deleteParams.leftMargin = mAllImageWidth / 5 - DensityUtil.dip2px(context, 8f);
            ((ViewHolder) holder).deleteImg.setLayoutParams(deleteParams);

            ((ViewHolder) holder).deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path is read before removal so the host can be told which entry left.
                    // Rebinding all rows then makes the last index the add tile again.
                    String path = datas.get(position);
                    datas.remove(position);
                    onPostionsInterface.setPositionsClick(path);
                    notifyDataSetChanged();

                }
            });
            ((ViewHolder) holder).addPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BigImagePagerActivity.class);
                    Bundle bundle = new Bundle();
                    // Sends the whole list and the tapped index. 300 is the request code the
                    // host's onActivityResult will see.
                    bundle.putSerializable("Biglist",datas);
                    bundle.putInt("position",position);
                    bundle.putInt("showTitle",0);
                    intent.putExtras(bundle);
                   ((Activity)context).startActivityForResult(intent,300);
                }
            });
        }else {
            // The add tile stays in the adapter but is hidden with GONE once the count reaches
            // maxUploadCount. With a limit of 9, the ninth photo hides it, and a delete makes it
            // visible again on the next bind.
            if (datas.size() < maxUploadCount) {
                ((AddHolder) holder).addImg.setVisibility(View.VISIBLE);
                ((AddHolder) holder).addImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSetOnAddlisterner != null) {
                            onSetOnAddlisterner.setOnAddlisterner(v);
                        }
                    }
                });
            } else {
                ((AddHolder) holder).addImg.setVisibility(View.GONE);
            }

            if (mAllImageWidth > 0) {
                // 设置添加图片ImageView的宽高等于图片的宽高
                RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(mAllImageWidth / 5, mAllImageWidth / 5);
                addParams.topMargin = DensityUtil.dip2px(context, 6f);
                addParams.leftMargin = DensityUtil.dip2px(context, 3f);
                ((AddHolder) holder).addImg.setLayoutParams(addParams);
            }
        }

    }

    public void addImg(String path) {
        datas.add(path);
        notifyDataSetChanged();
    }

    public void deleteImg(String path){
        // ArrayList.remove(Object) removes only the first entry equal to path. A path that is not
        // in the list changes nothing, but the rows are still refreshed.
        datas.remove(path);
        notifyDataSetChanged();
    }


    /**
     * Returns the live list, so callers see and can change the adapter's contents.
     */
    public ArrayList<String> getData() {
        return datas;
    }

    @Override
    public int getItemViewType(int position) {
       // Reached only when getItemCount is positive, which requires a non-null list. With 3
       // photos, indexes 0 to 2 are photos and index 3 is the add tile.
       if(datas.size() == position){
           return TWO_ITEM;
       }
        return ONE_ITEM;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : 1 + datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView addPhoto, deleteImg;

        public ViewHolder(View itemView) {
            super(itemView);
            addPhoto = (ImageView) itemView.findViewById(R.id.addimg);
            deleteImg = (ImageView) itemView.findViewById(R.id.deleteimg);
            // Made visible once at creation; binding only repositions the icon and sets its click
            // listener.
            deleteImg.setVisibility(View.VISIBLE);

        }
    }

    class AddHolder extends RecyclerView.ViewHolder {
        ImageView addImg;
        public AddHolder(View itemView) {
            super(itemView);
            addImg = (ImageView)itemView.findViewById(R.id.item_addImg_img);

        }
    }

}
