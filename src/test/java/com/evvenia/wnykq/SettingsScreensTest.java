/*
 * Drives the settings screen and the four screens it links to under Robolectric, using the
 * inherited server field and helpers. One test checks that the "settingzd" switch is stored and
 * read back on a new launch, and that each link starts its own screen. Another fetches the config
 * and checks the URLs that the two agreement screens load. The feedback test takes the form
 * through its refusals, a post with a bad sign and a successful post; the last test checks the
 * version text before and after a new config.
 */
package com.evvenia.wnykq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;

import com.evvenia.wnykq.ui.SettingsMActivity;
import com.evvenia.wnykq.ui.settings.AboutMyActivity;
import com.evvenia.wnykq.ui.settings.FeedbackActivity;
import com.evvenia.wnykq.ui.settings.ServerXyActivity;
import com.evvenia.wnykq.ui.settings.YinSicActivity;
import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.DevDataUtil;
import com.evvenia.wnykq.utils.MmkvUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

public class SettingsScreensTest extends AppTestSupport {
    /** Stores the server's config as the launch does ("adverName" is written last). */
    @Test
    public void settingsSwitchPersistsAndLinksOpen() {
        SettingsMActivity settings = launch(SettingsMActivity.class);
        Switch zd = settings.findViewById(R.id.swit_zd);
        // A fresh launch shows the switch on with the stored flag true, and one click must turn
        // the stored flag off.
        assertTrue(zd.isChecked());
        assertTrue(MmkvUtils.getBoolean("settingzd"));
        zd.performClick();
        assertFalse(MmkvUtils.getBoolean("settingzd"));
        // A second launch reads the flag back, so its switch starting unchecked shows that the
        // click was stored, not just drawn.
        assertFalse(((Switch) launch(SettingsMActivity.class).findViewById(R.id.swit_zd)).isChecked());

        // links and targets are parallel arrays: the i'th link must start the i'th activity, so
        // tv_yijian, for example, starts FeedbackActivity.
        int[] links = {R.id.tv_fuwu, R.id.tv_yinsi, R.id.tv_yijian, R.id.tv_guanyuMy};
        Class<?>[] targets = {ServerXyActivity.class, YinSicActivity.class, FeedbackActivity.class,
                AboutMyActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(settings, links[i]);
            // getNextStartedActivity removes the intent it returns, so a later pass does not read
            // an earlier pass's intent.
            assertEquals(targets[i].getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void agreementPagesLoadConfigUrls() throws Exception {
        fetchConfig();
        SettingsMActivity settings = launch(SettingsMActivity.class);
        click(settings, R.id.tv_fuwu);
        WebView web = follow(ServerXyActivity.class).findViewById(R.id.webView);
        assertEquals(AdConfig.APP_URL + "/Irremote/Irremote_UserAgreement.html", shadowOf(web).getLastLoadedUrl());
        click(settings, R.id.tv_yinsi);
        web = follow(YinSicActivity.class).findViewById(R.id.webView);
        assertEquals(AdConfig.APP_URL + "/Irremote/Irremote_Privacy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void feedbackRefusedThenPosted() {
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        EditText text = feedback.findViewById(R.id.ed_text);
        EditText mail = feedback.findViewById(R.id.ed_Yx);
        // Each row holds content, email and the expected toast, tried in order on the same form:
        // whitespace-only content, a blank address, a malformed address, then a valid form sent
        // before login().
        String[][] refusals = {{" ", "", "请输入反馈内容"}, {"很好用", " ", "请输入你的邮箱"},
                {"很好用", "a@b", "请输入正确的邮箱"}, {"很好用", "li.ming@test.com", "网络错误,请稍后重试"}};
        for (String[] r : refusals) {
            text.setText(r[0]);
            mail.setText(r[1]);
            click(feedback, R.id.but_subMit);
            assertEquals(r[2], toast());
        }
        // The fields keep the last row's text and address, so every later submit sends those
        // values, as the record checks at the end confirm.
        login();
        String sign = DevDataUtil.sign;
        DevDataUtil.sign = "bad";  // the server refuses it with 400
        try {
            click(feedback, R.id.but_subMit);
            waitUntil(() -> "请求失败请稍后重试".equals(toast()));
        } finally {
            // Restored in finally because sign is static, so a failed wait cannot leave "bad" in
            // place for later tests.
            DevDataUtil.sign = sign;
        }
        // A refused post must leave the screen open for a retry; only the accepted post below
        // finishes it.
        assertFalse(feedback.isFinishing());
        click(feedback, R.id.but_subMit);
        waitUntil(() -> "反馈成功,感谢您的反馈!".equals(toast()));
        JsonObject sent = server.records("/api/airapp/saveFeedBack").get(0);
        assertEquals("很好用", sent.get("contentText").getAsString());
        assertEquals("li.ming@test.com", sent.get("email").getAsString());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsConfigVersionOrDefault() throws Exception {
        assertEquals("当前版本：V1.0.0", text(launch(AboutMyActivity.class), R.id.tv_versionNum));
        // Set before fetchConfig because the server puts appVer into the config reply it builds;
        // the first launch shows the default 1.0.0.
        server.appVer = "2.3.1";
        fetchConfig();
        assertEquals("当前版本：V2.3.1", text(launch(AboutMyActivity.class), R.id.tv_versionNum));
    }
}
