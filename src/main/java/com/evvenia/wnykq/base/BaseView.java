/*
 * Callbacks that a presenter calls on its screen for toasts, loading state and result signals.
 */
package com.evvenia.wnykq.base;

//V层基类
public interface BaseView {

    void showToast(String msg);

    void showLoading();

    void hideLoading();

    void Onerror(String msg);

    void Onok();

}
