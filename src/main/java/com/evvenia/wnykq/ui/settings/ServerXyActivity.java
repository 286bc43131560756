/*
 * Shows the service agreement in a WebView, loading the URL stored in MMKV under "userAgreement"
 * and logging it first. The layout comes from bindLayout, and initView wires the back icon to
 * onBackPressed and configures the WebView. JavaScript is on, file and content access are off, and
 * on API 28 and up geolocation and script-opened windows are off too. A plain WebViewClient keeps
 * link navigation inside the WebView instead of handing it to another app.
 */
package com.evvenia.wnykq.ui.settings;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvenia.wnykq.R;
import com.evvenia.wnykq.base.BaseActivity;
import com.evvenia.wnykq.utils.MmkvUtils;

/**
 * The whole screen is marked as needing API 24.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
@Route(path = "/app/ServerXyActivity")
public class ServerXyActivity extends BaseActivity {
    private TextView tvTopname;
    private ImageView ivFinsh;
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(Bundle savedInstanceState) {
        tvTopname = findViewById(R.id.tv_topname);
        ivFinsh = findViewById(R.id.iv_Finsh);
        webView = findViewById(R.id.webView);

        String urlMy = MmkvUtils.getString("userAgreement");
        Log.i("--ss","服务协议: "+urlMy);
        ivFinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //展现服务协议
        webView.setWebViewClient(new WebViewClient());
        //显示界面的交互性
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(urlMy);
        // 禁用webview中文件访问
        webView.getSettings().setAllowFileAccess(false);
        // 禁用webview中内容提供者
        webView.getSettings().setAllowContentAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 禁用webview中地理定位
            webView.getSettings().setGeolocationEnabled(false);
            // 禁用了允许通过JavaScript打开新窗口（例如，弹出窗口）。
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_server_xy;
    }
}
