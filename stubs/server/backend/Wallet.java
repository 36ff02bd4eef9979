// Part of the stand-in for the app's backend: balance, withdrawals, bank card, top-ups and membership.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import backend.Store.User;
import backend.Store.VipOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Wallet {

    /** The smallest withdrawal, in yuan, and the points one yuan of balance buys (Pages.RULES "5"). */
    static final int MIN_WITHDRAW = 10, POINTS_PER_YUAN = 10;

    static List<String> csv(String s) {
        List<String> list = new ArrayList<>();
        for (String p : s.split(",")) {
            if (!p.trim().isEmpty()) {
                list.add(p.trim());
            }
        }
        return list;
    }

    static void register(BackendServer s) {
        Store db = s.db;

        // month "yyyy-MM" or empty; path one of Team.PATHS' values, "0" or empty for all
        s.on("myBalane", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            String month = r.s("month"), path = r.s("path");
            List<Object> paths = new ArrayList<>();
            for (String[] p : Team.PATHS) {
                paths.add(obj("value", p[0], "title", p[1]));
            }
            return ok("获取成功", obj("user", obj("balance", Store.money(u.balanceCents)), "path", paths,
                    "list", Team.grouped(db, u, e -> e.book.equals("balance") && (month.isEmpty() || Store.date(e.time, "yyyy-MM").equals(month))
                            && (path.isEmpty() || path.equals("0") || e.path.equals(path)), Math.max(1, r.i("page", 1)), "item", Team::moneyRow)));
        });

        s.on("postIntegral", r -> {
            User u = db.user(r.s("uid"));
            long cents = Store.cents(r.s("amount"));
            if (u == null) {
                return fail("请先登录");
            }
            if (cents <= 0 || cents * POINTS_PER_YUAN / 100 == 0) {
                return fail("请输入正确的金额");
            }
            if (cents > u.balanceCents) {
                return fail("余额不足");
            }
            int points = (int) (cents * POINTS_PER_YUAN / 100);
            db.post(u, "balance", "integral", "兑换积分", points + "积分", cents, false);
            db.post(u, "points", "balance", "余额兑换", Store.money(cents) + "元", points, true);
            return ok("兑换成功", obj("integral", String.valueOf(points)));
        });

        s.on("Withdraw", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            return ok("获取成功", obj("balance", Store.money(u.balanceCents), "name", u.cardName, "number_card", u.cardNumber,
                    "open_card", u.cardBank, "pay_ercode", Accounts.abs(r, u.payQr), "phone_card", u.cardPhone));
        });

        // way "1" to the bank card, "2" to the receipt QR code
        s.on("postWithdraw", r -> {
            User u = db.user(r.s("uid"));
            long cents = Store.cents(r.s("amount"));
            String way = r.s("way");
            if (u == null) {
                return fail("请先登录");
            }
            if (cents < 0) {
                return fail("请输入正确的金额");
            }
            if (cents < MIN_WITHDRAW * 100) {
                return fail("单笔提现不低于" + MIN_WITHDRAW + "元");
            }
            if (cents > u.balanceCents) {
                return fail("余额不足");
            }
            if (way.equals("1") && u.cardNumber.isEmpty()) {
                return fail("请先绑定银行卡");
            }
            if (way.equals("2") && u.payQr.isEmpty()) {
                return fail("请先上传收款码");
            }
            if (!way.equals("1") && !way.equals("2")) {
                return fail("请选择提现方式");
            }
            String to = way.equals("1") ? u.cardBank + "(" + u.cardNumber.substring(Math.max(0, u.cardNumber.length() - 4)) + ")" : "收款码";
            db.post(u, "balance", "withdraw", "提现到" + to, "审核中", cents, false);
            Cases.note(db, u, "withdraw", Store.money(cents) + "|" + way);
            return ok("提现申请已提交", null);
        });

        s.on("selectBank", r -> {
            List<Object> list = new ArrayList<>();
            for (int k = 0; k < Store.BANKS.length; k++) {
                list.add(obj("id", String.valueOf(k + 1), "title", Store.BANKS[k]));
            }
            return ok("获取成功", list);
        });

        s.on("bindCard", r -> {
            User u = db.user(r.s("uid"));
            String number = r.s("card_number").replace(" ", ""), m = r.s("mobile");
            if (u == null) {
                return fail("请先登录");
            }
            if (r.s("name").isEmpty()) {
                return fail("请输入收款人姓名");
            }
            if (!Arrays.asList(Store.BANKS).contains(r.s("bank"))) {
                return fail("请选择开户行");
            }
            if (!number.matches("\\d{12,19}")) {
                return fail("银行卡号格式不正确");
            }
            if (!Accounts.isMobile(m)) {
                return fail("手机号码格式不正确");
            }
            if (!db.codeOk(m, r.s("code"))) {
                return fail("验证码错误");
            }
            db.useCode(m);
            u.cardName = r.s("name");
            u.cardBank = r.s("bank");
            u.cardNumber = number;
            u.cardPhone = m;
            return ok("绑定成功", null);
        });

        s.on("changeQrCode", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            if (r.s("qrcode").isEmpty()) {
                return fail("请上传收款码");
            }
            u.payQr = Accounts.rel(r.s("qrcode"));
            return ok("上传成功", null);
        });

        // tops up another user's balance from one's own
        s.on("postRechargeTo", r -> {
            User u = db.user(r.s("uid")), to = db.byMobile(r.s("mobile"));
            long cents = Store.cents(r.s("amount"));
            if (u == null) {
                return fail("请先登录");
            }
            if (cents <= 0) {
                return fail("请输入正确的金额");
            }
            if (to == null) {
                return fail("该手机号未注册");
            }
            if (to == u) {
                return fail("不能给自己充值");
            }
            if (cents > u.balanceCents) {
                return fail("余额不足");
            }
            db.post(u, "balance", "recharge", "为" + to.username + "充值", r.s("note"), cents, false);
            db.post(to, "balance", "recharge", u.username + "代充值", r.s("note"), cents, true);
            return ok("充值成功", null);
        });

        s.on("postVipInfo", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            String erm = "/Uploads/qrcode/payee.png";
            if (!db.uploads.containsKey(erm)) {
                db.uploads.put(erm, new BackendServer.Upload("file", "payee.png", "image/png", Qr.png(String.join(",", db.payee))));
            }
            List<VipOrder> mine = new ArrayList<>();
            for (int k = db.vipOrders.size() - 1; k >= 0; k--) {
                if (db.vipOrders.get(k).uid == u.id) {
                    mine.add(db.vipOrders.get(k));
                }
            }
            int page = Math.max(1, r.i("page", 1));
            List<Object> rows = new ArrayList<>(), vips = new ArrayList<>();
            for (VipOrder v : Store.page(mine, page, Team.PAGE)) {
                Object[] level = Store.VIPS[v.level - 1];
                List<String> cover = new ArrayList<>();
                v.cover.forEach(c -> cover.add(Accounts.abs(r, c)));
                rows.add(obj("id", String.valueOf(v.id), "create_time", Store.date(v.time, "yyyy-MM-dd HH:mm"), "status", v.status,
                        "vip_title", level[1], "way", v.way, "vip_price", String.valueOf(level[2]), "vip_integral", String.valueOf(level[3]),
                        "cover", cover));
            }
            for (Object[] level : Store.VIPS) {
                vips.add(obj("id", String.valueOf(level[0]), "title", level[1]));
            }
            return ok("获取成功", obj("bank", obj("bank", db.payee[0], "name", db.payee[1], "number", db.payee[2], "id", "1",
                    "erm", r.abs(erm)), "list", obj("total", mine.size(), "per_page", Team.PAGE, "current_page", page, "data", rows),
                    "vip", vips));
        });

        // a purchase waits for its payment proof and the platform's confirmation (BackendServer.confirmVip)
        s.on("postVipRecharge", r -> {
            User u = db.user(r.s("uid"));
            int level = r.i("vip_id", 0);
            if (u == null) {
                return fail("请先登录");
            }
            if (!r.s("way").equals("1") && !r.s("way").equals("2")) {
                return fail("请选择支付方式");
            }
            if (level < 1 || level > Store.VIPS.length) {
                return fail("请选择会员级别");
            }
            if (level <= Integer.parseInt(u.vip)) {
                return fail("您已是该级别或更高级别的会员");
            }
            VipOrder v = new VipOrder();
            v.id = db.seq++;
            v.uid = u.id;
            v.level = level;
            v.way = r.s("way");
            db.vipOrders.add(v);
            return ok("提交成功，请上传支付凭证", null);
        });

        s.on("postUpVip", r -> {
            User u = db.user(r.s("uid"));
            VipOrder v = null;
            for (VipOrder x : db.vipOrders) {
                if (u != null && x.uid == u.id && String.valueOf(x.id).equals(r.s("recharge_id"))) {
                    v = x;
                }
            }
            if (v == null) {
                return fail("充值记录不存在");
            }
            if (!v.status.equals("1") && !v.status.equals("4")) {
                return fail("该记录已上传凭证");
            }
            if (csv(r.s("images")).isEmpty()) {
                return fail("请上传支付凭证");
            }
            v.cover = new ArrayList<>();
            for (String p : csv(r.s("images"))) {
                v.cover.add(Accounts.rel(p));
            }
            v.content = r.s("content");
            v.status = "2";
            return ok("提交成功，等待平台确认", null);
        });
    }

    /** The platform's decision on a membership purchase: paid raises the level and gives its points. */
    static boolean confirm(Store db, int id, boolean paid) {
        for (VipOrder v : db.vipOrders) {
            User u = db.users.get(v.uid);
            if (v.id == id && u != null && !v.status.equals("3")) {
                v.status = paid ? "3" : "4";
                if (paid) {
                    u.vip = String.valueOf(Math.max(v.level, Integer.parseInt(u.vip)));
                    db.post(u, "points", "vip", "开通" + Store.VIPS[v.level - 1][1] + "赠送", "", (int) Store.VIPS[v.level - 1][3], true);
                }
                return true;
            }
        }
        return false;
    }
}
