/*
 * Produces a persistent device ID by keeping the same value in three places: the app's
 * SharedPreferences and two files on external storage handled by FileUtils. reportDeviceId reads
 * all three, reuses whichever stored value wins, falls back to a new ID from getCustomDeviceId
 * when none qualifies, and fills in any missing copy. The method is synchronized so two callers
 * cannot generate and write different IDs at once.
 */
package com.sybevio.app.sdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 设备标识
 */
public class Installation {
    private static final String INSTALL_DIR = ".sys_public_config";// 外部存储配置文件目录
    private static final String INSTALLATION = ".sys_public_config/INSTALLATION";// 外部存储设备唯一ID文件名
    private static final String SDK_INSTALL_DIR = ".youai_public_sdk";//SDK通用目录
    private static final String SDK_INSTALLATION = SDK_INSTALL_DIR + "/INSTALLATION.ini";//SDK通用文件名
    private static final String INSTALLATIONSp = "INSTALLATION";// 内部存储 xml文件名

    /**
     * 获取设备ID
     *
     * @param context
     * @return 返回设备唯一ID
     */
    public synchronized static String reportDeviceId(Context context) {

        FileUtils fu = new FileUtils();
        // A candidate ID is generated up front and used only if no stored copy qualifies.
        SharedPreferences sharedPreferences = context.getSharedPreferences(INSTALLATIONSp, Context.MODE_PRIVATE);//先读Sp里存储的
        String deviceIDInfo = getCustomDeviceId(context);
        String install = sharedPreferences.getString("install_info", "");//sp里保存的deviceId
        String sd_install = readInstallationFile(INSTALLATION);//外部存储配置文件
        String sdk_install = readInstallationFile(SDK_INSTALLATION);

        // Priority when any copy is missing: the SDK file beats the external config file, which
        // beats SharedPreferences, which beats the new ID; the config file and prefs values must
        // be longer than 10 characters to count. Example: prefs empty, config file holding a
        // 40-character ID, SDK file empty, so that ID is returned and written to prefs and the SDK
        // file.
        if (TextUtils.isEmpty(install) || TextUtils.isEmpty(sd_install) || TextUtils.isEmpty(sdk_install)) {//有任一处为空时，沿用已有的或新生成的ID并补存
            if (!TextUtils.isEmpty(install) && install.length() > 10) {

                deviceIDInfo = install;
            }
            if (!TextUtils.isEmpty(sd_install) && sd_install.length() > 10) {

                deviceIDInfo = sd_install;
            }
            if (!TextUtils.isEmpty(sdk_install)) {

                deviceIDInfo = sdk_install;
            }
            if (TextUtils.isEmpty(install)) {//如果Sp里未保存则保存
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("install_info", deviceIDInfo);
                editor.commit();
            }
            if (TextUtils.isEmpty(sd_install)) {//如果外存中未保存则保存
                // The directory is created before writing, since the file sits inside it.
                if (!fu.isFileExist(INSTALL_DIR)) {
                    fu.creatSDDir(INSTALL_DIR);
                }
                writeInstallationFile(context, INSTALLATION, deviceIDInfo);
            }
            if (TextUtils.isEmpty(sdk_install)) {//如果外存中未保存则保存
                if (!fu.isFileExist(SDK_INSTALL_DIR)) {
                    fu.creatSDDir(SDK_INSTALL_DIR);
                }
                writeInstallationFile(context, SDK_INSTALLATION, deviceIDInfo);
            }
            return deviceIDInfo;
        }

        //三个地方都有时，返回Sp里保存的
        else {
            // When all three copies exist the prefs value is returned, whether or not they agree.
            if (sd_install != null && sd_install.equals(install) && sd_install.equals(sdk_install)) {
                return install;
            }
        }

        return install;
    }

    // 从外部存储的配置文件中读取设备ID
    private static String readInstallationFile(String installationName) {
        FileUtils fu = new FileUtils();
        return fu.readSDFile(installationName);
    }

    // 写入设备ID到外部存储的配置文件中
    private static void writeInstallationFile(Context context,
                                              String installationName, String identify) {
        FileUtils fu = new FileUtils();
        fu.write2SDFromString(installationName, identify);
    }

    /**
     * 返回值格式：imei_md5*五位随机小写字母+当前时间戳
     *
     * @param context
     * @return
     */
    private static String getCustomDeviceId(Context context) {
        String imei = PoolUtils.getIMEI(context);

        // Falls back to build info when no IMEI is available, so the hash input is non-empty
        // whenever either source has a value.
        if (imei == null || TextUtils.isEmpty(imei)) {
            imei = PoolReport.getBuildInfo();
        }
        String imei_first = TextUtils.isEmpty(imei) ? "" : imei;
        String imei_md5 = PoolUtils.getMD5Hex(imei_first);// 统一md5

        long current_time = System.currentTimeMillis();

        StringBuilder currentRandom = new StringBuilder();
        String alphabet = "abcdefghijklmnopqrstuvwxyz";
        int len = alphabet.length();
        // Five random lowercase letters, giving e.g. "<md5>*kqzpa" followed by the millisecond
        // count, make two IDs created in the same millisecond unlikely to match.
        for(int i = 0; i < 5; ++i){
            currentRandom.append(alphabet.charAt((int)(Math.random() * len)));
        }
        return imei_md5 + "*" + currentRandom.toString() + current_time;
    }
}
