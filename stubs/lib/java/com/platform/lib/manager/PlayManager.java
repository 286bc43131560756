// Plain stand-in for the ad platform library (com.platform.lib), whose ad services are not rebuilt:
// playing a reward video shows nothing and reports show, reward verified and close.
package com.platform.lib.manager;

import android.os.Handler;
import android.os.Looper;

import com.platform.lib.bean.Result;
import com.platform.lib.listener.OnPlayListener;

public class PlayManager {
    private static final PlayManager INSTANCE = new PlayManager();

    public static PlayManager getInstance() {
        return INSTANCE;
    }

    public void startVideo(String adCode, OnPlayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onShow();
            listener.onRewardVerify();
            listener.onClose(new Result());
        });
    }
}
