// Part of the stand-in for the app's backend: messages, leave-a-message and customer cases.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import backend.BackendServer.Req;
import backend.Store.Case;
import backend.Store.Message;
import backend.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Cases {

    /** Keeps a record for the platform (feedback, left messages, withdrawals). */
    static void note(Store db, User u, String kind, String text) {
        Store.Note n = new Store.Note();
        n.id = db.seq++;
        n.uid = u.id;
        n.kind = kind;
        n.text = text;
        db.notes.add(n);
    }

    /** Sends a system message to a user. */
    static void message(Store db, int uid, String title, String content) {
        Message m = new Message();
        m.id = db.seq++;
        m.uid = uid;
        m.title = title;
        m.content = content;
        db.messages.add(m);
    }

    static Case find(Store db, String id) {
        for (Case c : db.cases) {
            if (String.valueOf(c.id).equals(id.trim())) {
                return c;
            }
        }
        return null;
    }

    static Map<String, Object> row(Req r, Case c) {
        return obj("id", String.valueOf(c.id), "title", c.title, "intro", c.intro,
                "picurl", c.pics.isEmpty() ? "" : Accounts.abs(r, c.pics.get(0)), "videourl", Accounts.abs(r, c.videourl),
                "create_time", Store.date(c.time, "yyyy-MM-dd"), "status", c.status);
    }

    static void register(BackendServer s) {
        Store db = s.db;

        s.on("postMessageList", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            List<Message> mine = new ArrayList<>();
            for (int k = db.messages.size() - 1; k >= 0; k--) {
                if (db.messages.get(k).uid == u.id) {
                    mine.add(db.messages.get(k));
                }
            }
            List<Object> list = new ArrayList<>();
            for (Message m : Store.page(mine, Math.max(1, r.i("page", 1)), Team.PAGE)) {
                list.add(obj("id", m.id, "status", 1, "is_read", m.isRead, "title", m.title, "content", m.content,
                        "create_time", Store.date(m.time, "yyyy-MM-dd HH:mm"), "update_time", m.time));
            }
            return ok("获取成功", obj("total", mine.size(), "list", list));
        });

        s.on("postMessageDetail", r -> {
            User u = db.user(r.s("uid"));
            for (Message m : db.messages) {
                if (u != null && m.uid == u.id && String.valueOf(m.id).equals(r.s("id"))) {
                    m.isRead = 1;
                    return ok("获取成功", obj("info", obj("status", 1, "id", m.id, "title", m.title, "content", m.content,
                            "create_time", Store.date(m.time, "yyyy-MM-dd HH:mm"), "update_time", m.time)));
                }
            }
            return fail("消息不存在");
        });

        s.on("postLeaveMessage", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            if (r.s("content").isEmpty()) {
                return fail("请输入留言内容");
            }
            note(db, u, "message", r.s("content"));
            return ok("留言成功，我们会尽快与您联系", null);
        });

        // with a uid: that user's own cases in any state; without: the cases the platform shows
        s.on("getCaseList", r -> {
            User u = db.user(r.s("uid"));
            if (!r.s("uid").isEmpty() && u == null) {
                return fail("请先登录");
            }
            List<Case> all = new ArrayList<>();
            for (int k = db.cases.size() - 1; k >= 0; k--) {
                Case c = db.cases.get(k);
                if (u == null ? c.status == 2 : c.uid == u.id) {
                    all.add(c);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Case c : Store.page(all, Math.max(1, r.i("page", 1)), Team.PAGE)) {
                list.add(row(r, c));
            }
            return ok("获取成功", obj("list", list));
        });

        // without a uid the case is looked up by id alone (the detail screen, also for my posts in review)
        s.on("getCaseDetail", r -> {
            Case c = find(db, r.s("id"));
            User u = db.user(r.s("uid"));
            if (c == null || u != null && c.uid != u.id && c.status != 2) {
                return fail("该案例不存在");
            }
            return ok("获取成功", obj("info", obj("title", c.title, "intro", c.intro, "content", c.intro,
                    "videourl", Accounts.abs(r, c.videourl), "picarr", Mine.pics(r, c.pics), "status", c.status)));
        });

        s.on("delCase", r -> {
            Case c = find(db, r.s("id"));
            User u = db.user(r.s("uid"));
            if (c == null || u == null || c.uid != u.id) {
                return fail("该案例不存在");
            }
            db.cases.remove(c);
            return ok("删除成功", null);
        });

        // publishing needs a passed certification; a new or edited case waits for the platform's review
        s.on("releaseCase", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            if (u.certify.status != 2) {
                return fail("请先完成实名认证");
            }
            if (r.s("title").isEmpty()) {
                return fail("请输入标题");
            }
            if (r.s("intro").isEmpty()) {
                return fail("请输入案例描述");
            }
            List<String> video = Wallet.csv(r.s("videourl"));
            if (video.size() > 1) {
                return fail("最多上传一个视频");
            }
            Case c;
            if (r.s("id").isEmpty()) {
                c = new Case();
                c.id = db.seq++;
                c.uid = u.id;
                db.cases.add(c);
            } else if ((c = find(db, r.s("id"))) == null || c.uid != u.id) {
                return fail("该案例不存在");
            }
            c.title = r.s("title");
            c.intro = r.s("intro");
            c.videourl = video.isEmpty() ? "" : Accounts.rel(video.get(0));
            c.pics = new ArrayList<>();
            for (String p : Wallet.csv(r.s("picarr"))) {
                c.pics.add(Accounts.rel(p));
            }
            c.status = 1;
            c.time = Store.now();
            return ok("发布成功，等待平台审核", null);
        });
    }

    /** The platform's review of a case: shown in the cases tab, or refused with a reason. */
    static boolean review(Store db, int id, boolean show, String reason) {
        Case c = find(db, String.valueOf(id));
        if (c == null) {
            return false;
        }
        c.status = show ? 2 : 3;
        c.failtext = show ? "" : reason;
        message(db, c.uid, show ? "案例审核通过" : "案例审核未通过", show ? "您发布的案例「" + c.title + "」已展示。" : "您发布的案例「" + c.title + "」未通过审核：" + reason);
        return true;
    }
}
