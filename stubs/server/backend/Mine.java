// Part of the stand-in for the app's backend: the Mine tab (profile, QR code, customer service, giving points, feedback).
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import backend.BackendServer.Req;
import backend.Store.Order;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class Mine {

    /** MyUserInfoData's data.info for a user. */
    static Map<String, Object> profile(Store db, Req r, User u) {
        int wpay = 0, wget = 0, success = 0, close = 0, del = 0;
        for (Order o : db.orders) {
            if (o.uid != u.id) {
                continue;
            }
            if (o.deleted) {
                del++;
            } else if (o.state.equals("wpay")) {
                wpay++;
            } else if (o.state.equals("wget")) {
                wget++;
            } else if (o.state.equals("success")) {
                success++;
            } else {
                close++;
            }
        }
        User leader = Team.leader(db, u);
        Store.Extend e = u.extend;
        Map<String, Object> extend = e == null ? null : obj("id", e.id, "type_id", e.type_id, "uid", u.id, "name", e.name,
                "picurl", Accounts.abs(r, e.picurl), "picarr", BackendServer.GSON.toJson(pics(r, e.picarr)), "prov", e.prov,
                "city", e.city, "area", e.area, "address", e.address, "intro", e.intro, "x_val", e.x_val, "y_val", e.y_val,
                "status", e.status, "update_time", e.update_time);
        return obj("id", u.id, "pid", u.pid, "integral", u.integral, "mobile", u.mobile, "avatar", Accounts.abs(r, u.avatar),
                "username", u.username, "level", u.vip, "role", u.role, "label", "", "unionid", u.unionid,
                "team", leader == null ? "" : leader.username + "的团队", "logintime", u.logintime, "prevtime", u.prevtime,
                "contribution", String.valueOf(db.total(u, "gong", null)),
                "contribution_month", String.valueOf(db.total(u, "gong", Store.date(Store.now(), "yyyy-MM"))),
                "team_number", String.valueOf(Team.downline(db, u, 0).size()), "leader_id", String.valueOf(leader == null ? 0 : leader.id),
                "is_leader", Team.isLeader(u) ? "1" : "0", "invite_code", u.invite_code, "create_time", u.createTime,
                "update_time", Store.now(), "status", u.certify.status, "address", e == null ? "" : e.address,
                "balance", Store.money(u.balanceCents), "extend", extend, "wget", wget, "wpay", wpay, "success", success,
                "del", del, "close", close, "company", e == null ? "" : e.name, "vip", u.vip);
    }

    /** Picture addresses as {img} objects. */
    static List<Object> pics(Req r, List<String> urls) {
        List<Object> list = new ArrayList<>();
        for (String url : urls) {
            list.add(obj("img", Accounts.abs(r, url)));
        }
        return list;
    }

    static void register(BackendServer s) {
        Store db = s.db;

        // the code holds the user id in Base64, which the scanning side decodes
        s.on("postUserQrCode", r -> {
            User u = db.user(r.s("uid"));
            if (u == null || !u.token.equals(r.s("token"))) {
                return fail("登录已失效，请重新登录");
            }
            String url = "/Uploads/qrcode/user_" + u.id + ".png";
            db.uploads.put(url, new BackendServer.Upload("file", "user.png", "image/png",
                    Qr.png(Base64.getEncoder().encodeToString(String.valueOf(u.id).getBytes()))));
            return ok("获取成功", obj("codeurl", r.abs(url)));
        });

        s.on("postKeFu", r -> ok("获取成功", obj("info", obj("web_hotline", "400-800-1234", "web_time", "周一至周五 9:00-18:00"))));

        s.on("transferIntegral", r -> {
            User from = db.user(r.s("uid")), to = db.user(r.s("to_uid"));
            int n = r.i("integral", -1);
            if (from == null) {
                return fail("请先登录");
            }
            if (to == null) {
                return fail("对方用户不存在");
            }
            if (to == from) {
                return fail("不能转赠给自己");
            }
            if (n <= 0) {
                return fail("请输入正确的积分数量");
            }
            if (from.integral < n) {
                return fail("积分不足");
            }
            db.post(from, "points", "transfer", "转赠给" + to.username, "", n, false);
            db.post(to, "points", "transfer", from.username + "转赠", "", n, true);
            return ok("转赠成功", null);
        });

        s.on("releaseFeedback", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            if (r.s("content").isEmpty()) {
                return fail("请输入反馈内容");
            }
            if (!r.s("mobile").isEmpty() && !Accounts.isMobile(r.s("mobile"))) {
                return fail("手机号码格式不正确");
            }
            Cases.note(db, u, "feedback", r.s("content") + "|" + r.s("mobile") + "|" + r.s("images"));
            return ok("提交成功，感谢您的反馈", null);
        });

        s.on("getAboutUs", r -> {
            Map<String, Object> m = ok("获取成功", null);
            m.put("url", r.abs("/api/content/introduce"));
            return m;
        });
    }
}
