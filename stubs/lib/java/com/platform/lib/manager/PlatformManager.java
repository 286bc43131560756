// Plain stand-in for the ad platform library (com.platform.lib), whose ad services are not rebuilt:
// loading a reward video fetches nothing and reports success, with no ad object.
package com.platform.lib.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.platform.lib.listener.OnRewardVideoListener;

public class PlatformManager {
    private static final PlatformManager INSTANCE = new PlatformManager();

    public static PlatformManager getInstance() {
        return INSTANCE;
    }

    public void loadRewardVideo(Activity activity, String adCode, OnRewardVideoListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(null));
    }
}
