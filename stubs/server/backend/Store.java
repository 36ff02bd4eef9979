// Part of the stand-in for the app's backend: the data it keeps in memory, with a small seeded catalogue.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the backend's state in memory and seeds it in the constructor: categories, regions, goods,
 * news, clinics, and generated PNG pictures and one PDF that are stored as uploads. Regions are
 * seeded before clinics because each clinic reads its city and province from the region map. User
 * ids come from nextId, ledger entries from seq. post adds a ledger line and moves the user's
 * balance or points with it, and total sums those lines back. The lookups by id, mobile, account,
 * token, invite code and unionid walk the collections in order. Static helpers cover paging,
 * dates, money strings and cents, random hex tokens, and the SMS codes kept in codes.
 */
public class Store {

    static final SecureRandom RND = new SecureRandom();

    /** A user account; role 1 person, 2 institution; vip 0..4 (VIPS). */
    public static class User {
        public int id, pid, role, integral;
        public String username, password, mobile, token, invite_code, avatar = "", unionid = "";
        public String vip = "0";
        public long balanceCents;
        public int createTime = now(), logintime, prevtime;
        /** Institution data (role 2); null for persons. */
        public Extend extend;
        /** Bank card and receipt QR for withdrawals. */
        public String cardName = "", cardNumber = "", cardBank = "", cardPhone = "", payQr = "";
        public Certify certify = new Certify();
    }

    /** A clinic (an institution's profile, or a seeded one). status: 0 not filled, 1 in review, 2 passed, 3 failed. x_val is the latitude. */
    public static class Extend {
        public int id, uid, type_id, status;
        public String name = "", prov = "", city = "", area = "", address = "", x_val = "", y_val = "";
        public String picurl = "", intro = "", mobile = "", failtext = "";
        public List<String> picarr = new ArrayList<>();
        public int update_time = now();
    }

    /** A real-name certification. status: 0 none, 1 in review, 2 passed, 3 failed (failtext). */
    public static class Certify {
        public int status, sex;
        public String failtext = "", id_name = "", id_card = "", id_face = "", id_back = "";
        public String business_license = "", licence = "", licence_num = "", credit_code = "", address = "";
        public List<String> aptitude = new ArrayList<>();
    }

    public static class Goods {
        public int id, box_nums, integral, get_integral, money, show_money, ex_nums;
        public String title, picurl, intro, content, make, attr_val;
        public List<String> pics = new ArrayList<>();
    }

    /** type 1 points exchange, 2 purchase; state wpay (in review), wget (shipped), success, close. */
    public static class Order {
        public int id, uid, type, nums, integral, money, getIntegral, time = now();
        public String state = "wpay", user_name, user_phone, user_address, closetext = "", orderClosetext = "", wlId = "", wlName = "";
        public Goods goods;
        public boolean deleted;
    }

    public static class Address {
        public int id, uid, isDefault, time = now();
        public String province, city, area, text, name, phone;
    }

    /** One line of a user's ledger. book: balance (cents), points or gong (contribution). */
    public static class Entry {
        public int id, uid, time = now();
        public String book, path, title, note = "";
        public long amount, after;
        public boolean in;
    }

    public static class News {
        public int id, type, time = now();
        public String title, intro, picurl, content;
    }

    /** A system message to a user. */
    public static class Message {
        public int id, uid, isRead, time = now();
        public String title, content;
    }

    /** A customer case. status: 1 in review, 2 shown, 3 refused. */
    public static class Case {
        public int id, uid, status = 1, time = now();
        public String title, intro, videourl = "", failtext = "";
        public List<String> pics = new ArrayList<>();
    }

    /** A membership purchase. status: 1 unpaid, 2 proof sent, 3 paid, 4 proof refused. */
    public static class VipOrder {
        public int id, uid, level, time = now();
        public String way, status = "1", content = "";
        public List<String> cover = new ArrayList<>();
    }

