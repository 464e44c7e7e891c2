package com.elrevex.gcs.anancustom.adapter.orderwh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;

import java.util.List;

/**
 * 汇款选项列表 (银行通道, 支付方式, 交易类型): one text row per entry.
 */
public class RemmitAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mList;

    public RemmitAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.text_height_47, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text_height_47_text)).setText(mList.get(position));
        return convertView;
    }
}
