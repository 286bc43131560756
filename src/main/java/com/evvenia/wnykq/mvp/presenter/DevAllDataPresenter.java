/*
 * Runs the getDevAllData request for the category list and hands the string reply to the attached
 * view. DevAllData takes an Observable from DevAllDataModel and subscribes on the IO scheduler. It
 * observes on the Android main thread and stores the subscription in mCompositeDisposable from
 * BasePresenter. Success calls showDevAllData with the still-encrypted string, then Onok. Failure
 * picks a Chinese message by exception type and sends it to Onerror. Nothing reaches the view
 * unless isAttach() holds.
 */
package com.evvenia.wnykq.mvp.presenter;

import android.util.Log;

import com.evvenia.wnykq.base.BasePresenter;
import com.evvenia.wnykq.mvp.contract.DevAllDataContract;
import com.evvenia.wnykq.mvp.model.DevAllDataModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.RequestBody;

public class DevAllDataPresenter extends BasePresenter<DevAllDataContract.IDevAllDataView> implements DevAllDataContract.IDevAllDataPersenter {
    /**
     * The model is created together with the presenter, one per instance.
     */
    private DevAllDataContract.IDevAllDataModel mIDevAllDataModel = new DevAllDataModel();

    @Override
    public void DevAllData(RequestBody body) {
        // The request itself runs on an IO thread because of subscribeOn, and the results are
        // switched to the main thread by observeOn before any view call.
        mIDevAllDataModel.getDevAllData(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered in the inherited composite so the pending call can be
                        // disposed with the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String data) {
                        // Skips the view entirely if it detached before the reply arrived.
                        if (isAttach()) {
                            getView().showDevAllData(data);
                            // Called after showDevAllData, so the view has the data before it is
                            // told the request succeeded.
                            getView().Onok();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same attachment guard applies to failures, so a late error after
                        // detaching is silently dropped.
                        if (isAttach()) {
                         Log.i("--ss", "onError: " + e.getMessage());
                            String errorMessage;
                            // The checks run in order and the first match decides. A
                            // SocketTimeoutException gives the timeout text, and any unlisted
                            // exception gets the generic request-failed text.
                            if (e instanceof SocketTimeoutException) {
                                //请求超时
                                errorMessage = "请求超时";
                            } else if (e instanceof ConnectException) {
                                //无法建立连接
                                errorMessage = "无法建立连接";
                            } else if (e instanceof UnknownHostException) {
                                //无法解析主机名
                                errorMessage = "无法解析主机名";
                            } else if (e instanceof SSLHandshakeException) {
                                //SSL握手失败
                                errorMessage = "SSL握手失败";
                            } else {
                                errorMessage = "请求失败";
                            }
                            // The view gets only the mapped text, while the raw message is written
                            // to the log before and after it.
                            getView().Onerror(errorMessage);
                            Log.i("--ss", "onError: " + errorMessage);
                            Log.i("--ss", "onError: " + e.getMessage());
                        }
                    }

                    // Nothing to do on completion, because the reply was already handled in
                    // onNext.
                    @Override
                    public void onComplete() {

                    }
                });

    }

}
