// Part of the stand-in for the app's backend: accounts, SMS codes, login, register, passwords and WeChat login.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.reply;

import backend.BackendServer.Req;
import backend.Store.User;

import java.util.Map;

class Accounts {

    static boolean isMobile(String m) {
        return m.matches("1[3-9]\\d{9}");
    }

    /** The userinfo object of UserInfoData (login answers). */
    static Map<String, Object> userinfo(Req r, User u) {
        return obj("userinfo", obj("id", u.id, "token", u.token, "username", u.username, "mobile", u.mobile,
                "avatar", abs(r, u.avatar), "role", u.role, "status", u.certify.status, "invite_code", u.invite_code,
                "unionid", u.unionid, "name", u.extend == null ? "" : u.extend.name,
                "address", u.extend == null ? "" : u.extend.address));
    }

    /** An uploaded file's address made absolute on this host (other addresses unchanged). */
    static String abs(Req r, String url) {
        return url == null || url.isEmpty() || !url.startsWith("/") ? (url == null ? "" : url) : r.abs(url);
    }

    /** An uploaded file's address as the app sends it back, made relative ("/Uploads/..."). */
    static String rel(String url) {
        int k = url.indexOf("/Uploads/");
        return url.startsWith("Uploads/") ? "/" + url : k > 0 && url.startsWith("http") ? url.substring(k) : url;
    }

    static Object login(Req r, User u, String msg) {
        u.token = Store.hex(16);
        u.prevtime = u.logintime;
        u.logintime = Store.now();
        return ok(msg, userinfo(r, u));
    }

