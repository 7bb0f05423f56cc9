/*
 * Singleton facade the game calls for account login and payment. init stores the activity, app id,
 * open key and game callback in static fields and resolves the channel, then initSDK either starts
 * YdPay initialization at once or first requests the phone-state permission. In the permission
 * case, initialization resumes in onRequestPermissionsResult, which is guarded by isGetPre. Login,
 * logout, pay and lifecycle calls are forwarded to LoginSDKActivity or YdPay, and results come
 * back through mYDCallBack as strings. init has to run before login, logout, pay or the permission
 * result, because those read the fields it sets.
 */
package com.bravitor.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.bravitor.account.activity.LoginSDKActivity;
import com.bravitor.account.activity.YdPay;
import com.bravitor.account.listener.OnYdPayListener;
import com.bravitor.account.listener.YDAccountCallback;
import com.bravitor.account.listener.YDAccountModel;
import com.bravitor.account.listener.YDAccountSwitchCallback;
import com.bravitor.account.net.HttpResponseHandler;
import com.bravitor.account.util.MutilChannelPackageUtils;
import com.bravitor.account.util.PreferenceUtils;
import com.bravitor.account.util.YDLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class YDAccount {
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static YDAccount instance;
    /**
     * Set by init and read by every result path, including the anonymous listeners, so it must be
     * non-null before any of them fire.
     */
    public static YDCallBack mYDCallBack;
    public static Activity ydActivity;
    public static String ydAppId;
    public static String ydOpenKey;
    /**
     * Static, so the permission-result path starts YdPay init at most once per process, even if
     * the result arrives more than once.
     */
    public static boolean isGetPre = false;
    public PackageManager packageManager;
    public String packageName;
    /**
     * Channel read from manifest meta-data, or "yd" when that is empty; it is handed to YdPay
     * init.
     */
    public String gdtchannel;

    public static final int CALLBACK_TYPE_LOGIN = 0;
    public static final int CALLBACK_TYPE_REGISTER = 1;
    public static final int CALLBACK_TYPE_RETRIEVE = 2;
    public static final int  CALLBACK_TYPE_QUICK_REGISTER = 3;
    private YDAccount(){

    }

    public static YDAccount getInstance(){
        if (instance==null){
            instance = new YDAccount();
        }
        return instance;
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onRestart() {

    }

    public void onNewIntent(Intent intent) {

    }

    /**
     * The game's activity must forward its permission results here. Only request code 200, the one
     * initSDK uses, is handled. grantResults are not inspected, so initialization proceeds whether
     * the user allowed or denied the permission.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("hz", "grantResults = " + grantResults);
        Log.e("hz", "requestCode = " + requestCode);
        Log.e("hz", "permissions = " + permissions);
        if (requestCode== 200){
            if (!isGetPre){
                isGetPre = true;
                YdPay.getInstance().init(ydActivity,ydAppId,ydOpenKey,gdtchannel,initSDKListener);
            }
            // Runs on every code-200 result, even when isGetPre was already true, so the game can
            // get more than one init report.
            if (mYDCallBack != null) {
                mYDCallBack.onInitResult("init success");
            }
        }
    }

    /**
     * Does nothing before init has set ydActivity; otherwise it asks for confirmation before
     * quitting.
     */
    public void exit(){
        if(ydActivity!=null){
            exitDialog();
        }
    }

    public String getChannelInfo() {
        return "test";
    }

    public void submitExtraData(String userInfo) {
        Log.e("hz","submit userInfo success");
        Log.e("hz","userInfo:" + userInfo);
        LoginSDKActivity.updateUserInfo(userInfo);
    }

    /**
     * The fields must be assigned before initSDK, because initSDK reads packageManager,
     * packageName and ydActivity.
     */
    public void init(Activity activity, String AppId, String OpenKey, YDCallBack mYDCallBacks) {
        mYDCallBack = mYDCallBacks;
        ydActivity = activity;
        ydAppId = AppId;
        ydOpenKey = OpenKey;
        packageManager = ydActivity.getPackageManager();
        packageName = ydActivity.getPackageName();
        gdtchannel = MutilChannelPackageUtils.getChannelFromMeta(activity);
        // An empty channel meta-data value becomes "yd"; for example, a missing entry yields
        // channel "yd".
        if (gdtchannel.isEmpty()) {
            gdtchannel = "yd";
        }
        //SDK初始化入口
        initSDK();

        // When the login UI switches user, the game gets the same onSwitchAccount signal that
        // logout sends.
        LoginSDKActivity.registerSwitchUserCallback(new YDAccountSwitchCallback() {
            @Override
            public void callback(YDAccountModel curAccountInfo) {
                mYDCallBack.onSwitchAccount();
            }
        });
    }

    /**
     * Three cases. If the permission is granted, init runs and reports at once. If it is denied
     * but the device was already marked active by a previous successful init response, init runs
     * without asking. If it is denied and the device is not active, the permission is requested
     * and init waits for onRequestPermissionsResult.
     */
    public void initSDK() {
        int per = packageManager.checkPermission("android.permission.READ_PHONE_STATE",packageName);
        if (PackageManager.PERMISSION_DENIED == per){
            // The preferences helper is bound to the activity before is_device_active is read from
            // it.
            PreferenceUtils.initPreferenceUtils(ydActivity);
            if (!PreferenceUtils.getPrefBoolean("is_device_active", false)) {
                // request code must match the one handled in onRequestPermissionsResult
                ActivityCompat.requestPermissions(ydActivity, new String[]{"android.permission.READ_PHONE_STATE"},200);
                Log.e("hz","npp:");
            }else {
                YdPay.getInstance().init(ydActivity,ydAppId,ydOpenKey,gdtchannel,initSDKListener);
                mYDCallBack.onInitResult("init success");
                Log.e("hz","nopp:init");
            }
        }else {
            YdPay.getInstance().init(ydActivity,ydAppId,ydOpenKey,gdtchannel,initSDKListener);
            mYDCallBack.onInitResult("init success");
            Log.e("hz","hpp:");
        }
    }

    public void initDataEye(Activity activity, String dataEyeId){

    }

    public void initReYun(Activity activity,String reYunId){

    }

    public void initTouTiaoData(Activity activity, int touTiaoId) {

    }

    /**
     * The game always gets a JSON string with the keys uid and key, and on success the login token
     * under token. On cancel or error uid and key are empty strings, so an empty uid is the only
     * failure signal.
     */
    public void login(Activity activity) {
        LoginSDKActivity.login(activity, ydAppId,ydOpenKey,new YDAccountCallback() {
            @Override
            public void onSuccess(int type, YDAccountModel accountInfo) {
                // "key" carries the account name, and "token" appears only on success. If a put
                // throws, the object built so far is still sent.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("uid",accountInfo.uid);
                    obj.put("key",accountInfo.accountName);
                    obj.put("token",accountInfo.token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("hz","onLoginResult:" + obj.toString());
                mYDCallBack.onLoginResult(obj.toString());
            }

            @Override
            public void onCancel() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("uid","");
                    obj.put("key","");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mYDCallBack.onLoginResult(obj.toString());
            }

            @Override
            public void onError(int type, int code, String message) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("uid","");
                    obj.put("key","");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mYDCallBack.onLoginResult(obj.toString());
            }
        });
    }

    /**
     * Forwards the game's activity results so the login UI can handle its own request codes.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginSDKActivity.gameActivityResult(requestCode, resultCode, data);
    }

    public void onPause(Activity activity) {
        LoginSDKActivity.pause(activity);
    }

    public void onResume(Activity activity) {
        LoginSDKActivity.resume(activity);
    }

    /**
     * After logging out, the game is told through onSwitchAccount so it can return to account
     * selection.
     */
    public void logout(Activity activity) {
        LoginSDKActivity.logout(activity);
        mYDCallBack.onSwitchAccount();
    }

    public boolean bindGameUserId(String gameUserID) {
        return LoginSDKActivity.bindGameUserId(gameUserID);
    }

    /**
     * Only the message text reaches the game; the status code from YdPay is dropped, so the game
     * must tell success from failure by the message.
     */
    public void pay(Context ctx, String orderId, String orderName, String userId, String productNo, int price,
                    String userpara, String payTitle){
        YdPay.getInstance().pay(ctx, orderId, orderName, userId, productNo,
                price, userpara,
                payTitle,  new OnYdPayListener() {
                    @Override
                    public void onPayResult(int statusCode, String message) {
                        mYDCallBack.onPayResult(message);
                    }
                });
    }

    //初始化SDK回调
    private HttpResponseHandler initSDKListener = new HttpResponseHandler() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(final String result) {
            // The device is marked active before the response is parsed, so any successful HTTP
            // reply, even an unparsable one, makes later initSDK calls skip the permission
            // request.
            PreferenceUtils.setPrefBoolean("is_device_active", true);
            try {
                JSONObject jObj = new JSONObject(result);
                // Both a 200 and any other statusCode set isInitSucc to true. Only invalid JSON or
                // a missing statusCode, caught below, leaves it unchanged; a missing content or
                // sdkFlag throws after the flag is already set.
                if (jObj.getInt("statusCode") == 200) {
                        YdPay.getInstance().isInitSucc = true;
                        JSONObject contentObject = jObj.getJSONObject("content");
                        int spaySuccFlag;
                        spaySuccFlag = contentObject.getInt("sdkFlag");
                }else {
                    YdPay.getInstance().isInitSucc = true;
                    String statusInfo = jObj.getString("statusInfo");
                }
            } catch (Exception e) {
                YDLogger.user("Acme Pay initSDK failure, caused by " + (e != null ? e.getMessage() : ""));
            }
        }

        @Override
        public void onFailure(int statusCode) {
            // Only logs; neither isInitSucc nor the device-active preference changes on failure.
            YDLogger.user("Acme Pay initSDK onFailure errorCode:" + statusCode);
        }
    };
    /**
     * Needs ydActivity from init. Confirming finishes the activity and then kills the whole
     * process; the negative button only dismisses the dialog.
     */
    public void exitDialog() {
        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(ydActivity);
        alterDiaglog.setTitle("是否退出游戏");
        alterDiaglog.setMessage("大佬再玩一会吧 ~~~");
        alterDiaglog.setPositiveButton("确定退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ydActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        alterDiaglog.setNegativeButton("再玩一会", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alterDiaglog.create().show();
    }
}
