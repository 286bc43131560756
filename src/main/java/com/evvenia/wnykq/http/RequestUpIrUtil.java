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

public class RequestUpIrUtil {
    /**
     * Read by getBoby on every call, so a change here affects the next body built; nothing in this
     * class changes it.
     */
    public static int pageIndex = 1;

    public static void saveLog(String brandCategory) {
        // The body is built before the token check and is discarded when the token is empty; the
        // retry after a refresh calls getBoby again and so gets a fresh lastupdateTime.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), getBoby(brandCategory));
        OkHttpClient mOkHttpClient = new OkHttpClient();
        String token = MmkvUtils.getString("token");
        // An empty token calls RequeTokenUtil.UpToken() and sends this request again once the new
        // token is stored; it is dropped if the refresh fails.
        if (TextUtils.isEmpty(token)) {
            RequeTokenUtil.UpToken(new TokenCallback() {
                @Override
                public void onTokenSuccess() {
                    saveLog(brandCategory);
                }

                @Override
                public void onTokenFailure(String errorMsg) {
                }
            });
            Log.i("--ss", "nulltoken");
            return;
        }
        Request request = new Request.Builder()
                .url(AdConfig.UP_IR_APPCODE)
                .post(requestBody)
                .addHeader("Authorization", token)//添加 请求头
                .addHeader("Content-Type", "application/json")
                .build();
        Call call = mOkHttpClient.newCall(request);
        // The callbacks run on an OkHttp worker thread and nothing is passed back to the caller; a
        // network failure is dropped without any log.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string().replaceAll("\\\\u002B", "+");
                    Log.i("--ss", "更改红外码data: " + data);

                    try {
                        Log.i("--ss", "更改红外码解密: " + AesUtil.decrypt(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("--ss", "更改的红外码解析错误: " + e.getMessage());
                    }
                } else {
                    Log.i("--ss", "onResponse: 增加的红外码请求失败" + response.message());
                    response.close();
                }
            }
        });

    }

    public static String getBoby(String brandCategory) {
        long currentTimestamp = System.currentTimeMillis();
        Log.i("--ss", "时间戳: " + currentTimestamp);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("brandCategory", brandCategory);
        // Taken fresh on each call in milliseconds, unlike timestamp and sign, which are sent as
        // DevDataUtil currently holds them.
        jsonObject.addProperty("lastupdateTime", currentTimestamp);
        jsonObject.addProperty("appCode", DevDataUtil.deviceAppCode);
        jsonObject.addProperty("pageIndex", pageIndex);
        jsonObject.addProperty("sign", DevDataUtil.sign);
        jsonObject.addProperty("timestamp", DevDataUtil.timestamp);
        Log.i("--ss", "更改的红外码: " + jsonObject);

        String data = null;
        try {
            data = AesUtil.encrypt(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encryption threw, data is still null and Gson writes it as JSON null, so the request
        // goes out with "data":null.
        JsonObject requestBobe = new JsonObject();
        requestBobe.addProperty("data", data);
        Log.i("--ss", "更改的红外码: " + requestBobe);
        return requestBobe.toString();
    }
}
