/*
 * Holds one lazily created Retrofit whose OkHttp client runs a chain of interceptors: body
 * logging, a second logger, token handling and base-URL switching, in the order they were added.
 * The token interceptor attaches the stored token, blocks to refresh it when it is missing or when
 * the server answers 401, and retries the request once. The last interceptor reads a "baseUrl"
 * header, looks its value up in hashMap and swaps in that URL's scheme, host and port. hashMap is
 * filled in createRetrofit, which getRetrofit runs on its first call.
 */
package com.evvenia.wnykq.http;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evvenia.wnykq.callback.TokenCallback;
import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.MmkvUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManage2 {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RetrofitManage2 retrofitManager;
    private Retrofit mRetrofit;
    /**
     * Maps the key given in a request's "baseUrl" header to a full base URL; the two entries are
     * added when the Retrofit is built.
     */
    private  HashMap<String, String> hashMap = new HashMap<>();

    private RetrofitManage2() {}

    public static RetrofitManage2 getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if (retrofitManager == null) {
            synchronized (RetrofitManage2.class) {
                if (retrofitManager == null) {
                    retrofitManager = new RetrofitManage2();
                }
            }
        }
        return retrofitManager;
    }

    public Retrofit getRetrofit() {
        if (mRetrofit == null)
            createRetrofit();
        return mRetrofit;
    }

    private void createRetrofit() {

        hashMap.put("MyBaseUrla", AdConfig.APP_URL);//api
        hashMap.put("MyBaseUrText", AdConfig.APP_URL_TEXT);//test接口

        // Application interceptors run in the order added, so the token interceptor runs before
        // the base-URL rewrite, and its 401 retry passes through the rewrite again.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .addInterceptor(loggingInterceptor)
                .addInterceptor(createTokenInterceptor())
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .build();

        // Requests go to AdConfig.APP_URL unless a "baseUrl" header redirects them later in the
        // chain.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AdConfig.APP_URL)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    private Interceptor createTokenInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                //获取保存的Token
                String token = MmkvUtils.getString("token");
                // An empty token fetches a new one and waits for it before reading the token again.
                if (TextUtils.isEmpty(token)) {
                    // Blocks this OkHttp thread for up to 60 seconds; if the refresh fails or
                    // times out, the token read next may still be empty.
                    upTokenAndWait();
                    token = MmkvUtils.getString("token");
                    Log.i("--ss", "nulltoken");
                }
                // header() replaces any Authorization already on the request, so the stored token
                // wins over one set by the caller.
                Request newRequest = request.newBuilder()
                        .header("Authorization", token) //设置Token
                        .addHeader("Content-Type", "application/json")
                        .build();
                Log.i("--ss", "正常token");
                Response response = chain.proceed(newRequest);

                //如果返回401错误，则执行相关操作
                if (response.code() == 401 || "Unauthorized".equals(response.message())) {
                    // The first response is closed to release its connection before the chain is
                    // called a second time.
                    response.close();
                    upTokenAndWait();
                    // The stored token already carries its "bearer " prefix.
                    String UpdateToken = MmkvUtils.getString("token");
                    Log.i("--ss", "intercept");
                    // Built from the original request, so any "baseUrl" header is kept for the
                    // rewrite interceptor that runs next.
                    Request retryRequest = request.newBuilder()
                            .header("Authorization", UpdateToken) //设置Token
                            .addHeader("Content-Type", "application/json")
                            .build();
                    Log.i("--ss", "401Token");
                    response = chain.proceed(retryRequest);
                }
                return response;
            }
        };
    }

    /**
     * Fetches a new token and waits until RequeTokenUtil has stored it (or failed).
     */
    private static void upTokenAndWait() {
        // The latch is released by either callback, so the wait ends on success, on failure or
        // after 60 seconds; callers learn nothing of the outcome and just re-read MMKV.
        CountDownLatch latch = new CountDownLatch(1);
        RequeTokenUtil.UpToken(new TokenCallback() {
            @Override
            public void onTokenSuccess() {
                latch.countDown();
            }

            @Override
            public void onTokenFailure(String errorMsg) {
                latch.countDown();
            }
        });
        try {
            latch.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up the call stack can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

    public HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(@NonNull String message) {
            Log.i("--ss", "loggingInterceptor:" + message);
        }
    });
    
    public Interceptor interceptor=new Interceptor() {
        @NotNull
        @Override
        public Response intercept(@NotNull Chain chain) throws IOException {
            Request oldRequest = chain.request();
            // 新建一个request的建造者
            Request.Builder builder = oldRequest.newBuilder();
            // Only the first value of the "baseUrl" header is used.
            List<String> headerValues = oldRequest.headers("baseUrl");
            //header里有baseUrl这个key
            if (headerValues.size() > 0) {
                //移除"baseUrl"，保证后台不会有该head
                builder.removeHeader("baseUrl");
                //取出这个值
                String baseUrlKey = headerValues.get(0);
                if (!TextUtils.isEmpty(baseUrlKey)) {
                    // 匹配获得新的BaseUrl
                    if (hashMap.containsKey(baseUrlKey)) {
                        // Example: a request to APP_URL's host with header MyBaseUrText keeps its
                        // path and query but takes the scheme, host and port of APP_URL_TEXT; any
                        // path in that base URL is ignored.
                        HttpUrl newBaseUrl = HttpUrl.get(hashMap.get(baseUrlKey));
                        //获取并组建旧的URL
                        HttpUrl oldUrl = oldRequest.url();
                        HttpUrl newUrl = oldUrl.newBuilder()
                                .scheme(newBaseUrl.scheme())//只替换scheme、host和port
                                .host(newBaseUrl.host())
                                .port(newBaseUrl.port())
                                .build();
                        // 用新的URL发起请求
                        return chain.proceed(builder.url(newUrl).build());
                    }
                }
            }
            // An empty or unknown key sends the original request unchanged, with its "baseUrl"
            // header still attached, because the edited builder is not used.
            return chain.proceed(oldRequest);
        }
    };
}
