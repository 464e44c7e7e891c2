/*
 * Animates a row of cards in a ViewPager as the user drags between pages. The card being left
 * shrinks toward normal size and loses elevation, and the incoming card grows and rises; when
 * enabled, each card's alpha is set from mAlpha plus its share of the drag. The constructor
 * registers this object as the pager's page-change listener, so onPageScrolled drives the effect
 * and onPageSelected swaps the dot images. setScale and setAlpha store amounts that the scroll
 * math reads later, and mLastOffset carries the previous offset between scroll calls to tell the
 * drag direction.
 */
package com.elrevex.gcs.anancustom.mine.model;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.mine.adapter.CardAdapter;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.dalong.zwlviewpager.ViewPager;

import java.util.List;

/**
 * Description: ViewPager切页动画特效
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager mViewPager;           //ViewPager
    private CardAdapter mAdapter;           //CardView适配器
    /**
     * Extra scale added to 1 for the focused card; at 0 every card stays at size 1.
     */
    private float mScale = 0;               //缩放CardView
    /**
     * Alpha given to non-current cards by setCanAlpha, and the base that the scroll-time alpha
     * adds to.
     */
    private float mAlpha = 1;               //CardView透明度
    /**
     * Compared with the next positionOffset to detect direction; starts at 0, so the first scroll
     * always counts as going right.
     */
    private float mLastOffset;              //上一次的滑动偏移量
    private boolean mScalingEnabled;        //可缩放
    private boolean mAlphaEnabled;          //设置透明度
    private List<ImageView> mDotView;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter,List<ImageView> dotView) {
        mViewPager = viewPager;
        mAdapter = adapter;
        mDotView = dotView;
        // onPageScrolled and onPageSelected below only run because of this registration.
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * The amount is stored before setCanScale runs, because setCanScale animates the current card
     * using mScale.
     */
    public void setScale(float scale, boolean isScale) {
        this.mScale = scale;
        setCanScale(isScale);
    }

    public void setAlpha(float alpha, boolean isAlpha) {
        this.mAlpha = alpha;
        setCanAlpha(isAlpha);
    }

    public void setCanScale(boolean isCanScale) {
        if(!isCanScale){
            // Only the current card is reset or enlarged here; other cards keep their scale until
            // the next scroll updates them.
            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1.0f);
                currentCard.animate().scaleX(1.0f);
            }
        }else{
            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
            if (currentCard != null) {
                // For example, mScale 0.1 animates the current card to 1.1.
                currentCard.animate().scaleY(1.0f + mScale);
                currentCard.animate().scaleX(1.0f + mScale);
            }
        }
        mScalingEnabled = isCanScale;
    }

    public void setCanAlpha(boolean isCanAlpha) {
        if(!isCanAlpha){
            // Resets every card the adapter reports; cards the adapter returns as null are
            // skipped.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                CardView cardView = mAdapter.getCardViewAt(i);
                if (cardView != null) {
                    cardView.setAlpha(1.0f);
                }
            }
        }else{
            for (int i = 0; i < mAdapter.getCount(); i++) {
                CardView cardView = mAdapter.getCardViewAt(i);
                // The current card stays fully opaque and all others get mAlpha, for example 0.5.
                if(i == mViewPager.getCurrentItem()){
                    if (cardView != null) {
                        cardView.setAlpha(1.0f);
                    }
                }else{
                    if (cardView != null) {
                        cardView.setAlpha(mAlpha);
                    }
                }
            }
        }
        mAlphaEnabled = isCanAlpha;
    }


    /**
     * Left empty; the whole effect is applied from onPageScrolled instead.
     */
    @Override
    public void transformPage(View page, float position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogUtils.MyAllLogE("//...position："+position+"positionOffset:"+positionOffset+"positionOffsetPixels:"+positionOffsetPixels);
        int realCurrentPosition;
        int nextPosition;
        float realOffset;
        float baseElevation = mAdapter.getBaseElevation();

        //是否向左翻页
        boolean goingLeft = mLastOffset > positionOffset;

        if (goingLeft) {
            // Going left, the card at position+1 is being left, and realOffset = 1 -
            // positionOffset, so realOffset always measures progress away from the current card
            // (offset 0.3 gives 0.7).
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // On the last page position+1 is past the end, so nothing is changed and mLastOffset is
        // not updated.
        if(nextPosition > mAdapter.getCount() - 1
                || realCurrentPosition > mAdapter.getCount() -1){
            return;
        }

        CardView cardView = mAdapter.getCardViewAt(realCurrentPosition);

        if (cardView != null) {
            if (mScalingEnabled) {
                // With mScale 0.2 and realOffset 0.25 the current card gets 1.15 and the next card
                // 1.05.
                cardView.setScaleX(1 + mScale * (1 - realOffset));
                cardView.setScaleY(1 + mScale * (1 - realOffset));

            }
            if (mAlphaEnabled) {
                cardView.setAlpha(mAlpha + (1 - realOffset));
            }
            // Elevation runs from base to 8 times base: with base 2 and realOffset 0, the current
            // card gets 16 and the next card 2.
            cardView.setCardElevation((baseElevation + baseElevation * (7) * (1 - realOffset)));
        }
        CardView nextCard = mAdapter.getCardViewAt(nextPosition);
        if (nextCard != null) {
            if (mScalingEnabled) {
                nextCard.setScaleX(1 + mScale * (realOffset));
                nextCard.setScaleY(1 + mScale * (realOffset));
            }
            if (mAlphaEnabled) {
                nextCard.setAlpha(mAlpha + (realOffset));
            }
            nextCard.setCardElevation((baseElevation + baseElevation * (7) * (realOffset)));
        }
        // Saved only after a full update, so the next call compares against this offset.
        mLastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.MyAllLogE("//...viewpager的position："+position);
        // Dot i shows the selected image only when i equals the new position; every other dot is
        // set to normal.
        for (int i = 0 ; i < mDotView.size() ; i++) {
            if (i == position) {
                mDotView.get(i).setImageResource(R.mipmap.member_view_select);
            } else {
                mDotView.get(i).setImageResource(R.mipmap.member_view_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs the same computation as onPageScrolled, without logging, so a caller can apply the
     * effect for a given position and offset; it shares and updates mLastOffset.
     */
    public void setPositionScale(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float realOffset;
        float baseElevation = mAdapter.getBaseElevation();

        //是否向左翻页
        boolean goingLeft = mLastOffset > positionOffset;

        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        if(nextPosition > mAdapter.getCount() - 1
                || realCurrentPosition > mAdapter.getCount() -1){
            return;
        }

        CardView cardView = mAdapter.getCardViewAt(realCurrentPosition);

        if (cardView != null) {
            if (mScalingEnabled) {
                cardView.setScaleX(1 + mScale * (1 - realOffset));
                cardView.setScaleY(1 + mScale * (1 - realOffset));

            }
            if (mAlphaEnabled) {
                cardView.setAlpha(mAlpha + (1 - realOffset));
            }
            cardView.setCardElevation((baseElevation + baseElevation * (7) * (1 - realOffset)));
        }
        CardView nextCard = mAdapter.getCardViewAt(nextPosition);
        if (nextCard != null) {
            if (mScalingEnabled) {
                nextCard.setScaleX(1 + mScale * (realOffset));
                nextCard.setScaleY(1 + mScale * (realOffset));
            }
            if (mAlphaEnabled) {
                nextCard.setAlpha(mAlpha + (realOffset));
            }
            nextCard.setCardElevation((baseElevation + baseElevation * (7) * (realOffset)));
        }
        mLastOffset = positionOffset;
    }
}
