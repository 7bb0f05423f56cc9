/*
 * Callback contract that reports init, login and pay results as strings, plus logout and
 * account-switch events.
 */
package com.bravitor.account;

public interface YDCallBack {
    void onInitResult(String result);

    void onLoginResult(String result);

    void onPayResult(String result);

    void onLogout();

    void onSwitchAccount();
}
