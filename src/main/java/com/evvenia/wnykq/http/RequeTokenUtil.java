/*
 * Fetches an access token by posting an AES-wrapped login body. The token is stored in MMKV under
 * "token" as "bearer " plus the returned access token, the exact value the other request classes
 * send as Authorization. Both UpToken overloads send the same request and parse the reply the same
 * way. Only the overload that takes a TokenCallback reports back: onTokenSuccess after the token
 * is stored, or onTokenFailure on a transport error, a decrypt or parse error, or a non-2xx reply.
 * The work runs on OkHttp background threads, so callers carry on before the token exists.
 */
package com.evvenia.wnykq.http;

import android.util.Log;

import com.evvenia.wnykq.callback.TokenCallback;
import com.evvenia.wnykq.entity.UserLoginEntity;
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

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *       Token获取工具
 */

public class RequeTokenUtil {
    /**
     * 用户登录token
     */
    public static void UpToken() {
        // Same request as the callback overload, for when nobody needs to know when the token
        // arrives.
        RequestBody body    = RequestBody.create(MediaType.parse("application/json"), getLoginBody());
        OkHttpClient client  = new OkHttpClient();
        Request      request = new Request.Builder().url(AdConfig.TOKEN_UPDATE).post(body).addHeader("Content-Type", "application/json").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure( Call call, IOException e ) {
                // 处理请求失败的情况
                String errorMessage = "";
                // The text chosen by exception type only goes to the log; it is not passed
                // anywhere.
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
                Log.i("--ss", "token处理请求失败的情况: " + errorMessage);
            }

            @Override
            public void onResponse( Call call, Response response ) throws IOException {
                if (response.isSuccessful()) {
                    String responseBody = response.body()
                                                  .string();
                    Log.i("---s", "onResponse: " + responseBody);
                    responseBody = responseBody.replaceAll("\\\\u002B", "+");
                    try {
                        String decrypted = AesUtil.decrypt(responseBody);
                        Log.i("---ss", "onResponse请求token");
                        // If the reply has no data object, Gson leaves getData() null and the
                        // chained call throws. The catch below logs that, and any earlier token
                        // stays in place.
                        UserLoginEntity userLoginEntity = new Gson().fromJson(decrypted, UserLoginEntity.class);
                        Log.i("--ss", "——————————Token最新——————————");
                        // The stored string is lowercase "bearer", a space, then the token.
                        // Readers of "token" use it unchanged as the header value.
                        MmkvUtils.putString("token", "bearer " + userLoginEntity.getData()
                                                                                .getAccessToken());
                    } catch ( Exception e ) {
                        e.printStackTrace();
                        Log.i("--ss", "token请求错误: " + e.getMessage());
                    }
                } else {
                    // 处理请求失败
                    Log.i("--ss", "onResponse: Token请求失败" + response.message());
                    response.close();
                }
            }
        });
    }

    /**
     * 用户登录token
     */
    public static void UpToken( TokenCallback callback ) {
        // The callback may be null, and every notification below checks for that.
        RequestBody body    = RequestBody.create(MediaType.parse("application/json"), getLoginBody());
        OkHttpClient client  = new OkHttpClient();
        Request      request = new Request.Builder().url(AdConfig.TOKEN_UPDATE).post(body).addHeader("Content-Type", "application/json").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure( Call call, IOException e ) {
                // 处理请求失败的情况
                String errorMessage = "";
                // The categorised text is only logged. The callback receives e.getMessage()
                // instead, which can be null for some IOExceptions.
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
                Log.i("--ss", "token处理请求失败的情况: " + errorMessage);
                if (callback != null) {
                    callback.onTokenFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse( Call call, Response response ) throws IOException {
                if (response.isSuccessful()) {
                    String responseBody = response.body()
                                                  .string();
                    responseBody = responseBody.replaceAll("\\\\u002B", "+");
                    try {
                        String decrypted = AesUtil.decrypt(responseBody);
                        UserLoginEntity userLoginEntity = new Gson().fromJson(decrypted, UserLoginEntity.class);
                        Log.i("--ss", "——————————Token最新——————————");
                        // The token is written before onTokenSuccess, so a retry inside the
                        // callback reads the new value.
                        MmkvUtils.putString("token", "bearer " + userLoginEntity.getData()
                                                                                .getAccessToken());
                        if (callback != null) {
                            // An exception thrown by onTokenSuccess itself lands in the catch
                            // below, which then also calls onTokenFailure.
                            callback.onTokenSuccess();
                        }
                    } catch ( Exception e ) {
                        e.printStackTrace();
                        Log.i("--ss", "token请求错误: " + e.getMessage());
                        if (callback != null) {
                            callback.onTokenFailure(e.getMessage());
                        }
                    }
                } else {
                    // 处理请求失败
                    Log.i("--ss", "onResponse: Token请求失败" + response.message());
                    // The response is closed before reporting. response.message() is the status
                    // reason already held in memory, so it can still be read.
                    response.close();
                    if (callback != null) {
                        callback.onTokenFailure(response.message());
                    }
                }
            }
        });
    }


    /**
     * 登录接口请求体
     */
    public static String getLoginBody() {
        // Username and password both carry DevDataUtil.userData, and no user input is involved.
        JsonObject params = new JsonObject();
        params.addProperty("username", DevDataUtil.userData);
        params.addProperty("password", DevDataUtil.userData);
        params.addProperty("sign", DevDataUtil.sign);
        params.addProperty("timestamp", DevDataUtil.timestamp);
        // If encryption throws, the body becomes {"data":null} and the login goes out anyway.
        String encrypted = null;
        try {
            encrypted = AesUtil.encrypt(params.toString());
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        JsonObject json = new JsonObject();
        json.addProperty("data", encrypted);
        Log.i("--ss", "token请求体: " + json);
        return json.toString();
    }
}
