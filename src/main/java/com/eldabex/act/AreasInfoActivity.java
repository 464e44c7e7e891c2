/*
 * Lists the cities of one province, fetched from the server, and lets the user pick one. onCreate
 * resets the shared city fields, reads the province id and name from the intent, and starts the
 * request. Its success callback builds MyAdapter over the returned list. Tapping a row records the
 * chosen city in the adapter's selection map and in CommonUtil's static fields, then closes the
 * screen, so callers read the choice from CommonUtil rather than from a result intent.
 */
package com.eldabex.act;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.SelectCityBean;
import com.eldabex.util.CommonUtil;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * @类名 AreasInfoActivity
 * @类描述 选择城市
 */

public class AreasInfoActivity extends BaseActivity {

    private ListView listview;
    private MyAdapter myadapter;
    private String provinceid;
    /**
     * The province name and the city fields are static, so they are shared by every instance and
     * outlive the activity until the next onCreate resets the city fields.
     */
    private static String  provincename;//省的名称
    private static String cityid;
    private static String cityname;//市的名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_areasinfo);
        // Clearing the city fields keeps a previous run's choice from leaking into this one before
        // the user taps a row.
        cityname = "";
        cityid = "";
        // Both the provinceid and provincename extras are expected to be present in the launching
        // intent.
        provinceid = getIntent().getStringExtra("provinceid").toString();
        provincename = getIntent().getStringExtra("provincename").toString();
        listview = (ListView) findViewById(R.id.open_areas_lv);
        TitleUtil.initTitle(this, "选择城市");
        requestAreas();

    }

    /**
     * @方法 请求数据
     */
    private void requestAreas() {
        RequestParams params = new RequestParams();
        // Cities are requested with fun GETCITY, the chosen province_id, and a fixed serviceType
        // of "5".
        params.addBodyParameter("fun", "GETCITY");
        params.addBodyParameter("province_id", provinceid);
        params.addBodyParameter("serviceType", "5");
        Type type = new TypeToken<List<SelectCityBean>>() {
        }.getType();
        UtilHttp.post(AreasInfoActivity.this, ConstantUrl.commonUrl, params,
                type, new NetCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        List<SelectCityBean> responseBeans = (List<SelectCityBean>) o;
                        // Each successful response replaces the adapter, so selection state starts
                        // over with the new list.
                        myadapter = new MyAdapter(AreasInfoActivity.this, responseBeans);
                        listview.setAdapter(myadapter);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });

    }

    /**
     * @类名 MyAdapter
     * @类描述 城市列表Adapter
     */
    public class MyAdapter extends BaseAdapter {

        private Context context;
        private List<SelectCityBean> beans;
        /**
         * Maps row position to selected flag; initDate fills every position with false, so lookups
         * for positions in the list never return null.
         */
        private HashMap<Integer, Boolean> isSelected;

        public MyAdapter(Context context, List<SelectCityBean> beans) {
            this.beans = beans;
            this.context = context;
            isSelected = new HashMap<Integer, Boolean>();
            initDate();
        }

        private void initDate() {
            for (int i = 0; i < beans.size(); i++) {
                isSelected.put(i, false);
            }
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A recycled row reuses the ViewHolder kept in its tag, so findViewById runs only when
            // a new row is inflated.
            LayoutInflater inflater = LayoutInflater.from(context);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_open_areas_item, null);
                holder = new ViewHolder();
                holder.cb = (ImageView) convertView.findViewById(R.id.accept_areas_listview_checkbox);
                holder.tvName = (TextView) convertView.findViewById(R.id.one_textview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(beans.get(position).getCITYNAME());
            // The check image is shown only for the row whose flag is true, so at most one row
            // shows it.
            if (!(isSelected.get(position)))
                holder.cb.setVisibility(View.GONE);
            else
                holder.cb.setVisibility(View.VISIBLE);
            // Tapping an unselected row stores its id and name and marks only that position true;
            // for example, tapping row 2 of 5 leaves rows 0, 1, 3 and 4 false. Tapping an already
            // selected row keeps the stored city. Either way, the choice is then published and the
            // activity finishes.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(isSelected.get(position))) {
                        cityid=(beans.get(position).getCITYSID());
                        cityname=(beans.get(position).getCITYNAME());
                        for (int i = 0; i < beans.size(); i++) {
                            if (i != position){
                                isSelected.put(i, false);
                            }
                            else {
                                isSelected.put(i, true);
                            }
                        }
                    }
                    notifyDataSetChanged();
                    // OpenArea joins the province and city names with no separator, so province
                    // "A" and city "B" give "AB".
                    CommonUtil.OpenArea=provincename+cityname;
                    CommonUtil.OpenCityId=cityid;
                    CommonUtil.OpenProvinceId = provinceid;
                    CommonUtil.OpenCtiyName = cityname;
                    finish();
                }
            });
            return convertView;
        }

    }

    /**
     * Caches the check image and name view of one row so that recycled rows skip the view lookups.
     */
    public static final class ViewHolder {
        ImageView cb;
        TextView tvName;
    }
}
