/*
 * Records that the device viewed an ad slot on a given app page by posting viewCode and bannerCode
 * to AdConfig.CREATE_USER_LOOK. saveLog follows the same pattern as the other request helpers. It
 * builds the AES-wrapped body and uses the "bearer" token from MMKV, or fetches one through
 * RequeTokenUtil and retries. It then enqueues the request and only logs the decrypted reply.
 * Failed sends are dropped, with no retry or storage.
 */
package com.evvenia.wnykq.http;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.evvenia.wnykq.callback.TokenCallback;
import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.AesUtil;
import com.evvenia.wnykq.utils.DevDataUtil;
import com.evvenia.wnykq.utils.MmkvUtils;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *       更新用户访问广告记录
 */

public class RequestSaveLogUtil {
    /**
     * Returns at once. The outcome only shows in the log, so callers cannot tell whether the
     * record was saved.
     */
    public static void saveLog( String viewCode, String bannerCode ) {
            // The body is built before the token check and built again on the retry path.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), getBoby(viewCode,bannerCode));
            OkHttpClient client = new OkHttpClient();
            String       token  = MmkvUtils.getString("token");
            // Same token handling as the other requests: the refresh is queued, and this call is
            // made again once the new token is stored; it is dropped if the refresh fails.
            if (TextUtils.isEmpty(token)) {
                RequeTokenUtil.UpToken(new TokenCallback() {
                    @Override
                    public void onTokenSuccess() {
                        // Runs on OkHttp's callback thread after the token is stored, so the
                        // second pass sends the request.
                        saveLog(viewCode, bannerCode);
                    }

                    @Override
                    public void onTokenFailure( String errorMsg ) {
                    }
                });
                Log.i("--ss", "nulltoken");
                return;
            }
            Request request = new Request.Builder().url(AdConfig.CREATE_USER_LOOK)
                                                   .post(body)
                                                   .addHeader("Authorization", token)
                                                   .addHeader("Content-Type", "application/json")//设置请求头
                                                   .build();
            client.newCall(request).enqueue(new Callback() {
                // Transport errors are ignored, so the view record is lost.
                @Override
                public void onFailure( Call call, IOException e ) {

                }

                @Override
                public void onResponse( Call call, Response response ) throws IOException {
                    if (response.isSuccessful()) {
                        String responseString = response.body()
                                                        .string();
                        responseString = responseString.replaceAll("\\\\u002B", "+");
                        try {

                            // The reply is only logged; its content is not checked.
                            String decrypted = AesUtil.decrypt(responseString);
                            Log.i("--ss", "更新用户访问应用页面广告位记录: " + decrypted);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("--ss", "saveLog请求错误: " + e.getMessage());
                        }
                    } else {
                        // 处理请求失败
                        Log.i("--ss", "onResponse: saveLog请求失败" + response.message());
                        // The body is unread here, so the response is closed to free the
                        // connection.
                        response.close();
                    }
                }
            });
    }

    /**
     * 请求体
     */
    public static String getBoby( String viewCode,String bannerCode ) {
        // Same MMKV "androidId" value that OnlineTimeUtil sends as deviceCode.
        String     deviceCode    = MmkvUtils.getString("androidId");
        JsonObject params = new JsonObject();
        params.addProperty("deviceCode", deviceCode);
        params.addProperty("viewCode", viewCode);//当前应用页面编码
        params.addProperty("bannerCode", bannerCode);//广告位编码
        params.addProperty("appCode", DevDataUtil.deviceAppCode);//应用编码
        params.addProperty("appVer", AppUtils.getAppVersionName());//应用版本
        params.addProperty("channelCode", DevDataUtil.normal);//渠道编码
        // channelCode, categoryCode and categoryId all carry DevDataUtil.normal.
        params.addProperty("categoryCode", DevDataUtil.normal);
        params.addProperty("categoryId", DevDataUtil.normal);
        // sign and timestamp are DevDataUtil's current static values, the same ones every other
        // request body in this package sends.
        params.addProperty("sign", DevDataUtil.sign);
        params.addProperty("timestamp", DevDataUtil.timestamp);
        // Logs the plain parameters before encryption.
        Log.i("--ss", "getBoby: " + params);
        // An encryption failure leaves encrypted null, so the request goes out with "data" null.
        String encrypted = null;
        try {
            encrypted = AesUtil.encrypt(params.toString());
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        JsonObject json = new JsonObject();
        json.addProperty("data", encrypted);
        Log.i("--ss", "广告位: " + json);
        return json.toString();
    }
}
