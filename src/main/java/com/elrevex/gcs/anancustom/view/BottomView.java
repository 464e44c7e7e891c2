/*
 * Custom RelativeLayout that, from XML, inflates include_bot_demand_detail_view into itself and
 * binds four button labels, five shadow wrappers, and a favourite icon and label. Every shadow
 * gets the same radius and vertical offset at construction. Afterwards, callers show or hide each
 * button by toggling visibility on its shadow wrapper and set its text on the matching label, so a
 * hidden button takes its shadow with it. The fields stay null unless the two-argument constructor
 * ran.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.loopeer.shadow.ShadowView;

/**
 * <需求详情框>
 */
public class BottomView extends RelativeLayout {

    /**
     * Labels inside the buttons; they are public, so callers can also reach them directly.
     */
    public TextView mLeftOneTxt, mRightTxt, mLeftTwoTxt,mParentRightTxt;
    /**
     * Each shadow wraps one button, and its visibility is what the visibility setters switch.
     */
    public ShadowView mLeftOneShadow,
            mRightParentShadow,
            mRightShadow,
            mLeftTwoShadow,
            mFavShadow;
    private ImageView mFavIcon;
    private TextView mFavText;

    public BottomView(Context context) {
        super(context);
    }

    public BottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.include_bot_demand_detail_view, this);
        //获取控件赋初始值
        this.mLeftOneShadow = (ShadowView) findViewById(R.id.left_one_shadow);
        // Every id looked up here must exist in the inflated layout, since setBtnShadowDy below
        // dereferences each shadow.
        this.mRightParentShadow = (ShadowView) findViewById(R.id.right_parent_shadow);
        this.mRightShadow = (ShadowView) findViewById(R.id.right_shadow);
        this.mLeftTwoShadow = (ShadowView) findViewById(R.id.left_two_shadow);
        //工程师详情的收藏
        this.mFavShadow = (ShadowView) findViewById(R.id.activity_engineer_info_shadow_fav);

        //设置阴影
        setBtnShadowDy(mLeftOneShadow);
        setBtnShadowDy(mRightParentShadow);
        setBtnShadowDy(mRightShadow);
        setBtnShadowDy(mLeftTwoShadow);
        //阴影
        setBtnShadowDy(mFavShadow);

        this.mLeftOneTxt = (TextView) findViewById(R.id.include_bot_demand_left_one);
        this.mLeftTwoTxt = (TextView) findViewById(R.id.include_bot_demand_left_two);
        this.mRightTxt = (TextView) findViewById(R.id.include_bot_demand_right);
        this.mParentRightTxt = (TextView) findViewById(R.id.include_bot_demand_parent_right);

        //收藏的图标
        this.mFavIcon = (ImageView) findViewById(R.id.activity_engineer_info_iv_iscollect);
        this.mFavText = (TextView) findViewById(R.id.activity_enginner_info_tv_fav);
    }

    public BottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Applies the pixel values DensityUtil.dip2px gives for 4 and 2 as the shadow radius and the
     * vertical offset.
     */
    private void setBtnShadowDy(ShadowView shadowView) {
        shadowView.setShadowRadius(DensityUtil.dip2px(getContext(), 4));
        shadowView.setShadowDy(DensityUtil.dip2px(getContext(), 2));
    }


    /**
     * 设置收藏的阴影
     *
     * @param isVisible
     */
    public void setFavShadowVisible(boolean isVisible) {
        // Hiding uses GONE, so the whole favourite button, shadow included, frees its space; the
        // other boolean visibility setters follow the same pattern.
        if (isVisible) {
            mFavShadow.setVisibility(View.VISIBLE);
        } else {
            mFavShadow.setVisibility(View.GONE);
        }
    }

    /**
     * 设置收藏的图标
     *
     * @param resD
     */
    public void setFavIcon(int resD) {
        // resD is a drawable resource id passed on to setImageResource.
        this.mFavIcon.setImageResource(resD);
    }

    /**
     * 设置收藏图标是否可见
     *
     * @param visibility
     */
    public void setFavIconVisible(int visibility) {
        // Unlike the boolean setters, this takes a View visibility constant directly, so
        // INVISIBLE, which keeps the icon's space, is also possible.
        this.mFavIcon.setVisibility(visibility);
    }

    /**
     * 设置收藏的文本
     *
     * @param message
     */
    public void setFavText(String message) {
        this.mFavText.setText(message);
    }

    /**
     * 设置左侧第一个按钮是否可见
     *
     * @param isVisible
     */
    public void setLeftOneVisible(boolean isVisible) {
        if (isVisible) {
            mLeftOneShadow.setVisibility(View.VISIBLE);
        } else {
            mLeftOneShadow.setVisibility(View.GONE);
        }
    }

    /**
     * 设置左侧第二个按钮是否可见
     *
     * @param isVisible
     */
    public void setLeftTwoVisible(boolean isVisible) {
        if (isVisible) {
            mLeftTwoShadow.setVisibility(View.VISIBLE);
        } else {
            mLeftTwoShadow.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧父按钮是否可见
     *
     * @param isVisible
     */
    public void setRightParentVisible(boolean isVisible) {
        // The right parent button and the right button have separate shadows and separate labels,
        // so match the visibility and text setters to the same one.
        if (isVisible) {
            mRightParentShadow.setVisibility(View.VISIBLE);
        } else {
            mRightParentShadow.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧按钮是否可见
     *
     * @param isVisible
     */
    public void setRightVisible(boolean isVisible) {
        if (isVisible) {
            mRightShadow.setVisibility(View.VISIBLE);
        } else {
            mRightShadow.setVisibility(View.GONE);
        }
    }

    /**
     * 设置左侧第一个按钮的文本
     *
     * @param message
     */
    public void setLeftOneText(String message) {
        mLeftOneTxt.setText(message);
    }

    /**
     * 设置左侧第二个按钮的文本
     *
     * @param message
     */
    public void setLeftTwoText(String message) {
        mLeftTwoTxt.setText(message);
    }

    /**
     * 设置右侧父按钮的文本
     *
     * @param message
     */
    public void setRightParentText(String message) {
        mParentRightTxt.setText(message);
    }

    /**
     * 设置右侧按钮的文本
     *
     * @param message
     */
    public void setRightText(String message) {
        mRightTxt.setText(message);
    }
}
