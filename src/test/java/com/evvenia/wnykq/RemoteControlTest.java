/*
 * Tests the air-conditioner remote screen: each control press posts the full remote state to the
 * IR code endpoint, the screen shows labels from the reply, and the reply's pulse pattern is what
 * reaches IrEmitterStandIn. press() is the shared step: it taps, waits until IrEmitterStandIn's
 * count grows, and returns the last body the server recorded for the endpoint, so each assertion
 * sees the state of that tap.
 */
package com.evvenia.wnykq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.evvenia.wnykq.entity.MyIrEntity;
import com.evvenia.wnykq.http.ApiServer;
import com.evvenia.wnykq.http.RetrofitManage2;
import com.evvenia.wnykq.ui.KzControlActivity;
import com.evvenia.wnykq.utils.AesUtil;
import com.evvenia.wnykq.utils.MmkvUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import okhttp3.RequestBody;
import standin.IrEmitterStandIn;

/** The air-conditioner remote. */
public class RemoteControlTest extends AppTestSupport {
    static final String IR = "/api/airapp/listInfraredCode";

    /** The reply's InfraredCode for body (asked again through the app's API), without the carrier. */
    static int[] replyPattern(RequestBody body) throws Exception {
        // Sends the same body again through a new ApiServer, so the expected pattern comes from
        // the server, not from the screen.
        String reply = RetrofitManage2.getInstance().getRetrofit().create(ApiServer.class).getMyAllAir(body).blockingFirst();
        String code = new Gson().fromJson(AesUtil.decrypt(reply), MyIrEntity.class).getInfraredCode();
        // The first comma-separated value is dropped, e.g. "38000,4400,540" gives {4400, 540}.
        return Arrays.stream(code.split(",")).skip(1).mapToInt(Integer::parseInt).toArray();
    }

    private KzControlActivity remote() {
        // Opening the screen transmits once, so the count is read before launch and awaited after
        // it.
        int sent = IrEmitterStandIn.count();
        KzControlActivity kz = launch(KzControlActivity.class, new Intent(app, KzControlActivity.class)
                .putExtra("DevPp", "美的").putExtra("DevName", "KFR-35GW/N8"));
        waitUntil(() -> IrEmitterStandIn.count() > sent);
        return kz;
    }

    /** Taps a control and waits until the reply's code is transmitted; returns the state posted. */
    private JsonObject press(Activity a, int id) {
        int sent = IrEmitterStandIn.count();
        click(a, id);
        waitUntil(() -> IrEmitterStandIn.count() > sent);
        List<JsonObject> posted = server.records(IR);
        // The last record belongs to this tap, since the wait covers the transmission that follows
        // its reply.
        return posted.get(posted.size() - 1);
    }

    private static String whole(JsonObject s) {
        // Joins the seven state fields in a fixed order so one string comparison checks them all.
        return Stream.of("brand", "model", "switch", "auto", "design", "wind", "heat")
                .map(k -> s.get(k).getAsString()).collect(Collectors.joining("|"));
    }

    @Test
    public void controlsPostStateAndSendReplyCode() throws Exception {
        KzControlActivity kz = remote();
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        assertEquals(0, vibrator.getMilliseconds());  // "settingzd" off
        // With "settingzd" on, presses vibrate, and the check after the loop expects a 200 ms
        // vibration.
        MmkvUtils.putBoolean("settingzd", true);
        int[] controls = {R.id.tv_wenDuJia, R.id.tv_wenDuJian, R.id.con_modems, R.id.con_fengSu, R.id.con_FengX,
                R.id.con_guanBiDev};
        String[] states = {"ON|自动|自动|自动扫风|25", "ON|自动|自动|自动扫风|24", "ON|制冷|自动|自动扫风|24",
                "ON|制冷|高风|自动扫风|24", "ON|制冷|高风|扫风3|24", "OFF|制冷|高风|扫风3|24"};
        for (int i = 0; i < controls.length; i++) {
            assertEquals("美的|KFR-35GW/N8|" + states[i], whole(press(kz, controls[i])));
            // Labels from the reply; the reply's code is what went out.
            String[] s = states[i].split("\\|");
            // The labels join temperature, mode plus "模式", speed and direction; for the third
            // state this is "24制冷模式自动自动扫风".
            assertEquals(s[4] + s[1] + "模式" + s[2] + s[3], text(kz, R.id.tv_wenDu) + text(kz, R.id.tv_mode)
                    + text(kz, R.id.tv_fenSu) + text(kz, R.id.tv_fengX));
            assertArrayEquals(replyPattern(kz.getBoby()), IrEmitterStandIn.lastPattern());
        }
        assertEquals(200, vibrator.getMilliseconds());
    }

    @Test
    public void clampCyclesAndPowerOff() {
        KzControlActivity kz = remote();
        // Six presses post 25 through 30; a seventh stays at 30 and shows the maximum toast.
        for (int heat = 25; heat <= 30; heat++) {
            assertEquals(heat, press(kz, R.id.tv_wenDuJia).get("heat").getAsInt());
        }
        assertEquals(30, press(kz, R.id.tv_wenDuJia).get("heat").getAsInt());
        assertEquals("最高温度啦", toast());
        // Down presses post 29 to 16, and one more stays at 16 with the minimum toast.
        for (int heat = 29; heat >= 16; heat--) {
            assertEquals(heat, press(kz, R.id.tv_wenDuJian).get("heat").getAsInt());
        }
        assertEquals(16, press(kz, R.id.tv_wenDuJian).get("heat").getAsInt());
        assertEquals("最低温度啦", toast());
        // Each list gives the values posted by successive presses and ends where the cycle wraps
        // back to its first value, e.g. five modes and then 制冷 again.
        cycle(kz, R.id.con_modems, "auto", "制冷", "制热", "除湿", "送风", "自动", "制冷");
        cycle(kz, R.id.con_fengSu, "design", "高风", "自动", "低风", "中风", "高风");
        cycle(kz, R.id.con_FengX, "wind", "扫风3", "扫风4", "自动扫风", "扫风1", "扫风2", "扫风3");
        // Off disables the other controls; on again sets "送风" and enables them.
        int[] controls = {R.id.tv_wenDuJia, R.id.tv_wenDuJian, R.id.con_modems, R.id.con_fengSu, R.id.con_FengX,
                R.id.con_gengD};
        // The first press turns off and keeps the mode; con_gengD is in the list, so it too
        // follows the power state.
        for (String sw : new String[] {"OFF|制冷", "ON|送风"}) {
            JsonObject posted = press(kz, R.id.con_guanBiDev);
            assertEquals(sw, posted.get("switch").getAsString() + "|" + posted.get("auto").getAsString());
            for (int id : controls) {
                assertEquals(sw.startsWith("ON"), kz.findViewById(id).isClickable());
            }
        }
    }

    /**
     * The key picks which posted field each press must have set to the next value.
     */
    private void cycle(Activity a, int control, String key, String... values) {
        for (String value : values) {
            assertEquals(value, press(a, control).get(key).getAsString());
        }
    }
}
