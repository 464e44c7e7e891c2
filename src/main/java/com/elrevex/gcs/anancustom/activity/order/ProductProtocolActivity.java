/*
 * Collects a service plan for an order (service date, revenue, region, street address, service
 * content and requirement, warranty period, and devices), checks it, and posts it as JSON with the
 * order's id. On success it returns result code 103 and finishes. The form fields feed isEnable
 * through text watchers, which enables the inherited submit button only when the required fields
 * are filled. The device list mDeviceLists is filled from child-screen results or parsed from plan
 * text, and is read back when submitting. A background thread loads the warranty-period options
 * from a dates.json asset and hands them to the main thread through handler message 291, where the
 * period picker is set up.
 */
package com.elrevex.gcs.anancustom.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.orders.DateBean;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.bean.orders.Plan;
import com.elrevex.gcs.anancustom.order.activity.AddEquipmentActivity;
import com.elrevex.gcs.anancustom.order.activity.EquipmentListActivity;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.GetJsonDataUtil;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.OptionsPickerView;
import com.elrevex.gcs.anancustom.view.TimePickerView;
import com.google.gson.Gson;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成产品协议
 */
@SuppressWarnings("ALL")
public class ProductProtocolActivity extends AbsBaseActivity {

    /**
     * Formats the date as a four-digit year, two-digit month and two-digit day joined by hyphens,
     * so the result is always 10 characters long; commitServer relies on that length.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private TimePickerView pvTime;

    private TextView mServiceTimeTxt;
    private TextView mAreaTxt;
    private EditText mServiceContentEt;
    private RelativeLayout mAddressRL;
    private RelativeLayout mDevicesDetailRl;
    private ImageView mIvDeviceArrow;
    private LinearLayout mEpListLL;
    private LinearLayout mAddressLL;
    private EditText mStreetDetailEt;
    private EditText mServiceRequireEt;
    private EditText mAllMoneyEt;
    private TextView mTxtLimit;
    private RelativeLayout mLimitTimes;
    private OptionsPickerView mOptionsPickerView;
    /**
     * Each entry maps the keys "brand", "type" and "number" to plain text. Rows in
     * mEquipmentContainer are built from this list, and commitServer serializes it.
     */
    private List<Map<String, String>> mDeviceLists;
    private OrdersAllBean mOrderAllBean;
    private String mToken;
    /**
     * Result code returned to the caller only after the server reports "success".
     */
    private static final int GENERATE_PROTOCOL_RESULT_CODE = 103;
    private LinearLayout mServiceContentLL;
    private TextView mServiceContentTv;
    private TextView mServiceYqTv;
    private LinearLayout mEquipmentContainer;
    /**
     * Stays null unless initDevices runs in "terminalDevice" mode; once set, commitServer submits
     * its text instead of mDeviceLists.
     */
    private EditText mEtTerminal;
    private String mStatusType = null;

    @Override
    protected int setLayout() {
        return R.layout.activity_product_protocol;
    }

