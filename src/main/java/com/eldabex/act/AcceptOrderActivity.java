/*
 * Shows the task detail screen and takes a delivery schedule id from the extras of the launching
 * intent. A push notification's JSON payload is expected as a string under the key
 * "cn.jpush.android.EXTRA".
 */
package com.eldabex.act;

import android.os.Bundle;

import com.ellara.R;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:  接单页面
 */
public class AcceptOrderActivity extends BaseActivity {

    private Bundle bundle;
    private String schedule_id;//配送id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptorder);
        TitleUtil.initTitle(this, "任务详情");
        bundle = getIntent().getExtras();
        // Extras are null when the activity starts without any, so nothing is read then.
        if (bundle != null) {
            JSONObject json = null;
            if (bundle.containsKey("cn.jpush.android.EXTRA")) {
                try {
                    json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // json is still null here if the key was missing or the string failed to parse.
            if (json != null) {
                if (json.has("sch_id")) {
                    try {
                        // schedule_id stays null when the payload has no "sch_id" entry or its
                        // value can't be read as a string.
                        schedule_id = json.getString("sch_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
