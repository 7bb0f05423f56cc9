/*
 * Plain holder for the logged-in account's uid, name and token.
 */
package com.bravitor.account.listener;

public class YDAccountModel {
    public String uid;
    public String accountName;
    public String token;
}
