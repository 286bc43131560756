/*
 * Holds app-wide static settings: a debug flag, an online-time report interval, string IDs for IR
 * screens, the report server base URL and the endpoint URLs built from it, and AES key and IV
 * strings.
 */
package com.evvenia.wnykq.utils;

public class AdConfig {



    public static boolean IS_DEBUG = false; // true-测试模式 false-正式模式

    public static int Uset_LINE_TIME_UP = 1; //在线时长上报时间
    //开屏的 IR
    public static String IR_WELCOME_id = "1";
    public static String ir_home_id = "2";
    public static String ir_addSheBei_id="3";

    public static String ir_textRemote_id="6";
    public static String ir_binJi_id="7";
    public static String ir_binJi2_id="7002";

    public static String ir_control_id="8";
    public static String ir_control2_id="8002";

    public static String ir_setting_id="9";

    /**
     * 用户数据上报日志（系统属性 app.url 可指向其他服务器）
     */
    public static String APP_URL=System.getProperty("app.url", "http://203.0.113.10:5000");

    /**
     * Unlike APP_URL this value is fixed and ends with a slash. Every endpoint constant below is
     * built from APP_URL, not from this value. They are concatenated once at class initialization,
     * so later changes to APP_URL do not reach them.
     */
    public static String APP_URL_TEXT="http://192.168.50.28:20236/";



    //广告配置拉取
    public static String APP_BANNER_ALL=APP_URL+"/api/airapp/appBanners";

    // 用户打开APP上报
    public static String CREATE_USER_LOOK=APP_URL+"/api/airreport/saveLog";
    // token上报
    public static String TOKEN_UPDATE=APP_URL+"/api/airapp/token";
    // 反馈上报
    public static String USER_FEEDBACK= APP_URL+"/api/airapp/saveFeedBack";
    //在线时长上报
    public static String USER_ON_LINE_TIME=APP_URL+"/api/airreport/saveUsageLog";
    //红外code修改
    public static String UP_IR_APPCODE=APP_URL+"/api/airapp/listEditInfraredCode";
    //自增code获取
    public static String ADD_IR_APPCODE=APP_URL+"/api/airapp/listAddInfraredCode";




    /**
     * AesUtil keeps its own private copies of the key and IV and does not read these two fields,
     * so the two copies have to be changed together.
     */
    public static String KEY_AES_KEYS="YOUR_AES_KEY_16B";
    public static String IV_AES_KEYS="YOUR_AES_IV_16BY";

}
