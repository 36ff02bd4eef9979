// Part of the stand-in for the app's backend: settings, uploads, regions, categories and the HTML pages the app shows.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import backend.BackendServer.Raw;
import backend.BackendServer.Upload;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Pages {

    /** Rule pages (IllustrateActivity ids): the rules the wallet and reward calls apply. */
    static final String[][] RULES = {
            {"4", "奖励说明", "<p>好友每完成一笔订单，直接邀请人获得订单金额的10%、间接邀请人获得5%作为奖励；其上最近的团队长（合伙人、董事）另得3%作为团队奖励（董事为董事分红）。</p>"},
            {"5", "提现说明", "<p>单笔提现金额不低于" + Wallet.MIN_WITHDRAW + "元，且不超过账户余额；提现申请提交后从余额中扣除，由平台审核打款。</p>"
                    + "<p>余额兑换积分：1元兑换" + Wallet.POINTS_PER_YUAN + "积分。</p>"},
            {"6", "充值说明", "<p>选择会员等级与支付方式后提交，线下转账并上传付款凭证，平台确认收款后会员生效。</p>"},
            {"7", "贡献值说明", "<p>每完成一笔订单，下单人按订单金额每1元获得1点贡献值；本月贡献值每月1日清零。</p>"},
    };

    static void register(BackendServer s) {
        Store db = s.db;

        s.on("getConfigStatus", r -> ok("获取成功", obj("clinic", db.clinic, "company", db.company)));

        s.on("getNewVersion", r -> ok("获取成功", obj("info", String.valueOf(db.version))));

        s.on("uploadFile", r -> {
            Upload f = r.files.get("file");
            if (f == null || f.bytes.length == 0) {
                return fail("请选择要上传的文件");
            }
            String name = f.filename == null ? "" : f.filename;
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
            String kind = f.type.startsWith("video") || ext.equals("mp4") ? "Video" : f.type.startsWith("image") || ext.matches("jpe?g|png|gif|webp") ? "Picture" : "File";
            String url = "/Uploads/" + kind + "/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "/" + Store.hex(8)
                    + (ext.isEmpty() ? "" : "." + ext);
            db.uploads.put(url, f);
            return ok("上传成功", obj("url", url, "fullurl", r.abs(url)));
        });

        s.onPrefix("/Uploads/", r -> {
            Upload f = db.uploads.get(r.path);
            if (f == null) {
                return null;
            }
            String type = f.type;
            if (type.startsWith("multipart") || type.contains("*") || type.equals("application/octet-stream")) {
                type = r.path.endsWith(".pdf") ? "application/pdf" : r.path.endsWith(".mp4") ? "video/mp4"
                        : r.path.endsWith(".png") ? "image/png" : r.path.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
            }
            return new Raw(type, f.bytes);
        });

        s.on("getCategory", r -> {
            List<Object> list = new ArrayList<>();
            for (Object[] c : db.categories) {
                list.add(obj("id", c[0], "orderid", c[0], "title", c[1]));
            }
            return ok("获取成功", list);
        });

        s.on("getProvList", r -> ok("获取成功", obj("list", regions(db, "0"))));

        s.on("getCityArea", r -> {
            String[] parent = db.regions.get(r.s("code"));
            String want = r.s("level").equals("2") ? "2" : "1";
            if (parent == null || !parent[2].equals(want.equals("1") ? "0" : "1")) {
                return fail("地区不存在");
            }
            return ok("获取成功", obj("list", regions(db, r.s("code"))));
        });

        // ---- pages ----
        s.onPrefix("/api/content/", r -> {
            String p = r.path.substring("/api/content/".length());
            switch (p) {
                case "agr":
                    return Raw.html("用户协议", "<p>欢迎使用本应用。注册即表示您同意遵守平台规则，妥善保管账号与密码。</p>");
                case "conceal":
                    return Raw.html("隐私政策", "<p>我们仅为提供服务收集手机号、位置和您上传的资料，不会向第三方出售您的个人信息。</p>");
                case "introduce":
                    return Raw.html("公司简介", "<p>我们专注于健康产品与诊所服务，连接用户、机构与合作伙伴。</p>");
                case "integral":
                    return Raw.html("购买积分", "<p>积分可通过余额兑换（1元兑换" + Wallet.POINTS_PER_YUAN + "积分）、好友转赠和订单奖励获得，用于兑换产品。</p>");
            }
            if (p.startsWith("product/id/")) {
                Store.Goods g = db.goods(p.substring(11));
                return g == null ? Raw.html("产品介绍", "<p>暂无该产品</p>") : Raw.html(g.title + " 产品介绍", g.intro + g.content);
            }
            if (p.startsWith("news/id/")) {
                Store.News n = db.news(p.substring(8));
                return n == null ? Raw.html("资讯", "<p>该资讯不存在</p>") : Raw.html(n.title, "<p>" + Store.date(n.time, "yyyy-MM-dd") + "</p>" + n.content);
            }
            if (p.startsWith("illustrate/id/")) {
                for (String[] rule : RULES) {
                    if (rule[0].equals(p.substring(14))) {
                        return Raw.html(rule[1], rule[2]);
                    }
                }
                return Raw.html("说明", "<p>暂无说明</p>");
            }
            return null;
        });
    }

    static List<Object> regions(Store db, String parent) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String[]> e : db.regions.entrySet()) {
            if (e.getValue()[1].equals(parent)) {
                list.add(obj("code", e.getKey(), "name", e.getValue()[0]));
            }
        }
        return list;
    }
}
