/*
 * Narrows BaseAdapterWithPosition to a callback without the row position: the three-argument
 * convert forwards every row to the two-argument convert that subclasses implement.
 */
package com.elrevex.gcs.anancustom.adapter;

import android.content.Context;

import java.util.List;

/**
 * 通用列表适配器，convert 不带行号（ViewHolder 同 BaseAdapterWithPosition）
 */
public abstract class MyBaseAdapter<T> extends BaseAdapterWithPosition<T> {

    public MyBaseAdapter(Context context, List<T> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, T item, int position) {
        convert(holder, item);
    }

    public abstract void convert(ViewHolder holder, T item);
}
