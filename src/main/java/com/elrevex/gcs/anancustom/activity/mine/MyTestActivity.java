/*
 * Shows the activity_mytest layout in a plain AppCompatActivity, with no base-class hooks, views
 * or data handling.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.elrevex.gcs.anancustom.R;

public class MyTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytest);
    }
}
