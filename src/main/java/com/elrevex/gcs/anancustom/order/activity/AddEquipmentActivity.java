/*
 * Collects brand, type and number for one piece of equipment, appends them as a map to the list
 * passed in under "data", and sends the whole list to EquipmentListActivity for a result. A single
 * text watcher enables Save in the title bar only while all three fields hold non-blank text. When
 * that screen returns RESULT_OK for request 1105, its result intent is passed back to this
 * activity's caller and this screen closes, so it works as one step in a chain.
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

public class AddEquipmentActivity extends AbsBaseActivity {
    private EditText mBrandEditText;
    private EditText mTypeEditText;
    private EditText mNumberEditText;
    /**
     * The launching intent, kept so saveData can write the updated list back into it.
     */
    private Intent intent;
    /**
     * Starts empty; initDatas replaces it with the caller's list, so a new entry is added after
     * the entries already there.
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
        // One watcher is shared by all three fields, so an edit in any field re-checks the whole
        // form.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each isXFilled returns true when its field has non-blank text. So Save is enabled
                // only when all three fields are filled after trimming.
                if (isBrandFilled() && isTypeFilled() && isNumberFilled()) {
                    mTxtPreview.setEnabled(true);
                } else {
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
        // Save starts disabled because the fields start empty and the watcher runs only on edits.
        mTxtPreview.setEnabled(false);
        intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Replaces the empty default list with the caller's list of brand, type and number
                // maps.
                dataLists = (List<Map<String, String>>) bundle.getSerializable("data");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview:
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
        // Trimming and turning newlines into spaces keeps each value on one line: "  Acme\nPro "
        // becomes "Acme Pro".
        String brand = mBrandEditText.getText().toString().trim().replace("\n", " ");
        String type = mTypeEditText.getText().toString().trim().replace("\n", " ");
        String number = mNumberEditText.getText().toString().trim().replace("\n", " ");
        Map<String, String> map = new HashMap<String, String>();
        map.put("brand", brand);
        map.put("type", type);
        map.put("number", number);
        Bundle bundle = new Bundle();
        // The map is appended to this same list, so each save grows it, and a later save sends
        // both the old and the new entries.
        dataLists.add(map);
        bundle.putSerializable("data", (Serializable) dataLists);
        intent.putExtras(bundle);
        // 1105 is the request code that onActivityResult checks before passing the result up.
        goToForResult(EquipmentListActivity.class, 1105, bundle);
        closeInputView();
        // The fields are cleared 50 ms later, after the next screen has been started; clearing
        // fires the watcher, which disables Save again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBrandEditText.setText("");
                mTypeEditText.setText("");
                mNumberEditText.setText("");
            }
        }, 50);
    }

    private boolean isBrandFilled() {
        String brand = mBrandEditText.getText().toString().trim();
        return !TextUtils.isEmpty(brand);
    }

    private boolean isTypeFilled() {
        String type = mTypeEditText.getText().toString().trim();
        return !TextUtils.isEmpty(type);
    }

    private boolean isNumberFilled() {
        String number = mNumberEditText.getText().toString().trim();
        return !TextUtils.isEmpty(number);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request code or a cancelled result leaves this screen open.
        if (requestCode == 1105 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
