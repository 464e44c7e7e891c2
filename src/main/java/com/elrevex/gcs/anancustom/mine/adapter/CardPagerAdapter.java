/*
 * Builds the member-benefit cards for a ViewPager. Each page inflates a CardView, fills its title
 * and content from two fixed string arrays, and on page 1 shows a button that asks the host
 * activity to open its call dialog. Attached cards are kept in a list indexed by position so the
 * CardAdapter getters can hand them out, and a destroyed page leaves a null in its slot. The base
 * elevation is read from the first inflated card and scaled into each card's maximum elevation.
 */
package com.elrevex.gcs.anancustom.mine.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.mine.activity.MemberRightActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员权益卡片: page 0 tells the member's fee rate, page 1 the exclusive customer service, whose
 * button asks the host to call it.
 */
public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Indexed by position modulo the array length, so with a count above two the texts repeat:
     * position 2 shows the first title again.
     */
    private static final String[] TITLES = {"会员权益", "专属客服"};
    private static final String[] CONTENTS = {"金卡会员只收取6%平台管理费（非会员收取19%）", "会员享有专属客服，一对一解答您的问题"};

    private final Context mContext;
    private final MemberRightActivity mHost;
    private final int mCount;
    /**
     * One slot per page, pre-filled with null in the constructor so set(position, ...) in
     * instantiateItem stays in range; a slot holds a card only while its page is attached.
     */
    private final List<CardView> mViews = new ArrayList<>();
    /**
     * Zero until the first card is inflated; see instantiateItem.
     */
    private float mBaseElevation;

    public CardPagerAdapter(Context context, MemberRightActivity host, int count) {
        this.mContext = context;
        this.mHost = host;
        this.mCount = count;
        for (int i = 0; i < count; i++) {
            mViews.add(null);
        }
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null for a page that isn't instantiated or was destroyed; a position at or above
        // count throws.
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the CardView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CardView cardView = (CardView) LayoutInflater.from(mContext).inflate(R.layout.item_member_right_card, container, false);
        ((TextView) cardView.findViewById(R.id.member_card_title)).setText(TITLES[position % TITLES.length]);
        ((TextView) cardView.findViewById(R.id.member_card_content)).setText(CONTENTS[position % CONTENTS.length]);
        // Only the second page sets up the call button; on other pages it keeps the visibility the
        // layout gives it.
        if (position == 1) {
            TextView callBtn = (TextView) cardView.findViewById(R.id.member_card_btn);
            callBtn.setVisibility(View.VISIBLE);
            callBtn.setText("拨打客服电话");
            callBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHost.callPhoneDialog();
                }
            });
        }
        container.addView(cardView);
        // Taken from the first card; while it stays 0, as with a layout that has no elevation,
        // each new card reads it again.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        // The maximum elevation is the base times MAX_ELEVATION_FACTOR, which bounds any later
        // elevation change on this card.
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return cardView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot makes getCardViewAt report the page as absent.
        mViews.set(position, null);
    }
}
