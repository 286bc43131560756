/*
 * Drives MainActivity under Robolectric against the test server, asserting on views, started
 * intents, popups, dialogs, the database and the requests the server recorded. Most tests start
 * the screen through start(), which grants four location and storage permissions first;
 * permissionRefusal launches without them. The update tests share updateDialog, which stores the
 * advertised version through the config fetch before the screen starts, and the online-time tests
 * share backdate, which edits OnlineTimeUtil's static start map so a pause looks like a longer
 * visit. AdConfig URLs are static, so tests that change one restore it in a finally block.
 */
package com.evvenia.wnykq;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvenia.wnykq.adapter.MyDevAdapter;
import com.evvenia.wnykq.db.MyDevDbUtils;
import com.evvenia.wnykq.db.UpTimeDbUtil;
import com.evvenia.wnykq.db.entity.MyDevEntity;
import com.evvenia.wnykq.http.OnlineTimeUtil;
import com.evvenia.wnykq.ui.Bj2Activity;
import com.evvenia.wnykq.ui.KzControlActivity;
import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.MmkvUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

/** MainActivity's device report, list, row actions, update prompt, permissions, online time. */
public class MainScreenTest extends AppTestSupport {
    /**
     * permissionRefusal expects exactly these four to be asked for when they are not granted.
     */
    private static final String[] PERMS = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION,
            WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    /**
     * Path of the online-time upload; the server records each posted body under it.
     */
    private static final String USAGE = "/api/airreport/saveUsageLog";

    private ActivityController<MainActivity> start() {
        shadowOf(app).grantPermissions(PERMS);
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private void addDev(String name, String remark) {
        // Only the display name and remark vary; the tests expect the first row inserted to get id
        // 1.
        MyDevDbUtils.insertDev(app, new MyDevEntity(null, "格力", "KFR-26GW/NhGd1B", null, null, name, remark));
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.rv);
    }

    /** Long-presses the row and taps an entry of its edit/delete popup. */
    private void rowMenu(MainActivity main, int entry) {
        // The long press on the first row opens the popup, and the latest popup window is the one
        // it just showed.
        row(list(main), 0).performLongClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    @Test
    public void deviceReportOnceThenRepeat() {
        start();
        // The report is sent in the background, so the test polls the stored flag until it turns
        // true.
        waitUntil(() -> SPUtils.getInstance().getBoolean("isRequest"));
        assertEquals("test-device", server.records("/api/airreport/save").get(0).get("deviceCode").getAsString());
        // Same device again: the server answers 400, which also marks it reported.
        SPUtils.getInstance().put("isRequest", false);
        start();
        waitForRequests("/api/airreport/save", 2);
        waitUntil(() -> SPUtils.getInstance().getBoolean("isRequest"));
    }

    @Test
    public void homeListReloads() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        assertEquals("暂未添加设备", text(main, R.id.tv_null));
        // Back to the screen after a device was saved.
        addDev("客厅空调", "格力");
        // The row was added after the first load, so the list must reload somewhere on this
        // restart-to-resume path.
        controller.pause().stop().restart().start().resume();
        assertEquals("", text(main, R.id.tv_null));
        assertEquals("客厅空调", ((TextView) row(list(main), 0).findViewById(R.id.tv_mydevName)).getText().toString());
        // Pull to refresh after the row went away.
        MyDevDbUtils.deleteDev(app, 1);
        // setRefreshing does not notify the listener, so the test reads the private mListener
        // field and calls onRefresh itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.smt))).onRefresh();
        assertEquals("暂未添加设备", text(main, R.id.tv_null));
        assertEquals(0, list(main).getAdapter().getItemCount());
    }

    @Test
    public void openDevice() {
        addDev("卧室", "床头");
        row(list(start().get()), 0).performClick();
        // The row click starts the remote with brand, model and the row's database id as extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("格力", intent.getStringExtra("DevPp"));
        assertEquals("KFR-26GW/NhGd1B", intent.getStringExtra("DevName"));
        assertEquals(1L, intent.getLongExtra("homeDbIndex", 0));
        // From these extras the remote screen finds the row and shows its name and remark.
        KzControlActivity remote = launch(KzControlActivity.class, intent);
        assertEquals("卧室", text(remote, R.id.textViewXh));
        assertEquals("床头", text(remote, R.id.tv_beiZ));
    }

