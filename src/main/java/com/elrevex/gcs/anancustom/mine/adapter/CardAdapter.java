/*
 * Contract for adapters that supply a CardView per position, an item count and a base elevation.
 */
package com.elrevex.gcs.anancustom.mine.adapter;

import android.support.v7.widget.CardView;

/**
 * 圆角视图适配器
 */
public interface CardAdapter {

    public final static int MAX_ELEVATION_FACTOR = 8;

    public float getBaseElevation();

    public CardView getCardViewAt(int position);

    public int getCount();

}
