/*
 * Shows a list of Bitmaps as photo thumbnails in a RecyclerView. Each thumbnail has a delete
 * button, and tapping it opens BigImageActivity. The constructor casts the host Activity to
 * OnPositionInterface, so the host must implement it; the host is told the index of each deleted
 * photo. On every bind, each bitmap is JPEG-compressed and stored by position in map, and that
 * byte array is what the viewer receives. setDatas keeps the caller's list, and the other mutators
 * change it in place and then rebind all rows.
 */
package com.elrevex.gcs.anancustom.adapter.needadpterl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.order.BigImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPhotoAdapter extends RecyclerView.Adapter<AddPhotoAdapter.ViewHolder> {
  private OnPositionInterface onPositionInterface;
  private List<Bitmap> datas;
  private Context context;
  /**
   * Keyed by adapter position and written only in onBindViewHolder; a tap reads the bytes stored
   * under its row's position.
   */
  private Map<Integer, byte[]> map;

  public AddPhotoAdapter(Activity context) {
    this.context = context;
    map = new HashMap<>();
    onPositionInterface = (OnPositionInterface) context;
  }

  public void setDatas(List<Bitmap> datas) {
    this.datas = datas;
    notifyDataSetChanged();
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_addphoto, parent, false);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(ViewHolder holder, final int position) {
    holder.deleteImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Removes the bitmap first, then reports the removed index to the host, then rebinds every
        // row so each listener captures its new position.
        if (onPositionInterface != null) {
          datas.remove(position);
          onPositionInterface.setPositionClick(position);
          notifyDataSetChanged();
        }
      }
    });
    holder.addImg.setImageBitmap(datas.get(position));

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // Quality 20 out of 100 trades detail for a smaller array, and the compression runs every time
    // the row is bound.
    datas.get(position).compress(Bitmap.CompressFormat.JPEG, 20, baos);
    map.put(position, baos.toByteArray());
    //点击图片查看大图
    holder.addImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (map.get(position) != null) {
          Intent it = new Intent(context, BigImageActivity.class);
          Bundle bundle = new Bundle();
          bundle.putSerializable("imageUrl", (Serializable) map.get(position));
          it.putExtras(bundle);
          context.startActivity(it);
        }
      }
    });
  }

  @Override public int getItemCount() {
    // A null list shows no rows.
    return datas == null ? 0 : datas.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    private final ImageView addImg;
    private final ImageView deleteImg;

    public ViewHolder(View itemView) {
      super(itemView);
      addImg = itemView.findViewById(R.id.addimg);
      deleteImg = itemView.findViewById(R.id.deleteimg);
    }
  }

  public void remove(int pos) {
    datas.remove(pos);
    notifyDataSetChanged();
  }

  public void addImg(Bitmap bitmap) {
    datas.add(bitmap);
    notifyDataSetChanged();
  }

  public void addImg(int pos, Bitmap bitmap) {
    datas.add(pos, bitmap);
    notifyDataSetChanged();
  }
}
