/*
 * Measures how long a named page stays open and reports long enough sessions to a server.
 * onPageStart records a start time in a static map. onPageEnd takes that time back out, formats
 * both ends as text and, when the gap reaches the configured minimum, calls uploadOnlineTime. The
 * upload reads the "token" that RequeTokenUtil stores in MMKV; if it is empty, it asks
 * RequeTokenUtil for one and runs again. It then posts the AES-wrapped body from getBoby, and
 * sessions whose upload fails are handed to UpTimeDbUtil.
 */
package com.evvenia.wnykq.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.evvenia.wnykq.callback.TokenCallback;
import com.evvenia.wnykq.db.UpTimeDbUtil;
import com.evvenia.wnykq.db.entity.UpTimeEntity;
import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.AesUtil;
import com.evvenia.wnykq.utils.DevDataUtil;
import com.evvenia.wnykq.utils.MmkvUtils;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *       计算在线时长、上传在线时长
 */

public class OnlineTimeUtil {
    /**
     * Start times in milliseconds keyed by page name, one entry per page. Starting the same page
     * twice keeps only the later time, and onPageEnd removes the entry.
     */
    private static Map<String, Long> sStartTimeMap = new HashMap<>();
    /**
     * One formatter serves the log lines and the start and end strings sent to the server. It has
     * second precision and uses the device's default time zone.
     */
    private static SimpleDateFormat  times        = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 页面启动时调用此方法
     *
     * @param pageName 页面名称
     */
    public static void onPageStart( String pageName ) {
        // Any earlier start for this name is overwritten without warning.
        sStartTimeMap.put(pageName, System.currentTimeMillis());
        Log.i("--ss", "Page '" + pageName + "————启动时间————：" + times.format(new Date(System.currentTimeMillis())));
    }

    /**
     * 页面结束时调用此方法
     *
     * @param context  上下文
     * @param pageName 页面名称
     */
    public static void onPageEnd( Context context, String pageName ) {
        // An end with no matching start (never started, or already ended) is only logged, and
        // nothing is uploaded.
        if (sStartTimeMap.containsKey(pageName)) {
            long   startTime = sStartTimeMap.get(pageName);
            long   endTime   = System.currentTimeMillis();
            // The entry is removed before anything else, so a repeated onPageEnd for the same
            // session takes the else branch instead of uploading twice.
            sStartTimeMap.remove(pageName);
            String starTImeS = times.format(new Date(startTime));
            Log.i("--ss", "Page '" + pageName + "————启动时间————：" + starTImeS);
            String endtiems = times.format(new Date(endTime));
            Log.i("--ss", "Page '" + pageName + "————结束时间————：" + endtiems);
            // Wall-clock difference: a start at 10:00:00 and an end at 10:04:30 give 270000 ms.
            long duration = endTime - startTime;
            // The config value counts minutes and is turned into ms. With 5 the threshold is
            // 300000, so the 270000 ms session above is dropped silently and not stored either.
            if (duration >= AdConfig.Uset_LINE_TIME_UP * 60 * 1000) {
                //上传
                Log.i("--ss", "上传上线时间: " + startTime + ":::::" + endTime);
                // The formatted strings are passed, not the raw millis, so the server receives
                // times only to the second.
                uploadOnlineTime(context, pageName, starTImeS, endtiems);
            }
        } else {
            Log.e("--ss", "Page end called without start");
        }
    }

    /**
     * 上传上线时长
     *
     * @param appViewCode 页面code
     * @param startTime   开始时间
     * @param endTime     结束时间
     */

    public static void uploadOnlineTime( Context context, String appViewCode, String startTime, String endTime ) {
        Log.i("--ss", "上传上线时间: " + startTime + ":::::" + endTime);
        // The body is built before the token check, so on the empty-token path it is thrown away
        // and built again by the retry.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), getBoby(appViewCode, startTime, endTime));
        OkHttpClient client = new OkHttpClient();
        // The stored value already holds the "bearer " prefix added by RequeTokenUtil, so it goes
        // into Authorization unchanged.
        String       token  = MmkvUtils.getString("token");
        if (TextUtils.isEmpty(token)) {
            // UpToken only enqueues its request and returns. The token it stores is written later,
            // from that request's callback, which then uploads again; if it fails, the record is
            // stored as on a network failure.
            RequeTokenUtil.UpToken(new TokenCallback() {
                @Override
                public void onTokenSuccess() {
                    // Runs on OkHttp's callback thread once the new token is already in MMKV, so
                    // this second pass reaches the request branch.
                    uploadOnlineTime(context, appViewCode, startTime, endTime);
                }

                @Override
                public void onTokenFailure( String errorMsg ) {
                    // The entity holds the same three strings that would have gone into the
                    // request body.
                    UpTimeEntity upTimeEntity = new UpTimeEntity();
                    upTimeEntity.setAppViewCode(appViewCode);
                    upTimeEntity.setStartTime(startTime);
                    upTimeEntity.setEndTime(endTime);
                    UpTimeDbUtil.insertUserTime(context, upTimeEntity);
                }
            });
            Log.i("--ss", "nulltoken");
            return;
        }
        // Both upload overloads post to AdConfig.USER_ON_LINE_TIME. The Content-Type header
        // repeats the media type already set on the body.
        Request request = new Request.Builder().url(AdConfig.USER_ON_LINE_TIME)
                                               .post(body)
                                               .addHeader("Authorization", token)
                                               .addHeader("Content-Type", "application/json")//设置请求头
                                               .build();
        // enqueue returns at once and the outcome arrives on an OkHttp background thread, so
        // callers of onPageEnd never learn whether the upload worked.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure( Call call, IOException e ) {
                // A transport failure (IOException), like a failed token refresh above, stores the
                // record through UpTimeDbUtil. A non-2xx response is just logged.
                UpTimeEntity upTimeEntity = new UpTimeEntity();
                upTimeEntity.setAppViewCode(appViewCode);
                upTimeEntity.setStartTime(startTime);
                upTimeEntity.setEndTime(endTime);
                UpTimeDbUtil.insertUserTime(context,upTimeEntity);
            }

