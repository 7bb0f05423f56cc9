/*
 * Login outcome callback: LoginSDKActivity calls onSuccess after a login and onCancel on back
 * press.
 */
package com.bravitor.account.listener;

public interface YDAccountCallback {
    void onSuccess(int type, YDAccountModel accountInfo);

    void onCancel();

    void onError(int type, int code, String message);
}
