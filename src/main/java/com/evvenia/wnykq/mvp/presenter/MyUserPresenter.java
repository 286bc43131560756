/*
 * Runs the getMyUserData request and hands the string reply to the attached view. It also records
 * one failure case in shared preferences. MyUserHData subscribes on the IO scheduler and observes
 * on the main thread, keeping the subscription in mCompositeDisposable from BasePresenter. Success
 * calls showMyUserData, then Onok. Failure maps the exception type to a Chinese message for
 * Onerror. When the raw message contains 400, it also stores isRequest as true through SPUtils.
 * Every view call and the preference write happen only while isAttach() holds.
 */
package com.evvenia.wnykq.mvp.presenter;

import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.SPUtils;
import com.evvenia.wnykq.base.BasePresenter;
import com.evvenia.wnykq.mvp.contract.MyUserContract;
import com.evvenia.wnykq.mvp.model.MyUserModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.RequestBody;

public class MyUserPresenter extends BasePresenter<MyUserContract.IMyUserView> implements MyUserContract.IMyUserPersenter {
    /**
     * Each presenter owns one model, created along with it.
     */
    private MyUserContract.IMyUserModel mIMyUserModel = new MyUserModel();

    /**
     * The annotation tells lint that callers must be on API 19 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void MyUserHData(RequestBody body) {
        // The network call is moved to the IO pool by subscribeOn, and observeOn delivers every
        // callback on the main thread, where the view can be touched.
        mIMyUserModel.getMyUserData(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the inherited composite so this request can be disposed with
                        // the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String data) {
                        // A reply that arrives after the view detached is dropped here.
                        if (isAttach()) {
                            getView().showMyUserData(data);
                            // Signals success only after the data has been handed over.
                            getView().Onok();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The whole failure branch, including the preference write, is skipped
                        // once the view has detached.
                        if (isAttach()) {
                         Log.i("--ss", "onError: " + e.getMessage());
                            String errorMessage;
                            // The first matching type decides the text. A ConnectException gives
                            // the cannot-connect text, and any type not listed gets the generic
                            // failure text.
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
                            // The view sees only the mapped text, while the raw message goes to
                            // the log.
                            getView().Onerror(errorMessage);
                            Log.i("--ss", "onError: " + errorMessage);
                            Log.i("--ss", "设备信息编号重复onError: " + e.getMessage());
                            // getMessage can be null, so it is null-checked before the substring
                            // test.
                            String message = e.getMessage();
                            // This is a plain substring test on the whole message. Any message
                            // containing 400, for example one that mentions status 400, sets the
                            // flag.
                            if(message != null && message.contains("400")){
                                // Stored in the default SPUtils preferences, after Onerror has
                                // already been called.
                                SPUtils.getInstance().put("isRequest",true);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
