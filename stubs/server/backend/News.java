// Part of the stand-in for the app's backend: news, home page data and contact details.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import backend.Store.User;

import java.util.ArrayList;
import java.util.List;

class News {

    static void register(BackendServer s) {
        Store db = s.db;

        s.on("getTypeList", r -> {
            List<Object> list = new ArrayList<>();
            for (Object[] t : db.newsTypes) {
                list.add(obj("id", t[0], "title", t[1]));
            }
            return ok("获取成功", obj("list", list));
        });

        // type: a news type id, or empty for all; newest first
        s.on("getNewsList", r -> {
            String type = r.s("type");
            List<Store.News> all = new ArrayList<>();
            for (Store.News n : db.news) {
                if (type.isEmpty() || String.valueOf(n.type).equals(type)) {
                    all.add(n);
                }
            }
            all.sort((a, b) -> b.time - a.time);
            List<Object> list = new ArrayList<>();
            for (Store.News n : Store.page(all, Math.max(1, r.i("page", 1)), Team.PAGE)) {
                list.add(obj("id", String.valueOf(n.id), "title", n.title, "intro", n.intro, "picurl", r.abs(n.picurl), "videourl", "",
                        "create_time", Store.date(n.time, "yyyy-MM-dd")));
            }
            return ok("获取成功", obj("list", list));
        });

        s.on("getNewsDetail", r -> {
            Store.News n = db.news(r.s("id"));
            return n == null ? fail("该资讯不存在") : ok("获取成功", obj("info", obj("title", n.title, "intro", n.intro,
                    "content", n.content, "videourl", "", "picarr", Mine.pics(r, java.util.Collections.singletonList(n.picurl)), "status", 2)));
        });

        // the home page: unread messages of the user and the latest news
        s.on("getIndexData", r -> {
            User u = db.user(r.s("uid"));
            int unread = 0;
            for (Store.Message m : db.messages) {
                unread += u != null && m.uid == u.id && m.isRead == 0 ? 1 : 0;
            }
            List<Store.News> all = new ArrayList<>(db.news);
            all.sort((a, b) -> b.time - a.time);
            List<Object> latest = new ArrayList<>();
            for (Store.News n : Store.page(all, 1, 3)) {
                latest.add(obj("id", String.valueOf(n.id), "title", n.title, "picurl", r.abs(n.picurl)));
            }
            return ok("获取成功", obj("message_num", unread, "news", latest));
        });

        s.on("postConnectUs", r -> ok("获取成功", obj("info", obj("web_address", "北京市朝阳区建国路88号", "web_zipcode", "100022",
                "web_hotline", "400-800-1234"))));
    }
}
