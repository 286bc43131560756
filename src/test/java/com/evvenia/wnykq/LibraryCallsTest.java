/*
 * Exercises library-level helpers with no screen involved: the bundled IR code library, the two
 * background calls that sync added and edited IR codes, the image downloader, and the MMKV-backed
 * key-value store. The sync test cannot see the calls' results directly, so it waits on the
 * decrypted replies they write under the "--ss" log tag and then inspects the bodies the test
 * server recorded.
 */
package com.evvenia.wnykq;

import static com.evvenia.wnykq.utils.MmkvUtils.*;
import static org.junit.Assert.*;

import android.graphics.BitmapFactory;
import android.os.Environment;

import com.evvenia.wnykq.http.RequestAddIrUtil;
import com.evvenia.wnykq.http.RequestUpIrUtil;
import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.DevDataUtil;
import com.evvenia.wnykq.utils.ImageDownloader;
import com.evvenia.wnykq.utils.MyJsonUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LibraryCallsTest extends AppTestSupport {
    /** The decrypted reply the call logged after prefix, or null. */
    private static String logged(String prefix) {
        // Scans in log order and returns the first match, so a later message with the same prefix
        // is never seen.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("--ss")) {
            if (item.msg.startsWith(prefix)) {
                return item.msg;
            }
        }
        return null;
    }

    @Test
    public void localIrLibraryReadsAssets() {
        MyJsonUtils ir = MyJsonUtils.getInstance(app);
        assertEquals(Arrays.asList("美的", "格力"), Arrays.asList(ir.getBrand().toArray()));
        assertEquals(Arrays.asList("KFR-26GW", "KFR-35GW"), Arrays.asList(ir.getModel("美的").toArray()));
        // The expected string starts with the carrier value 38000, followed by the pulse lengths
        // for this brand, model and setting.
        assertEquals("38000,4400,4400,540,1620,540,540,540,540,540,1620,540,540,540,1620,540,5220",
                ir.getIR("美的", "KFR-26GW", "ON", "自动", "25", "自动", "自动扫风"));
        // Parts go in numeric key order: "10" after "2".
        assertEquals("38000,9000,4500,620,540,620,20000",
                ir.getIR("格力", "YB0F2", "OFF", null, null, null, null));
    }

    @Test
    public void irCodeSyncCallsAnswered() {
        // No token stored yet: each call fetches one and is then sent with it.
        long before = System.currentTimeMillis();
        // Both codes sit under the same key "1" that the two saveLog calls pass.
        server.putCode("1", "海尔", "KFR-72LW/81");
        server.putCode("1", "格力", "KFR-35GW/NhGd1B");
        RequestAddIrUtil.saveLog("1");
        RequestUpIrUtil.saveLog("1");
        // Both calls run asynchronously, so the test polls the log until each decrypted reply has
        // appeared.
        waitUntil(() -> logged("添加红外码解密: ") != null && logged("更改红外码解密: ") != null);
        // Codes added since the app's start time; codes edited up to now: only the edited one.
        assertTrue(logged("添加红外码解密: ").contains("\"InfraredCode\""));
        assertTrue(logged("更改红外码解密: ").contains("\"Model\":\"KFR-35GW/NhGd1B\""));
        assertFalse(logged("更改红外码解密: ").contains("KFR-72LW/81"));
        JsonObject added = server.records("/api/airapp/listAddInfraredCode").get(0);
        // The added-codes request uses DevDataUtil.timestamp as its lower bound, not the current
        // time.
        assertEquals(DevDataUtil.timestamp, added.get("createTime").getAsLong());
        JsonObject edited = server.records("/api/airapp/listEditInfraredCode").get(0);
        // The edited-codes request's bound is taken when the call runs, so it is at least the time
        // read before the calls were made.
        assertTrue(edited.get("lastupdateTime").getAsLong() >= before);
    }

    @Test
    public void imagesDownloadedToPictures() {
        // As on a device: storage mounted and real decoding, as the start runs. A missing URL is skipped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Files are named after the URL's last path segment, here 1.png, inside the app's external
        // Pictures directory.
        List<String> paths = ImageDownloader.downloadImages(app,
                Arrays.asList(AdConfig.APP_URL + "/icons/1.png", AdConfig.APP_URL + "/icons/none.png"));
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "1.png");
        assertEquals(Collections.singletonList(file.getAbsolutePath()), paths);
        // Decoding the saved file to a 48-pixel-wide bitmap shows the bytes were written whole,
        // not just that a path was returned.
        assertEquals(48, BitmapFactory.decodeFile(file.getAbsolutePath()).getWidth());
    }

    @Test
    public void mmkvStoresEachType() {
        putString("s", "a");
        putInt("i", 7);
        // 1L << 40 is outside int range, so a value cut down to int on the way would fail this
        // check.
        putLong("l", 1L << 40);
        putBoolean("b", true);
        putFloat("f", 1.5f);
        // Doubles are compared with zero delta, so 0.1 must read back exactly.
        putDouble("d", 0.1);
        assertEquals("a", getString("s"));
        assertEquals(7, getInt("i"));
        assertEquals(1L << 40, getLong("l"));
        assertTrue(getBoolean("b"));
        assertEquals(1.5f, getFloat("f"), 0f);
        assertEquals(0.1, getDouble("d"), 0d);
        // The Replace variants overwrite a key that already holds a value.
        putStringReplace("s", "b");
        putBooleanReplace("b", false);
        assertEquals("b", getString("s"));
        assertFalse(getBoolean("b"));
        remove("s");
        // A removed string reads back as null.
        assertNull(getString("s"));
        clear();
        // After clear, a missing int reads back as 0.
        assertEquals(0, getInt("i"));

        // A named store is kept apart from the default one.
        putStringMmkv("n", "s", "x");
        putIntMmkv("n", "i", 3);
        putLongMmkv("n", "l", 4L);
        putBooleanMmkv("n", "b", true);
        putFloatMmkv("n", "f", 2.5f);
        putDoubleMmkv("n", "d", 0.2);
        // Writing to the named store left the default store's "s" absent.
        assertNull(getString("s"));
        assertEquals("x", getStringMmkv("n", "s"));
        assertEquals(3, getIntMmkv("n", "i"));
        assertEquals(4L, getLongMmkv("n", "l"));
        assertTrue(getBooleanMmkv("n", "b"));
        assertEquals(2.5f, getFloatMmkv("n", "f"), 0f);
        assertEquals(0.2, getDoubleMmkv("n", "d"), 0d);
        putStringReplaceMmkv("n", "s", "y");
        putBooleanReplaceMmkv("n", "b", false);
        assertEquals("y", getStringMmkv("n", "s"));
        assertFalse(getBooleanMmkv("n", "b"));
        removeMmkv("n", "s");
        assertNull(getStringMmkv("n", "s"));
        clearMmkv("n");
        assertEquals(0, getIntMmkv("n", "i"));
    }
}
