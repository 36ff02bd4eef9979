// Part of the stand-in for the app's backend: products, orders and shipping addresses.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import backend.Store.Address;
import backend.Store.Goods;
import backend.Store.Order;
import backend.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Shop {

    static final String[][] STATES = {{"wpay", "待审核"}, {"wget", "已发货"}, {"success", "已完成"}, {"close", "已取消"}};

    static String stateName(String state) {
        for (String[] st : STATES) {
            if (st[0].equals(state)) {
                return st[1];
            }
        }
        return state;
    }

    /** An order's worth in yuan: its price, or its points at Wallet.POINTS_PER_YUAN. */
    static int yuan(Order o) {
        return o.type == 2 ? o.money : o.integral / Wallet.POINTS_PER_YUAN;
    }

    static Order order(Store db, String id, User u) {
        for (Order o : db.orders) {
            if (String.valueOf(o.id).equals(id.trim()) && !o.deleted && (u == null || o.uid == u.id)) {
                return o;
            }
        }
        return null;
    }

    static Address address(Store db, User u, String id) {
        for (Address a : db.addresses) {
            if (a.uid == u.id && String.valueOf(a.id).equals(id.trim())) {
                return a;
            }
        }
        return null;
    }

    static List<Address> addresses(Store db, User u) {
        List<Address> list = new ArrayList<>();
        for (Address a : db.addresses) {
            if (a.uid == u.id) {
                list.add(a);
            }
        }
        return list;
    }

    static Map<String, Object> addressRow(Address a) {
        return obj("id", String.valueOf(a.id), "uid", a.uid, "address_default", a.isDefault, "address_province", a.province,
                "address_city", a.city, "address_area", a.area, "address_text", a.text, "user_name", a.name,
                "user_phone", a.phone, "create_time", a.time, "update_time", a.time);
    }

    /** The intro without its HTML, for list rows. */
    static String plain(String html) {
        return html.replaceAll("<[^>]*>", "");
    }

    static void register(BackendServer s) {
        Store db = s.db;

        s.on("myProduct", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            int page = Math.max(1, r.i("page", 1));
            List<Object> rows = new ArrayList<>();
            for (Goods g : Store.page(db.goods, page, Team.PAGE)) {
                rows.add(obj("id", String.valueOf(g.id), "picurl", r.abs(g.picurl), "title", g.title, "money", String.valueOf(g.money),
                        "intro", plain(g.intro), "name", g.title, "show_money", String.valueOf(g.show_money), "attr_val", g.attr_val,
                        "box_nums", g.box_nums, "user_integral", u.integral, "integral", g.integral,
                        "user_num", String.valueOf(u.integral / g.integral)));
            }
            return obj("code", 1, "msg", "获取成功", "data", obj("total", String.valueOf(db.goods.size()), "per_page",
                    String.valueOf(Team.PAGE), "current_page", String.valueOf(page), "data", rows));
        });

        s.on("getProductDetail", r -> {
            Goods g = db.goods(r.s("goods_id"));
            if (g == null) {
                return fail("该产品不存在");
            }
            User u = db.user(r.s("uid"));
            int points = u == null ? 0 : u.integral;
            return ok("获取成功", obj("info", obj("id", g.id, "title", g.title, "picurl", r.abs(g.picurl), "picarr", Mine.pics(r, g.pics),
                    "intro", g.intro, "content", g.content, "make", g.make, "report_href", r.abs("/api/content/product/id/" + g.id),
                    "attr_val", g.attr_val, "box_nums", String.valueOf(g.box_nums), "ex_nums", String.valueOf(g.ex_nums),
                    "money", String.valueOf(g.money), "show_money", g.show_money, "integral", g.integral, "get_integral", g.get_integral,
                    "user_integral", String.valueOf(points), "user_num", String.valueOf(points / g.integral))));
        });

        // checks a wanted quantity before the order screen; institutions may apply (buy) instead, so only persons are held to their points here
        s.on("postProductExchange", r -> {
            User u = db.user(r.s("uid"));
            Goods g = db.goods(r.s("goods_id"));
            int n = r.i("quantity", 0);
            if (u == null) {
                return fail("请先登录");
            }
            if (g == null) {
                return fail("该产品不存在");
            }
            if (n <= 0 || n % g.box_nums != 0) {
                return fail("数量须为整箱（每箱" + g.box_nums + "件）");
            }
            if (u.role == 1 && u.integral < n * g.integral) {
                return fail("积分不足");
            }
            Address def = null;
            for (Address a : addresses(db, u)) {
                if (def == null || a.isDefault == 1) {
                    def = a;
                }
            }
            return ok("获取成功", obj("goods_info", obj("id", g.id, "title", g.title, "picurl", r.abs(g.picurl), "money", String.valueOf(g.money),
                    "integral", g.integral, "ex_nums", g.ex_nums, "attr_val", g.attr_val, "get_integral", g.get_integral,
                    "report_href", r.abs("/api/content/product/id/" + g.id), "box_nums", g.box_nums, "status", 1,
                    "picarr", Mine.pics(r, g.pics)), "addr_info", def == null ? null : addressRow(def)));
        });

        // order_type 1 spends points; 2 is an institution's purchase, paid offline
        s.on("placeOrder", r -> {
            User u = db.user(r.s("uid"));
            Goods g = db.goods(r.s("goods_id"));
            int n = r.i("quantity", 0), type = r.i("order_type", 0);
            if (u == null) {
                return fail("请先登录");
            }
            if (g == null) {
                return fail("该产品不存在");
            }
            Address a = address(db, u, r.s("address_id"));
            if (a == null) {
                return fail("请选择收货地址");
            }
            if (n <= 0 || n % g.box_nums != 0) {
                return fail("数量须为整箱（每箱" + g.box_nums + "件）");
            }
            if (type != 1 && type != 2) {
                return fail("订单类型错误");
            }
            if (type == 2 && u.role != 2) {
                return fail("仅机构用户可申请采购");
            }
            if (type == 1 && u.integral < n * g.integral) {
                return fail("积分不足");
            }
            Order o = new Order();
            o.id = db.seq++;
            o.uid = u.id;
            o.type = type;
            o.goods = g;
            o.nums = n;
            o.integral = type == 1 ? n * g.integral : 0;
            o.money = type == 2 ? n * g.money : 0;
            o.getIntegral = n * g.get_integral;
            o.user_name = a.name;
            o.user_phone = a.phone;
            o.user_address = a.province + a.city + a.area + a.text;
            db.orders.add(o);
            g.ex_nums += n;
            if (type == 1) {
                db.post(u, "points", "exchange", "兑换" + g.title, "订单" + o.id, o.integral, false);
            }
            // integral: the points an exchange used, or those an application will earn (its result page shows either)
            return ok("下单成功", obj("info", obj("order_id", String.valueOf(o.id), "goods_name", g.title, "money", o.money,
                    "integral", type == 1 ? o.integral : o.getIntegral, "attr_val", g.attr_val, "nums", n)));
        });

        s.on("getOrderList", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            String type = r.s("type");
            List<Order> mine = new ArrayList<>();
            for (int k = db.orders.size() - 1; k >= 0; k--) {
                Order o = db.orders.get(k);
                if (o.uid == u.id && !o.deleted && (type.isEmpty() || o.state.equals(type))) {
                    mine.add(o);
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Order o : Store.page(mine, Math.max(1, r.i("page", 1)), Team.PAGE)) {
                rows.add(obj("order_id", String.valueOf(o.id), "type", o.type, "order_state", o.state, "order_state_name", stateName(o.state),
                        "order_atime", Store.date(o.time, "yyyy-MM-dd HH:mm"), "order_integral", String.valueOf(o.integral),
                        "order_money", String.valueOf(o.money), "show_money", String.valueOf(o.goods.show_money),
                        "order_wl_id", o.wlId, "order_wl_name", o.wlName, "product_list", java.util.Collections.singletonList(obj("order_id", String.valueOf(o.id),
                                "goods_logo", r.abs(o.goods.picurl), "goods_name", o.goods.title, "attr_val", o.goods.attr_val,
                                "goods_num", String.valueOf(o.nums)))));
            }
            return ok("获取成功", obj("info", rows));
        });

        s.on("getOrderDetail", r -> {
            Order o = order(db, r.s("order_id"), null);
            if (o == null) {
                return fail("订单不存在");
            }
            return ok("获取成功", obj("orderinfo", obj("order_id", String.valueOf(o.id), "type", o.type, "order_state", o.state,
                    "order_atime", Store.date(o.time, "yyyy-MM-dd HH:mm"), "order_integral", String.valueOf(o.integral),
                    "order_get_integral", String.valueOf(o.getIntegral), "order_money", String.valueOf(o.money),
                    "show_money", String.valueOf(o.goods.show_money), "order_wl_id", o.wlId, "order_wl_name", o.wlName,
                    "user_name", o.user_name, "user_phone", o.user_phone, "user_address", o.user_address,
                    "user_closetext", o.closetext, "order_closetext", o.orderClosetext),
                    "product_list", java.util.Collections.singletonList(obj("goods_logo", r.abs(o.goods.picurl), "goods_name", o.goods.title,
                            "attr_val", o.goods.attr_val, "goods_num", o.nums, "box_nums", o.goods.box_nums))));
        });

        // confirming receipt completes the order: the buyer's bonus points and contribution, the upline's rewards
        s.on("taskOver", r -> {
            User u = db.user(r.s("uid"));
            Order o = u == null ? null : order(db, r.s("order_id"), u);
            if (o == null) {
                return fail("订单不存在");
            }
            if (!o.state.equals("wget")) {
                return fail("订单尚未发货，不能确认收货");
            }
            o.state = "success";
            if (o.getIntegral > 0) {
                db.post(u, "points", "order", "购买" + o.goods.title + "赠送", "订单" + o.id, o.getIntegral, true);
            }
            int yuan = yuan(o);
            if (yuan > 0) {
                db.post(u, "gong", "order", "订单贡献", "订单" + o.id + "：" + o.goods.title, yuan, true);
            }
            Team.reward(db, u, yuan, o.goods.title);
            return ok("已确认收货", null);
        });

        s.on("delOrder", r -> {
            User u = db.user(r.s("uid"));
            Order o = u == null ? null : order(db, r.s("order_id"), u);
            if (o == null) {
                return fail("订单不存在");
            }
            if (!o.state.equals("close") && !o.state.equals("success")) {
                return fail("进行中的订单不能删除");
            }
            o.deleted = true;
            return ok("删除成功", null);
        });

        s.on("closeOrder", r -> {
            User u = db.user(r.s("uid"));
            Order o = u == null ? null : order(db, r.s("order_id"), u);
            if (o == null) {
                return fail("订单不存在");
            }
            if (!o.state.equals("wpay")) {
                return fail("该订单已处理，不能取消");
            }
            if (r.s("reason").isEmpty()) {
                return fail("请选择取消原因");
            }
            close(db, o);
            o.closetext = r.s("reason");
            return ok("订单已取消", null);
        });

        // ---- addresses ----
        s.on("getUserAddressList", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            List<Object> rows = new ArrayList<>();
            for (Address a : Store.page(addresses(db, u), Math.max(1, r.i("page", 1)), Team.PAGE)) {
                rows.add(addressRow(a));
            }
            return ok("获取成功", obj("list", rows));
        });

        s.on("getEditAddress", r -> {
            User u = db.user(r.s("uid"));
            Address a = u == null ? null : address(db, u, r.s("address_id"));
            return a == null ? fail("地址不存在") : ok("获取成功", addressRow(a));
        });

        s.on("saveAddress", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            if (r.s("user_name").isEmpty()) {
                return fail("请输入收货人姓名");
            }
            if (!Accounts.isMobile(r.s("user_phone"))) {
                return fail("请输入正确的手机号");
            }
            if (r.s("address_province").isEmpty() || r.s("address_city").isEmpty()) {
                return fail("请选择所在地区");
            }
            if (r.s("address_text").isEmpty()) {
                return fail("请输入详细地址");
            }
            Address a;
            if (r.s("id").isEmpty() || r.s("id").equals("0")) {
                a = new Address();
                a.id = db.seq++;
                a.uid = u.id;
                a.isDefault = addresses(db, u).isEmpty() ? 1 : 0;
                db.addresses.add(a);
            } else if ((a = address(db, u, r.s("id"))) == null) {
                return fail("地址不存在");
            }
            a.name = r.s("user_name");
            a.phone = r.s("user_phone");
            a.province = r.s("address_province");
            a.city = r.s("address_city");
            a.area = r.s("address_area");
            a.text = r.s("address_text");
            return ok("保存成功", null);
        });

        s.on("delAddress", r -> {
            User u = db.user(r.s("uid"));
            Address a = u == null ? null : address(db, u, r.s("address_id"));
            if (a == null) {
                return fail("地址不存在");
            }
            db.addresses.remove(a);
            List<Address> left = addresses(db, u);
            if (a.isDefault == 1 && !left.isEmpty()) {
                left.get(left.size() - 1).isDefault = 1;
            }
            return ok("删除成功", null);
        });

        s.on("setDefault", r -> {
            User u = db.user(r.s("uid"));
            Address a = u == null ? null : address(db, u, r.s("address_id"));
            if (a == null) {
                return fail("地址不存在");
            }
            for (Address b : addresses(db, u)) {
                b.isDefault = b == a ? 1 : 0;
            }
            return ok("设置成功", null);
        });
    }

    /** Closes an order, giving back the points of an exchange. */
    static void close(Store db, Order o) {
        o.state = "close";
        if (o.type == 1 && o.integral > 0 && db.users.containsKey(o.uid)) {
            db.post(db.users.get(o.uid), "points", "refund", "取消兑换退回", "订单" + o.id, o.integral, true);
        }
        o.goods.ex_nums -= o.nums;
    }
}
