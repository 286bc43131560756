/*
 * Shows the privacy policy in a WebView, loading the URL stored in MMKV under "privacy". The
 * layout comes from bindLayout, and initView wires the back icon to onBackPressed. It sets up the
 * WebView with JavaScript on and file and content access off, and on API 28 and up also turns off
 * geolocation and script-opened windows. A plain WebViewClient keeps clicked links inside the
 * WebView rather than handing them to another app.
 */
package com.evvenia.wnykq.ui.settings;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvenia.wnykq.R;
import com.evvenia.wnykq.base.BaseActivity;
import com.evvenia.wnykq.utils.MmkvUtils;

@Route(path = "/app/YinSicActivity")
public class YinSicActivity extends BaseActivity {

    private ImageView ivFinsh;
    private TextView tvTopname;
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(Bundle savedInstanceState) {
        ivFinsh = findViewById(R.id.iv_Finsh);
        tvTopname = findViewById(R.id.tv_topname);
        webView = findViewById(R.id.webView);

        String urlYs = MmkvUtils.getString("privacy");
        ivFinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //展现隐私政策
        webView.setWebViewClient(new WebViewClient());
        //显示界面的交互性
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(urlYs);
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
        return R.layout.activity_yin_sic;
    }
}
