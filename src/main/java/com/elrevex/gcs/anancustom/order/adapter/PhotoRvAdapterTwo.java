/*
 * Lays out photo keys as square tiles in a RecyclerView and, when an ImageWatcher was supplied,
 * opens a preview of all tiles when one is tapped. For each non-empty key, requestPicture fetches
 * a download URL from the server, stores it per position via addPicUrl, then has Glide load the
 * bitmap, keeping a JPEG copy in photoBytes. The bound ImageViews are tagged with their position
 * and collected in mapping; the tag stops a late load from drawing into a rebound view. The click
 * handler builds its URL list from mapUrl at tap time, so URLs still in flight show up as empty
 * entries.
 */
package com.elrevex.gcs.anancustom.order.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.hyphenate.easeui.utils.Picture;
import com.pic.dropdown.ImageWatcher;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoRvAdapterTwo extends RecyclerView.Adapter<PhotoRvAdapterTwo.PhotoViewHolder> {
    private Context mContext;
    private List<String> imagePaths;
    /**
     * 按位置保存的压缩后图片字节
     */
    private Map<Integer, byte[]> photoBytes;
    /**
     * Shared across positions and overwritten by each finished load before the bytes are put into
     * photoBytes.
     */
    private byte[] mImageByte;
    private final int mAllImageWidth;//图片区域的总宽度
    /**
     * Left at -1 by the preview constructor, which makes binding use 4 tiles per row.
     */
    private int mRowPhotos = -1;
    private AppCompatActivity mActivity;
    private RecyclerView mRecyclerView;
    /**
     * Set only by the preview constructor; without it, taps show nothing.
     */
    private ImageWatcher vImageWatcher;
    private List<String> picUrls = new ArrayList<>();
    final SparseArray<ImageView> mapping = new SparseArray<>();//按位置保存的图片控件
    private List<Uri> dataList = new ArrayList<>();
    /**
     * Filled by addPicUrl as responses arrive; keys exist only for positions whose request
     * returned success.
     */
    private Map<Integer, String> mapUrl = new HashMap<>();

    /**
     * rows is later used as a divisor for the tile size, so 0 would throw ArithmeticException when
     * binding.
     */
    public PhotoRvAdapterTwo(Context context, List<String> imagePathList, int rows) {
        imagePaths = imagePathList;
        mContext = context;
        photoBytes = new HashMap<>();
        //获取屏幕的宽度 px值
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Removing 64 dp of padding: a 1080 px screen at 3x density keeps 888 px for tiles.
        int width = wm.getDefaultDisplay().getWidth();
        //图片区域的总宽度
        mAllImageWidth = width - DensityUtil.dip2px(mContext, 64);
        //自己设置每一行有几个图片
        mRowPhotos = rows;
    }

    /**
     * Lint requires API 21 or later at call sites; the context is cast to AppCompatActivity and
     * must be one.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PhotoRvAdapterTwo(Context context, List<String> imagePathList, RecyclerView recyclerView, ImageWatcher imageWatcher) {
        imagePaths = imagePathList;
        mContext = context;
        mActivity = (AppCompatActivity) context;
        photoBytes = new HashMap<>();
        //获取屏幕的宽度 px值
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // A 104 dp margin here: 1080 px minus 312 px at 3x density leaves 768 px, or 192 px per
        // tile at 4 per row.
        int width = wm.getDefaultDisplay().getWidth();
        //图片区域的总宽度
        mAllImageWidth = width - DensityUtil.dip2px(mContext, 104);

        mRecyclerView = recyclerView;
        vImageWatcher = imageWatcher;
    }


    @Override
    public PhotoViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View rootView = InflateUtils.inflate(R.layout.item_demand_photo, parent, false);
        // 创建View的ViewHolder
        return new PhotoViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        //设置内部的图片的宽度 和高度   --> 根据此界面一行4(mRowPhotos)张图来平均分配
        RelativeLayout.LayoutParams vlp;
        // Side length is area width over the row count, rounded down, e.g. 768 / 4 = 192.
        if (mRowPhotos == -1) {
            vlp = new RelativeLayout.LayoutParams(mAllImageWidth / 4, mAllImageWidth / 4);
        } else {
            vlp = new RelativeLayout.LayoutParams(mAllImageWidth / mRowPhotos, mAllImageWidth / mRowPhotos);
        }
        //设置图片之间的间隔 宽,高方向的间距
        vlp.rightMargin = DensityUtil.dip2px(mContext, 6);
        // The 6 dp right and bottom margins form the gaps between columns and rows.
        vlp.bottomMargin = DensityUtil.dip2px(mContext, 6);

        holder.photoIv.setLayoutParams(vlp);
        // Clearing first prevents a recycled view from briefly showing another position's photo.
        holder.photoIv.setImageDrawable(null);
        // The position tag is read back in onResourceReady to decide whether this view still wants
        // the loaded bitmap.
        holder.photoIv.setTag(R.id.item_demand_photo_iv, position);
        // No request is made for an empty key, so that tile stays blank and has no mapUrl entry.
        if (!TextUtils.isEmpty(imagePaths.get(position))) {
            requestPicture(holder.photoIv, position, imagePaths.get(position));
        }
        //将相应位置的图片存 "holder.photoIv" 到集合 "mapping" 中
        mapping.put(position, holder.photoIv);

        holder.photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilt on each click because URLs arrive asynchronously. Every tile position is
                // listed in ascending order; a position without a URL gets an empty entry.
                picUrls.clear(); //按位置排序的图片url集合
                for (int i = 0; i < getItemCount(); i++) {
                    String value = mapUrl.get(i);
                    picUrls.add(value == null ? "" : value);
                }
                dataList.clear();//图片的集合 --> Uri
                for (int i = 0; i < picUrls.size(); i++) {
                    // Parsing an empty string yields an empty Uri, which keeps indexes aligned
                    // with the positions in mapping.
                    dataList.add(Uri.parse(picUrls.get(i)));
                }
                if (vImageWatcher != null) {
                    // The tapped view is passed as the preview's starting tile together with all
                    // known views and URIs.
                    vImageWatcher.show(holder.photoIv, mapping, dataList);
                }
            }
        });
    }

    /**
     * 根据图片的七牛Key获取大图url,用Glide加载并把图片bytes保存到内存
     */
    private void requestPicture(final ImageView mImage, final int position, String qiniuKey) {
        String access_token = ShareUtils.getString(mContext, "access_token", null);
        // Skipped entirely when offline or when no access_token is saved; binding the tile again
        // retries.
        if (NetUtils.isOpenNetwork(mContext) && access_token != null) {

            OkHttpUtils
                    .get()
                    .url("https://api.photo-host.example/server/picture/downloadUrl")
                    .addParams("hash", qiniuKey)
                    .addHeader("access_token", access_token)
                    .addHeader("Content-type", "application/json")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure only an error tip appears; this position keeps no URL.
                            DigitalApp.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                if (result.equals(Global.SUCCESS)) {
                                    String body = jsonObject.optString("body");
                                    // Storing the URL first lets the preview open it even if the
                                    // bitmap load later fails; Glide runs on the application
                                    // context.
                                    addPicUrl(position, body);
                                    //加载图片并压缩为字节数组保存
                                    Glide.with(mContext.getApplicationContext())
                                            .load(new Picture(body))
                                            .asBitmap()//强制Glide返回一个Bitmap对象
                                            .diskCacheStrategy(DiskCacheStrategy.RESULT) /*指定为仅仅缓存 resource*/
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                    // The stored copy is heavily compressed at quality
                                                    // 20, but the view gets the full bitmap.
                                                    resource.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                                                    mImageByte = baos.toByteArray();
                                                    // A second load for the same position replaces its
                                                    // earlier bytes.
                                                    photoBytes.put(position, mImageByte);
                                                    // Skips drawing when the view now carries another
                                                    // position's tag.
                                                    if (Integer.valueOf(position).equals(mImage.getTag(R.id.item_demand_photo_iv))) {
                                                        mImage.setImageBitmap(resource);
                                                    }
                                                }
                                            });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 按位置记录图片url
     */
    public synchronized void addPicUrl(int position, String url) {
        LogUtils.MyAllLogE("//...position:" + position + "...url:" + url);
        mapUrl.put(position, url);
    }

    /**
     * 每行4张图时单张图片的宽度
     */
    public int getImageWidth() {
        // Always based on 4 per row, whatever rows was given.
        return mAllImageWidth / 4;
    }

    @Override
    public int getItemCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoIv;
        private View viewStop;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoIv = (ImageView) itemView.findViewById(R.id.item_demand_photo_iv);
            viewStop = itemView.findViewById(R.id.item_demand_photo_iv);
        }
    }
}
