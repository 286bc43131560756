// Plain stand-in for the ad platform library (com.platform.lib), whose ad services are not rebuilt:
// the banner listener, as the callers implement it.
package com.platform.lib.listener;

public interface OnExpressAdListener {
    void onSuccess();

    void onError(int code, String message, String extra);

    void onShow();

    void onClick();

    void onClose();

    void onAdViewHeight(int height, int width);
}
