package com.bravitor.pay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the pay app (billing is not rebuilt): every request is answered unpaid. Under
 * Robolectric the host (the start, a test) hands this answer back to the activity that asked.
 */
public class PayApp {
    public static final int RESULT_CODE = Activity.RESULT_CANCELED;

    public static Intent answer(Intent request) {
        return new Intent()
                .putExtra("orderId", request.getStringExtra("orderId"))
                .putExtra("statusCode", 402)
                .putExtra("message", "未支付");
    }
}
