/*
 * Fills the drawer's service-record list (booking, sign-in, completion). Each SignUpBean gets a
 * trimmed operate time. Then it is drawn one of two ways, chosen by the layout id given to the
 * constructor. drawerfirstview shows the title and address, and any other layout shows the title
 * and a photo grid backed by a new PictureAdapter. The same adapter class therefore needs the
 * layout id to match the views it looks up.
 */
package com.elrevex.gcs.anancustom.adapter.orderwh;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.adapter.MyBaseAdapter;
import com.elrevex.gcs.anancustom.bean.orders.SignUpBean;
import com.elrevex.gcs.anancustom.utils.CalGridViewHeight;

import java.util.List;

/**    侧滑显示服务记录
 */

public class SignUpAdapyer extends MyBaseAdapter<SignUpBean> {

    /**
     * mLayoutId is kept here so convert can pick the branch that matches the inflated layout.
     * position is only stored.
     */
    private int position , mLayoutId ;
    public SignUpAdapyer(Context context, List<SignUpBean> mList, int mLayoutId, int position) {
        super(context, mList, mLayoutId);
        this.mLayoutId = mLayoutId ;
        this.position = position ;

    }

    @Override
    public void convert(ViewHolder helper, final SignUpBean mBean) {
        // Each of the layouts this adapter can be given must contain a TextView with id
        // signUpTime.
        TextView signUpTextTime = (TextView) helper.findViewById(R.id.signUpTime);  // 预约、签到、完成 的时间

        try {
            // Drops the last three characters, so "… 12:30:45" becomes "… 12:30". A string shorter
            // than three characters gives a negative index and throws, and a null time throws as
            // well. Both cases show the raw value.
            signUpTextTime.setText(mBean.getOperateTime().substring(0,  mBean.getOperateTime().length() - 3));  // 去掉末尾3位

        } catch (Exception e) {
            signUpTextTime.setText(mBean.getOperateTime());
        }


        /*
          按布局分别处理：drawerfirstview 与 drawersecondview
         */
        if(mLayoutId == R.layout.drawerfirstview){
            // This branch assumes drawerfirstview holds both drawerfirstview_top_txt and
            // signUpLocal.
            TextView signUpTextState = (TextView) helper.findViewById(R.id.drawerfirstview_top_txt); // 预约、签到、完成
            // The title and address are set only when notOperate is empty. Otherwise these views
            // are left untouched.
            if(TextUtils.isEmpty(mBean.getNotOperate())) {
                // 加粗  和  字体大小 固定问题
                signUpTextState.setText(mBean.getAppellation());
                // setTextSize with a single float uses sp units, so this is 12sp and follows the
                // user's font scale.
                signUpTextState.setTextSize(12);

                // The typeface is reset to NORMAL so the title is never drawn bold.
                signUpTextState.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                TextView signUpLocel = (TextView) helper.findViewById(R.id.signUpLocal);  // 地址
                signUpLocel.setText(mBean.getDescribe());
            }
        }
        else {
            // Every layout other than drawerfirstview must provide these two ids.
            TextView top = (TextView) helper.findViewById(R.id.drawersecondview_tv_top);    // 标题
            GridView gv = (GridView) helper.findViewById(R.id.drawersecondview_gv);        //  图片

            top.setText(mBean.getAppellation());
            // 加粗  和  字体大小 固定问题
            top.setTextSize(12);
            top.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            // With a null photo list the grid's adapter and size are left as they were.
            if(mBean.getPhotoPathList() != null){
                // A new PictureAdapter is made on every convert, so its byte cache starts empty
                // and each image loads again.
                PictureAdapter adapter = new PictureAdapter(mContext, mBean.getPhotoPathList(), R.layout.picture);
                gv.setAdapter(adapter);
                CalGridViewHeight.calGridViewWidthAndHeigh(2,gv);

            }
        }
    }


}
