/*
 * Shows the demand's picture URLs as square Glide thumbnails in a RecyclerView, and on a tap opens
 * the ImageWatcher on the tapped thumbnail with every URL. The thumbnail side is computed once in
 * the constructor from the screen width. Each bind sizes the image, loads it and records the
 * pairing of position and ImageView that the watcher receives together with the full URI list.
 */
package com.elrevex.gcs.anancustom.order.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.pic.dropdown.ImageWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求图片: square thumbnails of the picture URLs, a quarter of the picture area wide; tapping one
 * opens all of them in the ImageWatcher at that picture.
 */
public class DemandDetailPictureAdapter extends RecyclerView.Adapter<DemandDetailPictureAdapter.PictureHolder> {

    private final Context mContext;
    private final List<String> mUrls;
    private final ImageWatcher mImageWatcher;
    /**
     * Filled in onBindViewHolder with the ImageView last bound at each position, and handed as it
     * is to the ImageWatcher on each tap.
     */
    private final SparseArray<ImageView> mapping = new SparseArray<>();
    private final int mImageWidth;

    public DemandDetailPictureAdapter(Context context, List<String> urls, RecyclerView recyclerView, ImageWatcher imageWatcher) {
        this.mContext = context;
        this.mUrls = urls;
        this.mImageWatcher = imageWatcher;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Screen width less 104dp, split into four columns. Example: 1080 px at density 3 makes
        // 104dp 312 px, so (1080 - 312) / 4 = 192 px per side.
        mImageWidth = (width - DensityUtil.dip2px(context, 104)) / 4;
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureHolder(LayoutInflater.from(mContext).inflate(R.layout.item_demand_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final PictureHolder holder, int position) {
        // New square params on every bind so a recycled holder always gets the computed size; they
        // are RelativeLayout params, so the image's parent in item_demand_photo has to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mImageWidth, mImageWidth);
        params.rightMargin = DensityUtil.dip2px(mContext, 6);
        holder.photoIv.setLayoutParams(params);
        Glide.with(mContext).load(mUrls.get(position)).centerCrop().placeholder(R.drawable.img_default_square).into(holder.photoIv);
        // Recorded before the listener is set, so the mapping already holds this view when it is
        // tapped.
        mapping.put(position, holder.photoIv);
        holder.photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URI list is rebuilt from all URLs on each tap, so the watcher can page
                // through every picture and not only the tapped one.
                List<Uri> uris = new ArrayList<>();
                for (String url : mUrls) {
                    uris.add(Uri.parse(url));
                }
                mImageWatcher.show(holder.photoIv, mapping, uris);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null URL list shows no items instead of throwing.
        return mUrls == null ? 0 : mUrls.size();
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView photoIv;

        PictureHolder(View itemView) {
            super(itemView);
            photoIv = (ImageView) itemView.findViewById(R.id.item_demand_photo_iv);
        }
    }
}
