/*
 * Wraps each activity's layout inside a shared action-bar layout and applies status-bar styling
 * once the content view is set. Setting a layout id inflates the shared layout, puts the
 * activity's own layout into it, and then sets the combined view through the View overload.
 */
package com.elrevex.gcs.anancustom.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elrevex.gcs.anancustom.R;

import crossoverone.statuslib.StatusUtil;

public class BaseActivity extends AppCompatActivity {

    private View actionBar;
    private LinearLayout mBaseView;

    @Override
    public void setContentView(int layoutResID) {
        // The shared layout is inflated with no parent and becomes the root that holds the
        // activity's own layout.
        mBaseView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.actionbar_main_layout, null);
        //把每个布局统一会在base
        LayoutInflater.from(this).inflate(layoutResID, mBaseView);
        //把base放在setContentView
        setContentView(mBaseView);
    }

    /**
     * Both overloads end here, so status styling is applied on every content change, including the
     * wrapped layout set above.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initView();
    }

    private void initView() {
        StatusUtil.setSystemStatus(this, true, true);
    }
}