    /** Free-text records the platform reads: feedback, left messages, withdrawals, top-ups. */
    public static class Note {
        public int id, uid, time = now();
        public String kind, text;
    }

    // ---- accounts ----
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    /** WeChat profiles seen by wechatLogin that are not yet tied to a user: pending id -> {unionid, username, avatar}. */
    final Map<Integer, String[]> wechat = new LinkedHashMap<>();
    int nextId = 1;

    // ---- settings the platform changes ----
    String clinic = "Y", company = "Y";
    int version = 1;

    // ---- uploaded files: "/Uploads/..." -> upload ----
    final Map<String, BackendServer.Upload> uploads = new HashMap<>();

    // ---- records ----
    final List<Order> orders = new ArrayList<>();
    final List<Address> addresses = new ArrayList<>();
    final List<Entry> ledger = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Case> cases = new ArrayList<>();
    final List<VipOrder> vipOrders = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final List<Extend> clinics = new ArrayList<>();
    int seq = 1;

    // ---- catalogue ----
    final List<Object[]> categories = new ArrayList<>();
    /** code -> {name, parent code, level (0 province, 1 city, 2 area)} */
    final Map<String, String[]> regions = new LinkedHashMap<>();
    final List<Goods> goods = new ArrayList<>();
    final List<Object[]> newsTypes = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    /** VIP levels: {id, title, price, points given} */
    static final Object[][] VIPS = {{1, "会员", 1000, 1000}, {2, "代理", 5000, 6000}, {3, "合伙人", 20000, 25000}, {4, "董事", 50000, 70000}};
    static final String[] BANKS = {"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "招商银行"};
    /** The platform's payee details for membership payments. */
    final String[] payee = {"中国工商银行", "永裕健康科技有限公司", "6222020200112233445"};

    Store() {
        String[] cats = {"诊所", "医院", "药房", "养老机构"};
        for (int k = 0; k < cats.length; k++) {
            categories.add(new Object[]{k + 1, cats[k]});
        }
        String[][] regs = {
                {"110000", "北京市", "0"}, {"110100", "北京市", "110000"}, {"110101", "东城区", "110100"}, {"110102", "西城区", "110100"},
                {"110105", "朝阳区", "110100"}, {"110108", "海淀区", "110100"},
                {"310000", "上海市", "0"}, {"310100", "上海市", "310000"}, {"310101", "黄浦区", "310100"}, {"310104", "徐汇区", "310100"},
                {"310115", "浦东新区", "310100"},
                {"440000", "广东省", "0"}, {"440100", "广州市", "440000"}, {"440104", "越秀区", "440100"}, {"440106", "天河区", "440100"},
                {"440300", "深圳市", "440000"}, {"440304", "福田区", "440300"}, {"440305", "南山区", "440300"},
                {"370000", "山东省", "0"}, {"370100", "济南市", "370000"}, {"370102", "历下区", "370100"}, {"370103", "市中区", "370100"},
                {"370200", "青岛市", "370000"}, {"370202", "市南区", "370200"}, {"370203", "市北区", "370200"}};
        for (String[] r : regs) {
            String level = r[2].equals("0") ? "0" : regions.get(r[2])[2].equals("0") ? "1" : "2";
            regions.put(r[0], new String[]{r[1], r[2], level});
        }
        Object[][] gs = {
                {"益生菌固体饮料", "2g*30袋/盒", 6, 300, 30, 198, 1},
                {"胶原蛋白肽粉", "5g*20袋/盒", 4, 500, 50, 298, 1},
                {"植物酵素原液", "500ml/瓶", 12, 200, 20, 128, 0},
                {"复合维生素片", "60片/瓶", 10, 150, 15, 88, 1}};
        for (Object[] g : gs) {
            Goods x = new Goods();
            x.id = goods.size() + 1;
            x.title = (String) g[0];
            x.attr_val = (String) g[1];
            x.box_nums = (int) g[2];
            x.integral = (int) g[3];
            x.get_integral = (int) g[4];
            x.money = (int) g[5];
            x.show_money = (int) g[6];
            x.picurl = art("goods" + x.id, 0x3F7FBF + x.id * 0x101010);
            x.pics.add(x.picurl);
            x.pics.add(art("goods" + x.id + "b", 0x7FBF3F + x.id * 0x0A0A0A));
            x.intro = "<p>" + x.title + "：精选原料，科学配比，适合日常营养补充。</p>";
            x.content = "<p>使用说明：每日1~2次，每次1份，温水冲服或直接食用。</p>";
            x.make = "<p>研发背景：由合作实验室研制，按食品安全标准生产并逐批检测。</p>";
            goods.add(x);
        }
        String[] types = {"公司新闻", "行业动态", "健康知识"};
        for (int k = 0; k < types.length; k++) {
            newsTypes.add(new Object[]{k + 1, types[k]});
            for (int n = 1; n <= 12; n++) {
                News a = new News();
                a.id = news.size() + 1;
                a.type = k + 1;
                a.title = types[k] + "第" + n + "期";
                a.intro = types[k] + "：第" + n + "期摘要";
                a.picurl = art("news" + (k + 1), 0x4080C0 + k * 0x202020);
                a.content = "<p>" + a.title + "正文。</p>";
                a.time = now() - (k * 12 + n) * 86400;
                news.add(a);
            }
        }
        Object[][] cs = {{"永裕中医诊所", "110105", "39.921", "116.443", "朝阳区建国路88号"}, {"康宁社区诊所", "110108", "39.959", "116.298", "海淀区中关村大街27号"},
                {"仁和诊所", "310104", "31.188", "121.437", "徐汇区漕溪北路18号"}, {"南山康复中心", "440305", "22.533", "113.930", "南山区科技园南路6号"},
                {"泉城诊所", "370102", "36.667", "117.070", "历下区泉城路100号"}};
        for (Object[] c : cs) {
            Extend e = new Extend();
            e.id = clinics.size() + 1;
            e.name = (String) c[0];
            e.area = (String) c[1];
            e.city = regions.get(e.area)[1];
            e.prov = regions.get(e.city)[1];
            e.x_val = (String) c[2];
            e.y_val = (String) c[3];
            e.address = (String) c[4];
            e.type_id = 1;
            e.status = 2;
            e.mobile = "0101234567" + e.id;
            e.intro = e.name + "：提供常见病诊疗、康复理疗与健康咨询服务。";
            e.picurl = art("clinic" + e.id, 0x60A060 + e.id * 0x080808);
            e.picarr.add(e.picurl);
            clinics.add(e);
        }
        uploads.put("/Uploads/File/zizhi.pdf", new BackendServer.Upload("file", "zizhi.pdf", "application/pdf", pdf("Qualification certificate")));
    }

    /** A plain solid-colour picture kept among the uploads; returns its address. */
    String art(String name, int rgb) {
        String url = "/Uploads/Picture/" + name + ".png";
        int[] px = new int[64 * 64];
        java.util.Arrays.fill(px, rgb);
        uploads.put(url, new BackendServer.Upload("file", name + ".png", "image/png", png(64, 64, px)));
        return url;
    }

    /** A one-page PDF showing a line of text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 40 100 Td (" + text + ") Tj ET";
        String[] objs = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 400 200]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + stream.length() + ">>stream\n" + stream + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int k = 0; k < objs.length; k++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(k + 1).append(" 0 obj\n").append(objs[k]).append("\nendobj\n");
        }
        int at = sb.length();
        sb.append(xref).append("trailer\n<</Size ").append(objs.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(at).append("\n%%EOF\n");
        return sb.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** Encodes 0xRRGGBB pixels, row by row, as a PNG. */
    static byte[] png(int w, int h, int[] px) {
        java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                raw.write(c >> 16 & 255);
                raw.write(c >> 8 & 255);
                raw.write(c & 255);
            }
        }
        java.io.ByteArrayOutputStream z = new java.io.ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
            raw.writeTo(d);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    Goods goods(String id) {
        for (Goods g : goods) {
            if (String.valueOf(g.id).equals(id.trim())) {
                return g;
            }
        }
        return null;
    }