    @Test
    public void editDevice() {
        addDev("卧室", "床头");
        rowMenu(start().get(), R.id.tv_item_bj);
        Bj2Activity edit = follow(Bj2Activity.class);
        EditText name = edit.findViewById(R.id.ed_shebName);
        assertEquals("卧室", name.getText().toString());
        name.setText("书房");
        ((EditText) edit.findViewById(R.id.ed_shebName2)).setText("窗边");
        // Saving writes both fields to the stored row and returns to the main screen, whose list
        // then shows the new remark.
        click(edit, R.id.but_finish);
        MyDevEntity saved = MyDevDbUtils.queryAll(app).get(0);
        assertEquals("书房", saved.getEdtextName());
        assertEquals("窗边", saved.getEdtextBz());
        MainActivity home = follow(MainActivity.class);
        assertEquals("窗边", ((TextView) row(list(home), 0).findViewById(R.id.tv_mydevBz)).getText().toString());
    }

    @Test
    public void deleteDevice() {
        addDev("卧室", "");
        MainActivity main = start().get();
        rowMenu(main, R.id.tv_item_delete);
        // Delete asks for confirmation in a second popup; only its confirm button removes the row.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_queD).performClick();
        assertTrue(MyDevDbUtils.queryAll(app).isEmpty());
        // The adapter and the empty-state text both update without restarting the screen.
        assertEquals(0, list(main).getAdapter().getItemCount());
        assertEquals("暂未添加设备", text(main, R.id.tv_null));
    }

    /** Fetches the config as the launcher does, then starts the main screen; returns its update dialog or null. */
    private Dialog updateDialog(String appVer) throws Exception {
        server.appVer = appVer;
        fetchConfig();
        // Confirms the advertised version is in storage before the screen starts.
        assertEquals(appVer, MmkvUtils.getString("appVer"));
        // Clears the dialog record so a dialog from an earlier call of this helper is not
        // returned.
        ShadowDialog.reset();
        start();
        awaitAppData();  // the screen's own config request, so that it cannot land in a later step
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updatePrompt() throws Exception {
        // versionComparison shows an equal 1.0.0 gives no dialog, so 1.0.1 is newer than the
        // installed version and prompts.
        Dialog dialog = updateDialog("1.0.1");
        assertEquals("1.0.1", ((TextView) dialog.findViewById(R.id.tv_up_Content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_upX).getVisibility());
        // The default update type downloads the APK through DownloadManager and closes the dialog.
        dialog.findViewById(R.id.tv_butupdate).performClick();
        assertFalse(dialog.isShowing());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(AdConfig.APP_URL + "/Irremote/Irremote.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void versionComparison() throws Exception {
        assertNull(updateDialog("0.9.9"));
        assertNull(updateDialog("1.0.0"));
        // 1.1 has fewer parts than 1.0.0 yet still counts as newer, since its second part 1
        // exceeds 0.
        assertNotNull(updateDialog("1.1"));
        // Parts compare as numbers: installed 1.10.0 is newer than 1.9.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10.0";
        // Compared as text, "1.9.0" would sort after "1.10.0" and prompt; as numbers 9 is below
        // 10, so no dialog.
        assertNull(updateDialog("1.9.0"));
    }

    @Test
    public void updateDialogTypes() throws Exception {
        // Upgrade type 1: no close icon; update type 2: the store page.
        server.upgradeType = 1;
        server.updateType = 2;
        Dialog dialog = updateDialog("2.0.0");
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_upX).getVisibility());
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);  // as from Android 13 on: never granted
        dialog.findViewById(R.id.tv_butupdate).performClick();
        // The store intent is started even with storage permission denied.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.evvenia.wnykq", store.getDataString());
    }

