/*
 * Stands in for the app's REST backend (the server behind manifest meta-data INTERFACE_URL): an
 * in-memory server on the JDK's com.sun.net.httpserver at http://127.0.0.1:18765, seeded from
 * backend/seed.json and the images in backend/files/. It serves the endpoints the app calls
 * (reference/api.md §1), the CDN upload/download the Qiniu stand-in uses, and the app's web pages.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer {

    public static final int PORT = 18765;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    static final String EXPIRED = "{\"status\":false,\"msg\":\"登录已过期,请重新登录\",\"data\":{\"x-request-auth\":\"expired\"}}";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final SecureRandom RANDOM = new SecureRandom();

    interface Handler { Object handle(Req r) throws Exception; }

    /** A request: its parameters (query and form body), its body bytes and the caller's account. */
    static final class Req {
        String method, path;
        Map<String, String> p = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        byte[] body;
        Accounts.User u;

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return 0; } }
        double d(String k) { try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; } }
    }

    /** A reply that is not the JSON envelope: an HTTP status, a content type and the bytes. */
    static final class Raw {
        final int code; final String type; final byte[] bytes;
        Raw(int code, String type, byte[] bytes) { this.code = code; this.type = type; this.bytes = bytes; }
    }

    private static boolean started;
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final Set<String> PUBLIC = new HashSet<>();
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static final Map<String, String[]> PAGES = new HashMap<>();
    private static String secret;
    private static int seq = 1;

    /**
     * Starts the backend once (daemon threads); later calls do nothing. When the port is already
     * taken in this JVM (another class loader's copy, e.g. another Robolectric sandbox), that
     * server is left to answer.
     */
    public static synchronized void start() {
        if (started) return;
        started = true;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
            JSONObject seed = JSON.parseObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
            secret = hex(bytes(12));
            Accounts.seed(seed);
            Shop.seed(seed);
            Orders.seed(seed);
            routes();
            s.setExecutor(Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
            s.createContext("/", BackendServer::exchange);
            Thread starter = new Thread(s::start);   // the dispatcher thread inherits daemon from its creator
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.out.println("[backend] listening on " + BASE);
        } catch (BindException e) {
            System.out.println("[backend] port " + PORT + " is taken; the server already there answers");
        } catch (IOException | InterruptedException e) {
            started = false;
            throw new IllegalStateException("backend could not start on port " + PORT, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    /**
     * The last verification code sent to the phone (what its SMS would carry), or null. The codes
     * are also kept as system properties "backend.sms.<phone>", so this answers in any class loader
     * of the JVM (Robolectric loads this class once per sandbox).
     */
    public static String lastCode(String phone) {
        return System.getProperty("backend.sms." + phone);
    }

    /** The push client id the backend keeps for the account (where its pushes would go), or null. */
    public static synchronized String clientId(String phone) {
        Accounts.User u = Accounts.byPhone(phone);
        return u == null ? null : u.clientId;
    }

    private static void routes() {
        Accounts.routes();
        Orders.routes();
        Shop.routes();
        route("/api/v1/cdn/pub-upload-token", true, r -> {
            // Unlike a Qiniu upload token (access key, HMAC-SHA1 sign and encoded put policy,
            // joined by colons), this token is the server secret in plain text plus a policy that
            // names only this server's upload URL, and upload() checks just the part before the
            // last colon against the secret.
            String policy = Base64.getUrlEncoder().withoutPadding().encodeToString(
                    ("{\"uploadUrl\":\"" + BASE + "/api/v1/cdn/upload\"}").getBytes(StandardCharsets.UTF_8));
            return ok("", obj("upToken", secret + ":" + policy));
        });
        route("/api/v1/cdn/upload", true, BackendServer::upload);
        route("/api/v1/cdn/pub-download-token", true, r -> {
            String key = r.s("file");
            if (file(key) == null) return fail("文件不存在");
            return ok("", obj("privateUrl", fileUrl(key)));
        });
        page("/mobile/explain", "服务说明", "下单后跑腿员会按您填写的时间和地点上门服务，服务完成后请确认完成。");
        page("/mobile/priceintro", "价格说明", "跑腿费由您在下单时填写，可使用红包和余额抵扣。");
        page("/mobile/about/help", "帮助中心", "如有疑问，请在意见反馈中留言或拨打客服电话。");
        page("/mobile/about/userprotocol", "用户协议", "使用本服务即表示您同意遵守平台的用户协议。");
        page("/mobile/about/intro", "关于我们", "我们为您提供取送、顺购、排队和私人定制等跑腿服务。");
        page("/api/v1/integrate/rules", "积分规则", "订单完成后按跑腿费每元累积1积分，积分可在积分商城兑换奖品。");
    }

    static void route(String path, boolean pub, Handler h) {
        ROUTES.put(path, h);
        if (pub) PUBLIC.add(path);
    }

    private static void page(String path, String title, String text) {
        PAGES.put(path, new String[]{title, text});
    }

    private static Object upload(Req r) throws Exception {
        String auth = r.headers.getOrDefault("authorization", "");
        String token = auth.startsWith("UpToken ") ? auth.substring(8) : "";
        int colon = token.lastIndexOf(':');
        if (!"POST".equals(r.method) || colon < 0 || !token.substring(0, colon).equals(secret))
            return new Raw(401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
        String key = r.s("key");
        if (key.isEmpty() || key.contains("/"))
            return new Raw(400, "application/json", "{\"error\":\"bad key\"}".getBytes(StandardCharsets.UTF_8));
        FILES.put(key, r.body);
        String hash = hex(MessageDigest.getInstance("SHA-1").digest(r.body));
        return new Raw(200, "application/json", obj("key", key, "hash", hash).toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The bytes of an uploaded file, a generated file or a seed image, or null. */
    static byte[] file(String key) {
        if (key.isEmpty() || key.contains("/") || key.contains("..")) return null;
        byte[] b = FILES.get(key);
        if (b == null) {
            try { b = resource("files/" + key); } catch (IOException e) { b = null; }
        }
        return b;
    }

    static String fileUrl(String key) {
        return key.isEmpty() ? "" : BASE + "/files/" + enc(key);
    }

    static void putFile(String key, byte[] bytes) { FILES.put(key, bytes); }

    /** The secret behind upload tokens and payment signs. */
    static String secret() { return secret; }

    /** A small APK-shaped file (a zip) for the version check to offer. */
    static byte[] apk(String versionName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/VERSION"));
            zip.write(("versionName=" + versionName + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static void exchange(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            r.body = readAll(ex.getRequestBody());
            parse(ex.getRequestURI().getRawQuery(), r.p);
            if ("POST".equals(r.method) && !r.path.equals("/api/v1/cdn/upload"))
                parse(new String(r.body, StandardCharsets.UTF_8), r.p);
            reply = dispatch(r);
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail("服务器错误");
        }
        Raw raw = reply instanceof Raw ? (Raw) reply : new Raw(200, "application/json; charset=utf-8",
                (reply instanceof String ? (String) reply : ((JSONObject) reply).toJSONString()).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.code, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(raw.bytes); }
    }

    private static Object dispatch(Req r) throws Exception {
        if (r.path.startsWith("/files/")) {
            String key = dec(r.path.substring(7));
            byte[] b = file(key);
            return b == null ? new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)) : new Raw(200, type(key, b), b);
        }
        String[] page = PAGES.get(r.path);
        if (page != null) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h1>"
                    + page[0] + "</h1><p>" + page[1] + "</p></body></html>";
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        Handler h = ROUTES.get(r.path);
        if (h == null) return new Raw(404, "application/json", "{\"status\":false,\"msg\":\"接口不存在\"}".getBytes(StandardCharsets.UTF_8));
        synchronized (BackendServer.class) {
            r.u = Accounts.byToken(r.headers.get("x-request-auth"));
            if (r.u == null && !PUBLIC.contains(r.path)) return EXPIRED;
            return h.handle(r);
        }
    }

    private static String type(String key, byte[] b) {
        String k = key.toLowerCase();
        if (k.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (k.endsWith(".png") || (b.length > 3 && b[0] == (byte) 0x89 && b[1] == 'P')) return "image/png";
        if (k.endsWith(".jpg") || (b.length > 2 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8)) return "image/jpeg";
        return "application/octet-stream";
    }

    private static void parse(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String part : q.split("&")) {
            int eq = part.indexOf('=');
            if (part.isEmpty()) continue;
            into.put(dec(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : dec(part.substring(eq + 1)));
        }
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    static String enc(String s) {
        try { return URLEncoder.encode(s, "UTF-8").replace("+", "%20"); } catch (Exception e) { return s; }
    }

    static byte[] resource(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
            if (in == null) throw new IOException("missing resource backend/" + name);
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- small helpers shared by the areas ----

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject ok(String msg, Object data) {
        JSONObject o = obj("status", true, "msg", msg);
        if (data != null) o.put("data", data);
        return o;
    }

    static JSONObject fail(String msg) { return obj("status", false, "msg", msg, "data", new JSONObject()); }

    static String now() { return LocalDateTime.now().format(TIME); }

    static String later(long hours) { return LocalDateTime.now().plusHours(hours).format(TIME); }

    static boolean isTime(String s) {
        try { LocalDateTime.parse(s, TIME); return true; } catch (Exception e) { return false; }
    }

    static boolean before(String time, String other) { return time.compareTo(other) < 0; }

    static synchronized int nextId() { return seq++; }

    /** Money is kept in cents; -1 when the text is not an amount. */
    static long cents(String s) {
        try { return Math.round(Double.parseDouble(s.trim()) * 100); } catch (Exception e) { return -1; }
    }

    static double yuan(long cents) { return cents / 100.0; }

    static String money(long cents) { return String.format("%.2f", cents / 100.0); }

    static byte[] bytes(int n) { byte[] b = new byte[n]; RANDOM.nextBytes(b); return b; }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }
}
