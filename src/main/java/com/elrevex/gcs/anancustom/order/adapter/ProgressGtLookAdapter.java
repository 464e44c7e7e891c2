/*
 * Adapter for an order progress timeline: each item inflates item_progress_sign, whose holder
 * looks up the views for the sign-in, start, end and check stages, including nested RecyclerViews
 * for start and end photos. The item count depends on flag. getLayoutParams works out the height a
 * photo grid needs at four tiles per row. It takes the tile side from PhotoRvAdapter.getImageWidth
 * and uses the same 6 dp gap that adapter puts below each tile.
 */
package com.elrevex.gcs.anancustom.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.bean.orders.SignUpBean;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;

import java.util.List;
import java.util.Map;

/**
 * 订单进展的数据适配器
 */

public class ProgressGtLookAdapter extends RecyclerView.Adapter<ProgressGtLookAdapter.TextViewHolder> {

    private Context mContext;
    private Map<Integer, List<SignUpBean>> mProgressEntries;
    private int flag;
    private String mStatusStr;

    /**
     * flag is read only by getItemCount. progressEntries and orderStatusState are only stored here.
     */
    public ProgressGtLookAdapter(Context context, int flag, Map<Integer, List<SignUpBean>> progressEntries, String orderStatusState) {
        mContext = context;
        mProgressEntries = progressEntries;
        this.flag = flag;
        mStatusStr = orderStatusState;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item的布局
        View rootView = InflateUtils.inflate(R.layout.item_progress_sign, parent, false);
        // Every stage view is looked up once in the holder, so binding need not search the layout
        // again.
        return new TextViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final TextViewHolder holder, int position) {

    }

    /**
     * 根据图片数量计算图片列表的布局参数
     */
    private RelativeLayout.LayoutParams getLayoutParams(PhotoRvAdapter releaseAdapter, int size) {
        // For size 6, mRow is 1 and lastRowCount is 2, so the partial-row branch sizes for 2 rows.
        int mRow = size / 4;//行数
        int lastRowCount = size % 4;//不满一行的剩余图片数

        //设置内部的图片的宽度 和高度   --> 根据此界面一行4张图来平均分配
        RelativeLayout.LayoutParams vlp;
        // A full last row: size 8 gives 2 tile sides plus 1 gap, since n rows have n - 1 gaps
        // between them. Size 0 also lands here and yields minus one gap, so size needs to be at
        // least 1.
        if (lastRowCount == 0) {
            vlp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    releaseAdapter.getImageWidth() * mRow + DensityUtil.dip2px(mContext, 6) * (mRow - 1)
            );
        } else {
            // A partial row adds one row and one gap: with 222 px tiles and an 18 px gap, size 5
            // gives 2 * 222 + 18 = 462 px.
            vlp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    releaseAdapter.getImageWidth() * (mRow + 1) + DensityUtil.dip2px(mContext, 6) * mRow
            );
        }
        // Width is MATCH_PARENT; only the height depends on size.
        return vlp;
    }

    @Override
    public int getItemCount() {
        // flag 1, flag 2 and any other value each return 1, so a single progress item is shown.
        switch (flag) {
            case 1:
                return 1;
            case 2:
                return 1;
        }
        return 1;
    }

    /**
     * Holds one progress item's views grouped by stage: sign-in, start, end and check.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout signInfosContainerLl;//签到信息布局的容器
        private RelativeLayout signMainRl;//签到状态布局
        private RelativeLayout startMainRl;//开工状态布局
        private TextView statusTxt;//签到状态
        private TextView signUpTimeTxt;
        private TextView signUpAddressTxt;
        private TextView signTopLine;
        private TextView signBotLine;
        private ImageView signPointIv;
        private TextView startStatusTxt;//开工状态
        private TextView implementsTimeTxt;
        private TextView startTopLine;
        private TextView startBotLine;
        private ImageView startPointIv;
        private RecyclerView startRecycler;
        private TextView startRemarkTxt;//备注
        private TextView endStatusTxt;//结束状态
        private TextView waitTimeTxt;
        private TextView endTopLine;
        private TextView endTopLine22;
        private TextView endBotLine;
        private ImageView endPointIv;
        private RecyclerView endRecycler;
        private TextView endRemarkTxt;//备注
        private TextView checkTimeTxt;
        private TextView checkStatusTxt;
        private ImageView checkGreenRight;//完成
        private ImageView checkDot;//绿灯
        private TextView checkTopLine;

        public TextViewHolder(View itemView) {
            super(itemView);
            // Sign-in stage: container, status, time, address, the timeline lines above and below,
            // and its dot.
            signInfosContainerLl = (LinearLayout) itemView.findViewById(R.id.sign_container_ll);
            signMainRl = (RelativeLayout) itemView.findViewById(R.id.item_progress_sign_rl);
            startMainRl = (RelativeLayout) itemView.findViewById(R.id.item_progress_sign_start);
            statusTxt = (TextView) itemView.findViewById(R.id.item_progress_sign_status);//签到状态
            signUpTimeTxt = (TextView) itemView.findViewById(R.id.item_progress_sign_time);
            signUpAddressTxt = (TextView) itemView.findViewById(R.id.progress_sign_tv_location);
            signTopLine = (TextView) itemView.findViewById(R.id.sign_top_line);
            signBotLine = (TextView) itemView.findViewById(R.id.sign_bot_line);
            signPointIv = (ImageView) itemView.findViewById(R.id.item_progress_sign_dot);


            // Start stage: status, time, timeline lines, dot, startRecycler for its photos, and a
            // remark.
            startStatusTxt = (TextView) itemView.findViewById(R.id.item_progress_start_status);
            implementsTimeTxt = (TextView) itemView.findViewById(R.id.item_progress_start_tv_time);
            startTopLine = (TextView) itemView.findViewById(R.id.start_top_line);
            startBotLine = (TextView) itemView.findViewById(R.id.start_bot_line);
            startPointIv = (ImageView) itemView.findViewById(R.id.item_progress_start_iv_dot);
            startRecycler = (RecyclerView) itemView.findViewById(R.id.item_progress_start_rv);//开工图片
            startRemarkTxt = (TextView) itemView.findViewById(R.id.item_progress_start_tv_mark);
            // End stage, with endTopLine22 as a second top line under its own id, plus endRecycler
            // for photos and a remark.
            endStatusTxt = (TextView) itemView.findViewById(R.id.item_progress_end_status);
            waitTimeTxt = (TextView) itemView.findViewById(R.id.item_progress_end_tv_time);
            endTopLine = (TextView) itemView.findViewById(R.id.end_top_line);
            endTopLine22 = (TextView) itemView.findViewById(R.id.end_top_line_22);
            endBotLine = (TextView) itemView.findViewById(R.id.end_bot_line);
            endPointIv = (ImageView) itemView.findViewById(R.id.item_progress_end_iv_dot);
            endRecycler = (RecyclerView) itemView.findViewById(R.id.item_progress_end_rv);
            endRemarkTxt = (TextView) itemView.findViewById(R.id.item_progress_end_tv_mark);

            // Check stage: time, status, the green done mark, the dot and its top line.
            checkTimeTxt = (TextView) itemView.findViewById(R.id.item_progress_check_time);
            checkStatusTxt = (TextView) itemView.findViewById(R.id.item_progress_check_status);
            checkGreenRight = (ImageView) itemView.findViewById(R.id.item_progress_check_iv_green);
            checkDot = (ImageView) itemView.findViewById(R.id.item_progress_check_dot);
            checkTopLine = (TextView) itemView.findViewById(R.id.item_progress_check_top_line);
        }
    }
}
