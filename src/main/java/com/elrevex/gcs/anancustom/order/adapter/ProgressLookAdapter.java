/*
 * Renders an order's progress as one RecyclerView row holding a vertical timeline of sign-in,
 * start, end and check stages. Each stage's dot, connector lines and status text switch between
 * highlighted and grey styles depending on whether its time string in the supplied entries is
 * non-empty. Photo lists are shown in four-column grids whose height is computed from the photo
 * count, and all grids share one ImageWatcher built in the constructor with a Glide-backed loader.
 * A long press on a picture opens a bottom popup whose save action downloads the image on a worker
 * thread and passes the decoded bitmap to the gallery utility, while the host window is dimmed
 * until the popup is dismissed.
 */
package com.elrevex.gcs.anancustom.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.bean.entry.ProgressEntry;
import com.elrevex.gcs.anancustom.global.Config;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.ImgUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.pic.dropdown.ImageWatcher;
import com.pic.dropdown.ImageWatcherHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ProgressLookAdapter extends RecyclerView.Adapter<ProgressLookAdapter.TextViewHolder>
    implements ImageWatcher.OnPictureLongPressListener {


    /**
     * Shared picture viewer handed to every photo grid adapter, so long presses from any grid
     * reach onPictureLongPress here.
     */
    private ImageWatcher vImageWatcher;
    /**
     * Popup and its view are rebuilt by setPopWindow on every long press; the click handlers
     * always dismiss the most recently created popup.
     */
    private PopupWindow mPopupWindow;
    private View mPopupView;
    private Context mContext;
    /**
     * Entries are read by fixed index rather than by adapter position; what each index means
     * depends on flag.
     */
    private List<ProgressEntry> mProgressEntries;
    /**
     * Replaced by a new grid adapter on every bind, so after binding it refers to the last grid
     * built.
     */
    public PhotoRvAdapter photoRvAdapter;

    private Bitmap bitmap;
    /**
     * A value of 1 selects the short mode, which hides the sign and start sections and reads
     * entries 0 and 1; any other value shows all four stages and reads entries 0 to 3.
     */
    private int flag;
    /**
     * Compared with Config.STATUS_FINISH to pick the check-stage label text.
     */
    private String mStatusStr;
    public PhotoRvAdapterTwo photoRvAdapterSecond;

    public ProgressLookAdapter(Context context, int flag, List<ProgressEntry> entries,
                               String status) {
        this.mContext = context;
        this.mProgressEntries = entries;
        this.flag = flag;
        this.mStatusStr = status;
        // ImageWatcherHelper.with receives the context cast to Activity, so constructing this
        // adapter with a non-Activity context throws ClassCastException here.
        vImageWatcher = ImageWatcherHelper.with((Activity) mContext)
            .setLoader(new GlideSimpleLoader())
            .create();
        // Registering this adapter as the listener routes long presses from the viewer to
        // showPopupWindow.
        vImageWatcher.setOnPictureLongPressListener(this);

    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so layout params come from the
        // RecyclerView while the RecyclerView itself adds the view.
        View view = InflateUtils.inflate(R.layout.item_progress_sign, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TextViewHolder holder, final int position) {
        // The label is chosen before the flag branch, so both modes show it; its colour is only
        // changed later, when a confirm time is present.
        if (!TextUtils.isEmpty(mStatusStr) && mStatusStr.equals(Config.STATUS_FINISH)) {
            holder.checkStatusTxt.setText("已验收");
        }else {
            holder.checkStatusTxt.setText("验收");
        }

        // Short mode: only the end and check stages are visible and styled.
        if (flag == 1) {
            holder.signMainRl.setVisibility(View.GONE);
            holder.startMainRl.setVisibility(View.GONE);
            holder.endTopLine22.setVisibility(View.GONE);
            // With a null or empty list nothing below runs and the row keeps the styles defined in
            // the layout.
            if (mProgressEntries != null && mProgressEntries.size() > 0) {
                // In short mode entry 0 supplies the end-stage data (waiting time and order
                // photos), not sign-in data.
                List<String> photoList = mProgressEntries.get(0).getOrderPhotoUrlList();
                //设置已完成的样式
                holder.endStatusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                holder.waitTimeTxt.setText(DateUtils.formateDateToMin(mProgressEntries.get(0).getWaitingTime()));
                holder.endPointIv.setImageResource(R.drawable.main_color_point);
                holder.endTopLine.setBackgroundResource(R.color.h_main_color);
                holder.endTopLine22.setBackgroundResource(R.color.h_main_color);
                holder.startBotLine.setBackgroundResource(R.color.h_main_color);

                // Four columns here match the divisor of four used by getLayoutParams when it
                // computes the grid height.
                holder.endRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
                photoRvAdapter = new PhotoRvAdapter(mContext, photoList, holder.endRecycler, vImageWatcher);
                // The height is overridden only when the grid adapter reports a non-zero image
                // width and the list is non-null; otherwise the recycler keeps its layout-defined
                // height.
                if (photoRvAdapter.getImageWidth() != 0) {
                    if (photoList != null) {
                        holder.endRecycler.setLayoutParams(getLayoutParams(photoRvAdapter, photoList.size()));
                    }
                }
                holder.endRecycler.setAdapter(photoRvAdapter);
                //如果有确定时间表示已完成
                if (mProgressEntries != null && mProgressEntries.size() > 1 && !TextUtils.isEmpty(mProgressEntries.get(1).getConfirmTime())) {
                    holder.checkStatusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                    holder.checkTimeTxt.setText(DateUtils.formateDateToMin(mProgressEntries.get(1).getConfirmTime()));
                    holder.checkDot.setImageResource(R.drawable.main_color_point);
                    holder.checkTopLine.setBackgroundResource(R.color.h_main_color);
                    holder.endBotLine.setBackgroundResource(R.color.h_main_color);
                    holder.endTopLine22.setBackgroundResource(R.color.h_main_color);
                    holder.checkGreenRight.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Full mode: the extra end connector is shown and coloured below by the end and check
            // branches.
            holder.endTopLine22.setVisibility(View.VISIBLE);
            if (mProgressEntries != null && mProgressEntries.size() > 0) {
                // A stage counts as complete when its time string is non-empty: the text is
                // coloured, the dot and connector switch to the main colour and the time is
                // formatted to minutes.
                if (!TextUtils.isEmpty(mProgressEntries.get(0).getSignTime())) {
                    //设置已完成的样式
                    holder.statusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                    holder.signUpTimeTxt.setText(DateUtils.formateDateToMin(mProgressEntries.get(0).getSignTime()));
                    holder.signPointIv.setImageResource(R.drawable.main_color_point);
                    holder.signTopLine.setBackgroundResource(R.color.h_main_color);
                }
                // The location line stays in its layout default visibility unless entry 0 has a
                // non-empty description.
                if (!TextUtils.isEmpty(mProgressEntries.get(0).getDescribe())){
                    holder.signUpAddressTxt.setVisibility(View.VISIBLE);
                    holder.signUpAddressTxt.setText("签到地址:  "+mProgressEntries.get(0).getDescribe());
                }

            }
            // Entry 1 drives the start stage; the else branch sets the grey styles explicitly so a
            // rebind with changed data does not keep an earlier completed look.
            if (mProgressEntries != null && mProgressEntries.size() > 1) {
                if (!TextUtils.isEmpty(mProgressEntries.get(1).getImplementTime())) {
                    holder.startStatusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                    holder.implementsTimeTxt.setText(DateUtils.formateDateToMin(mProgressEntries.get(1).getImplementTime()));
                    holder.startPointIv.setImageResource(R.drawable.main_color_point);
                    holder.startTopLine.setBackgroundResource(R.color.h_main_color);
                    holder.signBotLine.setBackgroundResource(R.color.h_main_color);
                } else {
                    holder.startStatusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.c));
                    holder.startPointIv.setImageResource(R.mipmap.gray_point);
                    holder.startTopLine.setBackgroundResource(R.color.e);
                    holder.signBotLine.setBackgroundResource(R.color.e);
                }
                // Remarks are shown with a label prefix only when non-empty, and hidden otherwise
                // so stale text from a previous bind disappears.
                String remarkStr = mProgressEntries.get(1).getRemarks();
                if (!TextUtils.isEmpty(remarkStr)) {
                    holder.startRemarkTxt.setVisibility(View.VISIBLE);
                    holder.startRemarkTxt.setText("备注:\t\t" + remarkStr);
                } else {
                    holder.startRemarkTxt.setVisibility(View.GONE);
                }
                holder.startRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
                // The start grid is fed entry 1's photo URL list and shares the viewer with every
                // other grid.
                photoRvAdapter = new PhotoRvAdapter(mContext, mProgressEntries.get(1).getPhotoUrlList(), holder.startRecycler, vImageWatcher);
                if (photoRvAdapter.getImageWidth() != 0) {
                    if (mProgressEntries.get(1).getPhotoUrlList() != null) {
                        holder.startRecycler.setLayoutParams(getLayoutParams(photoRvAdapter, mProgressEntries.get(1).getPhotoUrlList().size()));
                    }
                }
                holder.startRecycler.setAdapter(photoRvAdapter);
            }
            // Entry 2 drives the end stage, whose grid uses PhotoRvAdapterTwo with the order photo
            // list rather than PhotoRvAdapter.
            if (mProgressEntries != null && mProgressEntries.size() > 2) {
                if (!TextUtils.isEmpty(mProgressEntries.get(2).getWaitingTime())) {
                    //设置已完成的样式
                    holder.endStatusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                    holder.waitTimeTxt.setText(DateUtils.formateDateToMin(mProgressEntries.get(2).getWaitingTime()));
                    holder.endPointIv.setImageResource(R.drawable.main_color_point);
                    holder.endTopLine.setBackgroundResource(R.color.h_main_color);
                    holder.endTopLine22.setBackgroundResource(R.color.h_main_color);
                    holder.startBotLine.setBackgroundResource(R.color.h_main_color);
                } else {
                    holder.endStatusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.c));
                    holder.endPointIv.setImageResource(R.mipmap.gray_point);
                    holder.endTopLine.setBackgroundResource(R.color.e);
                    holder.endTopLine22.setBackgroundResource(R.color.e);
                    holder.startBotLine.setBackgroundResource(R.color.e);
                }
                String remarkEndStr = mProgressEntries.get(2).getRemarks();
                if (!TextUtils.isEmpty(remarkEndStr)) {
                    holder.endRemarkTxt.setVisibility(View.VISIBLE);
                    holder.endRemarkTxt.setText("备注:  " + remarkEndStr);
                } else {
                    holder.endRemarkTxt.setVisibility(View.GONE);
                }
                //施工资料
                holder.endRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
                // Stored in its own field, so it does not replace the start grid adapter held in
                // photoRvAdapter.
                photoRvAdapterSecond = new PhotoRvAdapterTwo(mContext, mProgressEntries.get(2).getOrderPhotoUrlList(), holder.endRecycler, vImageWatcher);
                if (photoRvAdapterSecond.getImageWidth() != 0) {
                    if (mProgressEntries.get(2).getOrderPhotoUrlList() != null) {
                        holder.endRecycler.setLayoutParams(getLayoutParams(photoRvAdapterSecond, mProgressEntries.get(2).getOrderPhotoUrlList().size()));
                    }
                }
                holder.endRecycler.setAdapter(photoRvAdapterSecond);
            }
            // Entry 3 drives the check stage, recoloured in both directions like the stages above.
            if (mProgressEntries != null && mProgressEntries.size() > 3) {
                if (!TextUtils.isEmpty(mProgressEntries.get(3).getConfirmTime())) {
                    holder.checkStatusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                    holder.checkTimeTxt.setText(DateUtils.formateDateToMin(mProgressEntries.get(3).getConfirmTime()));
                    holder.checkDot.setImageResource(R.drawable.main_color_point);
                    holder.checkTopLine.setBackgroundResource(R.color.h_main_color);
                    holder.endBotLine.setBackgroundResource(R.color.h_main_color);
                    // endTopLine22 is also set by the entry 2 branch; because this branch runs
                    // later, entry 3's state decides its final colour whenever four or more
                    // entries exist.
                    holder.endTopLine22.setBackgroundResource(R.color.h_main_color);
                    holder.checkGreenRight.setVisibility(View.VISIBLE);
                } else {
                    holder.checkStatusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.c));
                    holder.checkDot.setImageResource(R.mipmap.gray_point);
                    holder.checkTopLine.setBackgroundResource(R.color.e);
                    holder.endBotLine.setBackgroundResource(R.color.e);
                    holder.endTopLine22.setBackgroundResource(R.color.e);
                    // The tick icon is hidden explicitly so it does not stay visible from an
                    // earlier bind when the confirm time is empty.
                    holder.checkGreenRight.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 根据图片宽度和数量计算列表高度(每行4张)
     */
    private RelativeLayout.LayoutParams getLayoutParams(PhotoRvAdapter rvAdapter, int photoSize) {
        // Height equals rows times the image width plus a 6dp gap between rows. Example: 5 photos
        // gives imageLine 1 and remainder 1, so 2 rows and a height of 2 times the width plus one
        // gap; 8 photos gives 2 full rows and the same height.
        RelativeLayout.LayoutParams layoutParams;
        int imageLine = photoSize / 4;
        int jianzhuLine = photoSize % 4;
        // With no remainder every row is full, so there are imageLine rows and imageLine minus one
        // gaps; otherwise a partial row adds one row and one gap.
        if (jianzhuLine == 0) {
            layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rvAdapter.getImageWidth() * imageLine + DensityUtil.dip2px(mContext, 6) * (imageLine - 1));
        } else {
            layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rvAdapter.getImageWidth() * (imageLine + 1) + DensityUtil.dip2px(mContext, 6) * imageLine);
        }
        return layoutParams;
    }

    /**
     * 根据图片宽度和数量计算列表高度(每行4张)
     */
    private RelativeLayout.LayoutParams getLayoutParams(PhotoRvAdapterTwo rvAdapter, int photoSize) {
        // Same computation as the PhotoRvAdapter overload, kept separate because the two adapter
        // types differ; a change to one should be mirrored in the other.
        RelativeLayout.LayoutParams layoutParams;
        int imageLine = photoSize / 4;
        int jianzhuLine = photoSize % 4;
        if (jianzhuLine == 0) {
            layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rvAdapter.getImageWidth() * imageLine + DensityUtil.dip2px(mContext, 6) * (imageLine - 1));
        } else {
            layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rvAdapter.getImageWidth() * (imageLine + 1) + DensityUtil.dip2px(mContext, 6) * imageLine);
        }
        return layoutParams;
    }

    @Override
    public int getItemCount() {
        // The whole timeline lives in one row, which is why onBindViewHolder ignores position and
        // reads entries by fixed index.
        return 1;
    }


    @Override
    public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos) {
        // Only the picture URI is used to build the save popup; the view and the index are passed
        // through to showPopupWindow.
        showPopupWindow(pos, pictureUri);
    }

    private void showPopupWindow(int pos, final Uri pictureUri) {

        // Must run first, because it creates mPopupView, which the lookups below read.
        setPopWindow(R.layout.popup_save_image);

        TextView save = (TextView) mPopupView.findViewById(R.id.save_image_tv_save);
        TextView cancle = (TextView) mPopupView.findViewById(R.id.save_image_tv_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
            }
        });


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URI's string form is parsed as a java.net.URL by returnBitMap, so a URI that
                // URL rejects ends in MalformedURLException and nothing is saved.
                String url = String.valueOf(pictureUri);
                returnBitMap(url);
                // The popup closes at once while the download continues on its own thread.
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 下载网络图片并保存到相册
     *
     * @param url
     */
    public void returnBitMap(final String url) {
        // Network access runs on a new thread because Android rejects network calls on the main
        // thread; the gallery save also runs on this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageurl = null;

                try {
                    imageurl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // Nothing has been opened yet, so returning here needs no cleanup.
                    return;
                }
                // Declared outside the try so the finally block can close whatever was opened
                // before a failure.
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) imageurl.openConnection();
                    // Enables reading the response body, which the stream below needs.
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    // BitmapFactory.decodeStream returns null for data it cannot decode. Whatever
                    // it returns is kept in a local bitmap and passed straight to the gallery
                    // save.
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    ImgUtils.saveImageToGallery(mContext, bitmap);
                } catch (IOException e) {
                    // I/O failures are only printed; there is no retry.
                    e.printStackTrace();
                } finally {
                    // Each resource is null-checked because the failure may occur before it was
                    // assigned; the stream is closed before the connection is disconnected.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    public void setPopWindow(int layout) {
        // Inflated with a null root, so the popup's size comes from the PopupWindow arguments:
        // full width, content height, and focusable so it takes key and touch focus.
        mPopupView = ((Activity) mContext).getLayoutInflater().inflate(layout, null);
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置动画效果
        mPopupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        //白色背景
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        // A background drawable is set together with focus so touches outside the popup can
        // dismiss it and trigger the dismiss listener.
        mPopupWindow.setBackgroundDrawable(dw);
        // Shown anchored at the bottom centre of the window with no offset.
        mPopupWindow.showAtLocation(((Activity) mContext).getLayoutInflater().inflate(R.layout._activity_main, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the whole activity window to half opacity while the popup is visible;
        // PopupDismissListener restores it.
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupDismissListener());
        // Returning false leaves touch events on the popup view to normal handling.
        mPopupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Runs on every dismissal, whether from cancel, save or an outside touch, so the dimming is
     * always undone.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Sets the alpha of the whole activity window, from 0 (fully transparent) to 1 (fully opaque),
     * by writing back the modified window attributes.
     */
    protected void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Adapts Glide to the viewer's loader interface; only a successful load is forwarded to the
     * callback.
     */
    private class GlideSimpleLoader implements ImageWatcher.Loader {
        @Override
        public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
            Glide.with(context)
                .load(uri)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        lc.onResourceReady(resource);
                    }
                });
        }
    }

    /**
     * Caches the views of the four timeline stages (sign, start, end, check) so binding does no
     * view lookups.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout signInfosContainerLl;
        private RelativeLayout signMainRl, startMainRl;
        private TextView statusTxt, signUpTimeTxt, signUpAddressTxt, signTopLine, signBotLine;
        //现场图
        private TextView startStatusTxt, implementsTimeTxt, startTopLine, startBotLine, startRemarkTxt;
        private ImageView signPointIv, startPointIv;
        private RecyclerView startRecycler;
        //施工资料
        private TextView endStatusTxt, waitTimeTxt, endTopLine, endTopLine22, endBotLine, endRemarkTxt;
        private ImageView endPointIv;
        private RecyclerView endRecycler;

        private TextView checkTimeTxt, checkStatusTxt;
        private ImageView checkGreenRight, checkDot;
        private TextView checkTopLine;

        public TextViewHolder(View itemView) {
            super(itemView);
            signInfosContainerLl = (LinearLayout) itemView.findViewById(R.id.sign_container_ll);
            signMainRl = (RelativeLayout) itemView.findViewById(R.id.item_progress_sign_rl);
            startMainRl = (RelativeLayout) itemView.findViewById(R.id.item_progress_sign_start);
            statusTxt = (TextView) itemView.findViewById(R.id.item_progress_sign_status);
            signUpTimeTxt = (TextView) itemView.findViewById(R.id.item_progress_sign_time);
            signUpAddressTxt = (TextView) itemView.findViewById(R.id.progress_sign_tv_location);
            signTopLine = (TextView) itemView.findViewById(R.id.sign_top_line);
            signBotLine = (TextView) itemView.findViewById(R.id.sign_bot_line);
            signPointIv = (ImageView) itemView.findViewById(R.id.item_progress_sign_dot);

            startStatusTxt = (TextView) itemView.findViewById(R.id.item_progress_start_status);
            implementsTimeTxt = (TextView) itemView.findViewById(R.id.item_progress_start_tv_time);
            startTopLine = (TextView) itemView.findViewById(R.id.start_top_line);
            startBotLine = (TextView) itemView.findViewById(R.id.start_bot_line);
            startPointIv = (ImageView) itemView.findViewById(R.id.item_progress_start_iv_dot);
            startRecycler = (RecyclerView) itemView.findViewById(R.id.item_progress_start_rv);
            startRemarkTxt = (TextView) itemView.findViewById(R.id.item_progress_start_tv_mark);


            endStatusTxt = (TextView) itemView.findViewById(R.id.item_progress_end_status);
            waitTimeTxt = (TextView) itemView.findViewById(R.id.item_progress_end_tv_time);
            endTopLine = (TextView) itemView.findViewById(R.id.end_top_line);
            endTopLine22 = (TextView) itemView.findViewById(R.id.end_top_line_22);
            endBotLine = (TextView) itemView.findViewById(R.id.end_bot_line);
            endPointIv = (ImageView) itemView.findViewById(R.id.item_progress_end_iv_dot);
            endRecycler = (RecyclerView) itemView.findViewById(R.id.item_progress_end_rv);
            endRemarkTxt = (TextView) itemView.findViewById(R.id.item_progress_end_tv_mark);

            checkTimeTxt = (TextView) itemView.findViewById(R.id.item_progress_check_time);
            checkStatusTxt = (TextView) itemView.findViewById(R.id.item_progress_check_status);
            checkGreenRight = (ImageView) itemView.findViewById(R.id.item_progress_check_iv_green);
            checkDot = (ImageView) itemView.findViewById(R.id.item_progress_check_dot);
            checkTopLine = (TextView) itemView.findViewById(R.id.item_progress_check_top_line);
        }
    }

}
