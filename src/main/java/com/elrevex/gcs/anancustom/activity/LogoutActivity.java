/*
 * Tells the user the login has expired, in a dialog that cannot be cancelled. Confirming with a
 * stored, non-empty access_token resets DigitalApp.BROADCAST_COUNT, closes the collected
 * activities, clears the stored data, unregisters push and opens LoginActivity.
 */
package com.elrevex.gcs.anancustom.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.utils.ActivityCollector;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.tencent.android.tpush.XGPushManager;

public class LogoutActivity extends AbsBaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_logout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDatas() {

        // Because the dialog is not cancellable, only its single button closes it. With no token,
        // or an empty one, the dialog simply closes and this activity stays open.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("登录失效，请您重新登录！");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String token = ShareUtils.getString(LogoutActivity.this, "access_token", null);
                // The token is read before clearAllData runs, since clearing would remove it.
                if (token != null && token.length() > 0) {
                    DigitalApp.BROADCAST_COUNT = 0;
                    ActivityCollector.finishAll();
                    ShareUtils.clearAllData(LogoutActivity.this);
                    XGPushManager.unregisterPush(LogoutActivity.this);
                    startActivity(new Intent(LogoutActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.in, R.anim.out);
                    finish();
                }
            }
        });
        alertDialog.show();
    }

    @Override
    public void onClick(View view) {

    }
}
