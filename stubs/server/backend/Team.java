// Part of the stand-in for the app's backend: points ledger, invitations, team, rewards and contribution.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import backend.BackendServer.Req;
import backend.Store.Entry;
import backend.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

class Team {

    static final int PAGE = 10;
    /** Reward shares of an order's value, in percent. */
    static final int DIRECT = 10, INDIRECT = 5, LEADER = 3;
    static final String[][] PATHS = {{"0", "全部"}, {"direct", "直推奖励"}, {"indirect", "间推奖励"}, {"team", "团队奖励"},
            {"dongshi", "董事分红"}, {"integral", "兑换积分"}, {"withdraw", "提现"}, {"recharge", "代充值"}, {"platform", "平台入账"}};

    /** Members of the 合伙人 (3) and 董事 (4) levels lead their downline. */
    static boolean isLeader(User u) {
        return Integer.parseInt(u.vip) >= 3;
    }

    /** The nearest leader above a user, or null. */
    static User leader(Store db, User u) {
        for (User p = db.users.get(u.pid); p != null && p != u; p = db.users.get(p.pid)) {
            if (isLeader(p)) {
                return p;
            }
        }
        return null;
    }

    /** A user's downline: level 1 direct invitees, 2 indirect (invitees of invitees and below); 0 all. */
    static List<User> downline(Store db, User u, int level) {
        List<User> out = new ArrayList<>();
        for (User v : db.users.values()) {
            int depth = 0;
            for (User p = v; p != null && p.pid != 0 && depth < 100; p = db.users.get(p.pid)) {
                depth++;
                if (p.pid == u.id) {
                    if (level == 0 || level == 1 && depth == 1 || level == 2 && depth >= 2) {
                        out.add(v);
                    }
                    break;
                }
            }
        }
        return out;
    }

    /** Pays the rewards of a completed order worth `yuan` to the buyer's upline (see Pages.RULES "4"). */
    static void reward(Store db, User buyer, int yuan, String what) {
        User p1 = db.users.get(buyer.pid);
        if (p1 != null) {
            db.post(p1, "balance", "direct", "直推奖励", buyer.username + "：" + what, yuan * DIRECT, true);
            User p2 = db.users.get(p1.pid);
            if (p2 != null && p2 != buyer) {
                db.post(p2, "balance", "indirect", "间推奖励", buyer.username + "：" + what, yuan * INDIRECT, true);
            }
        }
        User lead = leader(db, buyer);
        if (lead != null) {
            boolean ds = lead.vip.equals("4");
            db.post(lead, "balance", ds ? "dongshi" : "team", ds ? "董事分红" : "团队奖励", buyer.username + "：" + what, yuan * LEADER, true);
        }
    }

    /** A page of a user's ledger lines, grouped by day: [{date, <key>: [rows]}]. */
    static Map<String, Object> grouped(Store db, User u, Predicate<Entry> which, int page, String key, Function<Entry, Object> row) {
        List<Entry> all = new ArrayList<>();
        for (int k = db.ledger.size() - 1; k >= 0; k--) {
            Entry e = db.ledger.get(k);
            if (e.uid == u.id && which.test(e)) {
                all.add(e);
            }
        }
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (Entry e : Store.page(all, page, PAGE)) {
            days.computeIfAbsent(Store.date(e.time, "yyyy-MM-dd"), d -> new ArrayList<>()).add(row.apply(e));
        }
        List<Object> data = new ArrayList<>();
        days.forEach((d, rows) -> data.add(obj("date", d, key, rows)));
        return obj("total", all.size(), "per_page", PAGE, "current_page", page, "data", data);
    }

    /** A money row (balance and rewards): number is the amount, price the balance after it, type "1" income. */
    static Object moneyRow(Entry e) {
        return obj("title", e.title, "number", Store.money(e.amount), "create_time", Store.date(e.time, "yyyy-MM-dd HH:mm"),
                "price", Store.money(e.after), "note", e.note, "type", e.in ? "1" : "2");
    }

    static boolean isAward(Entry e) {
        return e.book.equals("balance") && e.path.matches("direct|indirect|team|dongshi");
    }

    static Map<String, Object> member(Req r, User v) {
        return obj("id", String.valueOf(v.id), "username", v.username, "avatar", Accounts.abs(r, v.avatar), "mobile", v.mobile);
    }

    static void register(BackendServer s) {
        Store db = s.db;

        // state "4" gains, "3" spendings, "0" or "" all
        s.on("postIntegralList", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            String st = r.s("state");
            Map<String, Object> list = grouped(db, u, e -> e.book.equals("points") && (st.equals("4") ? e.in : !st.equals("3") || !e.in),
                    Math.max(1, r.i("page", 1)), "list", e -> obj("integral_text", e.title,
                            "integral_show", (e.in ? "+" : "-") + e.amount, "integral_atime", Store.date(e.time, "yyyy-MM-dd HH:mm")));
            return ok("获取成功", obj("total_intergral", String.valueOf(u.integral), "infolist", list));
        });

