/*
 * Shows one device entry — brand, type and number — passed in as a serializable map along with its
 * list position, and finishes with either a delete or an edit result. Delete returns RESULT_OK
 * with the position. The "修改" action opens DeviceEditActivity, and when that editor returns
 * RESULT_OK with extras, its intent is passed back unchanged under RESUlT_EDIT. The caller tells
 * the two outcomes apart by result code.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;

import java.io.Serializable;
import java.util.Map;

/**
 * 设备修改删除
 */
public class DeviceDetailActivity extends AbsBaseActivity {

    /**
     * Result code for an edit; its value differs from RESULT_OK, which the delete path uses.
     */
    public static final int RESUlT_EDIT = 0xCD;

    private TextView mBrandTxt;
    private TextView mTypeTxt;
    private Map<String, String> map;
    private TextView mNumberTxt;
    private int position;
    /**
     * Tags the edit request so onActivityResult can recognise the editor's reply.
     */
    private static final int EDIT_DEVICE_REQUEST_CODE = 0XDC;

    @Override
    protected int setLayout() {
        return R.layout.activity_device_detail;
    }
    @Override
    protected void initView() {
        super.initView();
        TextView deleteTxt = byView(R.id.device_detail_tv_delete);
        deleteTxt.setOnClickListener(this);

        mBrandTxt = byView(R.id.device_detail_brand_et);
        mTypeTxt = byView(R.id.device_detail_type_et);
        mNumberTxt = byView(R.id.device_detail_amount_et);

    }

    @Override
    protected void initDatas() {
        setTabTitleText("设备清单");
        setTabPreviewTxt("修改");
        setTabPreviewTxtVisible(true);
        // Unchecked cast: the extras must hold "map" as a String-to-String map with brand, type
        // and number keys, plus an int "position".
        map = (Map<String, String>) getIntent().getExtras().getSerializable("map");
        position = getIntent().getExtras().getInt("position");

        String brand = map.get("brand");
        String type = map.get("type");
        String number = map.get("number");

        mBrandTxt.setText(brand);
        mTypeTxt.setText(type);
        mNumberTxt.setText(number);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.device_detail_tv_delete:
                deleteDevice();
                break;
            case R.id.preview:
                changeDevice();
                break;
            default:
                break;
        }
    }

    private void changeDevice() {
        Bundle bundle = new Bundle();
        // The editor gets the same map and position, so it can say which entry it changed.
        bundle.putSerializable("map", (Serializable) map);
        bundle.putInt("position", position);
        goToForResult(DeviceEditActivity.class, EDIT_DEVICE_REQUEST_CODE, bundle);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is forwarded only when the edit succeeded and came with a non-null extras
        // bundle; otherwise this screen stays open.
        if (requestCode == EDIT_DEVICE_REQUEST_CODE && resultCode == RESULT_OK) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    setResult(RESUlT_EDIT, data);
                    finish();
                }
            }
        }
    }

    private void deleteDevice() {
        Intent intent = new Intent();
        // Only the position is returned; removing the entry from the list is left to the caller.
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }
}
