package com.evvenia.wnykq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.evvenia.wnykq.db.dbmanager.DbManagerAppBanner;
import com.evvenia.wnykq.db.dbmanager.DbManagerDevAllLx;
import com.evvenia.wnykq.db.dbmanager.DbManagerMyDev;
import com.evvenia.wnykq.db.dbmanager.DbManagerUpTime;
import com.evvenia.wnykq.http.AppDataUtil;
import com.evvenia.wnykq.http.RequeTokenUtil;
import com.evvenia.wnykq.utils.DevDataUtil;
import com.evvenia.wnykq.utils.MmkvUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import standin.ApiServerStandIn;
import standin.IrEmitterStandIn;

/**
 * Runs the app as the host does: the Application from the manifest, the API server stand-in on
 * 127.0.0.1 and the IR emitter stand-in registered. Each test starts with empty tables and stores.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected ApiServerStandIn server;
    protected Application app;

    @Before
    public void startHost() throws Exception {
        server = ApiServerStandIn.start();
        server.reset();
        IrEmitterStandIn.register();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        // The app opens its databases, default store and config client once per process; a test
        // starts afresh, and an earlier test's config request still running is not waited for.
        for (Class<?> manager : new Class<?>[]{DbManagerMyDev.class, DbManagerAppBanner.class,
                DbManagerDevAllLx.class, DbManagerUpTime.class}) {
            clearStatic(manager, "mDaoSession");
        }
        clearStatic(MmkvUtils.class, "mmkv");
        clearStatic(AppDataUtil.class, "sClient");
        SPUtils.getInstance().clear();  // SPUtils keeps its preferences object across tests too
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Waits (bounded) for the app's background requests, running the main looper meanwhile. */
    protected static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the server stand-in has received count requests at path. */
    protected void waitForRequests(String path, int count) {
        waitUntil(() -> server.records(path).size() >= count);
    }

    /** Waits until AppDataUtil's config requests have been answered and handled. */
    protected static void awaitAppData() throws Exception {
        Field field = AppDataUtil.class.getDeclaredField("sClient");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        waitUntil(() -> client.dispatcher().runningCallsCount() == 0);
    }

    /** Logs in and fetches the app config and banners as the app does, waiting until they are stored. */
    protected void fetchConfig() throws Exception {
        login();
        AppDataUtil.appBanners(DevDataUtil.deviceAppCode, app);
        awaitAppData();
    }

    protected void login() {
        RequeTokenUtil.UpToken();
        waitUntil(() -> MmkvUtils.getString("token") != null);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app, type));
    }

    /** Opens the activity that the app started last, which must be of the given type. */
    protected <T extends Activity> T follow(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out the list and taps (or long-presses) its row. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
