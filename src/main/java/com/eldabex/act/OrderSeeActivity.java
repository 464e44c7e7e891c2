/*
 * Shows one order's details by firing several independent requests in requestData, each filling
 * its own part of the screen. They cover the order log list, the recipient's contact data, the
 * invoice type and, for product type 2 only, the list of repair devices. onCreate reads the order
 * id, order number and product type from the intent. From the product type and order status it
 * decides whether the engineer entry is shown; tapping that entry opens EngineerActivity for the
 * same order. Because each response touches only its own views, the responses may arrive in any
 * order.
 */
package com.eldabex.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.OrderDetailBean;
import com.eldabex.beans.OrderInvoiceBean;
import com.eldabex.beans.OrderLinkerBean;
import com.eldabex.beans.OrderLogBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.widgets.ScrollListView;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.widget.HotlinePhoneView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 查看订单详情
 */
public class OrderSeeActivity extends BaseActivity
{
    private TextView order_see_orderid;
    private ScrollListView order_see_listview;
    private TextView order_see_link_person;
    private TextView order_see_link_address;
    private HotlinePhoneView order_see_link_phone;
    private TextView order_see_link_postcode;
    private TextView order_see_link_invoice;
    private TextView order_see_engineer;
    private TextView order_see_detail;

    private String orderId;
    private String order_status;
    /**
     * Product type from the intent, or 0 when absent. It controls the engineer entry's visibility
     * and whether repair devices are requested.
     */
    private int PRODUCT_TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_see);
        // 初始化控件
        order_see_orderid = (TextView) findViewById(R.id.order_see_orderid);
        order_see_listview = (ScrollListView) findViewById(R.id.order_see_listview);
        order_see_link_person = (TextView) findViewById(R.id.order_see_link_person);
        order_see_link_address = (TextView) findViewById(R.id.order_see_link_address);
        order_see_link_phone = (HotlinePhoneView) findViewById(R.id.order_see_link_phone);
        order_see_link_postcode = (TextView) findViewById(R.id.order_see_link_postcode);
        order_see_link_invoice = (TextView) findViewById(R.id.order_see_link_invoice);
        order_see_detail = (TextView) findViewById(R.id.order_see_detail);
        order_see_engineer = (TextView) findViewById(R.id.order_see_engineer);

        TextView order_see_engineer = (TextView) findViewById(R.id.order_see_engineer);
        // The click handler forwards to order_see_engineerClick, which starts EngineerActivity
        // with this order's id.
        order_see_engineer.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                order_see_engineerClick(v);
            }
        });
        // 初始化顶部条
        TitleUtil.initTitle(this, "查看订单");
        // 处理intent传入的值
        if (getIntent() != null)
        {
            orderId = getIntent().getStringExtra("order_id");
            // The order number is only displayed. orderId is the value every request below sends.
            order_see_orderid.setText("订单号: " + getIntent().getStringExtra("order_no"));
            PRODUCT_TYPE = getIntent().getIntExtra("product_type", 0);
        }
    
   
        // This code only ever makes the engineer entry visible, never hides it. In any case not
        // matched below, the entry keeps the visibility the layout gives it.
        if (!NormalUtils.isEmpty(getIntent().getStringExtra("order_status")))
        {
            // Product type 5 needs order status 4 or higher, while types 7, 8, 9 and 10 need 3 or
            // higher. For example, type 7 with status "3" shows the entry, but type 5 with status
            // "3" does not.
            if (PRODUCT_TYPE == 5)
            {
                // The status extra is a string, so it is parsed as a decimal integer before the
                // comparison.
                if (Integer.parseInt(getIntent().getStringExtra("order_status")) >= 4)
                {
                    order_see_engineer.setVisibility(View.VISIBLE);
                }
            }
            else if (PRODUCT_TYPE == 7)
            {
                if (Integer.parseInt(getIntent().getStringExtra("order_status")) >= 3)
                {
                    order_see_engineer.setVisibility(View.VISIBLE);
                }
            }
            else if (PRODUCT_TYPE == 8)
            {
                if (Integer.parseInt(getIntent().getStringExtra("order_status")) >= 3)
                {
                    order_see_engineer.setVisibility(View.VISIBLE);
                }
            }
            else if (PRODUCT_TYPE == 9)
            {
                if (Integer.parseInt(getIntent().getStringExtra("order_status")) >= 3)
                {
                    order_see_engineer.setVisibility(View.VISIBLE);
                }
            }
            else if (PRODUCT_TYPE == 10)
            {
                if (Integer.parseInt(getIntent().getStringExtra("order_status")) >= 3)
                {
                    order_see_engineer.setVisibility(View.VISIBLE);
                }
            }
        }
        // The data is requested once per activity creation; nothing here reloads it afterwards.
        requestData();
    }

    /**
     * 获取数据
     */
    private void requestData()
    {
        /** 订单日志 */
        RequestParams params = new RequestParams();
        // Order log entries go into the scroll list through a new FooterViewAdapter created on
        // each success.
        params.addBodyParameter("fun", "ORDERLOG");
        params.addBodyParameter("ORDERID", orderId);
        Type type = new TypeToken<List<OrderLogBean>>()
        {
        }.getType();
        UtilHttp.post(this, ConstantUrl.deliveryUrl, params, type, new NetCallback()
        {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object object)
            {
                List<OrderLogBean> orderLogBeans = (List<OrderLogBean>) object;
                FooterViewAdapter adapter = new FooterViewAdapter(OrderSeeActivity.this, orderLogBeans);
                order_see_listview.setAdapter(adapter);
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
            }
        });

        /** 收货人信息 */
        RequestParams linkerParams = new RequestParams();
        // Recipient details are taken from the first item of the response list.
        linkerParams.addBodyParameter("fun", "ORDERLINKER");
        linkerParams.addBodyParameter("ORDERID", orderId);
        Type linkerType = new TypeToken<List<OrderLinkerBean>>()
        {
        }.getType();
        UtilHttp.post(this, ConstantUrl.deliveryUrl, linkerParams, linkerType, new NetCallback()
        {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object object)
            {
                List<OrderLinkerBean> orderLinkerBeans = (List<OrderLinkerBean>) object;
                OrderLinkerBean orderLinkerBean = orderLinkerBeans.get(0);
                order_see_link_person.setText(orderLinkerBean.getInceptName());
                // The address is a plain concatenation of province, city, district and street with
                // no separators. For example, province A, city B, district C and street D become
                // "ABCD".
                order_see_link_address.setText(orderLinkerBean.getInceptProvince() + orderLinkerBean.getInceptCity() + orderLinkerBean.getInceptDistrict() + orderLinkerBean.getInceptAddress());
                // The same phone value is passed both as the displayed text and as the number
                // HotlinePhoneView uses.
                order_see_link_phone.setPhoneText(orderLinkerBean.getInceptPhone());
                order_see_link_phone.setPhoneNumber(orderLinkerBean.getInceptPhone());
                order_see_link_postcode.setText(orderLinkerBean.getInceptPostcode());
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
            }
        });

        /** 发票信息 */
        RequestParams invoiceParams = new RequestParams();
        invoiceParams.addBodyParameter("fun", "ORDERINVOICE");
        invoiceParams.addBodyParameter("ORDERID", orderId);
        Type invoiceType = new TypeToken<List<OrderInvoiceBean>>()
        {
        }.getType();
        UtilHttp.post(this, ConstantUrl.deliveryUrl, invoiceParams, invoiceType, new NetCallback()
        {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object object)
            {
                List<OrderInvoiceBean> orderInvoiceBeans = (List<OrderInvoiceBean>) object;
                OrderInvoiceBean orderInvoiceBean = orderInvoiceBeans.get(0);
                // Only the invoice type of the first item is shown.
                order_see_link_invoice.setText(orderInvoiceBean.getTypes());
            }
            @Override
            public void onFailure(HttpException error, String msg)
            {
            }
        });
        /**显示维修设备*/
        if(PRODUCT_TYPE==2){
             RequestParams detailParams=new RequestParams();
             detailParams.addBodyParameter("fun", "ORDERDETAIL");
             detailParams.addBodyParameter("orders_id", orderId);
             Type detailType = new TypeToken<List<OrderDetailBean>>()
                     {
             }.getType();
             UtilHttp.post(this, ConstantUrl.orderUrl, detailParams, detailType, new NetCallback(){
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(Object object) {
                   List<OrderDetailBean> orderDetailBeans=(List<OrderDetailBean>) object;
                   // Builds a heading followed by one line per device, each line starting with
                   // \r\n. With two devices X and Y, the heading comes first, then X and Y on
                   // their own lines.
                   StringBuilder builder=new StringBuilder();
                   builder.append("维修设备:");
                   for(int i=0;i<orderDetailBeans.size();i++){
                       builder.append("\r\n");
                       builder.append(orderDetailBeans.get(i).getProName());
                   }
                   order_see_detail.setText(builder.toString());
                   // The detail view becomes visible only after a successful response. Until then
                   // it keeps whatever visibility the layout gives it.
                   order_see_detail.setVisibility(View.VISIBLE);
                }
                @Override
                public void onFailure(HttpException error, String msg) {
                    
                }
             });
        }
        
    }

    /**
     * 日志适配器
     */
    public class FooterViewAdapter extends BaseAdapter
    {
        private LayoutInflater layoutInflater;
        private List<OrderLogBean> data;

        public FooterViewAdapter(Context context, List<OrderLogBean> data)
        {
            this.layoutInflater = LayoutInflater.from(context);
            this.data = data;
        }

        @Override
        public int getCount()
        {
            return data.size();
        }

        @Override
        public Object getItem(int position)
        {
            return data.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Inflates ordersee_item and caches its two TextViews in a ViewHolder only when no
         * recycled view is supplied. Recycled rows just have their text replaced.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.ordersee_item, null);
                holder.ordersee_item_time = (TextView) convertView.findViewById(R.id.ordersee_item_time);
                holder.ordersee_item_memo = (TextView) convertView.findViewById(R.id.ordersee_item_memo);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.ordersee_item_time.setText(data.get(position).getCreateTime());
            holder.ordersee_item_memo.setText(data.get(position).getOptMemo());
            return convertView;
        }
    }

    /**
     * Holds the two text views of a log row and is stored in the row's tag.
     */
    public static final class ViewHolder
    {
        public TextView ordersee_item_time;
        public TextView ordersee_item_memo;
    }
    
    /**
     * Opens EngineerActivity with the order id under the key order_id. The order number and
     * product type are not passed on.
     */
    public void order_see_engineerClick(View v){
        Intent intent=new Intent();
        intent.putExtra("order_id",orderId);
        intent.setClass(OrderSeeActivity.this, EngineerActivity.class);
        startActivity(intent);
    }

}
