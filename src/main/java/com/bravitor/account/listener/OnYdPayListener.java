/*
 * Receives a pay result: YdPay sends -1 and -2 for failures it detects itself, and otherwise
 * passes on the pay app's code.
 */
package com.bravitor.account.listener;

public interface OnYdPayListener {
    void onPayResult(int statusCode, String message);
}
