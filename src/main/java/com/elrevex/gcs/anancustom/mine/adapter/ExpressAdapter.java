/*
 * Fills one TextView per courier entry, where each entry is a map read by the keys "expressName"
 * and "simpleName". The entry whose short name equals the one given to the constructor is shown in
 * the main color.
 */
package com.elrevex.gcs.anancustom.mine.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.adapter.BaseAdapterWithPosition;

import java.util.List;
import java.util.Map;

/**
 * 快递公司列表
 */
public class ExpressAdapter extends BaseAdapterWithPosition<Map<String, String>> {

    // 快递公司简称
    private String mExpSimpleName;

    public ExpressAdapter(Context context, List<Map<String, String>> list, String expSimpleName, int layoutId) {
        super(context, list, layoutId);
        mExpSimpleName = expSimpleName;
    }

    @Override
    public void convert(ViewHolder holder, Map<String, String> map, int position) {

        TextView textView = (TextView) holder.findViewById(R.id.textview_out);
        String expName = map.get("expressName");
        String simpleName = map.get("simpleName");

        // The match is exact and case-sensitive. Every other row, and all rows when no short name
        // was given, gets color a, and both branches set a color so each bind fully decides it.
        if (!TextUtils.isEmpty(mExpSimpleName) && mExpSimpleName.equals(simpleName)) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.h_main_color));
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext , R.color.a));
        }

        textView.setText(expName);
    }

}
