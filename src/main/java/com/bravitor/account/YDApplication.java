/*
 * Application subclass that prepares analytics and device identifiers at process start.
 * attachBaseContext initializes the device-id library before anything else runs. onCreate keeps a
 * static reference to the application and configures AppLog with the app id and channel from
 * manifest meta-data, with the channel defaulting to "yd". It then asks MiitHelper for device ids,
 * which are delivered through appIdsUpdater into oaid.
 */
package com.bravitor.account;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bravitor.account.util.AppUtils;
import com.bravitor.account.util.MiitHelper;
import com.bravitor.account.util.MutilChannelPackageUtils;

public class YDApplication extends Application {
    public static final String TOUTIAO_APPID =  "TOUTIAO_APPID";
    public static final String TOUTIAO_APPNAME = "TOUTIAO_APPNAME";
    /**
     * Stays null until OnIdsAvalid has delivered a value, so getOaid can return null early in
     * startup.
     */
    private static String oaid;
    public static Application ydApplication;

    public static String getOaid() {
        return oaid;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, ahead of onCreate, so the library is set up before
        // getDeviceIds is called.
        JLibrary.InitEntry(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ydApplication = this;
        String channel = MutilChannelPackageUtils.getChannelFromMeta(this);
        if (channel.isEmpty()){
            channel = "yd";
        }
        // The integer meta-data app id is turned into a string by concatenation; for example,
        // 123456 becomes "123456".
        InitConfig initConfig = new InitConfig(""+AppUtils.getIntMetaData(this,TOUTIAO_APPID), channel);
        initConfig.setUriConfig(0);
        initConfig.setEnablePlay(true);
        AppLog.setEnableLog(false);
        AppLog.init(this, initConfig);

        Log.e("hz","initTouTiaoData:touTiaoAppId = " + AppUtils.getIntMetaData(this,TOUTIAO_APPID) + "  channel = " + channel);
        Log.e("hz","initTouTiaoData:touTiaoAppName = " +  AppUtils.getStringMetaData(this,TOUTIAO_APPNAME));

        MiitHelper miitHelper = new MiitHelper(appIdsUpdater);
        miitHelper.getDeviceIds(getApplicationContext());
    }

    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(@NonNull String ids) {
            Log.e("++++++ids: ", ids);
            // Overwritten each time the helper reports ids; the last value wins.
            oaid = ids;
        }
    };
}
