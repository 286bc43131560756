// Plain stand-in for the ad platform library (com.platform.lib), whose ad services are not rebuilt:
// callers override different subsets and call super.onClick(), so only onClose is abstract.
package com.platform.lib.listener;

import com.platform.lib.bean.Result;

public abstract class OnPlayListener {

    public abstract void onClose(Result result);

    public void onShow() {
    }

    public void onClick() {
    }

    public void onRewardVerify() {
    }

    public void onError(int code, String message, String adCode) {
    }
}
