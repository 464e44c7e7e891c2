/*
 * Renders a list of equipment entries as shadowed cards, or one add card when the list is empty.
 * Each entry is a string map read by the keys brand, type and number. Tapping the add card or an
 * equipment card starts another screen for a result, tagged with one of the two request codes. The
 * list passed in is kept by reference and is the same object getListData returns, and every
 * mutator changes it, then calls notifyDataSetChanged so all rows rebind.
 */
package com.elrevex.gcs.anancustom.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.order.activity.AddEquipmentTwoActivity;
import com.elrevex.gcs.anancustom.order.activity.DeviceDetailActivity;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.loopeer.shadow.ShadowView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AddEquipmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;

    /**
     * Held by reference, not copied, so changes the caller makes to its own list show up here and
     * the reverse.
     */
    private List<Map<String, String>> mEquipmentDatas;

    private final int ITEM_ADD = 0;
    private final int ITEM_EQUIP = 1;

    /**
     * Passed to startActivityForResult so the hosting Activity's onActivityResult can tell a reply
     * from the add screen apart from one from the detail screen.
     */
    public static int ADD_EQUIPMENT_REQUEST_CODE = 201;
    public static int DELETE_EQUIPMENT_REQUEST_CODE = 202;

    public AddEquipmentAdapter(Activity context, List<Map<String, String>> datas) {
        mContext = context;
        mEquipmentDatas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on emptiness rather than position: an empty list gives one add row, and
        // a non-empty list gives only equipment rows with no add row at all.
        if (mEquipmentDatas.isEmpty())
            return ITEM_ADD;
        return ITEM_EQUIP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_ADD) {
            View view = InflateUtils.inflate(R.layout.item_add_equipment, parent, false);
            return new AddViewHolder(view);
        } else {
            View view = InflateUtils.inflate(R.layout.item_equipment, parent, false);
            return new EquipmentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof AddViewHolder) {
            // An add row exists only when the list is empty and the count is 1, so it is always at
            // position 0 and gets the larger top margin.
            if (position == 0) {
                ((AddViewHolder) holder).shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 30));
            }

            ((AddViewHolder) holder).addEquipment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddEquipmentTwoActivity.class);
                    mContext.startActivityForResult(intent, ADD_EQUIPMENT_REQUEST_CODE);
                }
            });

        } else if (holder instanceof EquipmentViewHolder) {

            // Margins in dp: the first card gets 30 top and 24 bottom, the last gets 6 top and 80
            // bottom, and others get 6 and 24. With a single item, the first branch wins, so that
            // card ends with 24, not 80.
            if (position == 0) {
                ((EquipmentViewHolder) holder).shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 30));
                ((EquipmentViewHolder) holder).shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 24));
            } else if (position == mEquipmentDatas.size() - 1) {
                ((EquipmentViewHolder) holder).shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 6));
                ((EquipmentViewHolder) holder).shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 80));
            } else {
                ((EquipmentViewHolder) holder).shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 6));
                ((EquipmentViewHolder) holder).shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 24));
            }

            // Position indexes the real list here because equipment rows only exist when it is
            // non-empty, so position and list index match.
            final Map<String, String> map = mEquipmentDatas.get(position);
            final String brand = map.get("brand");
            String type = map.get("type");
            String number = map.get("number");
            ((EquipmentViewHolder) holder).brandTxt.setText(brand);
            ((EquipmentViewHolder) holder).typeTxt.setText(type);
            ((EquipmentViewHolder) holder).numberTxt.setText(number);

            ((EquipmentViewHolder) holder).shadowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mContext, DeviceDetailActivity.class);
                    Bundle bundle = new Bundle();

                    // The cast needs the map's runtime class to implement Serializable, else the
                    // click throws ClassCastException. The position sent alongside is the one
                    // captured at bind time, and each mutator rebinds every row, which refreshes
                    // it.
                    bundle.putSerializable("map", (Serializable) map);
                    bundle.putInt("position", position);

                    it.putExtras(bundle);
                    mContext.startActivityForResult(it, DELETE_EQUIPMENT_REQUEST_CODE);
                }
            });
        }
    }

    public void addData(Map<String, String> datas) {
        mEquipmentDatas.add(datas);
        notifyDataSetChanged();
    }

    public void addAllData(List<Map<String, String>> datas) {
        mEquipmentDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Removes by index, and an index outside the list throws IndexOutOfBoundsException. Removing
     * the last entry switches the adapter back to showing the single add row.
     */
    public void deleteDevice(int position) {
        mEquipmentDatas.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Replaces the entry in place by removing and inserting at the same index, so the other rows
     * keep their order.
     */
    public void setDevice(int position, Map<String, String> datas) {
        mEquipmentDatas.remove(position);
        mEquipmentDatas.add(position, datas);
        notifyDataSetChanged();
    }

    public List<Map<String, String>> getListData() {
        return mEquipmentDatas;
    }

    @Override
    public int getItemCount() {
        // Gives one row for the add card when empty, otherwise one per entry; for example, three
        // entries give a count of 3.
        return mEquipmentDatas.isEmpty() ? 1 : mEquipmentDatas.size();
    }

    class AddViewHolder extends RecyclerView.ViewHolder {

        private ImageView addEquipment;
        private ShadowView shadowView;

        public AddViewHolder(View itemView) {
            super(itemView);

            addEquipment = (ImageView) itemView.findViewById(R.id.item_add_equipment_add);
            shadowView = (ShadowView) itemView.findViewById(R.id.add_equipment_shadow);
            // Every card gets the same 4 dp downward shadow offset; only the margins vary by
            // position in onBindViewHolder.
            shadowView.setShadowDy(DensityUtil.dip2px(mContext, 4));
        }
    }

    class EquipmentViewHolder extends RecyclerView.ViewHolder {

        private TextView brandTxt;
        private TextView typeTxt;
        private TextView numberTxt;
        private ShadowView shadowView;

        public EquipmentViewHolder(View itemView) {
            super(itemView);

            brandTxt = (TextView) itemView.findViewById(R.id.item_recycler_equipment_brand_et);
            typeTxt = (TextView) itemView.findViewById(R.id.item_recycler_equipment_type_et);
            numberTxt = (TextView) itemView.findViewById(R.id.item_recycler_equipment_amount_et);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_equipment_shadow);
            shadowView.setShadowDy(DensityUtil.dip2px(mContext, 4));
        }
    }
}
