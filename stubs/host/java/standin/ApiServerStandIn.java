/*
 * Stand-in for the app's API server, which is not available: a small working server on this
 * machine (127.0.0.1, at the port of the app.url property) that speaks the app's encrypted JSON
 * scheme and answers the endpoints the app calls. Replies are computed from the request and from
 * standin/app-config.json. Run on its own with main (args: appVer=.. upgradeType=.. updateType=..
 * withBanners=true), or in-process through start().
 */
package standin;

import com.evvenia.wnykq.utils.AdConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Requests go through handle, which sends the endpoint paths in ENDPOINTS to api, serves generated
 * PNG icons and the two agreement pages by path, and answers 404 for anything else or 400 when
 * parsing or a field lookup throws. For any path but the login, api first requires the
 * Authorization header to be in the tokens set, else 401. It then decrypts the body's "data" field
 * with crypt, records the request and checks that "sign" equals the uppercase hex SHA-256 of
 * APP_CODE plus "timestamp". Only after that does it build the reply, encrypt it and send it as a
 * JSON string with "+" escaped. The records, devices, codes and tokens state is shared under the
 * instance lock; reset rebuilds the code library with both times set to the start time. As an
 * example of paging, pageIndex 2 selects the 11th to 20th matching codes: codes with CreateTime at
 * or after createTime count as added, and codes with UpdateTime after CreateTime and at or before
 * lastupdateTime count as edited.
 */
public class ApiServerStandIn {
    private static final String APP_CODE = "Irremote";  // DevDataUtil.deviceAppCode
    private static final String ACCOUNT = "irremote";   // DevDataUtil.userData
    private static final int PAGE_SIZE = 10;
    private static final Set<String> ENDPOINTS = new HashSet<>(Arrays.asList(
            "/api/airapp/token", "/api/airapp/appBanners", "/api/airreport/save",
            "/api/airapp/listAppCategory", "/api/airapp/listInfraredCode", "/api/airreport/saveLog",
            "/api/airreport/saveUsageLog", "/api/airapp/saveFeedBack",
            "/api/airapp/listAddInfraredCode", "/api/airapp/listEditInfraredCode"));
    private static ApiServerStandIn instance;

    private final Gson gson = new Gson();
    private final JsonObject config;
    private final JsonObject app;
    private final String base;
    private final long started = System.currentTimeMillis();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Set<String> devices = new HashSet<>();
    /** IR code library: one record per brand and model, with the times it was added and edited. */
    private final List<JsonObject> codes = new ArrayList<>();
    private String token;
    /** Every token issued since the last expireTokens(); each stays valid, as the login's Expire says. */
    private final Set<String> tokens = new HashSet<>();

    // Settable by tests (and main's args); reset() restores the data file's values.
    public volatile String appVer;
    public volatile int upgradeType;
    public volatile int updateType;
    public volatile boolean withBanners;

