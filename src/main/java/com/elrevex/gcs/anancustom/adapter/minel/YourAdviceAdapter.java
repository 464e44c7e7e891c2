/*
 * Backs an AdapterView through BaseAdapter with one row per advice record, showing its title,
 * creation date and last update time. Tapping a row opens YourAdvicingActivity for that record.
 * Callers replace the whole list through setDatas, which triggers a redraw. getView then reuses
 * row views through a holder kept in each view's tag and reads the record at the row's index.
 */
package com.elrevex.gcs.anancustom.adapter.minel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.mine.YourAdvicingActivity;
import com.elrevex.gcs.anancustom.bean.minel.YourAdviceBean;

import java.util.List;

public class YourAdviceAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to start the detail activity, so it must be able to start
     * activities.
     */
    private Context context;
    private List<YourAdviceBean.BodyBean> datas;

    public YourAdviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list reference as is and calls notifyDataSetChanged, so the attached view
     * asks getCount and getView again. A null or empty list shows no rows.
     */
    public void setDatas(List<YourAdviceBean.BodyBean> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty lists both report zero rows, so getView is never asked for a row in
        // either case.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns null instead of touching the list when it is null or empty.
        if (datas != null && datas.size() > 0) {
            return datas.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Viewholder holder;
        // A row is inflated, and its holder stored as the view tag, only when no recycled view is
        // passed in. Recycled rows take the holder back from their tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_youradvice, viewGroup, false);
            holder = new Viewholder(view);
            view.setTag(holder);
        } else {
            holder = (Viewholder) view.getTag();
        }
        holder.nameTv.setText(datas.get(i).getAdviceTitle());
        holder.timeTv.setText(datas.get(i).getCreateDate());
        holder.endTimeTv.setText(datas.get(i).getLasterUpdateTime());
        // A new listener is set on every bind and replaces the one a recycled row carried, so a
        // tap targets index i of the list current at bind time.
        holder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, YourAdvicingActivity.class);
                // The id is read from the list when the tap happens and passed in a Bundle under
                // the key adviceId.
                String adviceId = datas.get(i).getAdviceId();
                Bundle bundle = new Bundle();
                bundle.putString("adviceId", adviceId);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return view;
    }

    class Viewholder {
        private TextView nameTv;
        private TextView timeTv;
        private TextView endTimeTv;
        private LinearLayout itemLl;

        public Viewholder(View view) {
            nameTv = (TextView) view.findViewById(R.id.item_youradvice_nameTv);
            timeTv = (TextView) view.findViewById(R.id.item_youradvice_timeTv);
            endTimeTv = (TextView) view.findViewById(R.id.item_youradvice_endtimeTv);
            itemLl = (LinearLayout) view.findViewById(R.id.item_youradvice_ll);
        }
    }
}
