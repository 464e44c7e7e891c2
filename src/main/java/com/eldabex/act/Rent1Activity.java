/*
 * First step of a spare-part order: it shows the model passed in by the caller and fetches the
 * service levels for PRODUCT_TYPE from the server. Each level becomes a tappable row that changes
 * the price shown. The network callback and the row taps both write selectedSlaTypeBean, and
 * nextClick will not continue while it is still null. nextClick then checks login, the usage time
 * and the chosen level, and hands the model, description, level, price text, quantity and time to
 * Rent2Activity as intent extras.
 */
package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.SlaTypeBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class Rent1Activity extends BaseActivity {

    private TextView fix1_model_name;
    private TextView fix1_desc_tv;
    private EditText fix1_desc_et;
    private TextView fix1_price;
    private TextView fix1_numTextView;
    private LinearLayout fix1_servicelevel_layout;
    private RadioGroup fix1_fixtype_rgroup;
    /**
     * The layout holds both a fix section and a rent section; only the rent section is shown here,
     * so fix1_fixtype_rgroup is never offered to the user.
     */
    private View fix1_rent_layout;
    private View fix1_fix_layout;
    private EditText fix1_rent_time;

    private String selectedModelName;
    /**
     * Comes from the caller's intent and defaults to 0.0, in which case every level's price shows
     * as zero.
     */
    private double selectedDeposit;
    /**
     * Sent with the SLATYPE request to choose which levels come back; Rent2Activity sends the same
     * value, 3, as product_type when it places the order.
     */
    private String PRODUCT_TYPE = "3";
    /**
     * Stays null until the SLATYPE response arrives; nextClick refuses to continue while it is
     * null.
     */
    private SlaTypeBean selectedSlaTypeBean;
    /**
     * Quantity ordered; starts at 1 and the reduce button never takes it below 1.
     */
    private int fix1_num = 1;
    private String selectedFixProId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent1);
        fix1_model_name = (TextView) findViewById(R.id.fix1_model_name);
        fix1_desc_tv = (TextView) findViewById(R.id.fix1_desc_tv);
        fix1_desc_et = (EditText) findViewById(R.id.fix1_desc_et);
        fix1_price = (TextView) findViewById(R.id.fix1_price);
        fix1_servicelevel_layout = (LinearLayout) findViewById(R.id.fix1_servicelevel_layout);
        fix1_fixtype_rgroup = (RadioGroup) findViewById(R.id.fix1_fixtype_rgroup);
        fix1_fix_layout = findViewById(R.id.fix1_fix_layout);
        fix1_rent_layout = findViewById(R.id.fix1_rent_layout);
        fix1_rent_time = (EditText) findViewById(R.id.fix1_rent_time);
        fix1_numTextView = (TextView) findViewById(R.id.fix1_num_tv);
        TextView fix1_next = (TextView) findViewById(R.id.fix1_next);
        fix1_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextClick(v);
            }
        });
        TextView fix1_reduce = (TextView) findViewById(R.id.fix1_reduce);
        fix1_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fix1_reduceClick(v);
            }
        });
        TextView fix1_plus = (TextView) findViewById(R.id.fix1_plus);
        fix1_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fix1_plusClick(v);
            }
        });

        TitleUtil.initTitle(this, "备件支持服务");

        fix1_fix_layout.setVisibility(View.GONE);
        fix1_rent_layout.setVisibility(View.VISIBLE);

        fix1_desc_tv.setText("需求描述:");
        fix1_desc_et.setHint("请简单描述备件需求");

        // Missing string extras come back as null, so the model name and product id can be null
        // here and are passed on unchanged.
        selectedModelName = getIntent().getStringExtra("selected_model_name");
        selectedFixProId = getIntent().getStringExtra("selected_fixpro_id");
        selectedDeposit = getIntent().getDoubleExtra("selected_deposit", 0.0d);

        fix1_model_name.setText(selectedModelName);
        // Called last because the response handler reads selectedDeposit, which must already be
        // set from the intent.
        requestData();
    }

    private void requestData() {

        RequestParams requestParamsSlatype = new RequestParams();
        // The "fun" body parameter tells the shared service URL which operation to run.
        requestParamsSlatype.addBodyParameter("fun", "SLATYPE");
        requestParamsSlatype.addBodyParameter("PRODUCT_TYPE", PRODUCT_TYPE);
        Type typeAT = new TypeToken<List<SlaTypeBean>>() {
        }.getType();

        UtilHttp.post(this, ConstantUrl.serviceUrl, requestParamsSlatype, typeAT, new NetCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object responseInfo) {
                final List<SlaTypeBean> slaTypeList = (List<SlaTypeBean>) responseInfo;
                // The first returned level is preselected, so the user can press next without
                // tapping any row.
                selectedSlaTypeBean = slaTypeList.get(0);
                // The price is the deposit times the level's rate, which the server sends as a
                // string. For example, a deposit of 1000 and a rate of "0.1" give 100.0, which
                // double2money formats for display. The quantity is not part of this figure.
                fix1_price.setText(NormalUtils.double2money(selectedDeposit * Double.parseDouble(slaTypeList.get(0).getPriceRate())));

                for (int i = 0; i < slaTypeList.size(); i++) {
                    View view = View.inflate(Rent1Activity.this, R.layout.layout_text_wrapcontent, null);
                    TextView textView = (TextView) view.findViewById(R.id.text);
                    // Copied into a final local so that each row's listener keeps its own level
                    // instead of the loop index.
                    final SlaTypeBean slaTypeBean = slaTypeList.get(i);
                    textView.setText(slaTypeBean.getTypeName());

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedSlaTypeBean = slaTypeBean;
                            // Recomputes the price the same way as the initial selection, then
                            // shows the level's memo as a toast.
                            fix1_price.setText(NormalUtils.double2money(selectedDeposit * Double.parseDouble(selectedSlaTypeBean.getPriceRate())));
                            Toast.makeText(Rent1Activity.this, slaTypeBean.getTypeMemo(), Toast.LENGTH_SHORT).show();
                        }
                    });

                    fix1_servicelevel_layout.addView(view);

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(Rent1Activity.this, "服务级别加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void nextClick(View v) {
        // If no login is stored, the login screen opens and nothing else happens; the user has to
        // press next again after logging in.
        LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(Rent1Activity.this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
        if (loginBean == null) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (NormalUtils.isEmpty(fix1_rent_time.getText().toString().trim())) {
            Toast.makeText(this, "请先填写使用时长", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedSlaTypeBean == null) {
            Toast.makeText(this, "请先选择服务级别", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("selected_model_name", selectedModelName);
        intent.putExtra("desc", fix1_desc_et.getText().toString().trim());
        // putExtra accepts this object only as Serializable or Parcelable, and Rent2Activity reads
        // it back with a cast to SlaTypeBean.
        intent.putExtra("selected_slatype_bean", selectedSlaTypeBean);
        // The formatted text on screen is passed rather than the number, so Rent2Activity only
        // displays it.
        intent.putExtra("price", fix1_price.getText().toString().trim());
        // The quantity goes as a string because Rent2Activity reads it with getStringExtra and
        // sends it as product_count.
        intent.putExtra("number", fix1_num + "");
        intent.putExtra("selected_fixpro_id", selectedFixProId);
        intent.putExtra("rent_time", fix1_rent_time.getText().toString().trim());
        intent.setClass(this, Rent2Activity.class);
        startActivity(intent);
    }

    public void fix1_reduceClick(View v) {
        if (fix1_num > 1) {
            fix1_num--;
        }
        fix1_numTextView.setText("" + fix1_num);
    }

    public void fix1_plusClick(View v) {
        fix1_num++;
        fix1_numTextView.setText("" + fix1_num);
    }

}
