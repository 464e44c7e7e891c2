/*
 * On a broadcast whose action matches loginoutreceiver, clears the data stored through ShareUtils
 * and unregisters the device from XG push.
 */
package com.elrevex.gcs.anancustom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.tencent.android.tpush.XGPushManager;

public class LoginoutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.MyAllLogE("//收到大b退出登陆的广播");
        // The log above runs for every intent delivered here, but only the matching action clears
        // the data and the push registration.
        if(intent.getAction().equals("com.elrevex.gcs.anancustom.receiver.loginoutreceiver")){
            ShareUtils.clearAllData(context);
            XGPushManager.unregisterPush(context);
        }
    }
}
