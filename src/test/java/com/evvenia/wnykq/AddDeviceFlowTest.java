/*
 * Drives the device-adding screens against the test server and IrEmitterStandIn. It covers the
 * category list and its local cache, the brand and model lists with search, the remote test that
 * steps through models and sends each code, and saving a device before its control screen opens.
 * Helpers build the extras each screen expects, passing the category as devData, and wait on list
 * sizes or emitter counts because the screens load in the background. Emitter counts are read
 * before an action and compared after it, so each check sees only what that action caused.
 */
package com.evvenia.wnykq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenia.wnykq.db.DevAllLxDbUtil;
import com.evvenia.wnykq.db.MyDevDbUtils;
import com.evvenia.wnykq.db.entity.MyDevEntity;
import com.evvenia.wnykq.entity.AddDevAllDataEntity;
import com.evvenia.wnykq.ui.AddSheBActivity;
import com.evvenia.wnykq.ui.AirPinPaiListActivity;
import com.evvenia.wnykq.ui.AirTextActivity;
import com.evvenia.wnykq.ui.AirXingHaoActivity;
import com.evvenia.wnykq.ui.BjActivity;
import com.evvenia.wnykq.ui.KzControlActivity;
import com.evvenia.wnykq.utils.DevDataUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.IrEmitterStandIn;

/** Categories, brands, models, remote test and saving a device. */
public class AddDeviceFlowTest extends AppTestSupport {
    /**
     * The order matches the model list the test server serves, which modelList checks at row 2,
     * and the indexes used below refer to this order.
     */
    private static final String[] MODELS = {"KFR-26GW/N8", "KFR-35GW/N8", "KFR-72LW/N8"};  // 美的's

    private static AddDevAllDataEntity.DataDTO aircon() {
        // Parsed rather than built with setters because Id has no setter. IsEnabled is absent, so
        // it reads false.
        return new Gson().fromJson("{\"Id\":\"1\",\"CategoryCode\":\"1\",\"CategoryName\":\"空调\"}",
                AddDevAllDataEntity.DataDTO.class);
    }