    static void register(BackendServer s) {
        Store db = s.db;

        s.on("sendVerifyCode", r -> {
            String m = r.s("mobile");
            if (!isMobile(m)) {
                return fail("手机号码格式不正确");
            }
            db.sendCode(m);
            return ok("验证码已发送", obj("RequestId", Store.hex(8), "Message", "OK", "Code", "OK", "BizId", Store.hex(6)));
        });

        s.on("checkVerifyCode", r -> db.codeOk(r.s("mobile"), r.s("code"))
                ? ok("验证成功", obj("Message", "OK", "Code", "OK"))
                : fail("验证码错误"));

        s.on("postRegister", r -> {
            String role = r.s("role"), name = r.s("username"), pwd = r.s("password"), m = r.s("mobile"), invite = r.s("invite_code");
            if (!role.equals("1") && !role.equals("2")) {
                return fail("请选择注册类型");
            }
            if (name.isEmpty()) {
                return fail("请输入用户名");
            }
            if (pwd.length() < 6 || pwd.length() > 16) {
                return fail("请输入6~16位密码");
            }
            if (!isMobile(m)) {
                return fail("手机号码格式不正确");
            }
            if (db.byMobile(m) != null) {
                return fail("该手机号已注册");
            }
            if (db.byAccount(name) != null) {
                return fail("该用户名已被使用");
            }
            if (!db.codeOk(m, r.s("code"))) {
                return fail("验证码错误");
            }
            User inviter = invite.isEmpty() ? null : db.byInvite(invite);
            if (!invite.isEmpty() && inviter == null) {
                return fail("邀请码不存在");
            }
            String unionid = r.s("unionid");
            if (!unionid.isEmpty() && db.byUnionid(unionid) != null) {
                return fail("该微信已绑定其他账号");
            }
            if (role.equals("2") && (r.s("name").isEmpty() || r.i("type_id", 0) <= 0)) {
                return fail("请填写机构名称并选择机构类别");
            }
            db.useCode(m);
            User u = db.newUser(Integer.parseInt(role), name, pwd, m);
            if (inviter != null) {
                u.pid = inviter.id;
            }
            u.unionid = unionid;
            u.avatar = r.s("avatar");
            db.wechat.remove(r.i("id", 0));
            if (u.role == 2) {
                Store.Extend e = u.extend = new Store.Extend();
                e.id = db.clinics.size() + 1;
                e.uid = u.id;
                db.clinics.add(e);
                e.name = r.s("name");
                e.type_id = r.i("type_id", 0);
                e.prov = r.s("prov");
                e.city = r.s("city");
                e.area = r.s("area");
                e.address = r.s("address");
                e.x_val = r.s("x_val");
                e.y_val = r.s("y_val");
                e.mobile = m;
            }
            return ok("注册成功", obj("id", u.id, "clinic", db.clinic, "company", db.company));
        });

        s.on("pwdLogin", r -> {
            User u = db.byAccount(r.s("mobile"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!u.password.equals(r.s("password"))) {
                return fail("密码错误");
            }
            return login(r, u, "登录成功");
        });

        s.on("phoneLogin", r -> {
            String m = r.s("mobile");
            User u = db.byMobile(m);
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (!db.codeOk(m, r.s("code"))) {
                return fail("验证码错误");
            }
            db.useCode(m);
            return login(r, u, "登录成功");
        });

        s.on("changePwd", r -> {
            String m = r.s("mobile"), pwd = r.s("password");
            User u = db.byMobile(m);
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (!db.codeOk(m, r.s("code"))) {
                return fail("验证码错误");
            }
            if (pwd.length() < 6 || pwd.length() > 16) {
                return fail("请输入6~16位密码");
            }
            db.useCode(m);
            u.password = pwd;
            return ok("密码修改成功", null);
        });

        // binds the phone to the signed-in user (the one whose token the request carries); BindPhoneActivity sends
        // no token, so there it confirms the phone of the account that has it
        s.on("postBindPhone", r -> {
            String m = r.s("mobile");
            User u = r.token.isEmpty() ? db.byMobile(m) : db.byToken(r.token);
            if (u == null) {
                return fail(r.token.isEmpty() ? "该手机号未注册" : "请先登录");
            }
            User other = db.byMobile(m);
            if (other != null && other != u) {
                return fail("该手机号已被绑定");
            }
            if (!db.codeOk(m, r.s("code"))) {
                return fail("验证码错误");
            }
            db.useCode(m);
            u.mobile = m;
            return ok("绑定成功", null);
        });

        // WeChat login (utils.RetrofitUtils' service): a unionid bound to a user logs in, else the profile waits for a phone
        s.on("wechatLogin", r -> {
            String unionid = r.s("unionid");
            if (unionid.isEmpty()) {
                return fail("微信授权失败");
            }
            User u = db.byUnionid(unionid);
            if (u != null) {
                return login(r, u, "登录成功");
            }
            return reply(0, "请绑定手机号", pending(db, unionid, r.s("username"), r.s("avatar")));
        });

        // a non-1 answer must still carry userinfo (id, unionid, avatar): the app opens registration with them
        s.on("wxbindphone", r -> {
            String m = r.s("mobile"), unionid = r.s("unionid");
            Map<String, Object> waiting = pending(db, unionid, r.s("username"), r.s("avatar"));
            if (!isMobile(m)) {
                return reply(0, "手机号码格式不正确", waiting);
            }
            if (!db.codeOk(m, r.s("code"))) {
                return reply(0, "验证码错误", waiting);
            }
            User u = db.byMobile(m);
            if (u == null) {
                return reply(0, "该手机号未注册，请先注册", waiting);
            }
            User other = db.byUnionid(unionid);
            if (other != null && other != u) {
                return reply(0, "该微信已绑定其他账号", waiting);
            }
            db.useCode(m);
            u.unionid = unionid;
            if (u.avatar.isEmpty()) {
                u.avatar = r.s("avatar");
            }
            db.wechat.values().removeIf(w -> w[0].equals(unionid));
            return login(r, u, "绑定成功");
        });

        s.on("logOut", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            u.token = Store.hex(16);
            return ok("退出成功", false);
        });

        // cancelling the account: the app takes code 0 as success
        s.on("postCancel", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return reply(-1, "用户不存在", null);
            }
            db.users.remove(u.id);
            db.clinics.remove(u.extend);
            return reply(0, "账号已注销", null);
        });

        s.on("postCheckpasswd", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            return u.password.equals(r.s("password")) ? ok("验证成功", null) : fail("密码错误");
        });

        s.on("postChangeBindPhone", r -> {
            String m = r.s("mobile");
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!isMobile(m)) {
                return fail("手机号码格式不正确");
            }
            if (m.equals(u.mobile)) {
                return fail("新手机号与原手机号相同");
            }
            if (db.byMobile(m) != null) {
                return fail("该手机号已被绑定");
            }
            if (!db.codeOk(m, r.s("code"))) {
                return fail("验证码错误");
            }
            db.useCode(m);
            u.mobile = m;
            return ok("更换成功", null);
        });

        s.on("reChangePwd", r -> {
            User u = db.user(r.s("uid"));
            String pwd = r.s("password");
            if (u == null) {
                return fail("用户不存在");
            }
            if (pwd.length() < 6 || pwd.length() > 16) {
                return fail("请输入6~16位密码");
            }
            if (!pwd.equals(r.s("repassword"))) {
                return fail("两次密码不一致");
            }
            u.password = pwd;
            return ok("密码修改成功", null);
        });

        s.on("getVipInfo", r -> {
            User u = db.user(r.s("uid"));
            return u == null ? fail("用户不存在") : ok("获取成功", obj("info", Mine.profile(db, r, u)));
        });

        s.on("changeAvatar", r -> {
            User u = db.user(r.s("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (r.s("avatar").isEmpty()) {
                return fail("请上传头像");
            }
            u.avatar = rel(r.s("avatar"));
            return ok("头像修改成功", null);
        });
    }

    /** A WeChat profile waiting for a phone: kept under a pending id that registration sends back. */
    static Map<String, Object> pending(Store db, String unionid, String username, String avatar) {
        int id = 0;
        for (Map.Entry<Integer, String[]> e : db.wechat.entrySet()) {
            if (e.getValue()[0].equals(unionid)) {
                id = e.getKey();
            }
        }
        if (id == 0) {
            id = db.nextId++;
            db.wechat.put(id, new String[]{unionid, username, avatar});
        }
        return obj("userinfo", obj("id", id, "unionid", unionid, "username", username, "avatar", avatar, "mobile", ""));
    }
}