        s.on("postPointList", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            List<Object> rows = new ArrayList<>();
            for (int k = db.ledger.size() - 1; k >= 0; k--) {
                Entry e = db.ledger.get(k);
                if (e.uid == u.id && e.book.equals("points")) {
                    rows.add(obj("id", e.id, "uid", u.id, "integral_in", e.in ? e.amount : 0, "integral_out", e.in ? 0 : e.amount,
                            "integral_now", e.after, "integral_text", e.title, "type", e.in ? "1" : "2",
                            "integral_show", (e.in ? "+" : "-") + e.amount, "integral_atime", Store.date(e.time, "yyyy-MM-dd HH:mm")));
                }
            }
            return ok("获取成功", obj("total_intergral", u.integral, "total", rows.size(), "infolist", rows));
        });

        // the QR code holds the invite code
        s.on("myInvite", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            String url = "/Uploads/qrcode/invite_" + u.id + ".png";
            db.uploads.put(url, new BackendServer.Upload("file", "invite.png", "image/png", Qr.png(u.invite_code)));
            return ok("获取成功", obj("code", u.invite_code, "codeurl", r.abs(url)));
        });

        s.on("postInvite", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            List<Object> list = new ArrayList<>();
            for (User v : downline(db, u, 1)) {
                list.add(member(r, v));
            }
            return ok("获取成功", obj("list", list));
        });

        // type "0" whole team, "1" direct invitees, "2" indirect ones
        s.on("myTeam", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            int page = Math.max(1, r.i("page", 1));
            List<User> all = downline(db, u, r.i("type", 0));
            List<Object> rows = new ArrayList<>();
            for (User v : Store.page(all, page, PAGE)) {
                Map<String, Object> m = member(r, v);
                m.put("path", v.pid == u.id ? "直推" : "间推");
                m.put("create_time", String.valueOf(v.createTime));
                m.put("vip", v.vip);
                m.put("vip_text", v.vip.equals("0") ? "普通用户" : (String) Store.VIPS[Integer.parseInt(v.vip) - 1][1]);
                rows.add(m);
            }
            return ok("获取成功", obj("data", obj("total", String.valueOf(all.size()), "per_page", String.valueOf(PAGE),
                    "current_page", String.valueOf(page), "data", rows), "number", String.valueOf(downline(db, u, 0).size()),
                    "n1", String.valueOf(downline(db, u, 1).size()), "n2", String.valueOf(downline(db, u, 2).size())));
        });

        s.on("teamAward", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            Predicate<Entry> team = e -> e.book.equals("balance") && e.path.matches("team|dongshi");
            String last = java.time.YearMonth.now().minusMonths(1).toString();
            long all = 0, lastMonth = 0;
            for (Entry e : db.ledger) {
                if (e.uid == u.id && team.test(e)) {
                    all += e.amount;
                    lastMonth += Store.date(e.time, "yyyy-MM").equals(last) ? e.amount : 0;
                }
            }
            return ok("获取成功", obj("user", obj("team_all", Store.money(all), "team_last", Store.money(lastMonth)),
                    "list", grouped(db, u, team, Math.max(1, r.i("page", 1)), "item", Team::moneyRow)));
        });

        s.on("myAward", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            Map<String, Long> sum = new LinkedHashMap<>();
            String month = Store.date(Store.now(), "yyyy-MM"), day = Store.date(Store.now(), "yyyy-MM-dd");
            for (Entry e : db.ledger) {
                if (e.uid == u.id && isAward(e)) {
                    sum.merge(e.path, e.amount, Long::sum);
                    sum.merge("sum", e.amount, Long::sum);
                    String d = Store.date(e.time, "yyyy-MM-dd");
                    sum.merge("month", d.startsWith(month) ? e.amount : 0, Long::sum);
                    sum.merge("day", d.equals(day) ? e.amount : 0, Long::sum);
                }
            }
            Function<String, String> m = k -> Store.money(sum.getOrDefault(k, 0L));
            return ok("获取成功", obj("user", obj("direct", m.apply("direct"), "indirect", m.apply("indirect"), "hong", m.apply("team"),
                    "dongshi", m.apply("dongshi"), "username", u.username, "avatar", Accounts.abs(r, u.avatar), "award_sum", m.apply("sum"),
                    "award_month", m.apply("month"), "award_day", m.apply("day"), "vip", u.vip),
                    "list", grouped(db, u, Team::isAward, Math.max(1, r.i("page", 1)), "item", Team::moneyRow)));
        });

        s.on("postMyGong", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            return ok("获取成功", obj("all", String.valueOf(db.total(u, "gong", null)),
                    "month", String.valueOf(db.total(u, "gong", Store.date(Store.now(), "yyyy-MM"))),
                    "list", grouped(db, u, e -> e.book.equals("gong"), Math.max(1, r.i("page", 1)), "list",
                            e -> obj("gong", String.valueOf(e.amount), "path", e.title, "create_time",
                                    Store.date(e.time, "yyyy-MM-dd HH:mm"), "note", e.note))));
        });
    }
}