    @Test
    public void permissionRefusal() {
        MainActivity main = launch(MainActivity.class);
        // Without start()'s grants, the screen asks for the permissions itself.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(4, asked.length);
        // Request code 100 with all four denied; the refusal popup appears only once the window
        // gains focus.
        main.onRequestPermissionsResult(100, asked, new int[]{PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED});
        main.onWindowFocusChanged(true);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_pop_queD).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        // Confirm opens the app's own details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.evvenia.wnykq", settings.getDataString());
        // Waits for the token and config requests the screen started, so they finish inside this
        // test.
        waitUntil(() -> MmkvUtils.getString("token") != null && MmkvUtils.getString("appVer") != null);
        // Cancelled, it stays closed when the window gets focus again.
        popup.getContentView().findViewById(R.id.tv_popQx).performClick();
        main.onWindowFocusChanged(true);
        assertFalse(popup.isShowing());
    }

    @Test
    public void recycledRowUndoesCentring() {
        RecyclerView rows = list(start().get());
        MyDevAdapter adapter = (MyDevAdapter) rows.getAdapter();
        BaseViewHolder holder = adapter.onCreateViewHolder(rows, 0);
        adapter.convert(holder, new MyDevEntity(null, "格力", "KFR-26GW/NhGd1B", null, null, "卧室", ""));
        ConstraintLayout.LayoutParams name = (ConstraintLayout.LayoutParams) holder.getView(R.id.tv_mydevName).getLayoutParams();
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, name.bottomToBottom);
        adapter.convert(holder, new MyDevEntity(null, "格力", "KFR-26GW/NhGd1B", null, null, "客厅", "窗边"));
        assertEquals(ConstraintLayout.LayoutParams.UNSET, name.bottomToBottom);
        assertEquals(SizeUtils.dp2px(14), name.topMargin);
    }

    /** Moves the recorded start of page "2" back by the given milliseconds. */
    @SuppressWarnings("unchecked")
    private static void backdate(long millis) throws Exception {
        Field field = OnlineTimeUtil.class.getDeclaredField("sStartTimeMap");
        field.setAccessible(true);
        Map<String, Long> starts = (Map<String, Long>) field.get(null);
        // Moving the start back makes the visit look longer without waiting; key "2" is the page
        // code the upload posts as appViewCode.
        starts.put("2", starts.get("2") - millis);
    }

    @Test
    public void onlineTimePosted() throws Exception {
        ActivityController<MainActivity> controller = start();
        waitUntil(() -> MmkvUtils.getString("token") != null);
        MmkvUtils.remove("token");  // none stored: the upload fetches one first
        // 61 s is over the one-minute threshold, so the pause posts.
        backdate(61000);
        controller.pause();
        waitForRequests(USAGE, 1);
        assertEquals("2", server.records(USAGE).get(0).get("appViewCode").getAsString());
    }

    @Test
    public void onlineTimeUnderAMinuteNotPosted() throws Exception {
        ActivityController<MainActivity> controller = start();
        String url = AdConfig.USER_ON_LINE_TIME;
        AdConfig.USER_ON_LINE_TIME = "no url";  // a post would throw in onPause
        try {
            // 59 s stays under a minute, so the pause must skip the upload.
            backdate(59000);
            controller.pause();
        } finally {
            AdConfig.USER_ON_LINE_TIME = url;
        }
    }

    @Test
    public void onlineTimeStoredOnFailureAndUploadedAtNextStart() throws Exception {
        ActivityController<MainActivity> controller = start();
        waitUntil(() -> MmkvUtils.getString("token") != null);
        String url = AdConfig.USER_ON_LINE_TIME;
        AdConfig.USER_ON_LINE_TIME = "http://127.0.0.1:1" + USAGE;  // nothing listens there
        String start;
        try {
            backdate(61000);
            controller.pause();
            // The failed upload is kept as one row in the local time table.
            waitUntil(() -> UpTimeDbUtil.queryAlLUserTime(app).size() == 1);
            start = UpTimeDbUtil.queryAlLUserTime(app).get(0).getStartTime();
            assertTrue(server.records(USAGE).isEmpty());
            // A start that fails again keeps the record once, not twice.
            long id = UpTimeDbUtil.queryAlLUserTime(app).get(0).getId();
            start();
            // A single row with a changed id shows the next start deleted the old row and wrote a
            // new one when the retry failed again.
            waitUntil(() -> UpTimeDbUtil.queryAlLUserTime(app).size() == 1 && UpTimeDbUtil.queryAlLUserTime(app).get(0).getId() != id);
        } finally {
            AdConfig.USER_ON_LINE_TIME = url;
        }
        start();
        // With the real URL back, the next start uploads the stored row and empties the table; the
        // posted startTime is the one saved on failure.
        waitUntil(() -> UpTimeDbUtil.queryAlLUserTime(app).isEmpty());
        JsonObject sent = server.records(USAGE).get(0);
        assertEquals(start, sent.get("startTime").getAsString());
        assertEquals("2", sent.get("appViewCode").getAsString());
    }
}
