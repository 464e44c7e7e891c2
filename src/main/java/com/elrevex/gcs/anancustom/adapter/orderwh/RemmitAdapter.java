/*
 * Shows remittance option strings one row each, using the text_height_47 layout. convert writes
 * the item into that row's text view and ignores the position.
 */
package com.elrevex.gcs.anancustom.adapter.orderwh;

import android.content.Context;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.adapter.BaseAdapterWithPosition;

import java.util.List;

/**
 * 汇款选项列表 (银行通道, 支付方式, 交易类型): one text row per entry.
 */
public class RemmitAdapter extends BaseAdapterWithPosition<String> {

    public RemmitAdapter(Context context, List<String> list) {
        super(context, list, R.layout.text_height_47);
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        ((TextView) holder.findViewById(R.id.text_height_47_text)).setText(item);
    }
}
