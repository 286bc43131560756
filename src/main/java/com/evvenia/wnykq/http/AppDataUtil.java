/*
 * Fetches app configuration from a server and stores it on the device. appBanners builds an
 * encrypted request body and uses the token saved in MMKV, asking RequeTokenUtil for one first if
 * it is empty, then calls requestAppBanner. That posts the body asynchronously through one lazily
 * built OkHttp client; a successful reply is decrypted, its app settings go into MMKV, and every
 * stored banner row is replaced by the banners it contains. I/O failures become a toast on the
 * main thread; other failures are only logged.
 */
package com.evvenia.wnykq.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evvenia.wnykq.callback.TokenCallback;
import com.evvenia.wnykq.db.AppBannerUtil;
import com.evvenia.wnykq.db.entity.AppBannerEntity;
import com.evvenia.wnykq.entity.AppDataEntity;
import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.AesUtil;
import com.evvenia.wnykq.utils.DevDataUtil;
import com.evvenia.wnykq.utils.MmkvUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AppDataUtil {
    /**
     * Shared by every request; getClient builds it on first use and returns the same instance
     * after that.
     */
    private static OkHttpClient sClient;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Static, so every response reuses one list: it is cleared before each parse and refilled with
     * that reply's banners before the insert.
     */
    private static final List<AppBannerEntity>  mBannerEntity_List = new ArrayList<>();

    /**
     * Synchronized so concurrent first calls build only one client.
     */
    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS) // 设置连接超时时间为10秒
                    .readTimeout(10, TimeUnit.SECONDS)    // 设置读取超时时间为10秒
                    .writeTimeout(10, TimeUnit.SECONDS)   // 设置写入超时时间为10秒
                    .build();
        }
        return sClient;
    }

    public static void appBanners(String androidId, Context context) {
        // Built once, before the token check, and captured by the callback, so the same encrypted
        // body is sent whether or not a token fetch comes first.
        RequestBody body = RequestBody.create(JSON, getBody(androidId,context));
        //获取token---
        String token = MmkvUtils.getString("token");
        Log.i("--ss", "token empty: " + TextUtils.isEmpty(token));

        if (TextUtils.isEmpty(token)) { //token为空，重新获取token
            RequeTokenUtil.UpToken(new TokenCallback() {
                @Override
                public void onTokenSuccess() {
                    // Re-reads MMKV rather than using the outer token, which was empty; this
                    // relies on the new token being stored under the key token before
                    // onTokenSuccess runs.
                    String token = MmkvUtils.getString("token");
                    requestAppBanner(body, token,context);
                }
                // Left empty: if the token fetch fails, no banner request is sent and nothing is
                // logged or shown.
                @Override
                public void onTokenFailure(String msg) { }
            });
        } else {
            requestAppBanner(body, token,context);
        }
    }

    /**
     * Public, so a caller that already holds a token can skip appBanners. The token goes into the
     * Authorization header exactly as given, with no prefix added.
     */
    public static void requestAppBanner(RequestBody body, String token, Context context) {
        Request request = new Request.Builder()
                .url(AdConfig.APP_BANNER_ALL)
                .post(body)
                .addHeader("Authorization", token)
                .addHeader("Content-Type", "application/json")
                .build();

        // enqueue returns at once; both callbacks run on an OkHttp background thread, not the
        // caller's.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String errorMessage;
                if (e instanceof SocketTimeoutException) {
                    errorMessage = "请求超时";
                } else if (e instanceof ConnectException) {
                    errorMessage = "无法建立连接";
                } else if (e instanceof UnknownHostException) {
                    errorMessage = "无法解析主机名";
                } else if (e instanceof SSLHandshakeException) {
                    errorMessage = "SSL握手失败";
                } else {
                    errorMessage = "请求失败";
                }
                Log.i("--ss", "----AppDataUtilCatc处理网络请求失败的情况: " + errorMessage);

                // A Toast must be shown from the main thread, so the message is posted to the main
                // Looper instead of being shown from this network thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx responses are parsed; any other status is logged and closed without
                // touching MMKV or the stored banners.
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so it can be called only once
                    // per response.
                    String jsonString = response.body().string();
                    jsonString = jsonString.replaceAll("\\\\u002B", "+");//还原被转义的加号
                    try {
                        // Any exception from here on, in decryption, parsing or the database
                        // calls, lands in the catch below and is only logged.
                        String jsonbody = AesUtil.decrypt(jsonString);
                        Log.i("--ss", "onResponsAAAAAAAAAAAAAAAAe: " + jsonbody);

                        //解析----------------
                        Gson gson = new Gson();
                        AppDataEntity appDataEntity = gson.fromJson(jsonbody, AppDataEntity.class);
                        AppDataEntity.DataDTO data = appDataEntity.getData();
                        //从整个通用应用 中获取数据---------------------
                        String appName = data.getAppName();  //应用名字
                        String userAgreement = data.getUserAgreement();  //用户协议
                        String privacy = data.getPrivacy();  //隐私信息
                        String appVer = data.getAppVer();  //版本
                        String appResourceUrl = data.getAppResourceUrl();  //资源链接
                        int appUpdateType = data.getAppUpdateType();  //默认更新类型
                        int appUpgradeType = data.getAppUpgradeType();  //应用升级类型
                        String adverId = data.getAdverId();  //广告id
                        String adverName = data.getAdverName();  //广告名字

                        //保存到MMKV---------------------
                        MmkvUtils.putString("appName",appName);
                        // These writes, with the appName write above, run before the banner
                        // section, so the settings persist even if that section throws. Key case
                        // varies, for example appVer but AppResourceUrl, and readers must use the
                        // same spelling.
                        MmkvUtils.putString("userAgreement",userAgreement);
                        MmkvUtils.putString("privacy",privacy);
                        MmkvUtils.putString("appVer",appVer);
                        MmkvUtils.putString("AppResourceUrl",appResourceUrl);
                        MmkvUtils.putInt("AppUpdateType",appUpdateType);
                        MmkvUtils.putInt("AppUpgradeType",appUpgradeType);
                        MmkvUtils.putString("adverId",adverId);
                        MmkvUtils.putString("adverName",adverName);

                        Log.i("--ss", "更新方式: " + appUpgradeType);
                        Log.i("--ss", "getAppCode应用编号: " + data.getAppCode());
                        Log.i("--ss", "getAppName应用型号: " + data.getAppName());
                        Log.i("--ss", "getUserAgreement用户协议: " + data.getUserAgreement());
                        Log.i("--ss", "getPrivacy隐私策略: " + data.getPrivacy());
                        Log.i("--ss", "getAppVer应用版本: " + data.getAppVer());
                        //获取应用视图数据---------------------
                        List<AppDataEntity.DataDTO.AppViewsDTO> appViews = data.getAppViews();
                        Log.i("--ss", "appViews应用视图size:" + appViews.size());
                        Log.i("--ss", "------------------------------------------------------------------------------------------------");

                        // Deleting before inserting leaves only this reply's banners in the table.
                        // If an exception is thrown between here and the insert, the table stays
                        // empty until the next successful reply.
                        AppBannerUtil.deleteAll(context);  //请求时删掉所有表中存在的banner;
                        mBannerEntity_List.clear();
                        // Each banner fills one entity with its view's code and name, so each
                        // banner is its own row. A view with an empty banner list adds no row.
                        for (AppDataEntity.DataDTO.AppViewsDTO appView : appViews) {
                            Log.i("--ss", "------------------------------------------------------------------------------------------------");

                            Log.i("--ss", "getViewCode视图编号: " + appView.getViewCode());
                            Log.i("--ss", "getViewName视图型号: " + appView.getViewName());

                            //获取banner集合数据
                            List<AppDataEntity.DataDTO.AppViewsDTO.AppBannersDTO> appBanners = appView.getAppBanners();
                            // Example: view A with 2 banners and view B with none yield two
                            // entities, both carrying A's view code and name.
                            for (AppDataEntity.DataDTO.AppViewsDTO.AppBannersDTO banner : appBanners) {
                                AppBannerEntity mBannerEntity = new AppBannerEntity();
                                mBannerEntity.setViewCode(appView.getViewCode());  //填------------
                                mBannerEntity.setViewName(appView.getViewName());  //填------------
                                Log.i("--ss", "------------------------------------------------------------------------------------------------");
                                Log.i("--ss", "getBannerCode广告位编号: " + banner.getBannerCode());
                                mBannerEntity.setBannerCode(banner.getBannerCode());  //填------------
                                Log.i("--ss", "getBannerName广告位型号: " + banner.getBannerName());
                                mBannerEntity.setBannerName(banner.getBannerName());  //填------------
                                Log.i("--ss", "getBannerTag广告位标签: " + banner.getBannerTag());
                                mBannerEntity.setBannerTag(banner.getBannerTag());  //填------------
                                Log.i("--ss", "bannerType:" + banner.getBannerType());
                                mBannerEntity.setBannerType(banner.getBannerType());  //填------------
                                mBannerEntity_List.add(mBannerEntity);
                            }
                        }
                        //填充完成后，把数据插入到AppBanner.db表
                        AppBannerUtil.insertAppBanner(context.getApplicationContext(), mBannerEntity_List);
                        Log.i("--ss", "------------------------------------------------");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("--ss", "AppDataUtilCatc处理网络请求失败的情况: " + e.getMessage());
                    }

                } else {
                    // Closes the response here because the success path's body().string() call,
                    // which would close it, is never reached.
                    Log.i("--ss", "AppDataUtilCatc处理网络请求失败的情况:" + response.message());
                    response.close();
                }
            }
        });
    }

    /**
     * Builds the request body. A JSON object of device code, app code, sign and timestamp is
     * AES-encrypted, and the result is wrapped as the single data field of an outer JSON object.
     * It also stores the device id in MMKV under the key androidId; that id is not the androidId
     * argument, which is sent as deviceAppCode.
     */
    private static String getBody(String androidId, Context context) {
        //region 设备存储的数据
        String deviceId = DevDataUtil.getDeviceId(context);  //获取设备id（安卓id）
        //存---
        MmkvUtils.putString("androidId", deviceId);

        // sign and timestamp are read from static fields of DevDataUtil as they stand; nothing
        // here computes or refreshes them.
        String sign = DevDataUtil.sign;
        long timestamp = DevDataUtil.timestamp;
        //endRegion
        JsonObject paramsJson = new JsonObject();
        paramsJson.addProperty("deviceCode", deviceId);
        paramsJson.addProperty("deviceAppCode", androidId);
        paramsJson.addProperty("sign", sign);
        paramsJson.addProperty("timestamp", timestamp);
        Log.i("--ss", "AppDataUti获取用户信息: " + paramsJson);

        // Stays null if encryption throws; addProperty then stores a JSON null, so the body
        // becomes {"data":null}.
        String jsonAes = null;
        //加密------------
        try {
            jsonAes = AesUtil.encrypt(paramsJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("data", jsonAes);
        Log.i("--ss", "getBody: " + jsonObject);
        return jsonObject.toString();
    }
}
