// Part of the stand-in for the app's backend: certification, qualification, clinics and my clinic profile.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import backend.BackendServer.Req;
import backend.Store.Certify;
import backend.Store.Extend;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Clinics {

    static boolean isIdCard(String s) {
        return s.matches("\\d{17}[\\dXx]|\\d{15}");
    }

    /** Metres between two points given in degrees, or -1 when one is missing. */
    static double distance(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dl / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String personal(Req r, Certify c) {
        List<String> missing = new ArrayList<>();
        if (c.status == 1) {
            return "认证审核中，请耐心等待";
        }
        if (r.s("id_name").isEmpty()) {
            missing.add("姓名");
        }
        if (!isIdCard(r.s("id_card"))) {
            return "身份证号码格式不正确";
        }
        if (!r.s("sex").equals("1") && !r.s("sex").equals("2")) {
            missing.add("性别");
        }
        if (r.s("id_face").isEmpty() || r.s("id_back").isEmpty()) {
            missing.add("身份证正反面照片");
        }
        return missing.isEmpty() ? null : "请填写" + String.join("、", missing);
    }

    static void fillPersonal(Req r, Certify c) {
        c.id_name = r.s("id_name");
        c.id_card = r.s("id_card").toUpperCase();
        c.sex = Integer.parseInt(r.s("sex"));
        c.id_face = Accounts.rel(r.s("id_face"));
        c.id_back = Accounts.rel(r.s("id_back"));
        c.status = 1;
        c.failtext = "";
    }

    static void register(BackendServer s) {
        Store db = s.db;

        s.on("getCertifyDetail", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            Certify c = u.certify;
            return ok("获取成功", obj("info", obj("status", c.status, "failtext", c.failtext, "id_name", c.id_name, "id_card", c.id_card,
                    "sex", c.sex, "id_face", Accounts.abs(r, c.id_face), "id_back", Accounts.abs(r, c.id_back),
                    "business_license", Accounts.abs(r, c.business_license), "licence", Accounts.abs(r, c.licence),
                    "licence_num", c.licence_num, "credit_code", c.credit_code, "address", c.address,
                    "aptitude_data", Mine.pics(r, c.aptitude))));
        });

        s.on("postPersonaReal", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            if (u.role != 1) {
                return fail("机构用户请进行机构认证");
            }
            String bad = personal(r, u.certify);
            if (bad != null) {
                return fail(bad);
            }
            fillPersonal(r, u.certify);
            return ok("提交成功，请等待审核", null);
        });

        s.on("postCompanyReal", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            if (u.role != 2) {
                return fail("个人用户请进行实名认证");
            }
            String bad = personal(r, u.certify);
            if (bad == null && r.s("business_license").isEmpty()) {
                bad = "请上传营业执照";
            }
            if (bad == null && !r.s("credit_code").toUpperCase().matches("[0-9A-Z]{18}")) {
                bad = "统一社会信用代码格式不正确";
            }
            if (bad == null && r.s("address").isEmpty()) {
                bad = "请填写机构地址";
            }
            if (bad != null) {
                return fail(bad);
            }
            Certify c = u.certify;
            fillPersonal(r, c);
            c.business_license = Accounts.rel(r.s("business_license"));
            c.licence = Accounts.rel(r.s("licence"));
            c.licence_num = r.s("licence_num");
            c.credit_code = r.s("credit_code").toUpperCase();
            c.address = r.s("address");
            c.aptitude = new ArrayList<>();
            for (String p : Wallet.csv(r.s("aptitude_data"))) {
                c.aptitude.add(Accounts.rel(p));
            }
            return ok("提交成功，请等待审核", null);
        });

        s.on("postZiZhi", r -> ok("获取成功", obj("info", obj("id", 1, "status", 1, "url", "/Uploads/File/zizhi.pdf",
                "create_time", "2021-05-20", "update_time", Store.now()))));

        // area: a province, city or area code; sort "1" nearest first from lat/lng
        s.on("getCompanyList", r -> {
            String area = r.s("area"), lat = r.s("lat"), lng = r.s("lng");
            List<Extend> all = new ArrayList<>();
            for (Extend e : db.clinics) {
                if (e.status == 2 && (area.isEmpty() || area.equals("0") || area.equals(e.prov) || area.equals(e.city) || area.equals(e.area))) {
                    all.add(e);
                }
            }
            if (r.s("sort").equals("1")) {
                all.sort(Comparator.comparingDouble(e -> {
                    double d = distance(lat, lng, e.x_val, e.y_val);
                    return d < 0 ? Double.MAX_VALUE : d;
                }));
            }
            List<Object> list = new ArrayList<>();
            for (Extend e : Store.page(all, Math.max(1, r.i("page", 1)), Team.PAGE)) {
                double d = distance(lat, lng, e.x_val, e.y_val);
                list.add(obj("id", String.valueOf(e.id), "name", e.name, "picurl", Accounts.abs(r, e.picurl), "address", e.address,
                        "distance", d < 0 ? "" : String.valueOf(Math.round(d)), "picarr", Mine.pics(r, e.picarr)));
            }
            return ok("获取成功", obj("list", list));
        });

        s.on("getCompanyDetail", r -> {
            for (Extend e : db.clinics) {
                if (e.status == 2 && String.valueOf(e.id).equals(r.s("id"))) {
                    return ok("获取成功", obj("info", obj("name", e.name, "mobile", e.mobile, "address", e.address, "intro", e.intro,
                            "x_val", e.x_val, "y_val", e.y_val, "picarr", Mine.pics(r, e.picarr))));
                }
            }
            return fail("该机构不存在");
        });

        s.on("getMyShop", r -> {
            User u = db.user(r.s("uid"));
            if (u == null || u.extend == null) {
                return fail(u == null ? "请先登录" : "仅机构用户可编辑诊所信息");
            }
            Extend e = u.extend;
            return ok("获取成功", obj("info", obj("name", e.name, "picurl", Accounts.abs(r, e.picurl), "picarr", Mine.pics(r, e.picarr),
                    "intro", e.intro, "x_val", e.x_val, "y_val", e.y_val, "prov", e.prov, "city", e.city, "area", e.area,
                    "address", e.address, "mobile", e.mobile, "status", e.status, "failtext", e.failtext)));
        });

        // a saved profile waits for the platform's review before the clinic list shows it
        s.on("saveMyShop", r -> {
            User u = db.user(r.s("uid"));
            if (u == null || u.extend == null) {
                return fail(u == null ? "请先登录" : "仅机构用户可编辑诊所信息");
            }
            Extend e = u.extend;
            if (e.status == 1) {
                return fail("诊所信息审核中，请耐心等待");
            }
            if (r.s("picurl").isEmpty()) {
                return fail("请上传诊所封面");
            }
            if (r.s("name").isEmpty()) {
                return fail("请输入诊所名称");
            }
            if (!r.s("mobile").matches("[\\d-]{7,20}")) {
                return fail("请输入正确的联系电话");
            }
            if (r.s("address").isEmpty() || distance(r.s("x_val"), r.s("y_val"), "0", "0") < 0) {
                return fail("请选择诊所地址");
            }
            e.picurl = Accounts.rel(r.s("picurl"));
            e.picarr = new ArrayList<>();
            for (String p : Wallet.csv(r.s("picarr"))) {
                e.picarr.add(Accounts.rel(p));
            }
            e.intro = r.s("intro");
            e.name = r.s("name");
            e.x_val = r.s("x_val");
            e.y_val = r.s("y_val");
            e.prov = r.s("prov");
            e.city = r.s("city");
            e.area = r.s("area");
            e.address = r.s("address");
            e.mobile = r.s("mobile");
            e.status = 1;
            e.failtext = "";
            e.update_time = Store.now();
            return ok("提交成功，请等待审核", null);
        });
    }
}
