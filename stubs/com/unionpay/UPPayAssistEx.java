package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

/**
 * Stand-in for the UnionPay SDK (com.unionpay), a billing service not rebuilt here. Starting a
 * payment opens the stand-in cashier {@link PayActivity} for a result (request code 10); it pays
 * nothing and answers the "pay_result" extra "cancel", as when the user leaves the cashier.
 */
public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    private static final int REQUEST_CODE = 10;

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return startPayByJAR(context, PayActivity.class, spId, sysProvider, tn, mode);
    }

    public static int startPayByJAR(Context context, Class<?> payActivity, String spId, String sysProvider,
                                    String tn, String mode) {
        final Intent intent = new Intent(context, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(intent, REQUEST_CODE);
                }
            });
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return PLUGIN_VALID;
    }

    /** The cashier here needs no separate plugin, so there is nothing to install. */
    public static void installUPPayPlugin(Context context) {
    }
}
