/*
 * Presenter base that holds its screen through a weak reference and collects subscriptions.
 * getView() returns null once the screen is detached or garbage-collected.
 */
package com.evvenia.wnykq.base;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

//Presenter层基类
public class BasePresenter<V> {
    //弱引用持有绑定的View
    private WeakReference<V> mVWeakReference;

    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    //绑定V层
    public void attach(V v) {
        mVWeakReference = new WeakReference<V>(v);
    }

    //解绑V层
    public void disAttach() {
        if (mVWeakReference != null) {
            mVWeakReference.clear();
            mVWeakReference = null;
        }
        // After this the disposable field is null, so a detached presenter must not be given new
        // subscriptions.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable =null;
        }
    }

    //判断是否绑定了V层
    public boolean isAttach() {
        // Both checks are needed: the reference is null before attach, and it can be cleared by
        // GC.
        return mVWeakReference != null && mVWeakReference.get() != null;
    }


    public V getView() {
        return isAttach() ? mVWeakReference.get() : null;
    }


}