    /** Starts the server once per JVM and returns it. */
    public static synchronized ApiServerStandIn start() {
        if (instance == null) {
            try {
                instance = new ApiServerStandIn();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        ApiServerStandIn server = start();
        for (String arg : args) {
            String[] kv = arg.split("=", 2);
            switch (kv[0]) {
                case "appVer": server.appVer = kv[1]; break;
                case "upgradeType": server.upgradeType = Integer.parseInt(kv[1]); break;
                case "updateType": server.updateType = Integer.parseInt(kv[1]); break;
                case "withBanners": server.withBanners = Boolean.parseBoolean(kv[1]); break;
                default: throw new IllegalArgumentException("unknown option " + arg);
            }
        }
        System.out.println("API server stand-in listening on " + server.base);
    }

    private ApiServerStandIn() throws IOException {
        config = gson.fromJson(new InputStreamReader(
                ApiServerStandIn.class.getResourceAsStream("/standin/app-config.json"), UTF_8), JsonObject.class);
        app = config.getAsJsonObject("app");
        int port = URI.create(System.getProperty("app.url", "http://127.0.0.1:5000")).getPort();
        base = "http://127.0.0.1:" + port;
        reset();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The decrypted request bodies received at path, oldest first. */
    public synchronized List<JsonObject> records(String path) {
        return new ArrayList<>(records.getOrDefault(path, new ArrayList<>()));
    }

    /** How many requests the listed endpoints have received since the last reset(). */
    public synchronized int requestCount() {
        return records.values().stream().mapToInt(List::size).sum();
    }

    /** The token issued last (sent back by the app as "bearer " + token), or null. */
    public synchronized String token() {
        return token;
    }

    /** Invalidates every issued token, so the next /api call answers 401. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** Forgets records, reported devices and added codes; settings go back to the data file. */
    public synchronized void reset() {
        records.clear();
        devices.clear();
        codes.clear();
        appVer = app.get("AppVer").getAsString();
        upgradeType = app.get("AppUpgradeType").getAsInt();
        updateType = app.get("AppUpdateType").getAsInt();
        withBanners = false;
        String category = config.get("brandCategory").getAsString();
        for (Map.Entry<String, JsonElement> brand : config.getAsJsonObject("brands").entrySet()) {
            for (JsonElement model : brand.getValue().getAsJsonArray()) {
                putCode(category, brand.getKey(), model.getAsString(), started);
            }
        }
    }

    /** Adds the IR code of brand/model to the library now, or marks it edited now if it is there. */
    public synchronized void putCode(String brandCategory, String brand, String model) {
        putCode(brandCategory, brand, model, System.currentTimeMillis());
    }

    private void putCode(String brandCategory, String brand, String model, long time) {
        JsonObject code = findCode(brand, model);
        if (code == null) {
            code = new JsonObject();
            code.addProperty("Id", String.valueOf(codes.size() + 1));
            code.addProperty("BrandCategory", brandCategory);
            code.addProperty("Brand", brand);
            code.addProperty("Model", model);
            code.addProperty("InfraredCode", irCode(brand, model, "ON", "自动", "自动", "自动扫风", 24));
            code.addProperty("CreateTime", time);
            codes.add(code);
        }
        code.addProperty("UpdateTime", time);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (ENDPOINTS.contains(path)) {
                api(ex, path);
            } else if (path.matches("/icons/\\d+\\.png")) {
                send(ex, 200, "image/png", png(Integer.parseInt(path.replaceAll("\\D", ""))));
            } else if (path.equals(app.get("UserAgreement").getAsString())) {
                send(ex, 200, "text/html; charset=utf-8", html("用户协议"));
            } else if (path.equals(app.get("Privacy").getAsString())) {
                send(ex, 200, "text/html; charset=utf-8", html("隐私政策"));
            } else {
                send(ex, 404, null, null);
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            // A body that is no encrypted JSON, or lacks a field the endpoint needs.
            System.out.println("API stand-in " + path + ": bad request, " + e);
            send(ex, 400, null, null);
        }
    }

    private synchronized void api(HttpExchange ex, String path) throws IOException, GeneralSecurityException {
        boolean login = path.equals("/api/airapp/token");
        if (!login && !tokens.contains(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")))) {
            send(ex, 401, null, null);  // reason phrase "Unauthorized"
            return;
        }
        JsonObject body = gson.fromJson(new InputStreamReader(ex.getRequestBody(), UTF_8), JsonObject.class);
        JsonObject req = gson.fromJson(crypt(Cipher.DECRYPT_MODE, body.get("data").getAsString()), JsonObject.class);
        records.computeIfAbsent(path, k -> new ArrayList<>()).add(req);
        System.out.println("API stand-in " + path + ": " + req);
        if (!sha256(APP_CODE + req.get("timestamp").getAsLong()).equals(req.get("sign").getAsString())) {
            send(ex, 400, null, null);
            return;
        }
        JsonElement reply;
        switch (path) {
            case "/api/airapp/token":
                reply = login(req);
                break;
            case "/api/airapp/appBanners":
                reply = appData(req);
                break;
            case "/api/airreport/save":
                if (!devices.add(req.get("deviceCode").getAsString())) {
                    send(ex, 400, null, null);  // device already reported
                    return;
                }
                reply = envelope(null);
                break;
            case "/api/airapp/listAppCategory":
                JsonArray categories = config.getAsJsonArray("categories").deepCopy();
                for (JsonElement category : categories) {
                    JsonObject c = category.getAsJsonObject();
                    c.addProperty("CategoryIcon", base + c.get("CategoryIcon").getAsString());
                }
                reply = envelope(categories);
                break;
            case "/api/airapp/listInfraredCode":
                reply = infraredCode(req);
                break;
            case "/api/airapp/listAddInfraredCode":
                reply = envelope(codePage(req, false, req.get("createTime").getAsLong()));
                break;
            case "/api/airapp/listEditInfraredCode":
                reply = envelope(codePage(req, true, req.get("lastupdateTime").getAsLong()));
                break;
            default:  // saveLog, saveUsageLog, saveFeedBack: the record above is all they keep
                reply = envelope(null);
        }
        String b64 = crypt(Cipher.ENCRYPT_MODE, gson.toJson(reply));
        send(ex, 200, "application/json; charset=utf-8", ("\"" + b64.replace("+", "\\u002B") + "\"").getBytes(UTF_8));
    }

    private JsonObject login(JsonObject req) {
        if (!ACCOUNT.equals(req.get("username").getAsString()) || !ACCOUNT.equals(req.get("password").getAsString())) {
            return error("用户名或密码错误");
        }
        token = UUID.randomUUID().toString().replace("-", "");
        tokens.add("bearer " + token);
        JsonObject data = new JsonObject();
        data.addProperty("UserId", ACCOUNT);
        data.addProperty("Expire", 18000000);
        data.addProperty("AccessToken", token);
        data.addProperty("IsAdmin", false);
        data.addProperty("NeedResetPwd", false);
        return envelope(data);
    }

    private JsonObject appData(JsonObject req) {
        if (!APP_CODE.equals(req.get("deviceAppCode").getAsString())) {
            return error("应用不存在");
        }
        JsonObject data = app.deepCopy();
        for (String url : new String[] {"UserAgreement", "Privacy", "AppResourceUrl"}) {
            data.addProperty(url, base + app.get(url).getAsString());
        }
        data.addProperty("AppVer", appVer);
        data.addProperty("AppUpdateType", updateType);
        data.addProperty("AppUpgradeType", upgradeType);
        if (!withBanners) {
            for (JsonElement view : data.getAsJsonArray("AppViews")) {
                view.getAsJsonObject().add("AppBanners", new JsonArray());
            }
        }
        return envelope(data);
    }

    /** No brand: all brands; a brand: its models; brand and model: the IR code of the posted state. */
    private JsonElement infraredCode(JsonObject req) {
        Set<String> brands = new LinkedHashSet<>();
        JsonArray models = new JsonArray();
        String brand = req.has("brand") ? req.get("brand").getAsString() : null;
        for (JsonObject code : codes) {
            brands.add(code.get("Brand").getAsString());
            if (code.get("Brand").getAsString().equals(brand)) {
                models.add(code.get("Model"));
            }
        }
        if (brand == null) {
            return gson.toJsonTree(brands);
        }
        if (models.size() == 0) {
            return error("未知品牌: " + brand);
        }
        if (!req.has("model")) {
            return models;
        }
        String model = req.get("model").getAsString();
        JsonObject code = findCode(brand, model);
        if (code == null) {
            return error("未知型号: " + model);
        }
        String sw = req.get("switch").getAsString();
        String auto = req.get("auto").getAsString();
        String design = req.get("design").getAsString();
        String wind = req.get("wind").getAsString();
        int heat = req.get("heat").getAsInt();
        JsonObject ir = new JsonObject();
        ir.add("Id", code.get("Id"));
        ir.addProperty("Brand", brand);
        ir.addProperty("Model", model);
        ir.addProperty("Switch", sw);
        ir.addProperty("Auto", auto);
        ir.addProperty("Design", design);
        ir.addProperty("Wind", wind);
        ir.addProperty("Heat", heat);
        ir.addProperty("InfraredCode", irCode(brand, model, sw, auto, design, wind, heat));
        return ir;
    }

    /** The pageIndex'th page of the brandCategory's codes added at or after time, or edited up to time. */
    private JsonArray codePage(JsonObject req, boolean edited, long time) {
        String category = req.get("brandCategory").getAsString();
        int first = (req.get("pageIndex").getAsInt() - 1) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        int n = 0;
        for (JsonObject code : codes) {
            long created = code.get("CreateTime").getAsLong();
            long updated = code.get("UpdateTime").getAsLong();
            if (category.equals(code.get("BrandCategory").getAsString())
                    && (edited ? updated > created && updated <= time : created >= time)) {
                if (n >= first && n < first + PAGE_SIZE) {
                    page.add(code);
                }
                n++;
            }
        }
        return page;
    }

    private JsonObject findCode(String brand, String model) {
        for (JsonObject code : codes) {
            if (code.get("Brand").getAsString().equals(brand) && code.get("Model").getAsString().equals(model)) {
                return code;
            }
        }
        return null;
    }

    /**
     * "carrier,mark,space,...": a leader, then 16 bits taken from the state's hash (560 µs mark,
     * 560 or 1690 µs space), then a stop mark. A change in one setting changes the bits.
     */
    private static String irCode(String brand, String model, String sw, String auto, String design, String wind, int heat) {
        int bits = String.join("|", brand, model, sw, auto, design, wind, String.valueOf(heat)).hashCode() & 0xFFFF;
        StringBuilder code = new StringBuilder("38000,9000,4500");
        for (int i = 15; i >= 0; i--) {
            code.append(",560,").append((bits >> i & 1) == 1 ? 1690 : 560);
        }
        return code.append(",560").toString();
    }

    private static JsonObject envelope(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("IsSuccess", true);
        reply.addProperty("Code", 200);
        reply.add("Data", data);
        return reply;
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("IsSuccess", false);
        reply.addProperty("Code", 500);
        reply.addProperty("ErrorMessage", message);
        return reply;
    }

    /** AES/CBC/PKCS5Padding with AdConfig's key and IV; Base64 text on the outside. */
    private static String crypt(int mode, String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AdConfig.KEY_AES_KEYS.getBytes(UTF_8), "AES"),
                new IvParameterSpec(AdConfig.IV_AES_KEYS.getBytes(UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), UTF_8);
    }

    private static String sha256(String value) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(value.getBytes(UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private byte[] html(String title) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + app.get("AppName").getAsString() + " " + title + "</h1><p>" + title + "（测试服务器）</p></body></html>")
                .getBytes(UTF_8);
    }

    /** A 48x48 PNG of one colour, chosen by n. */
    private static byte[] png(int n) throws IOException {
        int[] pixels = new int[48 * 48];
        Arrays.fill(pixels, Color.HSBtoRGB(n * 0.27f, 0.6f, 0.9f));
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 48, 48, pixels, 0, 48);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
