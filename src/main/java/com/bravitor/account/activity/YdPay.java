/*
 * Starts payments in a separate pay app and routes that app's result back to one waiting listener.
 * init records the app credentials and posts a device activation request whose result goes to the
 * caller's handler. pay sends the order to the pay app with startActivityForResult.
 * onActivityResult, fed from LoginSDKActivity.gameActivityResult, hands the result to the listener
 * stored by that pay call.
 */
package com.bravitor.account.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.bravitor.account.listener.OnYdPayListener;
import com.bravitor.account.net.HttpPoster;
import com.bravitor.account.net.HttpResponseHandler;
import com.bravitor.account.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class YdPay {
    /**
     * This request code ties the pay app's result to the pending pay call in onActivityResult.
     */
    public static final int PAY_REQUEST_CODE = 1101;
    private static YdPay instance;
    /**
     * init does not set this; pay answers -1 until it is true.
     */
    public boolean isInitSucc;
    private String appId;
    private String openKey;
    private OnYdPayListener payListener;

    public static YdPay getInstance() {
        if (instance == null) {
            instance = new YdPay();
        }
        return instance;
    }

    public void init(Activity activity, String appId, String openKey, String channel, HttpResponseHandler handler) {
        this.appId = appId;
        this.openKey = openKey;
        PreferenceUtils.initPreferenceUtils(activity);
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("openKey", openKey);
        params.put("channel", channel);
        params.put("deviceModel", Build.MODEL);
        params.put("androidId", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("sdkVersion", AppConfig.SdkVerison);
        HttpPoster.post(AppConfig.DEVICE_ACTIVE_URL, params, handler);
    }

    /**
     * ctx must be an Activity, because it is cast so the pay app can be started for a result.
     */
    public void pay(Context ctx, String orderId, String orderName, String userId, String productNo, int price,
                    String userpara, String payTitle, OnYdPayListener listener) {
        payListener = listener;
        if (!isInitSucc) {
            listener.onPayResult(-1, "支付未初始化");
            return;
        }
        Intent intent = new Intent("com.bravitor.pay.PAY");
        String pkg = AppConfig.DEBUG_MODE_PACKAGE;
        // A non-empty DEBUG_MODE_PACKAGE replaces PACKAGE_NAME as the target app.
        intent.setPackage(pkg.isEmpty() ? AppConfig.PACKAGE_NAME : pkg);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderName", orderName);
        intent.putExtra("userId", userId);
        intent.putExtra("productNo", productNo);
        intent.putExtra("price", price);
        intent.putExtra("userpara", userpara);
        intent.putExtra("payTitle", payTitle);
        intent.putExtra("appId", appId);
        intent.putExtra("openKey", openKey);
        try {
            ((Activity) ctx).startActivityForResult(intent, PAY_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            listener.onPayResult(-2, "未安装支付应用");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or with no pay pending, are ignored.
        if (requestCode != PAY_REQUEST_CODE || payListener == null) {
            return;
        }
        OnYdPayListener listener = payListener;
        // The listener is cleared before the call, so each pay call gets at most one result here.
        payListener = null;
        // Example: if the pay app returns no data and RESULT_CANCELED (0), the listener gets (0,
        // null). When data is present, its statusCode extra is used and resultCode is only the
        // fallback.
        listener.onPayResult(data == null ? resultCode : data.getIntExtra("statusCode", resultCode),
                data == null ? null : data.getStringExtra("message"));
    }
}