            @Override
            public void onResponse( Call call, Response response ) throws IOException {
                // Only a 2xx status is decrypted, and the decrypted reply is just logged, not
                // parsed or checked.
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so this branch needs no
                    // explicit close.
                    String responseString = response.body()
                                                    .string();
                    responseString = responseString.replaceAll("\\\\u002B", "+");
                    try {
                        String decrypted = AesUtil.decrypt(responseString);
                        Log.i("--ss", "更新在线时长: " + decrypted);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("--ss", "更新在线时长请求错误: " + e.getMessage());
                    }
                } else {
                    // 处理请求失败
                    Log.i("--ss", "onResponse: 更新在线时长请求失败" + response.message());
                    // The body was not read on this path, so the response is closed to free the
                    // connection.
                    response.close();
                }
            }
        });
    }

    /**
     * 上传上线时长
     *
     * @param appViewCode 页面code
     * @param startTime   开始时间
     * @param endTime     结束时间
     */

    public static void uploadOnlineTime( Context context, String appViewCode, String startTime, String endTime, Callback callback ) {
        // Same flow as the overload above, except that the caller's Callback is told of each
        // outcome first, and a failed token refresh stores nothing here.
        Log.i("--ss", "上传上线时间: " + startTime + ":::::" + endTime);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), getBoby(appViewCode, startTime, endTime));
        OkHttpClient client = new OkHttpClient();
        String       token  = MmkvUtils.getString("token");
        if (TextUtils.isEmpty(token)) {
            // Uploads again once the new token is stored. If the refresh fails, the caller's
            // stored record stays for a later upload.
            RequeTokenUtil.UpToken(new TokenCallback() {
                @Override
                public void onTokenSuccess() {
                    // The retry passes the caller's callback along, so it still hears the outcome
                    // of the real request.
                    uploadOnlineTime(context, appViewCode, startTime, endTime, callback);
                }

                @Override
                public void onTokenFailure( String errorMsg ) {
                }
            });
            Log.i("--ss", "nulltoken");
            return;
        }
        Request request = new Request.Builder().url(AdConfig.USER_ON_LINE_TIME)
                                               .post(body)
                                               .addHeader("Authorization", token)
                                               .addHeader("Content-Type", "application/json")//设置请求头
                                               .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure( Call call, IOException e ) {
                // The caller is notified before the record is written to the database.
                callback.onFailure(call, e);
                Log.i("--ss", "onFailure: 数据库前：" + appViewCode + "start:" + startTime + "end:" + endTime);
                UpTimeEntity upTimeEntity = new UpTimeEntity();
                upTimeEntity.setAppViewCode(appViewCode);
                upTimeEntity.setStartTime(startTime);
                upTimeEntity.setEndTime(endTime);
                UpTimeDbUtil.insertUserTime(context, upTimeEntity);
            }

            @Override
            public void onResponse( Call call, Response response ) throws IOException {
                // The caller sees the same Response before this method reads its body.
                callback.onResponse(call, response);
                if (response.isSuccessful()) {
                    String responseString = response.body()
                                                    .string();
                    responseString = responseString.replaceAll("\\\\u002B", "+");
                    try {
                        String decrypted = AesUtil.decrypt(responseString);
                        Log.i("--ss", "更新在线时长: " + decrypted);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("--ss", "更新在线时长请求错误: " + e.getMessage());
                    }
                } else {
                    // 处理请求失败
                    Log.i("--ss", "onResponse: 更新在线时长请求失败" + response.message());
                    response.close();
                }
            }
        });
    }

    /**
     * 请求体
     *
     * @param appViewCode 页面code
     * @param startTime   开始时间
     * @param endTime     结束时间
     */
    public static String getBoby( String appViewCode, String startTime, String endTime ) {
        // Device id as saved in MMKV under "androidId", read again on every call.
        String     deviceCode    = MmkvUtils.getString("androidId");
        JsonObject params = new JsonObject();
        params.addProperty("appCode", DevDataUtil.deviceAppCode);
        params.addProperty("appViewCode", appViewCode);
        // Sent as the fixed text "appPageUrl", not a real address.
        params.addProperty("appPageUrl", "appPageUrl");/*页面地址*/
        params.addProperty("deviceCode", deviceCode);
        params.addProperty("appVer", AppUtils.getAppVersionName());
        params.addProperty("channelCode", DevDataUtil.normal);/*渠道编码*/
        // createTime and startTime both carry the session's start string.
        params.addProperty("createTime", startTime);
        params.addProperty("startTime", startTime);
        params.addProperty("endTime", endTime);
        // sign and timestamp are DevDataUtil's static values as they stand; they are not computed
        // per request.
        params.addProperty("sign", DevDataUtil.sign);
        params.addProperty("timestamp", DevDataUtil.timestamp);
        // If encryption throws, encrypted stays null and the body goes out as {"data":null}.
        String encrypted = null;
        try {
            // The whole parameter object is encrypted as one JSON string and sent as the single
            // "data" field, e.g. {"data":"<ciphertext>"}.
            encrypted = AesUtil.encrypt(params.toString());
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        JsonObject json = new JsonObject();
        json.addProperty("data", encrypted);
        Log.i("--ss", "在线时长getBoby: " + json);
        return json.toString();
    }
}
