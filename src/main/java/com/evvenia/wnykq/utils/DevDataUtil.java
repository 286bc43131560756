package com.evvenia.wnykq.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and app values sent with every request.
 */
public class DevDataUtil {

    public static String phoneType = Build.MODEL;          //设备型号
    public static String normal = "normal";                //渠道编码
    public static String deviceAppCode = "Irremote";       //应用编码
    public static String userData = "irremote";            //登录账号（用户名和密码）
    /**
     * Taken once when the class loads; every request sends this same value with the sign below.
     */
    public static long timestamp = System.currentTimeMillis();
    public static String sign = SHA256HashUtil.sha256(deviceAppCode + timestamp);  //签名

    //获取设备id（安卓id）
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
