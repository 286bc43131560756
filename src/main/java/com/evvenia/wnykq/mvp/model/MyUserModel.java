/*
 * Passes the request body to mApiServer.reqUserdata and returns its Observable unchanged, leaving
 * threading and subscribing to the presenter.
 */
package com.evvenia.wnykq.mvp.model;

import com.evvenia.wnykq.base.BaseModel2;
import com.evvenia.wnykq.mvp.contract.MyUserContract;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class MyUserModel extends BaseModel2 implements MyUserContract.IMyUserModel {
    @Override
    public Observable<String> getMyUserData(RequestBody body) {
        return mApiServer.reqUserdata(body);
    }
}
