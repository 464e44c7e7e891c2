/*
 * Activity that only shows the item_pop_shake_show layout; it has no state, input handling or
 * calls beyond setting its content view.
 */
package com.elrevex.gcs.anancustom.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.elrevex.gcs.anancustom.R;

public class ShakeDialogActivity extends Activity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_pop_shake_show);
    }
}
