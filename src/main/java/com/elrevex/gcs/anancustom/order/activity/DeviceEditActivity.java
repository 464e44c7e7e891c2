/*
 * Edits one device entry (brand, type, number) passed in by the launching Intent and returns the
 * edited values to the caller. initDatas reads the "map" extra and "position", fills the three
 * fields with the cursor at the end, and then attaches one shared TextWatcher that enables the
 * save tab once any field changes. Tapping save hides the keyboard, builds a new map from the
 * cleaned field texts, and returns it under "data" with the same position as RESULT_OK before
 * finishing.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DeviceEditActivity extends AbsBaseActivity {

    private EditText mBrandEdit, mTypeEdit, mNumberEdit;
    private int position;

    @Override
    protected int setLayout() {
        return R.layout.activity_device_edit;
    }

    @Override
    protected void initView() {
        super.initView();
        mBrandEdit = (EditText) byView(R.id.device_edit_brand_et);
        mTypeEdit = (EditText) byView(R.id.device_edit_type_et);
        mNumberEdit = (EditText) byView(R.id.device_edit_amount_et);
    }

    @Override
    protected void initDatas() {
        setTabTitleText("编辑设备");
        setTabPreviewTxt("保存");
        // Save stays disabled until the user edits something. Only the TextWatcher in initListener
        // turns it on.
        mTxtPreview.setEnabled(false);
        setTabPreviewTxtVisible(true);

        // The extras must hold "map" with non-null "brand", "type" and "number" values, because
        // the length of each value is read below to place the cursor.
        Map<String, String> map = (Map<String, String>) getIntent().getExtras().getSerializable("map");
        position = getIntent().getExtras().getInt("position");

        String brand = map.get("brand");
        String type = map.get("type");
        String number = map.get("number");

        mBrandEdit.setText(brand);
        mBrandEdit.setSelection(brand.length());
        mTypeEdit.setText(type);
        mTypeEdit.setSelection(type.length());
        mNumberEdit.setText(number);
        mNumberEdit.setSelection(number.length());

        // The listener is attached only after setText, so filling the fields with the incoming
        // values does not enable save.
        initListener();
    }

    private void initListener() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-zero before or count means characters were removed or inserted. Any such
                // change in any of the three fields enables save, and nothing disables it again.
                if (before > 0 || count > 0) {
                    mTxtPreview.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mBrandEdit.addTextChangedListener(textWatcher);
        mTypeEdit.addTextChangedListener(textWatcher);
        mNumberEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview:
                closeInputView();
                saveDevice();
                break;
        }

    }

    private void saveDevice() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        Map<String, String> map = new HashMap<>();
        // The text is trimmed and then each newline becomes a space. For example, " A\nB " becomes
        // "A B".
        String brand = mBrandEdit.getText().toString().trim().replace("\n", " ");
        String type = mTypeEdit.getText().toString().trim().replace("\n", " ");
        String number = mNumberEdit.getText().toString().trim().replace("\n", " ");
        map.put("brand", brand);
        map.put("type", type);
        map.put("number", number);

        bundle.putSerializable("data", (Serializable) map);
        // The received position is echoed back so the caller knows which row these values replace.
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
