// Stands in for WeChat's sign-in server (api.weixin.qq.com): the access_token and userinfo steps of its OAuth login.
package backend;

import static backend.BackendServer.obj;

import java.util.HashMap;
import java.util.Map;

class WeChat {
    /** authorisation code -> profile, access_token -> profile; a profile is {unionid, openid, nickname, headimgurl}. */
    private final Map<String, String[]> codes = new HashMap<>(), tokens = new HashMap<>();

    WeChat(BackendServer s) {
        s.onPrefix("/sns/oauth2/access_token", r -> {
            String[] p = codes.remove(r.s("code"));
            // This stub never checks the secret and never expires codes or tokens, while WeChat
            // checks the secret and expires both.
            if (p == null || r.s("appid").isEmpty() || !r.s("grant_type").equals("authorization_code")) {
                return obj("errcode", 40029, "errmsg", "invalid code");
            }
            String token = Store.hex(16);
            tokens.put(token, p);
            return obj("access_token", token, "expires_in", 7200, "refresh_token", Store.hex(16), "openid", p[1],
                    "scope", "snsapi_userinfo", "unionid", p[0]);
        });
        s.onPrefix("/sns/userinfo", r -> {
            String[] p = tokens.get(r.s("access_token"));
            if (p == null || !p[1].equals(r.s("openid"))) {
                return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
            }
            return obj("openid", p[1], "nickname", p[2], "sex", 0, "province", "", "city", "", "country", "",
                    "headimgurl", p[3], "privilege", new String[0], "unionid", p[0]);
        });
    }

    /** The code the WeChat app hands back once the user agrees to sign in with this profile. */
    String authorize(String unionid, String nickname, String headimgurl) {
        String code = Store.hex(16);
        codes.put(code, new String[]{unionid, "o" + Integer.toHexString(unionid.hashCode()), nickname, headimgurl});
        return code;
    }
}
