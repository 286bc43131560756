/*
 * Declares four POST endpoints as Retrofit calls. Each takes a raw request body and emits the
 * whole response as a String through an RxJava Observable.
 */
package com.evvenia.wnykq.http;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiServer {

    /**
     * Three of the four calls carry the baseUrl header below; this token call has none.
     */
    @POST("/api/air/token")
    Observable<String> reqtoKen(@Body RequestBody body);  //获取token

    @Headers("baseUrl:MyBaseUrla")
    @POST("/api/airreport/save")
    Observable<String> reqUserdata(@Body RequestBody body);  //上报用户数据

    @Headers("baseUrl:MyBaseUrla")
    @POST("/api/airapp/listInfraredCode")
    Observable<String> getMyAllAir(@Body RequestBody body);  //获取红外库

    @Headers("baseUrl:MyBaseUrla")
    @POST("/api/airapp/listAppCategory")
    Observable<String> getDevAllData(@Body RequestBody body);  //获取应用分类数据

}
