/*
 * Sends an add-infrared-code request for a brand category to AdConfig.ADD_IR_APPCODE, authorised
 * with the token RequeTokenUtil keeps in MMKV. saveLog builds the AES-wrapped body from getBoby
 * and fetches a token first if none is stored. After sending, it only logs the reply and ignores
 * transport failures.
 */
package com.evvenia.wnykq.http;

import android.text.TextUtils;
import android.util.Log;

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
 *       添加红外码
 */

public class RequestAddIrUtil {
    /**
     * Public and mutable, starting at 1. Each body reads the current value, so a change by any
     * caller affects all later requests.
     */
    public static int pageIndex = 1;/*默认页索引*/

    /**
     * 添加红外码
     */
    public static void saveLog( String brandCategory ) {
        // The body captures pageIndex as of this call. On the empty-token path it is thrown away,
        // and the retry reads pageIndex again.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), getBoby(brandCategory));
        OkHttpClient client = new OkHttpClient();
        // The value includes the "bearer " prefix written by RequeTokenUtil.
        String       token  = MmkvUtils.getString("token");
        // An empty token triggers a refresh that finishes asynchronously. This request is sent
        // again once the new token is stored; it is dropped if the refresh fails.
        if (TextUtils.isEmpty(token)) {
            RequeTokenUtil.UpToken(new TokenCallback() {
                @Override
                public void onTokenSuccess() {
                    // Called on OkHttp's thread once the token is stored, so this pass reaches the
                    // request.
                    saveLog(brandCategory);
                }

                @Override
                public void onTokenFailure( String errorMsg ) {
                }
            });
            Log.i("--ss", "nulltoken");
            return;
        }

        Request request = new Request.Builder().url(AdConfig.ADD_IR_APPCODE)
                                               .post(body)
                                               .addHeader("Authorization", token)
                                               .addHeader("Content-Type", "application/json")//设置请求头
                                               .build();
        client.newCall(request).enqueue(new Callback() {
            // Transport failures are ignored here. The request is neither retried nor stored,
            // unlike online-time uploads.
            @Override
            public void onFailure( Call call, IOException e ) {

            }

            @Override
            public void onResponse( Call call, Response response ) throws IOException {
                if (response.isSuccessful()) {
                    String responseString = response.body()
                                                    .string();
                    responseString = responseString.replaceAll("\\\\u002B", "+");
                    // Logs the reply before decryption as well as after it, below.
                    Log.i("--ss", "添加红外码data: " + responseString);
                    try {
                        String decrypted = AesUtil.decrypt(responseString);
                        Log.i("--ss", "添加红外码解密: " + decrypted);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("--ss", "添加的红外码解析错误: " + e.getMessage());
                    }
                } else {
                    // 处理请求失败
                    Log.i("--ss", "onResponse: 添加的红外码请求失败" + response.message());
                    // The body is unread on this path, so it is closed explicitly to free the
                    // connection.
                    response.close();
                }
            }
        });
    }


    /**
     * 请求体
     */
    public static String getBoby( String brandCategory ) {
        // The local time is only logged. createTime and timestamp both send
        // DevDataUtil.timestamp.
        long timestamp = System.currentTimeMillis();
        Log.i("--ss", "获取当前时间的时间戳: " + timestamp);
        JsonObject params = new JsonObject();
        // brandCategory is passed through unchanged. A null value is written as JSON null by
        // Gson's addProperty.
        params.addProperty("brandCategory", brandCategory);
        params.addProperty("appCode", DevDataUtil.deviceAppCode);
        params.addProperty("createTime", DevDataUtil.timestamp);
        params.addProperty("pageIndex", pageIndex);
        params.addProperty("sign", DevDataUtil.sign);
        params.addProperty("timestamp", DevDataUtil.timestamp);
        Log.i("--ss", "添加的红外码: " + params);
        // If encryption throws, encrypted stays null and the request goes out as {"data":null}.
        String encrypted = null;
        try {
            encrypted = AesUtil.encrypt(params.toString());
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        JsonObject json = new JsonObject();
        json.addProperty("data", encrypted);
        Log.i("--ss", "添加的红外码: " + json);
        return json.toString();
    }
}
