/*
 * Shows a list of images from strings and keeps a compressed copy of each loaded bitmap so a tap
 * can open it full size. Each bind cancels the holder's earlier Glide request and starts a new one
 * into a SimpleTarget. That target stores the bitmap and JPEG bytes under the row's position in a
 * shared map. The click handler sends those bytes to BigImageActivity, so a tap before loading
 * finishes does nothing.
 */
package com.elrevex.gcs.anancustom.adapter.minel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.order.BigImageActivity;
import com.hyphenate.easeui.utils.Picture;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmCheckAddimgAdapter extends RecyclerView.Adapter<ConfirmCheckAddimgAdapter.ViewHolder> {

    private List<String> datas;
    private Context context;
    /**
     * Keyed by adapter position. setDatas clears it, so entries from an earlier list are not
     * kept under the same positions.
     */
    private Map<Integer, byte[]> map;

    public ConfirmCheckAddimgAdapter(Context context) {
        this.context = context;
        map = new HashMap<>();
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        map.clear();
        notifyDataSetChanged();
    }

    @Override
    public ConfirmCheckAddimgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_addimg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ConfirmCheckAddimgAdapter.ViewHolder holder, final int position) {
        // Cancels the load still tied to a recycled holder, so an older image cannot arrive into
        // this row after the new one.
        if (holder.target != null) {
            Glide.clear(holder.target);
        }
        holder.target = Glide.with(context).load(new Picture(datas.get(position)))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Encodes at JPEG quality 20, keeping the bytes sent to the full-size
                        // screen small; the bitmap itself is shown uncompressed.
                        resource.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                        byte[] imageByte = stream.toByteArray();
                        map.put(position, imageByte);
                        holder.addImg.setImageBitmap(resource);
                    }
                });
        holder.addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row whose image has not loaded yet has no bytes, so the tap is ignored.
                if (map.get(position) != null) {
                    Intent it = new Intent(context, BigImageActivity.class);
                    Bundle bundle = new Bundle();
                    // The byte array is passed under the key "imageUrl" as a Serializable, since
                    // Java arrays are serializable.
                    bundle.putSerializable("imageUrl", (Serializable) map.get(position));
                    it.putExtras(bundle);
                    context.startActivity(it);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView addImg;
        /**
         * Kept so the next bind on this holder can cancel this request.
         */
        private SimpleTarget<Bitmap> target;

        public ViewHolder(View itemView) {
            super(itemView);
            addImg = (ImageView) itemView.findViewById(R.id.item_add_img);
        }
    }
}
