/*
 * Checks three HTTP-side rules against the test server: which stored banner a view resolves to,
 * how the Retrofit client recovers from an expired token and reroutes requests tagged with a
 * baseUrl header, and when a fetched banner list replaces the stored one. Each test writes through
 * the app's own utilities and reads state back through the same classes, so the assertions cover
 * the stored result as well as the request.
 */
package com.evvenia.wnykq;

import static org.junit.Assert.*;

import com.evvenia.wnykq.db.AppBannerUtil;
import com.evvenia.wnykq.db.entity.AppBannerEntity;
import com.evvenia.wnykq.http.AppDataUtil;
import com.evvenia.wnykq.http.RetrofitManage2;
import com.evvenia.wnykq.mvp.model.AirAllLeXModel;
import com.evvenia.wnykq.ui.AirPinPaiListActivity;
import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.AesUtil;
import com.evvenia.wnykq.utils.AppBannsLxUtil;
import com.evvenia.wnykq.utils.DevDataUtil;
import com.evvenia.wnykq.utils.MmkvUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRulesTest extends AppTestSupport {
    /**
     * Only the view code, banner code and type vary between rows; the second and fourth
     * constructor arguments are derived from the codes, e.g. banner("5", "a", 1) passes "5", "v5",
     * "a", "ba", "tag", 1.
     */
    private static AppBannerEntity banner(String view, String code, int type) {
        return new AppBannerEntity(view, "v" + view, code, "b" + code, "tag", type);
    }

    @Test
    public void bannerIdTakesTypes2To5LastMatch() {
        // View "5" has types 1, 3 and 6, view "4" has types 2 and 5, and view "6" only type 1, so
        // the expected ids show that types outside 2 to 5 are ignored and that, of several in
        // range, the row inserted last wins.
        AppBannerUtil.insertAppBanner(app, Arrays.asList(banner("5", "a", 1), banner("5", "b", 3),
                banner("5", "c", 6), banner("4", "d", 2), banner("4", "e", 5), banner("6", "f", 1)));
        assertEquals("b", AppBannsLxUtil.bannerId(app, "5"));
        assertEquals("e", AppBannsLxUtil.bannerId(app, "4"));
        // No row of view "6" has a type in range, so the lookup yields null rather than falling
        // back to the type-1 row.
        assertNull(AppBannsLxUtil.bannerId(app, "6"));
    }

    @Test
    public void retrofitRetries401AndSwapsBaseUrl() throws Exception {
        login();
        String stale = MmkvUtils.getString("token");
        // After this, the next call is answered with 401, which the client must handle by fetching
        // a new token and retrying.
        server.expireTokens();
        String reply = new AirAllLeXModel().getMyAllAir(AirPinPaiListActivity.getBoby()).blockingFirst();
        assertTrue(AesUtil.decrypt(reply).contains("美的"));
        // The retry stores a new token, kept with the "bearer " prefix.
        assertNotEquals(stale, MmkvUtils.getString("token"));
        assertEquals("bearer " + server.token(), MmkvUtils.getString("token"));

        // A request marked "baseUrl: MyBaseUrla" goes to AdConfig.APP_URL's host and port, without the header.
        OkHttpClient client = (OkHttpClient) RetrofitManage2.getInstance().getRetrofit().callFactory();
        // The URL's own host and port, localhost:1, are replaced, so the call can only get a 200
        // if the rewrite happened.
        Response response = client.newCall(new Request.Builder().url("http://localhost:1/api/airapp/listInfraredCode")
                .header("baseUrl", "MyBaseUrla").post(AirPinPaiListActivity.getBoby()).build()).execute();
        response.close();
        assertEquals(200, response.code());
        HttpUrl sent = response.request().url();
        assertEquals(AdConfig.APP_URL + "/api/airapp/listInfraredCode", sent.toString());
        assertNull(response.request().header("baseUrl"));
        assertEquals(2, server.records("/api/airapp/listInfraredCode").size());
    }

    @Test
    public void appDataReplacesBannersUnlessReplyUnreadable() throws Exception {
        // View "99" is not in the fetched list, so this row must be gone after the replace.
        AppBannerUtil.insertAppBanner(app, Arrays.asList(banner("99", "old", 3)));
        server.withBanners = true;
        fetchConfig();
        // Ten rows after the fetch: the old row is dropped, not merged with the new ones.
        assertEquals(10, AppBannerUtil.queryAll(app).size());
        assertNull(AppBannsLxUtil.bannerId(app, "99"));
        // View "2" lists two banners: a row each, the last one's code wins.
        assertEquals(Arrays.asList("200001", "200002"), AppBannerUtil.queryAll(app).stream()
                .filter(b -> "2".equals(b.getViewCode())).map(AppBannerEntity::getBannerCode).collect(Collectors.toList()));
        assertEquals("200002", AppBannsLxUtil.bannerId(app, "2"));

        // A reply that is not encrypted JSON leaves the stored banners.
        String url = AdConfig.APP_BANNER_ALL;
        // An HTML page gives a reply that cannot be decrypted and parsed; the finally block
        // restores the static URL so later tests reach the real endpoint.
        AdConfig.APP_BANNER_ALL = AdConfig.APP_URL + "/Irremote/Irremote_Privacy.html";
        try {
            AppDataUtil.appBanners(DevDataUtil.deviceAppCode, app);
            awaitAppData();
        } finally {
            AdConfig.APP_BANNER_ALL = url;
        }
        // Still ten rows, so the unreadable reply did not clear the table.
        assertEquals(10, AppBannerUtil.queryAll(app).size());
    }
}
