// Plain stand-in for the ad platform library (com.platform.lib), whose ad services are not rebuilt:
// the interstitial shows nothing and reports close.
package com.platform.lib.manager;

import android.os.Handler;
import android.os.Looper;

import com.platform.lib.bean.Result;
import com.platform.lib.listener.OnPlayListener;

public class TableScreenManager {
    private static final TableScreenManager INSTANCE = new TableScreenManager();

    public static TableScreenManager getInstance() {
        return INSTANCE;
    }

    public void showInsert(String adCode, OnPlayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onClose(new Result()));
    }
}
