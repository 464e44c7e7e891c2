/*
 * Shows the same brand, type and number form as AddEquipmentActivity, but returns the new entry
 * directly instead of starting another screen. Save builds one map, puts it under "data" in a
 * result intent, sets RESULT_OK and finishes. It reads nothing from the launching intent. The
 * shared text watcher keeps Save enabled only while all three fields are non-blank.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddEquipmentTwoActivity extends AbsBaseActivity {

    private EditText mBrandEditText;
    private EditText mTypeEditText;
    private EditText mNumberEditText;
    /**
     * Entries are collected here but never sent; the result carries only the single map.
     */
    private List<Map<String, String>> dataLists = new ArrayList<>();
    @Override
    protected int setLayout() {
        return R.layout.activity_add_equipment;
    }

    @Override
    protected void initView() {
        super.initView();
        mBrandEditText = (EditText) byView(R.id.add_equipment_brand_et);
        mTypeEditText = (EditText) byView(R.id.add_equipment_type_et);
        mNumberEditText = (EditText) byView(R.id.add_equipment_amount_et);
        initListener();
    }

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
                // The isXFilled methods return true for non-blank text. Save is enabled only when
                // all three fields are filled.
                if(isBrandFilled() && isTypeFilled() && isNumberFilled()){
                    mTxtPreview.setEnabled(true);
                }else{
                    mTxtPreview.setEnabled(false);
                }
            }
        };
        mBrandEditText.addTextChangedListener(textWatcher);
        mTypeEditText.addTextChangedListener(textWatcher);
        mNumberEditText.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initDatas() {
        setTabTitleText("添加设备");
        setTabPreviewTxt("保存");
        setTabPreviewTxtVisible(true);
        // Disabled at start because the fields are empty and the watcher runs only on edits.
        mTxtPreview.setEnabled(false);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview :
                saveData();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeInputView();
    }

    private void saveData() {
        // Same normalization as the other form: values are trimmed and newlines become spaces.
        String brand = mBrandEditText.getText().toString().trim().replace("\n", " ");
        String type = mTypeEditText.getText().toString().trim().replace("\n", " ");
        String number = mNumberEditText.getText().toString().trim().replace("\n", " ");
        Map<String,String> map = new HashMap<String, String>();
        map.put("brand",brand);
        map.put("type",type);
        map.put("number",number);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        dataLists.add(map);
        // Only the map goes into the result, so the caller reads a Map, not a List, under "data".
        bundle.putSerializable("data", (Serializable) map);
        intent.putExtras(bundle);
        // The result is set before finish so that it is delivered when this screen closes.
        setResult(RESULT_OK, intent);
        finish();
        // finish does not stop this method, so the keyboard is still closed here and the fields
        // are cleared 50 ms later.
        closeInputView();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBrandEditText.setText("");
                mTypeEditText.setText("");
                mNumberEditText.setText("");
            }
        }, 50);
    }

    private boolean isBrandFilled(){
        String brand = mBrandEditText.getText().toString().trim();
        return !TextUtils.isEmpty(brand);
    }

    private boolean isTypeFilled(){
        String type = mTypeEditText.getText().toString().trim();
        return !TextUtils.isEmpty(type);
    }

    private boolean isNumberFilled(){
        String number = mNumberEditText.getText().toString().trim();
        return !TextUtils.isEmpty(number);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If a RESULT_OK result for request 1105 arrives, it is forwarded to the caller and this
        // screen closes, matching AddEquipmentActivity.
        if(requestCode == 1105 && resultCode == RESULT_OK){
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
