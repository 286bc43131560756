/*
 * Ties one request together: the presenter takes a RequestBody, the model returns the reply as an
 * Observable string, and the view receives that encrypted string.
 */
package com.evvenia.wnykq.mvp.contract;

import com.evvenia.wnykq.base.BaseView;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface AirAllLeXContract {
    interface IAirAllLexPersenter {
        void MyAllAir(RequestBody body);
    }

    interface IAirAllLexView extends BaseView {
        void showMyAllAir(String encrypted);
    }

    interface IAirAllLexModel {
        Observable<String> getMyAllAir(RequestBody body);
    }
}
