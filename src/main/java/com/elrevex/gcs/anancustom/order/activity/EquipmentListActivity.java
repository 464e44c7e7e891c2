/*
 * Lists device maps in a RecyclerView through AddEquipmentAdapter, starting from the "data" list
 * in the launching extras. When the user leaves by the back tab or the Back key, it returns the
 * adapter's current list as the result. The "添加" tab opens AddEquipmentTwoActivity, and
 * onActivityResult then appends, removes or replaces an entry depending on the request code and
 * result code. The adapter holds the list, and the activity reads it back through getListData.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.order.adapter.AddEquipmentAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EquipmentListActivity extends AbsBaseActivity {

    private RecyclerView mRecyclerView;
    private List<Map<String, String>> mEquipmentDatas;
    private AddEquipmentAdapter mAddEquipmentAdapter;
    private Intent intent;

    @Override
    protected int setLayout() {
        return R.layout.activity_equipment_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("设备清单");
        setTabBackVisible(true);
        setTabRightImageIsVisible(false);
        setTabPreviewTxt("添加");
        // The add tab starts hidden. It is shown only once a non-empty list arrives in initDatas
        // or a non-empty device comes back from the add screen.
        setTabPreviewTxtVisible(false);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_equipment_list_recyclerview);
        LinearLayoutManager ll = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(ll);

        mEquipmentDatas = new ArrayList<>();
        mAddEquipmentAdapter = new AddEquipmentAdapter(this, mEquipmentDatas);
        mRecyclerView.setAdapter(mAddEquipmentAdapter);

    }

    @Override
    protected void initDatas() {
        // When extras are present, "data" is expected to be a list of maps. It is passed to the
        // adapter before its emptiness is checked.
        intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                List<Map<String, String>> dataLists = (List<Map<String, String>>) bundle.getSerializable("data");
                mAddEquipmentAdapter.addAllData(dataLists);
                if (!dataLists.isEmpty()) {
                    setTabPreviewTxtVisible(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alltitle_backTo:
                Intent it = new Intent();
                Bundle bundle = new Bundle();
                // The back tab always returns RESULT_OK with the current list, even if nothing
                // changed, so the caller can rely on receiving the full list.
                bundle.putSerializable("data", (Serializable) mAddEquipmentAdapter.getListData());
                it.putExtras(bundle);
                setResult(RESULT_OK, it);
                finish();
                break;
            case R.id.preview:
                Intent intent = new Intent(this, AddEquipmentTwoActivity.class);
                // The adapter's add request code routes the reply to the first branch of
                // onActivityResult.
                this.startActivityForResult(intent, AddEquipmentAdapter.ADD_EQUIPMENT_REQUEST_CODE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware Back key returns the same result as the back tab.
            case KeyEvent.KEYCODE_BACK:
                Intent it = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) mAddEquipmentAdapter.getListData());
                it.putExtras(bundle);
                setResult(RESULT_OK, it);
                finish();
                break;
        }
        // After handling Back, and for every other key, default key handling still runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add result: the returned "data" map is appended as a new row.
        if (requestCode == AddEquipmentAdapter.ADD_EQUIPMENT_REQUEST_CODE &&
                resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Map<String, String> addedDevice = (Map<String, String>) bundle.getSerializable("data");
                mAddEquipmentAdapter.addData(addedDevice);
                if (!addedDevice.isEmpty()) {
                    setTabPreviewTxtVisible(true);
                }
            }

        } else if (requestCode == AddEquipmentAdapter.DELETE_EQUIPMENT_REQUEST_CODE &&
                resultCode == RESULT_OK) {
            // Delete result: the "position" extra names the row to remove. The -1 default stands
            // for "absent", and in that case nothing is deleted.
            if (data != null) {
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    mAddEquipmentAdapter.deleteDevice(position);
                }
            }
        } else if (requestCode == AddEquipmentAdapter.DELETE_EQUIPMENT_REQUEST_CODE &&
                resultCode == DeviceDetailActivity.RESUlT_EDIT) {
            // The same request code with DeviceDetailActivity.RESUlT_EDIT means an edit. The
            // "data" map and "position" use the same keys that DeviceEditActivity puts in its
            // result.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Map<String, String> map = (Map<String, String>) bundle.getSerializable("data");
                    int position = bundle.getInt("position");
                    String brand = map.get("brand");
                    String type = map.get("type");
                    String number = map.get("number");
                    // The row at the returned position is replaced by the edited map.
                    mAddEquipmentAdapter.setDevice(position, map);

                }
            }
        }
    }
}
