/*
 * Constants shared across the SDK. They cover distinct integer codes from 0 to 10, endpoint URLs
 * built by appending paths to two base hosts, user-center URL format templates, the SDK version
 * tag and a pay wait time. The DEBUG_MODE strings and mIsDebug are mutable statics, so other code
 * can change them at runtime.
 */
package com.bravitor.account.activity;

public class AppConfig {

    /**
     * Each code has a distinct value from 0 to 10, so any two can be told apart when compared.
     */
    public static final int HIDE_USER_CENTER_FLOAT_VIEW = 3;
    public static final int SHOW_USER_CENTER_FLOAT_VIEW = 2;
    public static final int OPEN_WEB_VIEW = 1;
    public static final int CLOSE_WEB_VIEW = 0;
    public static final int JS_CALLBACK_CODE = 4;
    public static final int GET_UID_CODE = 5;
    public static final int HTTP_SERVER_CALLBACK_CODE = 6;
    public static final int ADV_REQ_CODE = 10;
    public static final int DESTROY_USER_CENTER_FLOAT_VIEW = 7;
    public static final int GO_BINDING_PHONE_FRAGMENT = 8;
    public static final int DEVICE_ACTIVE_CODE = 9;

    public static final String PAY_FINISH_RETURN_URL_SCHEME = "https://sdkpay.finish.example";

    /**
     * Both hosts end in a slash, so the paths appended below start without one. Every endpoint is
     * built on APP_HOST except DEVICE_ACTIVE_URL, which uses BASE_URL.
     */
    public static final String APP_HOST = "https://user.acme-sdk.example/";
    public static final String BASE_URL = "https://pay.acme-sdk.example/";
    public static final String GET_VERIFI_URL = APP_HOST + "api/v3/user/verify/code";
    public static final String VERIFI_LOGIN_URL = APP_HOST + "api/v3/user/register/phone";
    public static final String GET_ANNOUNCEMENT_URL = APP_HOST + "api/v3/app/notice";
    public static final String TO_SHARE_URL = APP_HOST + "api/v3/app/info/invitation";
    public static final String ACTIVITY_NAME = "com.bravitor.account.activity.LoginSDKActivity";

    public static final String PACKAGE_NAME = "com.bravitor.pay";
    /**
     * Non-final and empty by default; they hold values only if other code assigns them.
     */
    public static String DEBUG_MODE_HOST = "";
    public static String DEBUG_MODE_PACKAGE = "";
    public static String DEBUG_MODE_SIGN = "";


    public static final String userAgreementUrl = APP_HOST + "help/user-agreement.html";// user agreement

    /**
     * String.format template whose arguments go in this order: userName (%s), appID (%s),
     * autoLogin (%d, which must be an integer type) and openKey (%s). The bind-phone variant below
     * takes the same arguments and adds a fixed page parameter.
     */
    public static final String USER_CENTER_HOME_URL_FOR_SIMPLIFIED = APP_HOST + "center/v4/index.html?userName=%s&appID=%s&platform=android&autoLogin=%d&openKey=%s";
    public static final String USER_CENTER_BIND_PHONE_URL_FOR_SIMPLIFIED = APP_HOST + "center/v4/index.html?userName=%s&appID=%s&platform=android&autoLogin=%d&openKey=%s&page=Bindtel";
    public static final String LOGIN_BASE_URL = APP_HOST + "usr/login.do";
    public static final String REGIST_BASE_URL = APP_HOST + "usr/regist.do";
    public static final String REGIST_ONE_BASE_URL = APP_HOST + "usr/registOne.do";
    public static final String RESET_PASSWD_BASE_URL = APP_HOST + "usr/resetPasswd.do";
    public static final String SEND_VERITY_BASE_URL = APP_HOST + "common/sendVerifyCode.do";
    public static final String SUBMIT_INFO_URL = APP_HOST + "user/identity/submit.do";

    public static final String agreementUrl = APP_HOST + "help/payment-agreement.html";
    public static final String DEVICE_ACTIVE_URL = BASE_URL + "pay/initalVerify.do";
    public static final String BIND_GAME_USERID_URL = APP_HOST + "usr/bindGame.do";
    public static final String SdkVerison = "PAY100301";

    public static final long WAIT_FOR_PAY_TIME = 200L;

    /**
     * Mutable, false by default, and shared by every reader in the process.
     */
    public static boolean mIsDebug = false;
}