    private static int count(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    private static String rowText(Activity a, int list, int position, int text) {
        return ((TextView) row(a.findViewById(list), position).findViewById(text)).getText().toString();
    }

    private JsonObject lastIr() {
        // Returns the most recent body posted to the IR path. get throws if nothing has been
        // posted yet.
        List<JsonObject> posted = server.records(RemoteControlTest.IR);
        return posted.get(posted.size() - 1);
    }

    private static void awaitIr(int sent) {
        // Waits until the emitter has transmitted more than sent times, so sent must be read
        // before the triggering action.
        waitUntil(() -> IrEmitterStandIn.count() > sent);
    }

    private AirPinPaiListActivity brands() {
        AirPinPaiListActivity a = launch(AirPinPaiListActivity.class,
                new Intent(app, AirPinPaiListActivity.class).putExtra("devData", aircon()));
        // 11 is the size of the full brand list, so reaching it means the background load is done.
        waitUntil(() -> count(a, R.id.rvAll) == 11);
        return a;
    }

    private AirXingHaoActivity models() {
        AirXingHaoActivity a = launch(AirXingHaoActivity.class, new Intent(app, AirXingHaoActivity.class)
                .putExtra("airName", "美的").putExtra("devData", aircon()));
        waitUntil(() -> count(a, R.id.rv) == 3);
        return a;
    }

    private AirTextActivity remoteTest(int subId) {
        // Read before launching, because the screen sends its first code by itself as it opens.
        int sent = IrEmitterStandIn.count();
        // subId selects the starting model in the list; for example, 1 starts on KFR-35GW/N8.
        AirTextActivity a = launch(AirTextActivity.class, new Intent(app, AirTextActivity.class)
                .putExtra("airName", "美的").putExtra("subId", subId).putExtra("devData", aircon())
                .putExtra("dataEntity", new ArrayList<>(Arrays.asList(MODELS))));
        awaitIr(sent);
        return a;
    }

    private Intent bjIntent() {
        return new Intent(app, BjActivity.class).putExtra("airName", "美的").putExtra("DevName", MODELS[1])
                .putExtra("devData", aircon());
    }

    private String saved() {
        // Assumes exactly one saved device. Joining the fields lets each test compare all of them
        // in one assert.
        MyDevEntity d = MyDevDbUtils.queryAll(app).get(0);
        return String.join("|", d.getDevPp(), d.getDevName(), d.getHomeId(), d.getHomename(), d.getEdtextName(),
                d.getEdtextBz());
    }

    @Test
    public void categories() {
        AddSheBActivity add = launch(AddSheBActivity.class);
        waitUntil(() -> count(add, R.id.rv) == 3);
        assertEquals("空调", rowText(add, R.id.rv, 0, R.id.tv_item_homeName));
        // The first load stores the three categories in the local table.
        assertEquals(3, DevAllLxDbUtil.queryAll(app).size());
        // The next visit reads the DevLx table, not the server.
        AddSheBActivity again = launch(AddSheBActivity.class);
        assertEquals("风扇", rowText(again, R.id.rv, 2, R.id.tv_item_homeName));
        // One server request across two launches shows that the second launch read the table.
        assertEquals(1, server.records("/api/airapp/listAppCategory").size());
        // An enabled category opens its brand list.
        row(again.findViewById(R.id.rv), 0).performClick();
        AirPinPaiListActivity brands = follow(AirPinPaiListActivity.class);
        // The clicked category reaches the brand screen as its devData extra.
        assertEquals("空调", brands.mDevLxEntity.getCategoryName());
        waitUntil(() -> count(brands, R.id.rvAll) == 11);
    }

    @Test
    public void categoryFailureAndDisabled() {
        login();
        // Kept so finally can restore it: the sign is static and would break every later test in
        // this process.
        String sign = DevDataUtil.sign;
        DevDataUtil.sign = "bad";  // the server refuses a wrong sign with 400
        try {
            AddSheBActivity add = launch(AddSheBActivity.class);
            waitUntil(() -> add.findViewById(R.id.iv_error).getVisibility() == View.VISIBLE);
            assertEquals("请求失败请重试", toast());
        } finally {
            DevDataUtil.sign = sign;
        }
        AddSheBActivity add = launch(AddSheBActivity.class);
        waitUntil(() -> count(add, R.id.rv) == 3);
        assertEquals(View.GONE, add.findViewById(R.id.iv_error).getVisibility());
        // A disabled category only shows the notice.
        row(add.findViewById(R.id.rv), 2).performClick();
        // Row 2 is the disabled category in the served list, so a notice popup opens instead of an
        // activity.
        PopupWindow notice = shadowOf(app).getLatestPopupWindow();
        assertTrue(notice.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        notice.getContentView().findViewById(R.id.tv_iSee).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void brandList() {
        AirPinPaiListActivity a = brands();
        assertEquals("美的", rowText(a, R.id.rvAll, 0, R.id.tv_item_airAllLx));
        // rv_reMen holds 8 brands, while rvAll holds 11.
        assertEquals(8, count(a, R.id.rv_reMen));
        row(a.findViewById(R.id.rvAll), 1).performClick();
        AirXingHaoActivity models = follow(AirXingHaoActivity.class);
        waitUntil(() -> count(models, R.id.rv) == 3);
        assertEquals("KFR-26GW/NhGd1B", rowText(models, R.id.rv, 0, R.id.tv_item_airXingH));
    }

    @Test
    public void modelList() {
        AirXingHaoActivity a = models();
        assertEquals(MODELS[2], rowText(a, R.id.rv, 2, R.id.tv_item_airXingH));
        int sent = IrEmitterStandIn.count();
        ((EditText) a.findViewById(R.id.ed_search)).setText("72");
        row(a.findViewById(R.id.rv), 0).performClick();  // the filtered list's only row tests that model
        // The test screen receives the filtered model and names it in tv_next.
        assertEquals("正在测试型号:" + MODELS[2], text(follow(AirTextActivity.class), R.id.tv_next));
        awaitIr(sent);
    }

    @Test
    public void searchFilters() {
        // Typing 海 matches 2 of the 11 brands; typing 35 matches 1 of the 3 models, KFR-35GW/N8.
        search(brands(), R.id.rvAll, "海", 2, 11);
        search(models(), R.id.rv, "35", 1, 3);
    }

    /** Types a matching and a missing text, then clears the box with its button. */
    private static void search(Activity a, int list, String match, int hits, int all) {
        EditText box = a.findViewById(R.id.ed_search);
        View notFound = a.findViewById(R.id.iv_searchNull);
        View clear = a.findViewById(R.id.iv_edDeleAll);
        box.setText(match);
        // The list filters as the text changes, so counts are checked without any wait.
        assertEquals(hits, count(a, list));
        assertEquals(View.VISIBLE, clear.getVisibility());
        box.setText("无此项");
        assertEquals(0, count(a, list));
        assertEquals(View.VISIBLE, notFound.getVisibility());
        // The clear button restores the full list and hides both itself and the not-found image.
        click(a, R.id.iv_edDeleAll);
        assertEquals(all, count(a, list));
        assertEquals(View.GONE, notFound.getVisibility());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void remoteTestSendsCode() throws Exception {
        AirTextActivity a = remoteTest(1);
        assertEquals(MODELS[1], lastIr().get("model").getAsString());
        // The emitter must have sent exactly the pattern expected from this model's reply.
        assertArrayEquals(RemoteControlTest.replyPattern(a.getBoby(MODELS[1])), IrEmitterStandIn.lastPattern());
        click(a, R.id.tv_xiaYB);
        // The tv_xiaYB button carries the model under test to the save screen as devName.
        assertEquals(MODELS[1], follow(BjActivity.class).devName);
    }

    @Test
    public void remoteTestStepsWrap() {
        // Starts on index 0 of three models, so the steps below wrap at both ends.
        AirTextActivity a = remoteTest(0);
        step(a, R.id.tv_shang, 2);  // previous from the first wraps to the last
        step(a, R.id.tv_xiaNext, 0);  // next from the last wraps to the first
        step(a, R.id.tv_xiaNext, 1);
        step(a, R.id.tv_Huan, 2);
        String hint = "还没有反应?,试试其他遥控器";
        assertNotEquals(hint, toast());
        step(a, R.id.tv_Huan, 0);  // 换一换 wraps with the hint
        assertEquals(hint, toast());
    }

    /** Taps a step button: the model at index is shown, requested and its code sent. */
    private void step(AirTextActivity a, int button, int index) {
        int sent = IrEmitterStandIn.count();
        click(a, button);
        awaitIr(sent);
        // tv_next and the last IR request must name the same model, so the screen's display and
        // its request agree.
        assertEquals("正在测试型号:" + MODELS[index], text(a, R.id.tv_next));
        assertEquals(MODELS[index], lastIr().get("model").getAsString());
    }

    @Test
    public void saveDevice() {
        BjActivity bj = launch(BjActivity.class, bjIntent());
        assertEquals("添加设备", text(bj, R.id.tv_video));
        ((EditText) bj.findViewById(R.id.ed_shebName2)).setText("客厅");
        click(bj, R.id.but_finish);
        assertEquals("添加设备成功", toast());
        // In saved()'s order: the brand, MODELS[1], home id 1, a null home name, the brand again,
        // and the typed text.
        assertEquals("美的|KFR-35GW/N8|1|null|美的|客厅", saved());
        // Read before the control screen opens, because it sends a code as it starts.
        int sent = IrEmitterStandIn.count();
        KzControlActivity kz = follow(KzControlActivity.class);
        // The control screen shows the brand and the typed text side by side.
        assertEquals("美的客厅", text(kz, R.id.textViewXh) + text(kz, R.id.tv_beiZ));
        awaitIr(sent);
    }

    @Test
    public void saveDeviceAfterRewardVideo() throws Exception {
        // With banners served, tapping finish first plays a reward video and saves the device only
        // afterwards.
        server.withBanners = true;
        fetchConfig();
        BjActivity bj = launch(BjActivity.class, bjIntent());
        bj.findViewById(R.id.but_finish).performClick();
        assertTrue(MyDevDbUtils.queryAll(app).isEmpty());  // nothing before the reward
        waitUntil(() -> MyDevDbUtils.queryAll(app).size() == 1);
        // Here the home name is the category name and the typed text is empty, unlike in
        // saveDevice.
        assertEquals("美的|KFR-35GW/N8|1|空调|美的|", saved());
        int sent = IrEmitterStandIn.count();
        follow(KzControlActivity.class);
        awaitIr(sent);
    }
}
