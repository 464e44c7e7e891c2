/*
 * Base ListView adapter. A row view is inflated from the layout id only when the list has no
 * recycled view to give. A ViewHolder is stored in the row's tag and caches child views by id in a
 * SparseArray. Subclasses bind each row in convert, which gets the holder, the item and its
 * position.
 */
package com.elrevex.gcs.anancustom.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每行用 layoutId 填充，子类在 convert 里绑定数据（带行号）
 */
public abstract class BaseAdapterWithPosition<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * The caller's list is stored, not copied; changes to it appear after notifyDataSetChanged.
     */
    protected List<T> mList;
    private final int mLayoutId;

    public BaseAdapterWithPosition(Context context, List<T> list, int layoutId) {
        mContext = context;
        mList = list;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; the holder is
            // created once per inflated row.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        // convert also runs for recycled rows, so it must set every child view, or values from an
        // earlier row remain.
        convert((ViewHolder) convertView.getTag(), getItem(position), position);
        return convertView;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    /**
     * 缓存行内的子View
     */
    public static class ViewHolder {
        private final View mConvertView;
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View convertView) {
            mConvertView = convertView;
        }

        public View getConvertView() {
            return mConvertView;
        }

        public View findViewById(int id) {
            // The first lookup of an id searches the row's views; later lookups for the same row
            // come from the cache.
            View view = mViews.get(id);
            if (view == null) {
                view = mConvertView.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }
    }
}