    @Override
    protected void initView() {
        super.initView();
        mServiceTimeTxt = (TextView) byView(R.id.textServiceTime);
        mAllMoneyEt = (EditText) byView(R.id.inputAllMoney);
        mTxtLimit = (TextView) byView(R.id.activity_product_protocol_txt_limit);
        mEquipmentContainer = (LinearLayout) byView(R.id.equipment_container);
        mAddressRL = (RelativeLayout) byView(R.id.activity_product_protocol_rl_address);
        mServiceContentLL = (LinearLayout) byView(R.id.activity_product_protocol_ll_service_content);
        mServiceContentTv = (TextView) byView(R.id.activity_product_protocol_tv_service_content);
        mServiceContentEt = (EditText) byView(R.id.activity_product_protocol_et_service_content);
        mServiceYqTv = (TextView) byView(R.id.activity_product_protocol_tv_service_yq);
        mAddressRL.setOnClickListener(this);
        mAreaTxt = (TextView) byView(R.id.localAreaTV);
        mStreetDetailEt = (EditText) byView(R.id.inputStreet);
        mDevicesDetailRl = (RelativeLayout) byView(R.id.activity_product_protocol_rl_devices);
        mIvDeviceArrow = (ImageView) byView(R.id.activity_product_protocol_deviceiv_arrow);
        mEpListLL = (LinearLayout) byView(R.id.equipmentListData);
        mAddressLL = (LinearLayout) byView(R.id.addressLL);
        mServiceRequireEt = (EditText) byView(R.id.inputServiceRequire);
        mLimitTimes = (RelativeLayout) byView(R.id.activity_product_protocol_limitRl);
        mDevicesDetailRl.setOnClickListener(this);
        mServiceTimeTxt.setOnClickListener(this);
        mLimitTimes.setOnClickListener(this);
        // The inherited submit button starts disabled and is turned on only by isEnable once the
        // required fields hold text.
        mTxtPreview.setEnabled(false);
        initListener();
        editIcon();
    }

