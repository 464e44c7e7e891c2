/*
 * Shows a list of addresses, each row with two check boxes, and records which rows are checked.
 * The selection is kept in two places at once: the position-to-Boolean map handed in by the caller
 * and the checked flag of each AddressBean. Binding reads the map to set both boxes of a row. Any
 * change to either box writes both stores and then posts a full refresh, so both boxes of a row
 * are redrawn from the same map entry.
 */
package com.elrevex.gcs.anancustom.adapter.needadpterl;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.bean.needl.AddressBean;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.loopeer.shadow.ShadowView;

import java.util.List;
import java.util.Map;

/**
 * 选择地址列表适配器
 */

public class ChooseAddressAdapter extends RecyclerView.Adapter<ChooseAddressAdapter.ViewHolder> {

    private Context context;
    private List<AddressBean> beanLists;
    /**
     * Keyed by adapter position. It is the same map object the caller passed in, so the caller
     * sees every change the check boxes make.
     */
    private Map<Integer, Boolean> mIsChecked;

    public ChooseAddressAdapter(Context context, List<AddressBean> beanLists, Map<Integer, Boolean> isChecked) {
        this.context = context;
        this.beanLists = beanLists;
        mIsChecked = isChecked;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The first row gets 30 dp above it, the last row 80 dp below it, and other rows 10 dp
        // above and 20 dp below. With a single row, position 0 is also the last, but the first
        // branch wins, giving 30 top and 20 bottom.
        if (position == 0) {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(context, 30));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(context, 20));
        } else if (position == (beanLists.size() - 1)) {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(context, 10));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(context, 80));
        } else {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(context, 10));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(context, 20));
        }

        // The tag carries the bound position, so the listeners below write the map entry of the
        // row this holder now shows.
        holder.checkBox.setTag(position);
        holder.checkBoxBackground.setTag(position);
        AddressBean addressBean = beanLists.get(position);
        // Only the string "1" marks a default address. Spaces are stripped from the joined
        // location and full address.
        if (addressBean.getIsDefault() != null && addressBean.getIsDefault().equals("1")) {
            SpannableString spannableString = new SpannableString("[默认地址]" + (addressBean.getLocation() + addressBean.getFullAddress()).replace(" ", ""));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.h_main_color));
            // Indices 0 to 6 cover exactly the six characters of the bracketed prefix, so only the
            // prefix takes the main colour.
            spannableString.setSpan(colorSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.addressText.setText(spannableString);
        } else {
            holder.addressText.setText((addressBean.getLocation() + addressBean.getFullAddress()).replace(" ", ""));
        }

        // Listeners are removed before setChecked. A recycled holder still carries the previous
        // row's listener, which would otherwise fire, post a refresh and set the checked flag of
        // the row it was bound to.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBoxBackground.setOnCheckedChangeListener(null);
        // When the map has no entry for this position, neither box is set, so both keep whatever
        // state the holder already had.
        if (mIsChecked.get(position) != null) {
            holder.checkBox.setChecked(mIsChecked.get(position));
            holder.checkBoxBackground.setChecked(mIsChecked.get(position));
        }

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The key comes from the tag and the bean from the captured position. Both equal
                // the position this listener was bound with.
                mIsChecked.put((Integer) buttonView.getTag(), isChecked);
                beanLists.get(position).setChecked(isChecked);
                // The refresh is posted rather than run directly. RecyclerView rejects notify calls
                // made while it is laying out.
                new Handler().post(new Runnable() {
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        });

        // The background box runs the same updates, so toggling either box changes the shared
        // state for the row.
        holder.checkBoxBackground.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsChecked.put((Integer) buttonView.getTag(), isChecked);
                beanLists.get(position).setChecked(isChecked);
                new Handler().post(new Runnable() {
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beanLists == null ? 0 : beanLists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ShadowView shadowView;
        private RelativeLayout rlMain;
        private CheckBox checkBox,checkBoxBackground;
        private TextView addressText;

        public ViewHolder(View itemView) {
            super(itemView);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_choose_address_sv);
            // The vertical shadow offset is the same for every row, so it is set once per holder
            // rather than on each bind.
            shadowView.setShadowDy(DensityUtil.dip2px(context, 4));
            rlMain = (RelativeLayout) itemView.findViewById(R.id.item_choose_address_rl);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_choose_address_checkbox);
            addressText = (TextView) itemView.findViewById(R.id.item_choose_address_txt);
            checkBoxBackground = (CheckBox) itemView.findViewById(R.id.item_choose_address_cb_bg);
        }
    }
}
