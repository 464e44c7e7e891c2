/*
 * Lists express companies and returns the chosen company's name to the caller. On creation it
 * posts fun=EXPRESSCOMPANY to the supply URL, and on success it binds the returned list to an
 * inner adapter. Tapping a row puts that company's name in the result extra "expressinfo", sets
 * result code 202 and finishes the activity.
 */
package com.eldabex.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.ExpressBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Description:  添加快递页面
 */
public class AddExpressActivity extends BaseActivity {
    private ListView addexpress_listview;
    private List<ExpressBean> expressBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addexpress);
        TitleUtil.initTitle(this, "添加快递");
        addexpress_listview = (ListView) findViewById(R.id.addexpress_listview);
        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "EXPRESSCOMPANY");
        Type type = new TypeToken<List<ExpressBean>>() {
        }.getType();
        // The list view stays empty until this request succeeds, and failures are ignored.
        UtilHttp.post(this, ConstantUrl.supplyUrl, params, type, new NetCallback() {
            @Override
            public void onSuccess(Object tag) {
                expressBeans = (List<ExpressBean>) tag;
                AddExpressListAdapter addExpressListAdapter = new AddExpressListAdapter(AddExpressActivity.this, expressBeans);
                addexpress_listview.setAdapter(addExpressListAdapter);
            }

            @Override
            public void onFailure(HttpException exception, String msg) {

            }
        });

    }

    /**
     * Binds ExpressBean names to rows and makes each row return its item's name as the activity
     * result.
     */
    public class AddExpressListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private List<ExpressBean> data;

        public AddExpressListAdapter(Context context, List<ExpressBean> data) {
            layoutInflater = LayoutInflater.from(context);
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Recycled rows keep their ViewHolder in the view's tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.addexpress_list_item, null);
                vh.addexpress_list_item_name = (TextView) convertView.findViewById(R.id.addexpress_list_item_name);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.addexpress_list_item_name.setText(data.get(position).getExpName());
            // The click listener is set on every bind, because a recycled row must report the name
            // at its current position, not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("expressinfo", data.get(position).getExpName());
                    // The caller checks result code 202 and reads the name from the "expressinfo"
                    // extra.
                    setResult(202, intent);
                    finish();
                }
            });
            return convertView;
        }
}
    /**
     * Holds the row's text view so a recycled row can be rebound without another lookup.
     */
    public final static class ViewHolder {
        public TextView addexpress_list_item_name;
    }
}
