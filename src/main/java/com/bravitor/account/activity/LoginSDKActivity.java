/*
 * Runs a username and password login screen and keeps the logged-in account for later binding
 * calls. login stores the app credentials and callback in static fields, then starts this
 * activity. The login button posts those credentials with the typed fields. A successful reply
 * saves the account JSON under CUR_ACCOUNT, calls back and closes. curUid reads that saved JSON
 * back, so updateUserInfo and bindGameUserId post a binding only while an account is stored, and
 * logout clears it. Pay results that arrive in the game's activity reach YdPay through
 * gameActivityResult.
 */
package com.bravitor.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravitor.account.YDAccount;
import com.bravitor.account.listener.YDAccountCallback;
import com.bravitor.account.listener.YDAccountModel;
import com.bravitor.account.listener.YDAccountSwitchCallback;
import com.bravitor.account.net.HttpPoster;
import com.bravitor.account.net.HttpResponseHandler;
import com.bravitor.account.util.PreferenceConstants;
import com.bravitor.account.util.PreferenceUtils;
import com.bravitor.account.util.YDLogger;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Login screen plus the static account API used by YDAccount. */
public class LoginSDKActivity extends Activity {
    /**
     * These fields are static so values set by login before the activity exists are still there
     * when the login button sends them. If the screen starts any other way they stay null, and
     * HttpPoster then sends empty strings.
     */
    private static String appId;
    private static String openKey;
    private static YDAccountCallback accountCallback;
    private static YDAccountSwitchCallback switchCallback;
    /**
     * Holds the last userInfo passed to updateUserInfo, which bindGameUserId reuses. While it is
     * still null, an empty string is sent instead.
     */
    private static String roleInfo;

    private TextView msgView;

    public static void login(Activity activity, String appId, String openKey, YDAccountCallback callback) {
        LoginSDKActivity.appId = appId;
        LoginSDKActivity.openKey = openKey;
        accountCallback = callback;
        activity.startActivity(new Intent(activity, LoginSDKActivity.class));
    }

    /**
     * Preferences are initialised first because setPrefString dereferences the shared instance.
     * Once an empty string is stored, curUid returns null, because an empty string is not valid
     * JSON.
     */
    public static void logout(Activity activity) {
        PreferenceUtils.initPreferenceUtils(activity);
        PreferenceUtils.setPrefString(PreferenceConstants.CUR_ACCOUNT, "");
    }

    /**
     * Example: with an account stored and userInfo {"roleid":"77","lv":3}, this posts gameUserId
     * 77 with the whole string as userInfo. With no account stored it only remembers userInfo.
     */
    public static void updateUserInfo(String userInfo) {
        roleInfo = userInfo;
        String uid = curUid();
        if (uid != null) {
            String roleId = "";
            try {
                // If the input is not JSON or has no roleid key, roleId stays empty and the
                // binding is still posted.
                roleId = new JSONObject(userInfo).optString("roleid");
            } catch (Exception ignored) {
            }
            bind(uid, roleId, userInfo);
        }
    }

    /**
     * Returns false and posts nothing when no account is stored. True only means the post was
     * started, not that the server accepted it.
     */
    public static boolean bindGameUserId(String gameUserID) {
        String uid = curUid();
        if (uid == null) {
            return false;
        }
        bind(uid, gameUserID, roleInfo == null ? "" : roleInfo);
        return true;
    }

    public static void registerSwitchUserCallback(YDAccountSwitchCallback callback) {
        switchCallback = callback;
    }

    /**
     * The game activity's results must be forwarded here so YdPay can match its pay request code.
     */
    public static void gameActivityResult(int requestCode, int resultCode, Intent data) {
        YdPay.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void pause(Activity activity) {
    }

    public static void resume(Activity activity) {
    }

    /** uid of the logged-in account (CUR_ACCOUNT holds its JSON), or null. */
    private static String curUid() {
        // Returns null when nothing is stored, because the empty default fails to parse, and also
        // when the stored JSON has no uid.
        try {
            return new JSONObject(PreferenceUtils.getPrefString(PreferenceConstants.CUR_ACCOUNT, "")).getString("uid");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The reply or failure code is only logged, and no callback reaches the game.
     */
    private static void bind(String uid, String gameUserId, String userInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("gameUserId", gameUserId);
        params.put("userInfo", userInfo);
        HttpPoster.post(AppConfig.BIND_GAME_USERID_URL, params, new HttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                YDLogger.user(result);
            }

            @Override
            public void onFailure(int statusCode) {
                YDLogger.user("bind " + statusCode);
            }
        });
    }

    /**
     * Views are found by resource name in the app's own package, so the host app must ship ids
     * with these names.
     */
    private View view(String name) {
        return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must happen before the login reply arrives, because the handler writes CUR_ACCOUNT.
        PreferenceUtils.initPreferenceUtils(this);
        setContentView(getResources().getIdentifier("yd_login", "layout", getPackageName()));
        final EditText account = (EditText) view("yd_account");
        final EditText password = (EditText) view("yd_password");
        msgView = (TextView) view("yd_msg");
        view("yd_login").setOnClickListener(v -> {
            Map<String, String> params = new HashMap<>();
            params.put("appId", appId);
            params.put("openKey", openKey);
            params.put("account", account.getText().toString());
            params.put("password", password.getText().toString());
            HttpPoster.post(AppConfig.LOGIN_BASE_URL, params, loginHandler);
        });
    }

    /**
     * HttpPoster delivers every callback on the main thread, so this handler may touch msgView
     * directly.
     */
    private final HttpResponseHandler loginHandler = new HttpResponseHandler() {
        @Override
        public void onStart() {
            msgView.setText("");
        }

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject obj = new JSONObject(result);
                // HttpPoster has already required HTTP 200; this checks the statusCode inside the
                // body. Any other value shows statusInfo and keeps the screen open for another
                // try.
                if (obj.getInt("statusCode") != 200) {
                    msgView.setText(obj.optString("statusInfo"));
                    return;
                }
                JSONObject content = obj.getJSONObject("content");
                YDAccountModel model = new YDAccountModel();
                model.uid = content.getString("uid");
                model.accountName = content.optString("accountName");
                model.token = content.optString("token");
                // The full content object is saved, and curUid later reads the uid from it.
                PreferenceUtils.setPrefString(PreferenceConstants.CUR_ACCOUNT, content.toString());
                accountCallback.onSuccess(YDAccount.CALLBACK_TYPE_LOGIN, model);
                finish();
            } catch (Exception e) {
                // Reached for a non-JSON body or a missing content or uid field. The screen stays
                // open and shows a fixed error text.
                msgView.setText("服务器数据错误");
            }
        }

        @Override
        public void onFailure(int statusCode) {
            msgView.setText("网络错误，请重试");
        }
    };

    @Override
    public void onBackPressed() {
        accountCallback.onCancel();
        finish();
    }
}
