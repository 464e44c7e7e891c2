/*
 * Reacts to the relogin broadcast by unregistering from XG push and then opening LogoutActivity.
 */
package com.elrevex.gcs.anancustom.receiver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrevex.gcs.anancustom.activity.LogoutActivity;
import com.tencent.android.tpush.XGPushManager;

public class ReLoginReceiver extends BroadcastReceiver {
    private static Dialog dialog;
    private static AlertDialog.Builder builder;
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("com.elrevex.gcs.anancustom.receiver.relogin")){
            XGPushManager.unregisterPush(context);
            Intent jump = new Intent(context, LogoutActivity.class);
            // A receiver's Context is not an Activity, and starting an activity from a
            // non-activity context without FLAG_ACTIVITY_NEW_TASK throws an exception.
            jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(jump);
        }
    }
}
