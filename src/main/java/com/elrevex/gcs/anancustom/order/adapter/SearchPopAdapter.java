/*
 * Binds each list item as a CheckBox row in the search filter popup, labelled with the item's
 * toString. The first row shows a top view and the last a bottom view. The row whose label equals
 * the string given at construction uses the main highlight color, and the others use color a.
 */
package com.elrevex.gcs.anancustom.order.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.adapter.BaseAdapterWithPosition;

import java.util.List;

/**
 * 搜索筛选价格选择
 */
public class SearchPopAdapter extends BaseAdapterWithPosition {
    private  String mCurrentString;

    public SearchPopAdapter(Context context, List list, int resId,String currentString) {
        super(context, list, resId);
        this.mCurrentString=currentString;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        CheckBox popTxt=(CheckBox) holder.findViewById(R.id.pop_search_textview);
        View viewTop= holder.findViewById(R.id.pop_search_top);
        View viewBot= holder.findViewById(R.id.pop_search_bot);
        // A one-item list takes this branch, so its only row shows the top view and hides the
        // bottom view.
        if(position==0){
            viewTop.setVisibility(View.VISIBLE);
            viewBot.setVisibility(View.GONE);
        }else if(position==mList.size()-1){
            viewTop.setVisibility(View.GONE);
            viewBot.setVisibility(View.VISIBLE);
        }else {
            viewTop.setVisibility(View.GONE);
            viewBot.setVisibility(View.GONE);
        }
        // Only the row whose text equals the current string is highlighted. An empty or null
        // current string highlights no row.
        if(mList.get(position).toString().equals(mCurrentString)){
            popTxt.setTextColor(ContextCompat.getColor(mContext,R.color.h_main_color));
        }else {
            popTxt.setTextColor(ContextCompat.getColor(mContext,R.color.a));
        }
        // The label is the same toString that the highlight check compared against.
        popTxt.setText(mList.get(position).toString());
    }
}
