/*
 * Model base whose field holds an ApiServer proxy created through RetrofitManage2.getInstance()
 * for each model instance.
 */
package com.evvenia.wnykq.base;

import com.evvenia.wnykq.http.ApiServer;
import com.evvenia.wnykq.http.RetrofitManage2;

//model层基类
public class BaseModel2 {
    public ApiServer mApiServer = RetrofitManage2.getInstance().getRetrofit().create(ApiServer.class);

}
