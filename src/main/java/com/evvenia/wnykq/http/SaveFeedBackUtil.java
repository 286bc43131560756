package com.evvenia.wnykq.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.AesUtil;
import com.evvenia.wnykq.utils.DevDataUtil;
import com.evvenia.wnykq.utils.MmkvUtils;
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

public class SaveFeedBackUtil {
    public static void saveLog(String email, String contentText, Context context, Callback callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), getBoby(email, contentText, context));
        OkHttpClient mOkHttpClient = new OkHttpClient();
        String token = MmkvUtils.getString("token");
        // UpToken() takes no callback here and the token is re-read right away, so the request is
        // sent with whatever is stored at that moment, which may still be empty.
        if (TextUtils.isEmpty(token)) {
            RequeTokenUtil.UpToken();
            token = MmkvUtils.getString("token");
            Log.i("--ss", "nulltoken");
        }
        Request request = new Request.Builder()
                .url(AdConfig.USER_FEEDBACK)
                .post(requestBody)
                .addHeader("Authorization", token)//添加 请求头
                .addHeader("Content-Type", "application/json")
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The message is chosen from the exception type for the log only; the caller's
                // callback receives the raw exception.
                String error;
                if (e instanceof SocketTimeoutException) {
                    error = "请求超时";
                } else if (e instanceof ConnectException) {
                    error = "无法建立连接";
                } else if (e instanceof UnknownHostException) {
                    error = "无法解析主机名";
                } else if (e instanceof SSLHandshakeException) {
                    error = "SSL握手失败";
                } else {
                    error = "请求失败";
                }

                // The caller is told of the failure before the local log line is written.
                callback.onFailure(call, e);
                Log.i("--ss","创建、更新用户应用反馈信息模块失败的情况: "+error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The caller gets the response first; because an OkHttp body can be read only once
                // and the code below reads it on success, the callback must not consume the body.
                callback.onResponse(call, response);
                if (response.isSuccessful()) {

                    String data = response.body().string().replaceAll("\\\\u002B", "+");

                    try {
                        Log.i("--ss", "onResponse: " + AesUtil.decrypt(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("--ss", "saveLog请求错误: " + e.getMessage());
                    }
                } else {
                    Log.i("--ss", "onResponse: saveLog请求失败" + response.message());
                    response.close();
                }
            }
        });

    }

    /**
     * Fields come from DevDataUtil, the stored appVer and the arguments, with origin fixed at 1;
     * the JSON is encrypted and wrapped as {"data": ciphertext}, and data is JSON null if
     * encryption throws.
     */
    public static String getBoby(String email, String contentText, Context context) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appCode", DevDataUtil.deviceAppCode);
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("contentText", contentText);
        jsonObject.addProperty("appDeviceId", DevDataUtil.getDeviceId(context));
        jsonObject.addProperty("appVer", MmkvUtils.getString("appVer"));
        jsonObject.addProperty("ua", DevDataUtil.phoneType);
        jsonObject.addProperty("origin", 1);
        jsonObject.addProperty("sign", DevDataUtil.sign);
        jsonObject.addProperty("timestamp", DevDataUtil.timestamp);
        String data = null;
        try {
            data = AesUtil.encrypt(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject requestBobe = new JsonObject();
        requestBobe.addProperty("data", data);
        return requestBobe.toString();
    }
}
