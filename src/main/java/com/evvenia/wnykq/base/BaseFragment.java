/*
 * Base fragment for MVP screens, the counterpart of the activity base. onCreateView inflates the
 * layout, runs initView and initData, then attaches mPreenter if a subclass assigned it.
 * onDestroyView detaches the presenter, so the binding follows the view's lifetime, not the
 * fragment's.
 */
package com.evvenia.wnykq.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment implements BaseView {

    public View view;
    public P mPreenter;
    public ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(bindLayout(), container, false);
        initView(savedInstanceState);
        initData();
        //Presenter绑定
        if (mPreenter != null) {
            // Attached only after initData, so presenter work started inside initData sees
            // getView() return null.
            mPreenter.attach((V) this);
        }
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPreenter != null) {
            mPreenter.disAttach();
            // The presenter's disposables are cleared when the view is destroyed.
            mPreenter = null;
        }
    }

    //绑定页面
    public abstract int bindLayout();

    //初始化控件
    public abstract void initView(Bundle savedInstanceState);

    //初始化数据
    public abstract void initData();

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLoading() {
        // The dialog is tied to the host activity, so this needs the fragment to be attached.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("数据加载中...");
        progressDialog.show();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void Onerror(String msg) {

    }

    @Override
    public void Onok() {

    }


    // 在根布局中查找控件
    public <T extends View> T findViewById(@IdRes int id) {
        // This searches the stored root view rather than Fragment.getView(). That way lookups
        // already work in initView, before onCreateView has returned the view.
        return view.findViewById(id);
    }

}
