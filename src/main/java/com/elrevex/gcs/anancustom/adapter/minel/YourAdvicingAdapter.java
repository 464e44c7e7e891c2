/*
 * Binds a conversation of advice messages to a RecyclerView. Each row shows who wrote the message,
 * its text and time, and an image when the message carries a photo hash. The image is fetched in
 * two steps: an authenticated GET exchanges the hash for a download URL, then Glide loads that URL
 * as a bitmap, shows it and also stores it as compressed JPEG bytes keyed by position. Tapping the
 * image opens BigImageActivity with those cached bytes. setDatas empties the position-keyed caches
 * because they describe the previous list.
 */
package com.elrevex.gcs.anancustom.adapter.minel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.order.BigImageActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.minel.YourAdvicingBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.hyphenate.easeui.utils.Picture;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//咨询详情列表的适配器
public class YourAdvicingAdapter extends RecyclerView.Adapter<YourAdvicingAdapter.Viewholder> {

    private Context context;
    private List<YourAdvicingBean.BodyBean.InfoListBean> datas;
    private byte[] mImageByte;
    /**
     * Download URL received for each position's photo.
     */
    private Map<Integer, String> mUrlMap;
    /**
     * Compressed JPEG bytes of each loaded photo, keyed by adapter position, and read by the image
     * click handler.
     */
    private Map<Integer, byte[]> mImageMap;

    public YourAdvicingAdapter(Context context) {
        this.context = context;
        mUrlMap = new HashMap<>();
        mImageMap = new HashMap<>();
    }

    public void setDatas(List<YourAdvicingBean.BodyBean.InfoListBean> datas) {
        this.datas = datas;
        // Both caches are keyed by position, so kept entries would attach to different messages in
        // the new list.
        mUrlMap.clear();
        mImageMap.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_youradvcing, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(final Viewholder holder, final int position) {
        if (datas != null) {
            // Type A is a reply from the service side, labelled with the platform name in orange.
            // Type Q below is the user's own message, labelled 我 in black.
            if (datas.get(position).getRequestType().equals("A")) {
                holder.titleTv.setText("示例服务平台客服:");
                holder.titleTv.setTextColor(ContextCompat.getColor(context,R.color.orange));
            }
        }
        if (datas != null) {
            if (datas.get(position).getRequestType().equals("Q")) {
                holder.titleTv.setText("我");
                holder.titleTv.setTextColor(ContextCompat.getColor(context,R.color.black));
            }
        }

        holder.contentTv.setText(datas.get(position).getAdviceInfo());
        holder.timeTv.setText(datas.get(position).getRequestDate());
        // Token read from ShareUtils under access_token (null if absent) and sent as a header on
        // the URL request.
        String mToken = ShareUtils.getString(context, "access_token", null);
        if (datas.get(position).getAdvicePhoto() != null) {
            // Clears any bitmap left from the row this holder showed before, so it is not seen
            // while the new image loads.
            holder.adviceImg.setImageDrawable(null);
            // First step: the photo hash goes as the hash query parameter. The JSON reply holds
            // the download URL in body when its result equals Global.SUCCESS.
            OkHttpUtils.get()
                    .url("https://api.service.example/server/picture/downloadUrl")
                    .addParams("hash", datas.get(position).getAdvicePhoto())
                    .addHeader("access_token", mToken)
                    .addHeader("Content-type", "application/json")
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request only passes the exception message to
                            // DigitalApp.netWorkErrorTips, and the row's image stays empty.
                            DigitalApp.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result;
                            String url;
                            try {
                                JSONObject object = new JSONObject(response);
                                result = object.optString(Global.RESULT);
                                if (result.equals(Global.SUCCESS)) {
                                    url = object.optString("body");
                                    // The callback runs later, when the holder may already be
                                    // bound to another message. Comparing getAdapterPosition with
                                    // the captured position keeps a late reply from revealing or
                                    // filling the image on the wrong row.
                                    if (holder.getAdapterPosition() == position) {
                                        holder.adviceImg.setVisibility(View.VISIBLE);
                                    }
                                    // Second step: Glide decodes the URL, wrapped in Picture, into
                                    // a Bitmap and caches the transformed result on disk.
                                    Glide.with(context)
                                            .load(new Picture(url))
                                            .asBitmap()
                                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                    // JPEG quality runs from 0 to 100, so 20 gives a
                                                    // small byte array for the later Intent extra.
                                                    int jpegQuality = 20;
                                                    resource.compress(Bitmap.CompressFormat.JPEG, jpegQuality, baos);
                                                    byte[] imageByte = baos.toByteArray();
                                                    // The bytes are cached for the position even if the
                                                    // holder has moved on, so the message's image can
                                                    // open once it is bound again.
                                                    mImageMap.put(position, imageByte);
                                                    if (holder.getAdapterPosition() == position) {
                                                        holder.adviceImg.setImageBitmap(resource);
                                                    }
                                                }
                                            });
                                    // Recorded as soon as the Glide load is started, not when it
                                    // finishes.
                                    mUrlMap.put(position, url);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else if(datas.get(position).getAdvicePhoto() == null){
            // Messages without a photo hide the image view entirely.
            holder.adviceImg.setVisibility(View.GONE);
        }
        holder.adviceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing until this position's bytes are cached, that is, until its
                // Glide load has completed.
                if (mImageMap.get(position) != null) {
                    Intent it = new Intent(context, BigImageActivity.class);
                    Bundle bundle = new Bundle();
                    // The byte array goes into the Bundle as a Serializable under the key
                    // imageUrl.
                    bundle.putSerializable("imageUrl", (Serializable) mImageMap.get(position));
                    it.putExtras(bundle);
                    context.startActivity(it);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return datas == null ? 0 : datas.size();
    }

    class Viewholder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView contentTv;
        ImageView adviceImg;
        TextView timeTv;

        public Viewholder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.item_youradvicing_titleTv);
            contentTv = (TextView) itemView.findViewById(R.id.item_youradvicing_contentTv);
            adviceImg = (ImageView) itemView.findViewById(R.id.item_youradvicing_img);
            timeTv = (TextView) itemView.findViewById(R.id.item_youradvicing_timeTv);
        }
    }

}
