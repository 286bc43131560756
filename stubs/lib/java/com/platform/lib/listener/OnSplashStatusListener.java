// Plain stand-in for the ad platform library (com.platform.lib), whose ad services are not rebuilt:
// the splash listener, as SplashActivity implements it.
package com.platform.lib.listener;

public interface OnSplashStatusListener {
    void onShow();

    void onClick();

    void onClose();

    void onError(int code, String message, String adCode);
}