    News news(String id) {
        for (News n : news) {
            if (String.valueOf(n.id).equals(id.trim())) {
                return n;
            }
        }
        return null;
    }

    /** Adds a ledger line and changes the user's balance, points or contribution by it. */
    Entry post(User u, String book, String path, String title, String note, long amount, boolean in) {
        Entry e = new Entry();
        e.id = seq++;
        e.uid = u.id;
        e.book = book;
        e.path = path;
        e.title = title;
        e.note = note;
        e.amount = amount;
        e.in = in;
        long d = in ? amount : -amount;
        if (book.equals("balance")) {
            e.after = u.balanceCents += d;
        } else if (book.equals("points")) {
            e.after = u.integral += (int) d;
        } else {
            e.after = total(u, "gong", null) + d;
        }
        ledger.add(e);
        return e;
    }

    /** The sum of a user's ledger lines in a book (incomes minus spendings), optionally only those whose time starts with a "yyyy-MM" or "yyyy-MM-dd" prefix. */
    long total(User u, String book, String when) {
        long t = 0;
        for (Entry e : ledger) {
            if (e.uid == u.id && e.book.equals(book) && (when == null || date(e.time, "yyyy-MM-dd").startsWith(when))) {
                t += e.in ? e.amount : -e.amount;
            }
        }
        return t;
    }

