/*
 * Shows a list of collected engineers or enterprises as shadowed cards and opens a bottom contact
 * popup for each. setDatas supplies the rows, and onBindViewHolder fills each card from its bean:
 * name, stars, collect count, praise rate, avatar and a badge by engineer type. Tapping a card
 * opens the enterprise or engineer page, and the contact button builds a popup through
 * setContactPopWindow and setPopWindow. That popup offers a phone call or a chat. The popup view,
 * the window and the chosen number are fields shared by these methods, and the context must be an
 * Activity because the popup and the window dimming cast it to one.
 */
package com.elrevex.gcs.anancustom.adapter.minel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.achuanxin.ChatActivity;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.news.EngineerInfoActivity;
import com.elrevex.gcs.anancustom.activity.order.EnterpriseLookActivity;
import com.elrevex.gcs.anancustom.bean.minel.CollectgcsBean;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.StarShowUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.Picture;
import com.loopeer.shadow.ShadowView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

public class CollectgcsAdapter extends RecyclerView.Adapter<CollectgcsAdapter.ViewHolder> {
    private Context context;

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row; later changes to
     * that list show only after another notify call.
     */
    public void setDatas(List<CollectgcsBean.BodyBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Null until setDatas is called; getItemCount reports zero rows in that case.
     */
    private List<CollectgcsBean.BodyBean> datas;

    public CollectgcsAdapter(Context context) {
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public CollectgcsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_collectgcs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CollectgcsAdapter.ViewHolder holder, final int position) {
        // The first card gets a 30dp top margin and the last an 80dp bottom margin. With a single
        // row, position 0 is also the last, but the first branch wins, so it gets 30dp top and
        // 24dp bottom.
        if (position == 0){
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(context, 30f));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(context, 24f));
        }else if(position == datas.size()-1){
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(context, 6f));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(context, 80f));
        }else {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(context, 6f));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(context, 24f));
        }
        final CollectgcsBean.BodyBean bodyBean = datas.get(position);
        // A non-empty enterprise name marks an enterprise row, which shows the company name and
        // hides the star levels. Other rows show the personal form of address with the stars.
        if (!TextUtils.isEmpty(bodyBean.getEnterpriseName())) {
            holder.gcsName.setText(bodyBean.getEnterpriseName()); // 公司名称
            holder.starNumLL.setVisibility(View.GONE);
        } else {
            holder.gcsName.setText(bodyBean.getAppellation());//称呼
            holder.starNumLL.setVisibility(View.VISIBLE);
        }
        holder.shoucangPer.setText(datas.get(position).getCollectNum() + "");//被收藏数
        // Resets the avatar before the Glide load, so a recycled card does not show the previous
        // row's picture while the new one loads.
        holder.headImg.setImageResource(R.mipmap.default_avatar);
        if (!TextUtils.isEmpty(bodyBean.getPraiseRate())){
            double prate = Double.parseDouble(bodyBean.getPraiseRate());
            // The placeholder text is shown only when both bad and mid counts are exactly the
            // string "0" and the rate is under 0.01. Otherwise the rate is formatted by
            // DecimalUtils.format2Decimal with a percent sign appended.
            if ("0".equals(bodyBean.getBadNum())&&"0".equals(bodyBean.getMidNum())&&prate<0.01){
                holder.goodRateTxt.setText("暂无");
            } else {
                holder.goodRateTxt.setText(DecimalUtils.format2Decimal(prate)+"%");
            }
        }else {
            holder.goodRateTxt.setText("暂无");
        }

        String engineerType=datas.get(position).getEngineerType();
        if(!TextUtils.isEmpty(engineerType)){
            // Engineer types "2" and "4" show the badge; any other value, or an empty one, hides
            // it.
            if(engineerType.equals("2")){
                holder.tv_linzhu_engineer.setVisibility(View.VISIBLE);
            }else if(engineerType.equals("4")){
                holder.tv_linzhu_engineer.setVisibility(View.VISIBLE);
            }else {
                holder.tv_linzhu_engineer.setVisibility(View.GONE);
            }
        }else {
            holder.tv_linzhu_engineer.setVisibility(View.GONE);
        }

        StarShowUtils.setLevelNumImage(holder.starNumLL,
                datas.get(position).getLevelName(),
                datas.get(position).getLevelNum(),
                datas.get(position).getLevelNameSed(),
                datas.get(position).getLevelNumSed(),
                datas.get(position).getLevelNameTrd(),
                datas.get(position).getLevelNumTrd());//等级

        final String headPortraitUrl = datas.get(position).getHeadPortraitUrl();
        // The URL is wrapped in Picture before loading. The default avatar covers both the loading
        // and the failed case, and RESULT caches the decoded, resized bitmap rather than the
        // source.
        Glide.with(context)
                .load(new Picture(headPortraitUrl))
                .asBitmap()
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.headImg);


        holder.gotoMainRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty admin phone number marks an enterprise, which opens
                // EnterpriseLookActivity by employee and department id. Otherwise
                // EngineerInfoActivity opens with the chat user id.
                if(!TextUtils.isEmpty(bodyBean.getAdminPhonenumber())){
                    Intent intent = new Intent(context, EnterpriseLookActivity.class);
                    Bundle bundle = new Bundle();
                    String empyId = datas.get(position).getEmployeeId();
                    bundle.putString("employeeId",empyId);
                    bundle.putString("departmentId",datas.get(position).getDepartmentId());
                    intent.putExtras(bundle);
                    context.startActivity(intent, bundle);
                }else{
                    Intent intent = new Intent(context, EngineerInfoActivity.class);
                    Bundle bundle = new Bundle();
                    String engineerId = datas.get(position).getHxUserId();
                    bundle.putString("userId",engineerId);
                    intent.putExtras(bundle);
                    context.startActivity(intent, bundle);
                }

            }
        });

        final String userId = datas.get(position).getHxUserId();//获取他的用户id

        //联系他
        holder.contactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean captured at bind time is passed on, so the popup shows that card's
                // numbers.
                setContactPopWindow(bodyBean);
            }
        });
    }
    /**
     * Both fields point at the most recent popup. Each setPopWindow call replaces them, and the
     * listeners in setContactPopWindow dismiss whatever window they hold.
     */
    protected View mPopupView;
    protected PopupWindow mPopupWindow;
    public String callNumber;
    /**
     * A new bottom popup is built on each tap. A non-empty admin number is chosen, and a null or
     * empty admin number falls back to the personal phone. The chosen number
     * stays in callNumber.
     */
    public void setContactPopWindow(final CollectgcsBean.BodyBean bodyBean) {
        // Zero width, height and offsets keep the window's own size and show it flush at the
        // bottom.
        setPopWindow(R.layout.popup_contact_ta, 0, 0, 0, 0);
        final TextView phoneNumberTxt = (TextView) mPopupView.findViewById(R.id.popup_contact_ta_phone_number);
        final TextView chatTxt = (TextView) mPopupView.findViewById(R.id.popup_contact_ta_hx);
        final TextView cancel = (TextView) mPopupView.findViewById(R.id.popup_contact_ta_cancel);
        final LinearLayout lLDial = (LinearLayout) mPopupView.findViewById(R.id.popup_contact_ta_ll_dial);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        if(!TextUtils.isEmpty(bodyBean.getAdminPhonenumber())){
            phoneNumberTxt.setText(bodyBean.getAdminPhonenumber());
            callNumber = bodyBean.getAdminPhonenumber();
        }else{
            phoneNumberTxt.setText(bodyBean.getPhonenumber());
            callNumber = bodyBean.getPhonenumber();
        }
        //打电话
        lLDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Only asks for CALL_PHONE with request code 100; no dial happens in this method,
                // and the number to use is left in callNumber.
                PermissionGen.with((Activity) context)
                        .addRequestCode(100)
                        .permissions(
                                Manifest.permission.CALL_PHONE)
                        .request();
            }
        });

        //聊天
        chatTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                String gcsId = bodyBean.getHxUserId();
                // Chat needs the user's chat id; without one a dialog toast is shown and no chat
                // opens.
                if(TextUtils.isEmpty(gcsId)){
                    ToastUtils.showDialogToast(context,context.getResources().getString(R.string.no_chat_hxUserId));
                    return;
                }
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userId", gcsId);
                // The chat opens as a one-to-one chat, titled with the person's form of address.
                intent.putExtra("chatType", EMMessage.ChatType.Chat);
                intent.putExtra("name",bodyBean.getAppellation());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the row positions, so a given id follows the position, not the bean.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so onBindViewHolder never reads a null list.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    /**
     * Inner class so that it can read the adapter's context when setting the shadow offset.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView gcsName;
        private final LinearLayout starNumLL;
        private final TextView shoucangPer;
        private final ShadowView contactTv;
        private final CircleImageView headImg;
        private RelativeLayout gotoMainRl;
        private final TextView goodRateTxt;
        private ShadowView shadowView;
        private TextView tv_linzhu_engineer;

        public ViewHolder(View view) {
            super(view);
            gcsName = (TextView) view.findViewById(R.id.gcsName_tv);
            starNumLL = (LinearLayout) view.findViewById(R.id.gcsstarcon_ll_stars);
            shoucangPer = (TextView) view.findViewById(R.id.shoucangPer_tv);
            contactTv = (ShadowView) view.findViewById(R.id.contact_sv);
            headImg = (CircleImageView) view.findViewById(R.id.gcsHead_img);
            gotoMainRl = (RelativeLayout) view.findViewById(R.id.item_collectgcs_rl);
            goodRateTxt= (TextView) view.findViewById(R.id.good_rate_txt);
            shadowView= (ShadowView) view.findViewById(R.id.item_collect_shadow);
            tv_linzhu_engineer= (TextView) view.findViewById(R.id.tv_linzhu_engineer);
            // Gives every card a 4dp vertical shadow offset, converted to pixels for the current
            // screen density.
            shadowView.setShadowDy(DensityUtil.dip2px(context,4));
        }
    }

    /**
     * Inflates the layout and builds a focusable PopupWindow. It is shown at the bottom centre,
     * and the activity window is dimmed until the popup is dismissed. A width or height of 0 keeps
     * the size set at construction.
     */
    protected void setPopWindow(int layout, int popWidth, int popHeight, int xOffset, int yOffset) {
        // The location is fixed to BOTTOM, so every check below picks the full-width, wrap-height
        // window with the bottom fade animation.
        int mLocation = AbsBaseActivity.Location.BOTTOM.ordinal();
        mPopupView = ((Activity) context).getLayoutInflater().inflate(layout, null);
        if (AbsBaseActivity.Location.BOTTOM.ordinal() == mLocation)
            mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        else mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        if (AbsBaseActivity.Location.BOTTOM.ordinal() == mLocation)
            mPopupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        // 设置PopupWindow的背景
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        // An opaque white background is set on the window.
        mPopupWindow.setBackgroundDrawable(dw);
        if (popWidth != 0) mPopupWindow.setWidth(popWidth);
        if (popHeight != 0) mPopupWindow.setHeight(popHeight);

        // The popup is placed against the bottom centre of the screen, shifted by the given
        // offsets.
        if (AbsBaseActivity.Location.BOTTOM.ordinal() == mLocation)
            mPopupWindow.showAtLocation(((Activity) context).getLayoutInflater().inflate(R.layout._activity_main, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, xOffset, yOffset);

        // Dims the host window to half opacity; PopupDismissListener restores it to full opacity.
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupDismissListener());
        mPopupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touches on the popup content to the normal click
                // handling.
                return false;
            }
        });
    }

    /**
     * Restores full window opacity on every dismiss, whether from cancel, dial, chat or an outside
     * touch.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    protected void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window through its layout attributes;
        // setAttributes is needed for the change to take effect.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
