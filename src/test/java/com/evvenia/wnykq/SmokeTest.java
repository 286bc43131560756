package com.evvenia.wnykq;

import static org.junit.Assert.*;

import com.evvenia.wnykq.ui.SplashActivity;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;

public class SmokeTest extends AppTestSupport {
    @Test
    public void laterLaunch() {
        SPUtils.getInstance().put("isYs", true);
        launch(SplashActivity.class);
        waitUntil(() -> server.records("/api/airapp/appBanners").size() == 1);
        MainActivity main = follow(MainActivity.class);
        assertEquals("暂未添加设备", text(main, R.id.tv_null));
    }
}
