/*
 * Runs the getMyAllAir request and hands its string reply to the attached view. MyAllAir takes an
 * Observable from AirAllLeXModel, runs it on the IO scheduler and delivers the callbacks on the
 * Android main thread, keeping the subscription in mCompositeDisposable from BasePresenter. On
 * success the view gets showMyAllAir with the raw string and then Onok. On failure the exception
 * type is mapped to a short Chinese message for Onerror. Both callbacks do nothing once isAttach()
 * is false.
 */
package com.evvenia.wnykq.mvp.presenter;

import android.util.Log;

import com.evvenia.wnykq.base.BasePresenter;
import com.evvenia.wnykq.mvp.contract.AirAllLeXContract;
import com.evvenia.wnykq.mvp.model.AirAllLeXModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.RequestBody;

public class AirAllLeXPresenter extends BasePresenter<AirAllLeXContract.IAirAllLexView> implements AirAllLeXContract.IAirAllLexPersenter {
    /**
     * Each presenter instance builds its own model when it is created.
     */
    private AirAllLeXContract.IAirAllLexModel mIAirAllLexModel = new AirAllLeXModel();

    @Override
    public void MyAllAir(RequestBody body) {
        // subscribeOn moves the network call onto the IO pool wherever it sits in the chain, while
        // observeOn makes every callback below run on the main thread so it can touch the view.
        mIAirAllLexModel.getMyAllAir(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the inherited composite so this request can be disposed along
                        // with the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String data) {
                        // The view may have detached while the request was in flight, and this
                        // check keeps the callback from calling into it.
                        if (isAttach()) {
                            getView().showMyAllAir(data);
                            // Onok comes after the data, so the view already holds the reply when
                            // it is told the call succeeded.
                            getView().Onok();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAttach()) {
                         Log.i("--ss", "onError: " + e.getMessage());
                            String errorMessage;
                            // The first matching type wins. For example, an UnknownHostException
                            // yields the host-resolution text, and any type not listed falls
                            // through to the generic failure text.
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
                            // Only the short mapped text reaches the view, and the raw exception
                            // message goes to the log alone.
                            getView().Onerror(errorMessage);
                            Log.i("--ss", "onError: " + errorMessage);
                        }
                    }

                    // Completion needs no handling because onNext has already passed the reply on.
                    @Override
                    public void onComplete() {

                    }
                });

    }

}
