/*
 * Ties one request together: the presenter takes a RequestBody, the model returns the reply as an
 * Observable string, and the view receives that encrypted string.
 */
package com.evvenia.wnykq.mvp.contract;

import com.evvenia.wnykq.base.BaseView;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface DevAllDataContract {
    interface IDevAllDataPersenter {
        void DevAllData(RequestBody body);
    }

    interface IDevAllDataView extends BaseView {
        void showDevAllData(String encrypted);
    }

    interface IDevAllDataModel {
        Observable<String> getDevAllData(RequestBody body);
    }
}