    /**
     * Adds an edit icon to each field's text when it loses focus, and removes it when the field
     * gains focus again. On refocus, trim() drops the trailing space that carries the icon's
     * ImageSpan, so "abc " with an icon becomes plain "abc".
     */
    private void editIcon() {
        mAllMoneyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = mAllMoneyEt.getText().toString().trim();
                if (hasFocus) {
                    // Shows the numeric keyboard while the amount is being edited. On blur the
                    // field goes back to plain text so it can show the decorated string.
                    mAllMoneyEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    mAllMoneyEt.setText(text);
                    // Puts the cursor after the last digit, because setText would otherwise leave
                    // it at the start.
                    mAllMoneyEt.setSelection(text.length());
                } else {
                    mAllMoneyEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    mAllMoneyEt.setText(getIconString(text));
                }
            }
        });

        mStreetDetailEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = mStreetDetailEt.getText().toString().trim();
                LogUtils.MyAllLogE("//。。。text：" + text);
                if (hasFocus) {
                    mStreetDetailEt.setText(text);
                } else {
                    mStreetDetailEt.setText(getIconString(text));
                }
            }
        });

        mServiceRequireEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = mServiceRequireEt.getText().toString().trim();
                if (hasFocus) {
                    mServiceRequireEt.setText(text);
                } else {
                    mServiceRequireEt.setText(getIconString(text));
                }
            }
        });

        mServiceContentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = mServiceContentEt.getText().toString().trim();
                if (hasFocus) {
                    mServiceContentEt.setText(text);
                } else {
                    mServiceContentEt.setText(getIconString(text));
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        setTabTitleText(R.string.product_protocol);
        setTabBackVisible(true);
        setTabRightImageIsVisible(true);
        setTabPreviewTxt("提交", true);
        mOptionsPickerView = new OptionsPickerView(this, R.layout.pickerview_times);
        mOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Builds the period text from the chosen group's date string at option2, followed
                // by that group's type string. times1 and its date lists must already be loaded,
                // which happens before message 291 sets up this picker.
                mTxtLimit.setText(times1.get(options1).getDate().get(option2) + times1.get(options1).getType());

            }
        });
        mDeviceLists = new ArrayList<>();
        getIntent();
        takeInRequire();
        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Compares the chosen date with midnight today. Today's date is formatted and then
                // parsed back to drop the time of day. If parsing fails, both values stay 0 and
                // the date is accepted.
                long chosenTime = 0;
                long currentMills = 0;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentDay = sdf.format(new Date(System.currentTimeMillis()));
                try {
                    Date currentDate = sdf.parse(currentDay);
                    currentMills = currentDate.getTime();
                    chosenTime = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long endTimeL = chosenTime - currentMills;
                // A date before today's midnight gives a negative difference, so the toast is
                // shown and the field is left unchanged; choosing today itself gives 0 or more and
                // is accepted.
                if (endTimeL < 0) {
                    ToastUtils.showDialogToast(ProductProtocolActivity.this, "时间请选择今天或今天以后");
                    return;
                }
                int item = pvTime.getLabel();
                if (item == 0) {
                    mServiceTimeTxt.setText(getTime(date));
                } else {
                    mServiceTimeTxt.setText(getTime(date));
                }

            }
        });
        buildData();
        placeselcter();
        //限制时间
        new Thread(new Runnable() {
            @Override
            public void run() {
                String JsonDataX = new GetJsonDataUtil().getJson(ProductProtocolActivity.this, "dates.json");
                ArrayList<DateBean> jsonBean = parseDataX(JsonDataX);
                times1 = jsonBean;
                // Builds times2 in parallel with times1, so times2[i] holds the date strings of
                // group i; the picker needs this two-level shape.
                for (int i = 0; i < jsonBean.size(); i++) {
                    ArrayList<String> dateList = new ArrayList<>();
                    for (int c = 0; c < jsonBean.get(i).getDate().size(); c++) {
                        String date = jsonBean.get(i).getDate().get(c);
                        dateList.add(date);
                    }
                    times2.add(dateList);
                }
                // Message 291 is handled by the switch in handler, which attaches times1 and
                // times2 to mOptionsPickerView.
                handler.sendEmptyMessage(291);
            }
        }).start();
    }

    private void takeInRequire() {
        // Needs the launching intent to carry a Serializable OrdersAllBean under "orderAll".
        // commitServer reads its demand id without a null check.
        mOrderAllBean = (OrdersAllBean) getIntent().getSerializableExtra("orderAll");
    }

    /**
     * Returns an empty span for null or empty text. Otherwise it appends one space and puts the
     * edit icon over that space, so "abc" becomes "abc " with the image at index 3.
     */
    private SpannableString getIconString(String text) {
        if (text == null) {
            return new SpannableString("");
        }
        if (text.equals("")) {
            return new SpannableString("");
        } else {
            SpannableString spannableString = new SpannableString(text + " ");
            Drawable drawable = getResources().getDrawable(R.mipmap.protocol_edit);
            // Sets the image bounds to 6 to 18 dp horizontally and 0 to 12 dp vertically. That
            // makes a 12 dp square shifted 6 dp to the right of the last character.
            drawable.setBounds(DensityUtil.dip2px(this, 6), DensityUtil.dip2px(this, 0), DensityUtil.dip2px(this, 18), DensityUtil.dip2px(this, 12));//这里分别是大小位置
            ImageSpan imageSpan = new ImageSpan(drawable);
            // SPAN_EXCLUSIVE_INCLUSIVE makes the span grow over text typed right after the icon.
            spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString;
        }
    }

    /**
     * Converts each element of the JSON array to a DateBean with Gson. Any exception, such as
     * malformed JSON or a non-object element (optJSONObject returns null), stops parsing. The
     * entries parsed so far are returned, so bad input gives a shorter or empty list rather than a
     * crash.
     */
    private ArrayList<DateBean> parseDataX(String jsonData) {
        ArrayList<DateBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(jsonData);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                DateBean entity = gson.fromJson(data.optJSONObject(i).toString(), DateBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    /**
     * Connects the inherited three-level address picker (options, item1 to item3) to mAreaTxt.
     * Message 2 in handler fills that picker with data.
     */
    private void placeselcter() {
        options.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Joins the three chosen levels with single spaces. Each lower level is indexed by
                // every level above it: item2[options1][option2] and
                // item3[options1][option2][options3].
                mAreaTxt.setText(item1.get(options1).getPickerViewText()
                        + " "
                        + item2.get(options1).get(option2)
                        + " "
                        + item3.get(options1).get(option2)
                        .get(options3));
            }
        });
        // A view keeps only one click listener, so this anonymous listener replaces the one set on
        // mAddressRL in initView, and the activity's onClick never sees this row.
        mAddressRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared first so the blur listeners decorate the edited text before the
                // picker covers the screen.
                clearFocus();
                hideInput(ProductProtocolActivity.this, mAddressRL);
                options.show();
            }
        });
    }

    /**
     * Handles the device row, the submit button and the warranty-period row. Clicks that reach
     * super.onClick are passed on first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_product_protocol_rl_devices:
                hideInput(this, mDevicesDetailRl);
                clearFocus();
                Bundle deviceBd = new Bundle();
                deviceBd.putSerializable("data", (Serializable) mDeviceLists);
                // An existing list opens the list editor, and an empty one opens the add screen.
                // Both use request code 1105, whose result onActivityResult handles.
                if (mDeviceLists != null && mDeviceLists.size() > 0) {
                    goToForResult(EquipmentListActivity.class, 1105, deviceBd);
                } else {
                    goToForResult(AddEquipmentActivity.class, 1105, deviceBd);
                }
                break;
            case R.id.preview:
                commitServer();
                break;
            case R.id.activity_product_protocol_limitRl:
                clearFocus();
                mOptionsPickerView.show();
                break;
        }
    }

    /**
     * The flag chooses the mode; it must not be null, and values other than the two handled ones
     * do nothing. In "device" mode, plan text is read as lines in groups of three (brand, model,
     * quantity). Each group becomes one row and one map that is appended to mDeviceLists. In
     * "terminalDevice" mode, the container holds a single editable field instead.
     */
    private void initDevices(String plan, String flag) {
        if (flag.equals("device")) {
            mIvDeviceArrow.setVisibility(View.VISIBLE);
            if (plan != null) {
                String[] arr = plan.split("\n");
                mEquipmentContainer.removeAllViews();
                // arr.length / 3 drops any leftover lines. For example, 7 lines give 2 devices,
                // and the seventh line is ignored.
                for (int i = 0; i < arr.length / 3; i++) {
                    Map<String, String> map = new HashMap<>();
                    // The longer "设备品牌" labels are replaced before the short "品牌" labels; in the
                    // other order, "设备品牌：X" would leave the text "设备X". Both ASCII and full-width
                    // colons are stripped.
                    map.put("brand", arr[i * 3].replace("设备品牌：", "").replace("设备品牌:", "").replace("品牌：", "").replace("品牌:", ""));
                    map.put("type", (arr[i * 3 + 1]).replace("设备型号：", "").replace("设备型号:", "").replace("型号:", "").replace("型号：", ""));
                    map.put("number", arr[i * 3 + 2].replace("设备数量：", "").replace("设备数量:", "").replace("数量:", "").replace("数量：", ""));
                    mDeviceLists.add(map);
                    View itemView = View.inflate(this, R.layout.equipment_item, null);
                    TextView equipment_brandTV = (TextView) itemView.findViewById(R.id.equipment_brandTV);
                    TextView equipment_versionTV = (TextView) itemView.findViewById(R.id.equipment_versionTV);
                    TextView equipment_numberTV = (TextView) itemView.findViewById(R.id.equipment_numberTV);
                    View stopView = itemView.findViewById(R.id.equipment_item_stop);
                    for (int j = i * 3; j < (i + 1) * 3; j++) {
                        if (j % 3 == 0) {
                            // Lines without a label are shown as they are. Labelled lines show
                            // only the text after the first colon. The ASCII colon is checked
                            // before the full-width one.
                            if (!(arr[j].contains("品牌:") || arr[j].contains("品牌："))) {
                                equipment_brandTV.setText(arr[j]);
                            } else {
                                int index = 0;
                                if (arr[j].contains(":")) {
                                    index = arr[j].indexOf(":");
                                } else if (arr[j].contains("：")) {
                                    index = arr[j].indexOf("：");
                                }
                                equipment_brandTV.setText(arr[j].substring(index + 1, arr[j].length()));
                            }
                        } else if (j % 3 == 1) {
                            if (!(arr[j].contains("型号:") || arr[j].contains("型号："))) {
                                equipment_versionTV.setText(arr[j]);
                            } else {
                                int index = 0;
                                if (arr[j].contains(":")) {
                                    index = arr[j].indexOf(":");
                                } else if (arr[j].contains("：")) {
                                    index = arr[j].indexOf("：");
                                }
                                equipment_versionTV.setText(arr[j].substring(index + 1, arr[j].length()));
                            }
                        } else if (j % 3 == 2) {
                            if (!(arr[j].contains("数量:") || arr[j].contains("数量："))) {
                                equipment_numberTV.setText(arr[j]);
                            } else {
                                int index = 0;
                                if (arr[j].contains(":")) {
                                    index = arr[j].indexOf(":");
                                } else if (arr[j].contains("：")) {
                                    index = arr[j].indexOf("：");
                                }
                                equipment_numberTV.setText(arr[j].substring(index + 1, arr[j].length()));
                            }
                        }
                    }
                    // The divider is hidden under the last row only.
                    if (i == (arr.length / 3 - 1)) {
                        stopView.setVisibility(View.GONE);
                    } else {
                        stopView.setVisibility(View.VISIBLE);
                    }
                    mEquipmentContainer.addView(itemView);
                }
            }
        } else if (flag.equals("terminalDevice")) {
            mEquipmentContainer.removeAllViews();
            mIvDeviceArrow.setVisibility(View.GONE);
            // Disabling the row stops onClick from opening the device screens while free-text
            // terminal input is in use.
            mDevicesDetailRl.setEnabled(false);
            mEtTerminal = new EditText(this);
            mEtTerminal.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mEtTerminal.setText(plan);
            mEtTerminal.setTextSize(14);
            mEtTerminal.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            mEtTerminal.setTextColor(ContextCompat.getColor(this, R.color.a));
            mEtTerminal.setPadding(0, 0, 0, 0);
            // Puts the cursor at the end of the pre-filled text.
            Selection.setSelection(mEtTerminal.getText(), mEtTerminal.getText().toString().length());
            mEquipmentContainer.addView(mEtTerminal);
        }
    }

    private void initViewsData() {

    }

    /**
     * Requires a network connection. The checks run in order, and the first empty required field
     * shows its toast and returns without sending anything. Area, street and content are required
     * only while their containers are visible. The requirement is checked against the visibility
     * of its own field.
     */
    private void commitServer() {
        if (NetUtils.isOpenNetwork(this)) {
            Gson gson = new Gson();
            Plan plan = new Plan();
            if (mServiceTimeTxt.getText().toString().trim().equals("")) {
                ToastUtils.showDialogToast(this, R.string.input_service_time);
                return;
            }
            if (mAllMoneyEt.getText().toString().trim().equals("")) {
                ToastUtils.showDialogToast(this, R.string.input_revene);
                return;
            }

            if (mAddressRL.getVisibility() == View.VISIBLE) {
                if (mAreaTxt.getText().toString().trim().equals("")) {
                    ToastUtils.showDialogToast(this, R.string.input_area);
                    return;
                }
            }

            if (mAddressLL.getVisibility() == View.VISIBLE) {
                if (mStreetDetailEt.getText().toString().trim().equals("")) {
                    ToastUtils.showDialogToast(this, R.string.input_detail_area);
                    return;
                }
            }

            if (mServiceContentLL.getVisibility() == View.VISIBLE) {
                if (mServiceContentEt.getText().toString().trim().equals("")) {
                    ToastUtils.showDialogToast(this, R.string.input_service_content);
                    return;
                }
            }

            if (mServiceRequireEt.getVisibility() == View.VISIBLE) {
                if (mServiceRequireEt.getText().toString().trim().equals("")) {
                    ToastUtils.showDialogToast(this, R.string.input_service_requirement);
                    return;
                }
            }
            if (TextUtils.isEmpty(mTxtLimit.getText().toString().trim())) {
                ToastUtils.showDialogToast(this, R.string.limit_time);
                return;
            }
            try {
                // Text written by getTime is 10 characters, so substring(0, 11) throws and the
                // catch stores the whole string. Text of 11 or more characters would be cut to its
                // first 11.
                plan.setServiceTime(mServiceTimeTxt.getText().toString().substring(0, 11));
            } catch (Exception e) {
                plan.setServiceTime(mServiceTimeTxt.getText().toString());
            }
            plan.setRegion(mAreaTxt.getText().toString());
            plan.setDetailAddress(mStreetDetailEt.getText().toString());
            LogUtils.MyAllLogE("//.2222...detailAddress:" + plan.getDetailAddress());
            String requirement = mServiceRequireEt.getText().toString();
            if (requirement != null) {
                plan.setRequirement(requirement);
            } else {
                plan.setRequirement("");
            }
            mServiceContentEt.getText().toString();
            StringBuffer allDeviceStringData = new StringBuffer();
            // Terminal mode takes precedence, and empty terminal text blocks submission. Otherwise
            // mDeviceLists is used. When that list is empty, no devices are set on the Plan.
            if (mEtTerminal != null) {
                String terminalDevice = mEtTerminal.getText().toString();
                if (TextUtils.isEmpty(terminalDevice.trim())) {
                    ToastUtils.showDialogToast(this, "请填写手机设备");
                    return;
                }
                allDeviceStringData.append(terminalDevice);
                if (allDeviceStringData.toString() != null) {
                    plan.setTerminalDevice(allDeviceStringData.toString());
                } else {
                    plan.setTerminalDevice("");
                }
            } else {
                if (!mDeviceLists.isEmpty()) {
                    for (int i = 0; i < mDeviceLists.size(); i++) {
                        Map<String, String> map = mDeviceLists.get(i);
                        // Writes one "label:value" line per field with an ASCII colon. This is the
                        // same three-line grouping that initDevices parses back.
                        allDeviceStringData.append("品牌:" + map.get("brand") + "\n");
                        allDeviceStringData.append("型号:" + map.get("type") + "\n");
                        allDeviceStringData.append("数量:" + map.get("number") + "\n");
                    }
                    if (allDeviceStringData.toString() != null) {
                        plan.setDevices(allDeviceStringData.toString());
                    } else {
                        plan.setDevices("");
                    }
                }
            }
            plan.setGuaranteePoried(mTxtLimit.getText().toString());
            String jsonPlan = gson.toJson(plan);
            LogUtils.MyAllLogE("//....jsonPlan:" + jsonPlan);
            mToken = ShareUtils.getString(this, "access_token", null);

            // The body holds the order's demand id, the trimmed revenue and the Plan as a nested
            // JSON string rather than an object. trim() removes the icon space that the blur
            // listener added to the amount.
            Map<String, String> map = new HashMap<>();
            map.put("ticketId", mOrderAllBean.getDemandId());
            map.put("revenue", mAllMoneyEt.getText().toString().trim());
            map.put("plan", jsonPlan);
            JSONObject jsonObject = new JSONObject(map);
            // The loading toast stays up until CommitServerCallBack dismisses it on either success
            // or failure.
            ToastUtils.showLoadingToast(this);
            //POST方式提交代码
            OkHttpUtils oKHttpUtils = OkHttpUtils.getInstance(this);
            oKHttpUtils.postTokenType("https://api.orders.example/ticket/savePlan", jsonObject.toString(), new CommitServerCallBack());
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    /**
     * Only request 1105 with RESULT_OK is handled. The returned "data" list replaces mDeviceLists
     * as a whole, and the rows are rebuilt from it, with the divider hidden under the last one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1105 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                mDeviceLists = (List<Map<String, String>>) bundle.getSerializable("data");
                mEquipmentContainer.removeAllViews();
                for (int i = 0; i < mDeviceLists.size(); i++) {
                    Map<String, String> map = mDeviceLists.get(i);
                    View itemView = View.inflate(this, R.layout.equipment_item, null);
                    TextView equipment_brandTV = (TextView) itemView.findViewById(R.id.equipment_brandTV);
                    TextView equipment_versionTV = (TextView) itemView.findViewById(R.id.equipment_versionTV);
                    TextView equipment_numberTV = (TextView) itemView.findViewById(R.id.equipment_numberTV);
                    View stopView = itemView.findViewById(R.id.equipment_item_stop);
                    equipment_brandTV.setText(map.get("brand"));
                    equipment_versionTV.setText(map.get("type"));
                    equipment_numberTV.setText(map.get("number"));
                    if (i == (mDeviceLists.size() - 1)) {
                        stopView.setVisibility(View.GONE);
                    } else {
                        stopView.setVisibility(View.VISIBLE);
                    }
                    mEquipmentContainer.addView(itemView);
                }
            }
        }
    }

    /**
     * A view keeps only one click listener, so this replaces any listener set on mServiceTimeTxt
     * earlier. The date picker opens after focus is cleared and the keyboard is hidden.
     */
    private void buildData() {
        mServiceTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
                hideInput(ProductProtocolActivity.this, mServiceTimeTxt);
                pvTime.show();
            }
        });
    }

    private class CommitServerCallBack implements FSSCallbackListener<Object> {

        /**
         * The loading toast is dismissed before parsing, so it is gone even if the JSON is
         * malformed and only a stack trace is printed. optString returns "" for a missing key, so
         * the equals check cannot throw.
         */
        @Override
        public void onSuccess(Object data) {
            // 获取服务器返回的字符串并且用json 解析
            String response = data.toString();
            ToastUtils.dismissLoadingToast();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                String result = jsonObject.optString("result");
                String message = jsonObject.optString("message");

                if (result.equals("success")) {
                    ToastUtils.showDialogToast(ProductProtocolActivity.this, R.string.commit_success);
                    // The caller gets code 103 only on a "success" result. Other results stay on
                    // this screen and show the server message, or a fallback string when the
                    // message is empty.
                    setResult(GENERATE_PROTOCOL_RESULT_CODE);
                    finish();
                } else {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showDialogToast(ProductProtocolActivity.this, message);
                    } else {
                        ToastUtils.showDialogToast(ProductProtocolActivity.this, R.string.commit_fail);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String string) {
            // A failed request only removes the loading toast; the form stays as it is for another
            // attempt.
            ToastUtils.dismissLoadingToast();
        }

    }

    /**
     * Picks the required fields by layout. With the address and content sections visible, all
     * seven fields must be filled; with only the address visible, six are needed and the service
     * content is skipped. With no address, only time, amount, requirement and period are needed.
     */
    private void isEnable() {
        boolean isServiceTime = !TextUtils.isEmpty(mServiceTimeTxt.getText().toString().trim());
        boolean isAllMoney = !TextUtils.isEmpty(mAllMoneyEt.getText().toString().trim());
        boolean isLocalArea = !TextUtils.isEmpty(mAreaTxt.getText().toString().trim());
        boolean isStreetDetail = !TextUtils.isEmpty(mStreetDetailEt.getText().toString().trim());
        boolean isServiceRequirment = !TextUtils.isEmpty(mServiceRequireEt.getText().toString().trim());
        boolean isTime = !TextUtils.isEmpty(mTxtLimit.getText().toString().trim());
        boolean isSubject = !TextUtils.isEmpty(mServiceContentEt.getText().toString().trim());
        if (mAddressRL.getVisibility() == View.VISIBLE) {
            if (mServiceContentLL.getVisibility() == View.VISIBLE) {
                if ((isServiceTime && isAllMoney && isLocalArea && isStreetDetail && isServiceRequirment && isTime && isSubject)) {
                    mTxtPreview.setEnabled(true);
                } else {
                    mTxtPreview.setEnabled(false);
                }
            } else {
                if ((isServiceTime && isAllMoney && isLocalArea && isStreetDetail && isServiceRequirment && isTime)) {
                    mTxtPreview.setEnabled(true);
                } else {
                    mTxtPreview.setEnabled(false);
                }
            }
        } else {
            if ((isServiceTime && isAllMoney && isServiceRequirment && isTime)) {
                mTxtPreview.setEnabled(true);
            } else {
                mTxtPreview.setEnabled(false);
            }
        }
    }


    /**
     * Warranty-period groups for mOptionsPickerView. The background thread in initDatas writes
     * them, and they are read on the main thread after message 291.
     */
    private ArrayList<DateBean> times1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> times2 = new ArrayList<>();
    /**
     * Runs picker setup and finishing on the main thread. Message 1 finishes with RESULT_OK,
     * message 2 fills the inherited address picker, and message 291 fills the warranty-period
     * picker without a third level.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case 2:
                    //三级联动效果
                    options.setPicker(item1, item2, item3, true);
                    //设置选择的三级单位
                    options.setCyclic(false, false, false);
                    //设置默认选中的三级项目
                    options.setSelectOptions(0, 0, 0);
                    break;
                case 291:
                    mOptionsPickerView.setPicker(times1, times2, null, true);
                    mOptionsPickerView.setCyclic(false, false, false);
                    mOptionsPickerView.setSelectOptions(0, 0, 0);
            }
        }
    };

    /**
     * One shared watcher re-runs isEnable whenever a watched field gets text, and turns submit off
     * at once when a field becomes empty. The amount field has its own watcher with extra input
     * rules.
     */
    private void initListener() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    isEnable();
                } else {
                    mTxtPreview.setEnabled(false);
                }
            }
        };
        mServiceTimeTxt.addTextChangedListener(textWatcher);
        mAreaTxt.addTextChangedListener(textWatcher);
        mStreetDetailEt.addTextChangedListener(textWatcher);
        mServiceRequireEt.addTextChangedListener(textWatcher);
        mTxtLimit.addTextChangedListener(textWatcher);
        mServiceContentEt.addTextChangedListener(textWatcher);
        mAllMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // A lone leading "0" or "." is cleared with a toast as soon as it is typed. Typing
                // "0" leaves the field empty, while "10" is kept because the check applies only at
                // length 1.
                if (str.length() == 1 && (str.equals("0") || str.equals("."))) {
                    ToastUtils.setCenter(ProductProtocolActivity.this, "预算价格应大于0");
                    mAllMoneyEt.getText().clear();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    isEnable();
                } else {
                    mTxtPreview.setEnabled(false);
                }
                // The trailing-space check lets through text decorated by getIconString, which
                // always ends in a space. Plain input longer than 8 characters loses its last
                // character, so "123456789" becomes "12345678". The setText re-enters this
                // watcher until the text is no longer than 8 characters.
                if (s.length() > 8 && !s.toString().endsWith(" ")) {// 当前金额长度大于8的时候限制输入
                    ToastUtils.showDialogToast(ProductProtocolActivity.this, "超出限制金额");
                    mAllMoneyEt.setText(s.toString().substring(0, s.toString().length() - 1));
                    mAllMoneyEt.setSelection(mAllMoneyEt.getText().length());
                }
            }
        });
    }

    /**
     * Removing focus fires the blur listeners, so all four fields show their icon-decorated text
     * before a picker or another screen opens.
     */
    private void clearFocus() {
        mServiceRequireEt.clearFocus();
        mAllMoneyEt.clearFocus();
        mStreetDetailEt.clearFocus();
        mServiceContentEt.clearFocus();
    }
}
