/*
 * Checks that ad clicks from the settings banner and from the splash ad each post a saveLog record
 * with that view's and banner's codes. It also checks that an ARouter route fills the remote test
 * screen's fields from its extras.
 */
package com.evvenia.wnykq;

import static org.junit.Assert.*;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.evvenia.wnykq.entity.AddDevAllDataEntity;
import com.evvenia.wnykq.ui.AirTextActivity;
import com.evvenia.wnykq.ui.SettingsMActivity;
import com.evvenia.wnykq.ui.SplashActivity;
import com.google.gson.JsonObject;
import com.platform.lib.widget.ExpressView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class AdsAndRoutingTest extends AppTestSupport {
    @Test
    public void adClicksReported() throws Exception {
        // Banners must be served and stored before a screen can show one, so fetchConfig runs
        // first.
        server.withBanners = true;
        fetchConfig();

        // Settings banner (view 9): tapping the placeholder reports the click.
        ExpressView banner = launch(SettingsMActivity.class).findViewById(R.id.adv_banner);
        assertEquals(1, banner.getChildCount());
        banner.performClick();
        // Waiting for exactly one record makes get(0) below this click's record.
        waitForRequests("/api/airreport/saveLog", 1);
        JsonObject log = server.records("/api/airreport/saveLog").get(0);
        assertEquals("9", log.get("viewCode").getAsString());
        assertEquals("900001", log.get("bannerCode").getAsString());

        // Splash ad (view 1): the ad library reports a click to the activity.
        SPUtils.getInstance().put("isYs", true);
        // With the flag set above, onClick is called directly, as the ad library would call it.
        launch(SplashActivity.class).onClick();
        waitForRequests("/api/airreport/saveLog", 2);
        // Record 1 belongs to the second click, so the two checks must keep this order.
        log = server.records("/api/airreport/saveLog").get(1);
        assertEquals("1", log.get("viewCode").getAsString());
        assertEquals("100001", log.get("bannerCode").getAsString());
    }

    @Test
    public void routeInjectsExtras() {
        // Built with setters; only the name is checked on the other side.
        AddDevAllDataEntity.DataDTO category = new AddDevAllDataEntity.DataDTO();
        category.setCategoryName("空调");
        ArrayList<String> models = new ArrayList<>(Arrays.asList("KFR-26GW/N8", "KFR-35GW/N8"));
        // As AirXingHaoActivity opens the remote test.
        ARouter.getInstance().build("/app/AirTextActivity")
                .withInt("subId", 1)
                .withString("airName", "美的")
                .withStringArrayList("dataEntity", models)
                .withSerializable("devData", category)
                .navigation();
        // ARouter starts the activity through the app, so follow picks up its intent.
        AirTextActivity test = follow(AirTextActivity.class);
        assertEquals("美的", test.airName);
        assertEquals(1, test.subId);
        assertEquals(models, test.dataEntity);
        assertEquals("空调", test.mDevLxEntity.getCategoryName());
        // subId 1 picks index 1 of the list, so tv_next names the second model.
        assertEquals("正在测试型号:KFR-35GW/N8", text(test, R.id.tv_next));
    }
}