    static String date(int time, String pattern) {
        return new java.text.SimpleDateFormat(pattern).format(new java.util.Date(time * 1000L));
    }

    /** One page (from 1) of a list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < bytes; k++) {
            sb.append(String.format("%02x", RND.nextInt(256)));
        }
        return sb.toString();
    }

    static String money(long cents) {
        return String.format("%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    /** Parses a money amount such as "12.5" into cents, or -1 when it is not one. */
    static long cents(String s) {
        if (s == null || !s.trim().matches("\\d+(\\.\\d{1,2})?")) {
            return -1;
        }
        return Math.round(Double.parseDouble(s.trim()) * 100);
    }

    User user(String id) {
        try {
            return users.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User byAccount(String account) {
        User u = byMobile(account);
        if (u != null) {
            return u;
        }
        for (User v : users.values()) {
            if (v.username.equals(account)) {
                return v;
            }
        }
        return null;
    }

    User byToken(String token) {
        for (User u : users.values()) {
            if (!token.isEmpty() && u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    User byInvite(String code) {
        for (User u : users.values()) {
            if (u.invite_code.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    User byUnionid(String unionid) {
        for (User u : users.values()) {
            if (!unionid.isEmpty() && u.unionid.equals(unionid)) {
                return u;
            }
        }
        return null;
    }

    User newUser(int role, String username, String password, String mobile) {
        User u = new User();
        u.id = nextId++;
        u.role = role;
        u.username = username;
        u.password = password;
        u.mobile = mobile;
        u.token = hex(16);
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < 6; k++) {
                sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RND.nextInt(32)));
            }
            code = sb.toString();
        } while (byInvite(code) != null);
        u.invite_code = code;
        users.put(u.id, u);
        return u;
    }

    /** Sends (that is, prints) a new SMS code for a mobile and returns it. */
    String sendCode(String mobile) {
        String code = String.valueOf(100000 + RND.nextInt(900000));
        codes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return code;
    }

    boolean codeOk(String mobile, String code) {
        return !code.isEmpty() && code.equals(codes.get(mobile));
    }

    /** A code is good for one use. */
    void useCode(String mobile) {
        codes.remove(mobile);
    }
}
