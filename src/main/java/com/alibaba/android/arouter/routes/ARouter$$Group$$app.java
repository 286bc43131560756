/*
 * Fills a caller-supplied route table with fourteen activity destinations of the "app" group. Each
 * entry is keyed by a path string and holds a RouteMeta with the activity class, a lowercase path,
 * the group name, an optional map from extra names to integer codes, and two fixed integers. Keys
 * already in the map under the same path are replaced by Map.put.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evvenia.wnykq.MainActivity;
import com.evvenia.wnykq.ui.AddSheBActivity;
import com.evvenia.wnykq.ui.AirPinPaiListActivity;
import com.evvenia.wnykq.ui.AirTextActivity;
import com.evvenia.wnykq.ui.AirXingHaoActivity;
import com.evvenia.wnykq.ui.Bj2Activity;
import com.evvenia.wnykq.ui.BjActivity;
import com.evvenia.wnykq.ui.KzControlActivity;
import com.evvenia.wnykq.ui.SettingsMActivity;
import com.evvenia.wnykq.ui.SplashActivity;
import com.evvenia.wnykq.ui.settings.AboutMyActivity;
import com.evvenia.wnykq.ui.settings.FeedbackActivity;
import com.evvenia.wnykq.ui.settings.ServerXyActivity;
import com.evvenia.wnykq.ui.settings.YinSicActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the activity routes of the "app" group. */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Each call builds fresh RouteMeta objects, so a second call replaces the first call's values
   * under the same keys rather than adding duplicates.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the class name's mixed case while the third argument is its all-lowercase
    // form. The final -2147483648 is Integer.MIN_VALUE, and every route here passes -1 just before
    // it.
    atlas.put("/app/AboutMyActivity", RouteMeta.build(RouteType.ACTIVITY, AboutMyActivity.class, "/app/aboutmyactivity", "app", null, -1, -2147483648));
    atlas.put("/app/AddSheBActivity", RouteMeta.build(RouteType.ACTIVITY, AddSheBActivity.class, "/app/addshebactivity", "app", null, -1, -2147483648));
    // Routes that declare extras get a map from extra name to integer code, built by double-brace
    // initialization, which makes each map an anonymous HashMap subclass. Routes without extras
    // pass null instead.
    atlas.put("/app/AirPinPaiListActivity", RouteMeta.build(RouteType.ACTIVITY, AirPinPaiListActivity.class, "/app/airpinpailistactivity", "app", new HashMap<String, Integer>() {{put("devData", 9); }}, -1, -2147483648));
    // Codes stay the same for a name across routes: devData is always 9 and airName is always 8
    // wherever they appear.
    atlas.put("/app/AirTextActivity", RouteMeta.build(RouteType.ACTIVITY, AirTextActivity.class, "/app/airtextactivity", "app", new HashMap<String, Integer>() {{put("subId", 3); put("airName", 8); put("devData", 9); put("dataEntity", 9); }}, -1, -2147483648));
    atlas.put("/app/AirXingHaoActivity", RouteMeta.build(RouteType.ACTIVITY, AirXingHaoActivity.class, "/app/airxinghaoactivity", "app", new HashMap<String, Integer>() {{put("airName", 8); put("devData", 9); }}, -1, -2147483648));
    // DevName and DevName2 share code 8 here and in BjActivity, and homeDbIndex is 4 in both
    // routes that declare it.
    atlas.put("/app/Bj2Activity", RouteMeta.build(RouteType.ACTIVITY, Bj2Activity.class, "/app/bj2activity", "app", new HashMap<String, Integer>() {{put("homeDbIndex", 4); put("DevName", 8); put("DevName2", 8); }}, -1, -2147483648));
    atlas.put("/app/BjActivity", RouteMeta.build(RouteType.ACTIVITY, BjActivity.class, "/app/bjactivity", "app", new HashMap<String, Integer>() {{put("airName", 8); put("DevName", 8); put("DevName2", 8); put("devData", 9); }}, -1, -2147483648));
    atlas.put("/app/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/app/feedbackactivity", "app", null, -1, -2147483648));
    // This is the largest parameter map, with six names, five of which use code 8.
    atlas.put("/app/KzControlActivity", RouteMeta.build(RouteType.ACTIVITY, KzControlActivity.class, "/app/kzcontrolactivity", "app", new HashMap<String, Integer>() {{put("homeDbIndex", 4); put("DevName", 8); put("EdtextName", 8); put("DevPp", 8); put("homeToKzTag", 8); put("EdtextBz", 8); }}, -1, -2147483648));
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", null, -1, -2147483648));
    atlas.put("/app/ServerXyActivity", RouteMeta.build(RouteType.ACTIVITY, ServerXyActivity.class, "/app/serverxyactivity", "app", null, -1, -2147483648));
    atlas.put("/app/SettingsMActivity", RouteMeta.build(RouteType.ACTIVITY, SettingsMActivity.class, "/app/settingsmactivity", "app", null, -1, -2147483648));
    atlas.put("/app/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splashactivity", "app", null, -1, -2147483648));
    // Entries are added in alphabetical order of key, but lookups by key do not depend on that
    // order.
    atlas.put("/app/YinSicActivity", RouteMeta.build(RouteType.ACTIVITY, YinSicActivity.class, "/app/yinsicactivity", "app", null, -1, -2147483648));
  }
}
