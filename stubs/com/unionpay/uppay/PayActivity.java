package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay cashier (com.unionpay.uppay), a billing service not rebuilt here. It
 * takes no payment: it finishes at once with the "pay_result" extra "cancel", as when the user
 * leaves the cashier. Only code under src/test may set {@link #paid} (package-private: a test
 * class in package com.unionpay.uppay) to have it answer "success" instead.
 */
public class PayActivity extends Activity {

    /** Tests only: the next payments succeed. Main code never sets it. */
    static boolean paid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", paid ? "success" : "cancel");
        setResult(RESULT_OK, data);
        finish();
    }
}
