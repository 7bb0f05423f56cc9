/*
 * Defines fixed string keys as public constants; nothing in this class reads or writes any value
 * with them.
 */
package com.bravitor.account.util;

public class PreferenceConstants {

    /**
     * The name and the key string differ here; callers get the string, so editing it changes the
     * key they use.
     */
    public static final String ACCOUNT_LIST = "account_password";
    public static final String CUR_ACCOUNT = "cur_account";
    public static final String IS_QUICK_REGISTER = "is_quick_register";
    public static final String LOGINSTATUS = "login_status";
    public static final String LOGIN_DATE = "ydaccount_login_date";
    public static final String DOWNLOAD_URL = "download_url";
    public static final String AUTO_LOGINED = "auto_logined";
    public static final String AUTO_LOGINING = "auto_logining";
    public static final String PAY_ORDER = "pay_order";
    /**
     * The key string differs from the constant's name.
     */
    public static final String GAME_USERID = "bind_game_info";
}
