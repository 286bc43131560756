// Plain stand-in for the ad platform library (com.platform.lib), whose ad services are not rebuilt:
// the splash ad shows nothing and reports show, then close.
package com.platform.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.platform.lib.listener.OnSplashStatusListener;

public class SplashView extends FrameLayout {

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadSplashAd(String adCode, OnSplashStatusListener listener) {
        post(() -> {
            listener.onShow();
            listener.onClose();
        });
    }
}
