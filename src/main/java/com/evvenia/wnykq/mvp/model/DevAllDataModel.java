/*
 * Hands the request body to mApiServer from BaseModel2 and returns its Observable unchanged,
 * leaving threading and subscribing to the presenter.
 */
package com.evvenia.wnykq.mvp.model;

import com.evvenia.wnykq.base.BaseModel2;
import com.evvenia.wnykq.mvp.contract.DevAllDataContract;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class DevAllDataModel extends BaseModel2 implements DevAllDataContract.IDevAllDataModel {
    @Override
    public Observable<String> getDevAllData(RequestBody body) {
        return mApiServer.getDevAllData(body);
    }
}
