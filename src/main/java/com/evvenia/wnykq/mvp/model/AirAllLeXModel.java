/*
 * Hands the request body to mApiServer from BaseModel2 and returns its Observable unchanged,
 * leaving threading and subscribing to the presenter.
 */
package com.evvenia.wnykq.mvp.model;

import com.evvenia.wnykq.base.BaseModel2;
import com.evvenia.wnykq.mvp.contract.AirAllLeXContract;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class AirAllLeXModel extends BaseModel2 implements AirAllLeXContract.IAirAllLexModel {
    @Override
    public Observable<String> getMyAllAir(RequestBody body) {
        return mApiServer.getMyAllAir(body);
    }
}
