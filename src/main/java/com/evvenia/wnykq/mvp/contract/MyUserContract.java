/*
 * Ties one request together: the presenter takes a RequestBody, the model returns the reply as an
 * Observable string, and the view receives that encrypted string.
 */
package com.evvenia.wnykq.mvp.contract;

import com.evvenia.wnykq.base.BaseView;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface MyUserContract {
    interface IMyUserPersenter {
        void MyUserHData(RequestBody body);
    }

    interface IMyUserView extends BaseView {
        void showMyUserData(String encrypted);
    }

    interface IMyUserModel {
        Observable<String> getMyUserData(RequestBody body);
    }
}
