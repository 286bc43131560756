/*
 * Base activity for MVP screens. onCreate sets the layout, makes the status bar transparent, runs
 * the subclass's initView and initData, then attaches the presenter. A subclass must assign
 * mPresenter no later than initData, or it is never attached. onDestroy detaches the presenter. A
 * progress dialog and toasts serve the shared view callbacks.
 */
package com.evvenia.wnykq.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;

public abstract class BaseActivity<V, P extends BasePresenter<V>>
        extends AppCompatActivity implements BaseView {


    public P mPresenter;
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before initView so that views can be found there.
        setContentView(bindLayout());
        StatusBarUtil.setTransparent(this);
        initView(savedInstanceState);
        initData();
        //绑定V层
        if (mPresenter != null) {
            // This unchecked cast relies on the subclass implementing its V interface. Presenter
            // calls made inside initData run before this line, so getView() is still null for
            // them.
            mPresenter.attach((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            //解绑V层
            mPresenter.disAttach();
            // Dropping the reference means the detached presenter is not used again after
            // destruction.
            mPresenter = null;
        }
    }

    //绑定页面
    public abstract int bindLayout();

    //初始化控件
    public abstract void initView(Bundle savedInstanceState);

    //初始化数据
    public abstract void initData();


    @Override
    public void showLoading() {
        // Each call creates a new dialog and replaces the stored reference. hideLoading dismisses
        // only the most recent one.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("数据加载中...");
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        mProgressDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
        // Prefixing with "" shows a null message as "null".
        Toast.makeText(this, ""+msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void Onerror(String msg) {

    }

    @Override
    public void Onok() {

    }


}
