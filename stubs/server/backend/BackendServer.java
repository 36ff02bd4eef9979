// Part of the stand-in for the app's backend: the HTTP server, its router and the test hooks.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An uploaded file part. */
    public static class Upload {
        public final String name, filename, type;
        public final byte[] bytes;

        Upload(String name, String filename, String type, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A raw answer (a page or a file) instead of JSON. */
    public static class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        static Raw html(String title, String body) {
            String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1>" + body + "</body></html>";
            return new Raw("text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: its path, host, form fields (query and body) and file parts. */
    public static class Req {
        public final String path, host;
        /** The "token" request header, when the app sends one. */
        public String token = "";
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, Upload> files = new HashMap<>();

        Req(String path, String host) {
            this.path = path;
            this.host = host;
        }

        public String s(String key) {
            String v = form.get(key);
            return v == null ? "" : v.trim();
        }

        public int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The absolute address of a path on this host. */
        public String abs(String relative) {
            return "http://" + host + relative;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store db = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private HttpServer http;
    private final WeChat wechat = new WeChat(this);
    /** Paths whose next request fails as a broken server's does (failNext). */
    private final java.util.Set<String> faults = new java.util.HashSet<>();

    BackendServer() {
        Accounts.register(this);
        Pages.register(this);
        News.register(this);
        Shop.register(this);
        Mine.register(this);
        Wallet.register(this);
        Team.register(this);
        Cases.register(this);
        Clinics.register(this);
    }

    void on(String method, Handler h) {
        routes.put("/api/" + method, h);
    }

    void onPrefix(String prefix, Handler h) {
        prefixes.put(prefix, h);
    }

    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        return reply(0, msg, null);
    }

    static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = ok(msg, data);
        m.put("code", code);
        return m;
    }

    /** A small JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    public static BackendServer start(int port) throws IOException {
        return start("127.0.0.1", port);
    }

    static BackendServer start(String bind, int port) throws IOException {
        BackendServer s = new BackendServer();
        s.http = HttpServer.create(new InetSocketAddress(bind, port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(path.trim(), host == null ? "127.0.0.1:" + port() : host);
            String token = ex.getRequestHeaders().getFirst("token");
            r.token = token == null ? "" : token.trim();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.form);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, r);
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.form);
            }
            Handler h = routes.get(r.path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                    if (r.path.startsWith(e.getKey())) {
                        h = e.getValue();
                        break;
                    }
                }
            }
            Object out;
            synchronized (db) {
                if (faults.remove(r.path)) {
                    throw new IllegalStateException("server fault asked for by a test");
                }
                out = h == null ? null : h.handle(r);
            }
            if (out == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof Raw) {
                send(ex, 200, ((Raw) out).type, ((Raw) out).bytes);
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Parses a multipart/form-data body as OkHttp's MultipartBody writes it. */
    private static void parseMultipart(byte[] body, String type, Req r) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = headerParam(head, "name"), filename = headerParam(head, "filename");
            String ctype = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    r.files.put(name, new Upload(name, filename, ctype, content));
                } else {
                    r.form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- test hooks: the platform's side, which the app never drives ----

    /** The last SMS code sent to a mobile, or null. */
    public String lastCode(String mobile) {
        synchronized (db) {
            return db.codes.get(mobile);
        }
    }

    /** A WeChat authorisation code for this WeChat profile, as the WeChat app hands it back on the user's consent. */
    public String wechatCode(String unionid, String nickname, String headimgurl) {
        synchronized (db) {
            return wechat.authorize(unionid, nickname, headimgurl);
        }
    }

    /** Sets getConfigStatus' clinic and company switches ("Y"/"N"). */
    public void setConfig(String clinic, String company) {
        synchronized (db) {
            db.clinic = clinic;
            db.company = company;
        }
    }

    /** Sets the version code getNewVersion answers. */
    public void setVersion(int versionCode) {
        synchronized (db) {
            db.version = versionCode;
        }
    }

    /** The id of the user with this mobile, or 0. */
    public int userId(String mobile) {
        synchronized (db) {
            Store.User u = db.byMobile(mobile);
            return u == null ? 0 : u.id;
        }
    }

    /** Pays money into a user's balance (cents), as the platform does. */
    public void credit(int userId, long cents) {
        synchronized (db) {
            db.post(db.users.get(userId), "balance", "platform", "平台入账", "", cents, true);
        }
    }

    /** Gives a user points, as the platform does. */
    public void givePoints(int userId, int points) {
        synchronized (db) {
            db.post(db.users.get(userId), "points", "platform", "平台赠送", "", points, true);
        }
    }

    /** Ships an order in review (wpay -> wget) with its carrier and tracking number. */
    public boolean shipOrder(int orderId, String carrier, String number) {
        synchronized (db) {
            Store.Order o = Shop.order(db, String.valueOf(orderId), null);
            if (o == null || !o.state.equals("wpay")) {
                return false;
            }
            o.state = "wget";
            o.wlName = carrier;
            o.wlId = number;
            Cases.message(db, o.uid, "订单已发货", "您的订单" + o.id + "已由" + carrier + "发出，运单号" + number + "。");
            return true;
        }
    }

    /** Refuses an order in review: it closes (points given back) with the platform's reason. */
    public boolean refuseOrder(int orderId, String reason) {
        synchronized (db) {
            Store.Order o = Shop.order(db, String.valueOf(orderId), null);
            if (o == null || !o.state.equals("wpay")) {
                return false;
            }
            Shop.close(db, o);
            o.orderClosetext = reason;
            Cases.message(db, o.uid, "订单未通过审核", "您的订单" + o.id + "已关闭：" + reason);
            return true;
        }
    }

    /** The next request to this method fails with a server error (HTTP 500). */
    public void failNext(String method) {
        synchronized (db) {
            faults.add("/api/" + method);
        }
    }

    /** Puts an order in a state the platform names, which need not be one of the four the app lists. */
    public void setOrderState(int orderId, String state) {
        synchronized (db) {
            Shop.order(db, String.valueOf(orderId), null).state = state;
        }
    }

    /** Sets a product's bottles per box, as the platform does when it edits the product. */
    public void setBoxNums(int goodsId, int perBox) {
        synchronized (db) {
            db.goods(String.valueOf(goodsId)).box_nums = perBox;
        }
    }

    /** Marks a membership purchase paid (level raised, its points given) or its proof refused. */
    public boolean confirmVip(int vipOrderId, boolean paid) {
        synchronized (db) {
            return Wallet.confirm(db, vipOrderId, paid);
        }
    }

    /** Ends the review of a user's certification: passed, or failed with a reason. */
    public boolean auditCertify(int userId, boolean pass, String reason) {
        synchronized (db) {
            Store.User u = db.users.get(userId);
            if (u == null || u.certify.status != 1) {
                return false;
            }
            u.certify.status = pass ? 2 : 3;
            u.certify.failtext = pass ? "" : reason;
            Cases.message(db, userId, pass ? "认证已通过" : "认证未通过", pass ? "您的认证已通过审核。" : "您的认证未通过审核：" + reason);
            return true;
        }
    }

    /** Ends the review of an institution's clinic profile: shown in the clinic list, or failed with a reason. */
    public boolean auditShop(int userId, boolean pass, String reason) {
        synchronized (db) {
            Store.User u = db.users.get(userId);
            if (u == null || u.extend == null || u.extend.status != 1) {
                return false;
            }
            u.extend.status = pass ? 2 : 3;
            u.extend.failtext = pass ? "" : reason;
            Cases.message(db, userId, pass ? "诊所信息已通过" : "诊所信息未通过", pass ? "您的诊所信息已通过审核。" : "您的诊所信息未通过审核：" + reason);
            return true;
        }
    }

    /** Ends the review of a published case: shown in the cases tab, or refused with a reason. */
    public boolean reviewCase(int caseId, boolean show, String reason) {
        synchronized (db) {
            return Cases.review(db, caseId, show, reason);
        }
    }

    /** Sends a system message to a user. */
    public void sendMessage(int userId, String title, String content) {
        synchronized (db) {
            Cases.message(db, userId, title, content);
        }
    }

    /** The texts the platform received of one kind: "feedback", "message" (left messages) or "withdraw". */
    public java.util.List<String> records(String kind) {
        synchronized (db) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (Store.Note n : db.notes) {
                if (n.kind.equals(kind)) {
                    out.add(n.uid + ":" + n.text);
                }
            }
            return out;
        }
    }

    /** A user's shipping addresses as stored, oldest first. */
    public java.util.List<Store.Address> addresses(int userId) {
        synchronized (db) {
            Store.User u = db.users.get(userId);
            return u == null ? new java.util.ArrayList<>() : Shop.addresses(db, u);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer s = start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }
}
