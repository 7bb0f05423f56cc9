/*
 * Adapts the framework's PoolProxy contract to the YDAccount channel SDK, so the game talks to one
 * singleton while login, payment, role reporting and lifecycle events are forwarded to the
 * channel. onCreate must run first: it stores the activity, marks the framework initialised and
 * registers the YDCallBack through which the channel's login results come back. A login result is
 * turned into a PoolLoginInfo and checked against the game's server by PoolLoginChecker, which
 * reports to loginListener. Payment first creates a server order through PoolPayCreateOrder and
 * only then opens the channel's payment screen with that order's query ID.
 */
package com.sybevio.app.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import com.sybevio.app.sdk.framework.PoolLoginChecker;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolPayCreateOrder;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderListener;
import com.sybevio.app.sdk.framework.PoolProxy;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.bravitor.account.YDAccount;
import com.bravitor.account.YDCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道SDK接入层
 */
public class PoolProxyChannel extends PoolProxy {

    /**
     * Lazily created shared instance; the init callbacks reach the framework listeners through it.
     */
    private static PoolProxyChannel instance;
    /**
     * Activity captured in onCreate and handed to the channel SDK's init calls.
     */
    private Activity mContext;

    /**
     * 单例模式，双重监测
     */
    public static PoolProxyChannel getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (PoolProxyChannel.class) {
                if (instance == null) {
                    instance = new PoolProxyChannel();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private, so code outside this package goes through getInstance.
     */
    PoolProxyChannel() {
    }

    @Override
    public void login(Activity activity, String custom) {
        // Kept until the channel reports a login, when loginCheck copies it into the login info
        // sent for checking.
        loginCustomString = custom;
        YDAccount.getInstance().login(activity);
    }

    @Override
    public void pay(final Activity activity, final PoolPayInfo payInfo) {
        // The order URL comes from the base proxy; the channel is only called once the server has
        // created the order.
        PoolPayCreateOrder poolPayCreateOrder = new PoolPayCreateOrder(payInfo, sdkUserId, createPayCreateOrderUrl());
        poolPayCreateOrder.createOrder(activity, new PoolPayOrderListener() {

            // Runs on the UI thread once the order exists. The amount must be a whole-number
            // string: "6" is parsed and multiplied to 600 cents, while a value like "6.5" makes
            // parseInt throw here. The order's query ID is passed in two argument positions and
            // the product name in two.
            @Override
            public void onCreateOrderSuccess(final PoolPayOrderInfo poolPayOrderInfo) {
                // 金额以分为单位传给渠道
                YDAccount.getInstance().pay(activity, poolPayOrderInfo.getQueryId(), payInfo.getProductName(),
                        payInfo.getRoleID(), PoolSdkConfig.getConfigByKey("productNo"), Integer.parseInt(payInfo.getAmount()) * 100, poolPayOrderInfo.getQueryId(), payInfo.getProductName());
            }

            @Override
            public void onCreateOrderFailed(String msg) {
                // The failure is forwarded with the game's custom string so the caller can match
                // it to its request; with no pay listener set it is dropped.
                if (payListenter != null) {
                    payListenter.onPayFailed(payInfo.getCustom(), msg);
                }
            }
        });
    }

    // 登录验证
    private void loginCheck(String openID, String token) {
        // The timestamp is the client clock in milliseconds as text, and the user name is left
        // empty because the channel result supplies none; the checker then runs the server check
        // on its own thread.
        PoolLoginInfo loginInfo = createLoginInfo();
        loginInfo.setToken(token);// 渠道token
        loginInfo.setTimestamp(System.currentTimeMillis() + "");// 登录时间戳
        loginInfo.setOpenId(openID);// 登录成功后的openID
        loginInfo.setCustom(loginCustomString);
        loginInfo.setUserName("");
        PoolLoginChecker poolLoginChecker = new PoolLoginChecker(loginInfo, loginListener);
        poolLoginChecker.startCheck();
    }

    /**
     * No channel exit dialog is offered, and showExitDialog below is correspondingly empty.
     */
    @Override
    public boolean hasExitDialog() {
        return false;
    }

    @Override
    public void showExitDialog(Activity activity) {
    }

    /**
     * Logout and account switching are both offered; hasChannelCenter reports no user centre.
     */
    @Override
    public boolean hasLogout() {
        return true;
    }

    @Override
    public boolean hasSwitchAccount() {
        return true;
    }

    @Override
    public boolean hasChannelCenter(Activity activity) {
        return false;
    }

    @Override
    public void logout(Activity activity) {
        // The channel's onLogout callback registered in onCreate then reports the logout to the
        // game.
        YDAccount.getInstance().logout(activity);
    }

    @Override
    public void switchAccount(Activity activity) {
        // Switching does not call the channel; it only tells the game the current account is
        // logged out so it can show login again.
        logoutListener.onLogoutSuccess();
    }

    @Override
    public void onCreate(Activity activity) {
        mContext = activity;
        // Set before the channel init starts, so the framework treats the SDK as initialised even
        // before onInitResult arrives.
        PoolSdkHelper.hasInit = true;

        // 渠道SDK初始化
        String appId = PoolSdkConfig.getConfigByKey("appId");//后台创建游戏获取到的参数
        String openKey = PoolSdkConfig.getConfigByKey("openKey");//后台创建游戏获取到的参数
        // The tracking component is initialised first, with its own configured app ID.
        YDAccount.getInstance().initReYun(mContext,PoolSdkConfig.getConfigByKey("trackAppid"));

        YDAccount.getInstance().init(mContext, appId, openKey, new YDCallBack() {
            @Override
            public void onInitResult(String s) {
                // Reports code 11 for any result string passed in; the string itself is not
                // inspected.
                PoolProxyChannel.instance.callBackListener.poolSdkCallBack(11, "初始化成功");
            }

            @Override
            public void onLoginResult(String s) {
                JSONObject loginObj = null;
                try {
                    // The result must be JSON with a "uid"; a missing token becomes an empty
                    // string through optString. If parsing fails or uid is missing, the exception
                    // is only printed and no login listener is called.
                    loginObj = new JSONObject(s);
                    String uid = loginObj.getString("uid");
                    loginCheck(uid, loginObj.optString("token"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPayResult(String s) {

            }

            // Both a logout and a switch started inside the channel UI are reported to the game as
            // a logout.
            @Override
            public void onLogout() {
                //登出账户时回调，游戏可以用来返回登录页，或弹出登录框。

                PoolProxyChannel.this.logoutListener.onLogoutSuccess();

            }

            @Override
            public void onSwitchAccount() {
                //切换账户时回调，游戏可以用来返回登录页，或弹出登录框。

                PoolProxyChannel.this.logoutListener.onLogoutSuccess();

            }
        });
    }

    @Override
    public void onStart(Activity activity) {
        // Lifecycle methods forward to the channel SDK; onNewIntent, onConfigurationChanged and
        // getChannelParams have nothing to forward.
        YDAccount.getInstance().onStart();
    }

    @Override
    public void onPause(Activity activity) {
        YDAccount.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        YDAccount.getInstance().onResume(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onDestroy(Activity activity) {
        YDAccount.getInstance().onDestroy();
    }

    @Override
    public void onStop(Activity activity) {
        YDAccount.getInstance().onStop();
    }

    @Override
    public void onRestart(Activity activity) {
        YDAccount.getInstance().onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed through unfiltered.
        YDAccount.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getChannelParams() {
    }

    // Android 6.0系统权限切换通知
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        YDAccount.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 提交游戏角色信息
     *
     * @param info
     */
    @Override
    public void submitRoleData(Activity activity, PoolRoleInfo info) {

        // Fields the game does not track are sent as fixed values: profession "0"/"无", power 0,
        // balance ID 1, party and party role IDs 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("zoneid", info.getServerID());
            jsonObject.put("zonename", info.getServerName());
            jsonObject.put("roleid", info.getRoleID());
            jsonObject.put("rolename", info.getRoleName());
            jsonObject.put("professionid", "0");
            jsonObject.put("profession", "无");
            jsonObject.put("gender", info.getRoleSex());
            jsonObject.put("rolelevel", info.getRoleLevel());
            jsonObject.put("power", 0);
            jsonObject.put("vip", info.getVipLevel());
            jsonObject.put("balanceid", 1);
            jsonObject.put("balancename", info.getMoneyType());
            jsonObject.put("balancenum", info.getDiamond());
            jsonObject.put("partyid", 0);
            jsonObject.put("partyname", info.getPartyName());
            jsonObject.put("partyroleid", 0);
            jsonObject.put("partyrolename", "无");
            // callType selects the event: "2" createRole, "1" enterServer, "3" levelUp; any other
            // value sends nothing. It must not be null, since equals is called on it and only
            // JSONException is caught.
            String callType = info.getCallType();
            if(callType.equals("2")){
                jsonObject.put("type", "createRole");
                YDAccount.getInstance().submitExtraData(jsonObject.toString());
            }else if(callType.equals("1")){
                jsonObject.put("type", "enterServer");
                YDAccount.getInstance().submitExtraData(jsonObject.toString());

            }else if(callType.equals("3")){
                jsonObject.put("type", "levelUp");
                YDAccount.getInstance().submitExtraData(jsonObject.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openChannelCenter(Activity activity) {
    }

    private void exitDialog(final Activity context) {
        // Builds a confirm dialog whose buttons report 1 for exit and -1 for cancel to
        // exitDialogListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确定要退出游戏吗？");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDialogListener.onDialogResult(1, "退出成功");
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitDialogListener.onDialogResult(-1, "取消退出");
            }
        });
        builder.show();
    }
}
