/*
 * Launches the splash screen under Robolectric with and without consent stored under "isYs" in
 * SPUtils. Without it, reported window focus opens a consent popup whose two links show the
 * agreement pages in an overlay web view; declining finishes the screen, and accepting stores
 * consent and starts MainActivity. With consent, the first launch goes straight to MainActivity
 * while the token, config and banners are stored in the background, and the next launch holds
 * MainActivity back for the splash ad. The helpers consent and created drive the lifecycle by hand
 * through the inherited app.
 */
package com.evvenia.wnykq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evvenia.wnykq.db.AppBannerUtil;
import com.evvenia.wnykq.db.entity.AppBannerEntity;
import com.evvenia.wnykq.ui.SplashActivity;
import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.MmkvUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The launcher screen with and without stored consent, and its splash-ad branch. */
public class SplashTest extends AppTestSupport {
    /**
     * The helper reports window focus itself and then requires the latest popup shown in the app
     * to be showing.
     */
    private PopupWindow consent(SplashActivity splash) {
        splash.onWindowFocusChanged(true);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void firstLaunchConsent() {
        SplashActivity splash = launch(SplashActivity.class);
        PopupWindow popup = consent(splash);
        View content = popup.getContentView();
        TextView body = content.findViewById(R.id.tv_textYs);
        // The consent text carries exactly two clickable spans: index 0 opens the user agreement
        // and index 1 the privacy page, as the URL checks below show.
        ClickableSpan[] spans = ((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        View overlay = splash.findViewById(R.id.con_webXy);
        WebView web = splash.findViewById(R.id.web);

        // Agreement link, back returns to the popup.
        spans[0].onClick(body);
        // A link hides the popup and shows the overlay inside this screen instead of starting
        // another activity.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertFalse(popup.isShowing());
        assertEquals(AdConfig.APP_URL + "/Irremote/Irremote_UserAgreement.html", shadowOf(web).getLastLoadedUrl());
        // Back while the overlay is visible hides it and shows the popup again.
        splash.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(popup.isShowing());

        // Privacy link, the close icon returns to the popup.
        spans[1].onClick(body);
        assertEquals(AdConfig.APP_URL + "/Irremote/Irremote_Privacy.html", shadowOf(web).getLastLoadedUrl());
        click(splash, R.id.iv_webXy);
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(popup.isShowing());

        // Declining finishes the screen and stores no consent, so "isYs" stays false.
        content.findViewById(R.id.tv_butClone).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("isYs"));

        // A new launch, agreed this time.
        consent(launch(SplashActivity.class)).getContentView().findViewById(R.id.tv_butNext).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("isYs"));
        follow(MainActivity.class);
    }

    /** Creates the screen, not yet shown, and runs what it posted; returns the activity started meanwhile. */
    private Intent created(ActivityController<SplashActivity> splash) {
        // Only create() runs here, so the screen is never started or resumed, and a null result
        // means it started nothing.
        splash.create();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void laterLaunch() {
        // Consent is stored up front so that no popup appears; withBanners makes the server send
        // banners, which the first launch stores for the second.
        SPUtils.getInstance().put("isYs", true);
        server.withBanners = true;
        // No banner stored yet: no popup, no ad, the main screen at once.
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), created(first).getComponent().getClassName());
        first.get().onWindowFocusChanged(true);
        assertNull(shadowOf(app).getLatestPopupWindow());
        // The stores finish after MainActivity has already started, so the test polls until the
        // banners and "appVer" exist.
        waitUntil(() -> AppBannerUtil.queryAll(app).size() > 0 && MmkvUtils.getString("appVer") != null);
        // The token is kept with the "bearer " prefix the server checks; 32 hex digits match a
        // UUID with its dashes removed.
        assertTrue(MmkvUtils.getString("token").matches("bearer [0-9a-f]{32}"));
        assertEquals(AdConfig.APP_URL + "/Irremote/Irremote_Privacy.html", MmkvUtils.getString("privacy"));
        assertEquals(3, MmkvUtils.getInt("AppUpgradeType"));
        AppBannerEntity banner = AppBannerUtil.queryAll(app).get(0);
        assertEquals("1", banner.getViewCode());
        assertEquals("100001", banner.getBannerCode());

        // Next launch: the splash ad of view "1" holds the main screen until it has shown and closed.
        ActivityController<SplashActivity> withAd = Robolectric.buildActivity(SplashActivity.class);
        // With a banner stored for view "1", creating the screen starts nothing.
        assertNull(created(withAd));
        // Starting, resuming and showing the screen lets the ad show and close, after which
        // MainActivity must have been started.
        withAd.start().resume().visible();
        follow(MainActivity.class);
    }
}
