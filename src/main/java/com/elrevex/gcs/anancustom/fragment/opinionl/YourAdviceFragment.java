/*
 * Shows the signed-in user's advice entries in a pull-to-refresh list. initView reads the stored
 * access token and wires the views. After that, initData and every swipe-to-refresh call
 * buildData, which sends a GET request with the token as a header. A success response is parsed
 * with Gson and its body list goes to the adapter, while an error clears the spinner and shows a
 * toast and a network tip.
 */
package com.elrevex.gcs.anancustom.fragment.opinionl;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.adapter.minel.YourAdviceAdapter;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.minel.YourAdviceBean;
import com.elrevex.gcs.anancustom.fragment.AbsBaseFragment;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class YourAdviceFragment extends AbsBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ListView yourAdviceLv;
    private SwipeRefreshLayout refreshLayout;
    private YourAdviceAdapter adapter;
    private String mToken;

    public YourAdviceFragment() {
    }

    public static YourAdviceFragment newInstance() {

        Bundle args = new Bundle();
        YourAdviceFragment fragment = new YourAdviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_youradvice;
    }

    @Override
    protected void initView() {
        // Read only once here, so a token saved later is not used until the view is set up again.
        // When nothing is stored, the null default is passed as-is to addHeader.
        mToken = ShareUtils.getString(context, "access_token", null);
        adapter = new YourAdviceAdapter(context);
        yourAdviceLv = (ListView) byView(R.id.fragment_yoradvicelv);
        refreshLayout = (SwipeRefreshLayout) byView(R.id.fragment_youradviceRresh);
        // A pull-down calls onRefresh, which runs buildData again with the same token.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        buildData();
    }

    private void buildData() {
        OkHttpUtils.get().url("https://api.orders-backend.example/server/advice/adviceList")
                .addHeader("access_token", mToken)
                .addHeader("Content-type", "application/json")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                refreshLayout.setRefreshing(false);
                Toast.makeText(context, "失败哦了", Toast.LENGTH_SHORT).show();
                Log.d("YourAdviceFragment", String.valueOf(e.getMessage()));
                DigitalApp.netWorkErrorTips(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("==YJLB", response);
                // Stops the spinner before parsing, so it clears even when parsing throws or the
                // result is not a success.
                refreshLayout.setRefreshing(false);
                try {
                    JSONObject object = new JSONObject(response);
                    String result = object.optString(Global.RESULT);
                    // The response is parsed twice. JSONObject first checks the result field, and
                    // only on a match does Gson parse the whole body. Any other result leaves the
                    // list showing what it had.
                    if (result.equals(Global.SUCCESS)) {
                        Gson gson = new Gson();
                        YourAdviceBean datas = gson.fromJson(response, YourAdviceBean.class);
                        if (datas != null) {
                            if (datas.getBody() != null) {
                                // The adapter is attached only once a body arrives, so the list
                                // stays blank until the first successful response.
                                yourAdviceLv.setAdapter(adapter);
                                List<YourAdviceBean.BodyBean> data = datas.getBody();
                                adapter.setDatas(data);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        buildData();
    }
}
