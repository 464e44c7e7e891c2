/*
 * Lets the user rate an order in each review category and submit the ratings with a text comment.
 * onCreate reads the order id and product type from the intent. requestData then fetches the
 * categories for that product type and inflates one row per category, tagging each row with its
 * category id. On commit, the rows are walked in order and each rating is checked and collected
 * into a JSON array. That array is posted with the comment and order id, and a result of 1 in the
 * first response item closes the screen.
 */
package com.eldabex.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.NormalBean;
import com.eldabex.beans.ReviewTypeBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UIUtil;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单评价
 */
public class OrderReviewActivity extends BaseActivity
{
    private EditText order_review_edittext;
    private RatingBar order_review_ratingbar;
    private LinearLayout order_review_type_layout;

    /**
     * Product type from the intent, or 0 when the extra is missing. It selects which review
     * categories the server returns.
     */
    private int PRODUCT_TYPE;
    private String orderId;
    /**
     * Holds the same rows that are added to order_review_type_layout. The commit handler uses it
     * only to refuse submitting before any category has loaded.
     */
    private List<View> reviewTypeViews = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_review);
        order_review_edittext = (EditText) findViewById(R.id.order_review_edittext);
        order_review_ratingbar = (RatingBar) findViewById(R.id.order_review_ratingbar);
        order_review_type_layout = (LinearLayout) findViewById(R.id.order_review_type_layout);

        TextView order_review_commit = (TextView) findViewById(R.id.order_review_commit);
        order_review_commit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                order_review_commitClick(v);
            }
        });

        // 初始化顶部条
        TitleUtil.initTitle(this, "服务评价");

        // 处理intent传入的值
        if (getIntent() != null)
        {
            orderId = getIntent().getStringExtra("order_id");
            // getIntExtra falls back to 0 when the caller passes no product_type.
            PRODUCT_TYPE = getIntent().getIntExtra("product_type", 0);
        }
        requestData();
    }

    private void requestData()
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "GETRAISETYPE");
        params.addBodyParameter("product_type", PRODUCT_TYPE + "");
        Type type = new TypeToken<List<ReviewTypeBean>>()
        {
        }.getType();
        UtilHttp.post(this, ConstantUrl.raiseUrl, params, type, new NetCallback()
        {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object object)
            {
                List<ReviewTypeBean> reviewTypeBeans = (List<ReviewTypeBean>) object;
                // Clears both the layout and the list first. This keeps them in step and avoids
                // duplicated rows if the categories load again.
                order_review_type_layout.removeAllViews();
                reviewTypeViews.clear();
                for (int i = 0; i < reviewTypeBeans.size(); i++)
                {
                    ReviewTypeBean reviewTypeBean = reviewTypeBeans.get(i);
                    View view = View.inflate(OrderReviewActivity.this, R.layout.order_review_type_item, null);
                    TextView textView = (TextView) view.findViewById(R.id.order_review_name);
                    // The commit handler later sends this tag, the category id, as
                    // appraise_type_id.
                    view.setTag(reviewTypeBean.getId());
                    textView.setText(reviewTypeBean.getTypeName());
                    reviewTypeViews.add(view);
                    order_review_type_layout.addView(view);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
            }
        });
    }

    public void order_review_commitClick(View v)
    {
        // Nothing is sent while no categories have loaded, since there would be no scores to
        // submit.
        if (reviewTypeViews == null || reviewTypeViews.size() == 0)
        {
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "ADD");
        params.addBodyParameter("appraise_content", order_review_edittext.getText().toString().trim());
        params.addBodyParameter("orders_id", orderId);
        JSONObject paramObject = new JSONObject();
        JSONArray paramArray = new JSONArray();
        try
        {
            // Walks the layout's child rows in display order. Each row's rating bar and name view
            // are looked up within that row, not in the whole activity.
            for (int i = 0; i < order_review_type_layout.getChildCount(); i++)
            {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appraise_type_id", order_review_type_layout.getChildAt(i).getTag());
                // Ratings are truncated to int. A half star (0.5) therefore counts as 0 and is
                // treated as unrated, while 3.5 is sent as 3.
                if ((int) ((RatingBar) order_review_type_layout.getChildAt(i).findViewById(R.id.order_review_ratingbar)).getRating() == 0)
                {
                    Toast.makeText(
                            OrderReviewActivity.this,
                            "请对"
                                    + ((TextView) order_review_type_layout.getChildAt(i).findViewById(
                                            R.id.order_review_name)).getText() + "进行评分", Toast.LENGTH_SHORT).show();
                    // Returning here aborts the whole submit at the first unrated category, so
                    // partial ratings are never posted.
                    return;
                }
                jsonObject.put("appraise_score", "" + (int) ((RatingBar) order_review_type_layout.getChildAt(i).findViewById(R.id.order_review_ratingbar)).getRating());
                paramArray.put(jsonObject);

            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        try
        {
            // The payload sent as jsonstr has the shape
            // {"Data":[{"appraise_type_id":...,"appraise_score":"3"},...]}. There is one entry per
            // category, and each score is a string.
            paramObject.put("Data", paramArray);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        params.addBodyParameter("jsonstr", paramObject.toString());
        Type type = new TypeToken<List<NormalBean>>()
        {
        }.getType();
        UtilHttp.post(this, ConstantUrl.raiseUrl, params, type, new NetCallback()
        {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object object)
            {
                // Closes the loading dialog that onStart opened. onFailure and onFailResult0 also
                // close it, so it closes on every outcome this callback reports.
                UIUtil.dismissLoadingDialog();
                List<NormalBean> normalBeans = (List<NormalBean>) object;
                // Only the first response item is checked. A result of 1 counts as success and
                // finishes the activity; any other value keeps the screen open for another try.
                if (normalBeans.get(0).getResult() == 1)
                {
                    Toast.makeText(OrderReviewActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                    OrderReviewActivity.this.finish();
                }
                else
                {
                    Toast.makeText(OrderReviewActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
                UIUtil.dismissLoadingDialog();
                Toast.makeText(OrderReviewActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart()
            {
                super.onStart();
                UIUtil.showLoadingDialog(OrderReviewActivity.this);
            }

            // Runs the base handling first, then closes the loading dialog.
            @Override
            public void onFailResult0(HttpException error, String msg)
            {
                super.onFailResult0(error, msg);
                UIUtil.dismissLoadingDialog();
            }
        });

    }

}
