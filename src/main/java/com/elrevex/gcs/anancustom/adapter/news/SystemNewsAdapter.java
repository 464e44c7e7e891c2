/*
 * Binds a list of NoticeBean notices to RecyclerView rows, each showing a title, a shortened
 * creation date, an optional rounded image and a blurred background. The context and list given to
 * the constructor are kept as they are. onCreateViewHolder inflates item_adapter_systemnews, and
 * the ViewHolder caches its four views once. onBindViewHolder then fills those views for each
 * position. Tapping a row's image opens HelpActivity with the notice's url, but only when that url
 * is non-empty.
 */
package com.elrevex.gcs.anancustom.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.eldabex.beans.NoticeBean;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 *
 *系统通知的适配器
 */
public class SystemNewsAdapter extends RecyclerView.Adapter<SystemNewsAdapter.ViewHolder> {





    /**
     * Used to inflate rows, for every Glide request, and for the startActivity call in the image
     * click listener.
     */
    private Context mContext;
    /**
     * Stored by reference, so the caller's later changes show up only after it notifies the
     * adapter; a null list counts as empty in getItemCount.
     */
    private List<NoticeBean> mList;

    public SystemNewsAdapter(Context context, List<NoticeBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public SystemNewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_systemnews, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SystemNewsAdapter.ViewHolder holder, int position) {
        final NoticeBean noticeBean = mList.get(position);


        //标题
        holder.tv_sysnews_title.setText(noticeBean.getTitle());


        // Keeps only the text before the first space, so a "date time" value loses its time part;
        // a null value, or one with no space, is shown unchanged.
        String create_time = noticeBean.getCreate_time();
        if (create_time != null && create_time.contains(" ")){
            int i = create_time.indexOf(" ");
            create_time = create_time.substring(0,i);
            LogUtils.MyAllLogE("//..111111create_time:" + create_time);

            //格式化日期
            if (create_time.contains("-")){
                // Pads a one-digit second or third part with a leading zero, so the parts "Y", "3"
                // and "7" are rejoined as "Y-03-07"; parts with two or more digits are left as
                // they are.
                String dateParts[] = create_time.split("-");
                if (dateParts.length > 1){
                    if (dateParts[1].length() == 1){
                        dateParts[1] = "0"+dateParts[1];
                    }
                    if (dateParts[2].length() == 1){
                        dateParts[2] = "0"+dateParts[2];
                    }
                }
                create_time = dateParts[0]+"-"+dateParts[1]+"-"+dateParts[2];
                LogUtils.MyAllLogE("//..222222222create_time:" + create_time);
            }
        }
        //时间
        holder.tv_sysnews_time.setText(create_time);





        //图片
        String image_url = noticeBean.getImage_url();
        // A null or empty url skips the network load and falls through to clearing the view.
        if (image_url != null && !image_url.equals("")){
            LogUtils.MyAllLogE("//图片地址image_url：" + image_url);
            Glide.with(mContext)
                    .load(image_url)
                    .bitmapTransform(new RoundedCornersTransformation(mContext,30,0, RoundedCornersTransformation.CornerType.ALL))
                    .into(holder.iv_sysnews_image);
        } else {
            // Rows are recycled, so clearing cancels any load still pending from an earlier
            // notice, and the null drawable removes that notice's old picture.
            Glide.clear(holder.iv_sysnews_image);
            holder.iv_sysnews_image.setImageDrawable(null);
        }


        //毛化的背景图
        Glide.with(mContext)
                .load(R.mipmap.iv_system_mphu)
                .bitmapTransform(new BlurTransformation(mContext, 30),new CenterCrop(mContext))
                .into(holder.iv_sysnews_mh);


        //图片
        holder.iv_sysnews_image.setOnClickListener(new View.OnClickListener(){
            // The listener is replaced on every bind and captures the final noticeBean, so a
            // recycled row always opens the url of the notice it currently shows.
            @Override
            public void onClick(View v) {
                //点击条跳转web界面
                String url = noticeBean.getUrl();
                LogUtils.MyAllLogE("//url:"+url);

                // With no url, a tap on the image does nothing.
                if (url != null && !url.equals("")){

                    Intent intent = new Intent(mContext, HelpActivity.class);
                    Bundle bundle = new Bundle();
                    // The bundle and the web_url extra are merged into the same intent extras, so
                    // HelpActivity can read both keys from one place.
                    bundle.putString("WOOID","system_news_details");
                    intent.putExtra("web_url", url);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

            }

        });



    }



    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than failing.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sysnews_time;
        TextView tv_sysnews_title;//标题
        ImageView iv_sysnews_image;
        ImageView iv_sysnews_mh;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_sysnews_time = (TextView) itemView.findViewById(R.id.tv_sysnews_time);
            tv_sysnews_title = (TextView) itemView.findViewById(R.id.tv_sysnews_title);
            iv_sysnews_image = (ImageView) itemView.findViewById(R.id.iv_sysnews_image);
            iv_sysnews_mh = (ImageView) itemView.findViewById(R.id.iv_sysnews_mh);
        }
    }





}
