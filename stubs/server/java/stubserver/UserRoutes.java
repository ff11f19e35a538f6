package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Accounts: account.jsp hands out a verification code for a phone (phone=) or a mail login id
 * (loginid=) and keeps it; about.jsp registers a user, help.jsp logs one in (loginid and password
 * as posted), feedback.jsp changes a password. A register or change that names a phone or mail must
 * carry the code last handed out for it. Registering an existing login id again with the same
 * password answers true. about.json may list users that exist from the start.
 */
class UserRoutes {

    private static final Random RANDOM = new Random();

    static void register(final StubServer s) {
        // Users given in about.json ({"user":[{loginid, password, name, ...}]}) exist from the start.
        try {
            JSONArray seeds = new JSONObject(CommentRoutes.orEmpty(s.data("about"))).optJSONArray("user");
            for (int i = 0; seeds != null && i < seeds.length(); i++) {
                Map<String, String> u = new HashMap<String, String>();
                for (String k : new String[]{"loginid", "password", "type", "name", "headurl", "phone", "email"}) {
                    u.put(k, seeds.getJSONObject(i).optString(k));
                }
                s.stored("user").add(u);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        s.route("account", req -> {
            String key = req.param("phone", req.param("loginid", ""));
            if (key.isEmpty()) {
                return result("false", "请输入手机号或邮箱").toString();
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            synchronized (s) {
                Map<String, String> c = new HashMap<String, String>();
                c.put("key", key);
                c.put("code", code);
                s.stored("code").add(c);
            }
            return result("true", "").put("code", code).toString();
        });
        s.route("about", req -> {
            String loginId = req.param("loginid", "");
            if (loginId.isEmpty()) {
                return result("false", "账号不能为空").toString();
            }
            synchronized (s) {
                Map<String, String> user = user(s, loginId);
                if (user != null) {
                    return user.get("password").equals(req.param("password", ""))
                            ? result("true", "该账号已注册").toString() : result("false", "该账号已注册").toString();
                }
                if (!codeMatches(s, req)) {
                    return result("false", "验证码错误").toString();
                }
                Map<String, String> u = new HashMap<String, String>();
                for (String k : new String[]{"loginid", "password", "type", "name", "headurl", "phone", "email"}) {
                    u.put(k, req.param(k, ""));
                }
                s.stored("user").add(u);
            }
            return result("true", "注册成功").toString();
        });
        s.route("help", req -> {
            synchronized (s) {
                Map<String, String> user = user(s, req.param("loginid", ""));
                if (user == null || !user.get("password").equals(req.param("password", ""))) {
                    return result("false", "用户名或密码错误").toString();
                }
                JSONObject reply = result("true", "登录成功");
                for (String k : new String[]{"loginid", "name", "headurl", "phone", "email"}) {
                    reply.put(k, user.get(k));
                }
                return reply.toString();
            }
        });
        s.route("feedback", req -> {
            synchronized (s) {
                Map<String, String> user = user(s, req.param("loginid", ""));
                if (user == null) {
                    return result("false", "账号不存在").toString();
                }
                if (!codeMatches(s, req)) {
                    return result("false", "验证码错误").toString();
                }
                user.put("password", req.param("password", ""));
            }
            return result("true", "密码修改成功").toString();
        });
    }

    private static Map<String, String> user(StubServer s, String loginId) {
        for (Map<String, String> u : s.stored("user")) {
            if (u.get("loginid").equals(loginId)) {
                return u;
            }
        }
        return null;
    }

    /** True when no phone or mail is named, or the posted code is the last one handed out for it. */
    private static boolean codeMatches(StubServer s, StubServer.Request req) {
        String key = req.param("phone", req.param("email", ""));
        if (key.isEmpty()) {
            return true;
        }
        String code = null;
        for (Map<String, String> c : s.stored("code")) {
            if (c.get("key").equals(key)) {
                code = c.get("code");
            }
        }
        return code != null && code.equals(req.param("phonecode", ""));
    }

    static JSONObject result(String result, String message) throws Exception {
        return new JSONObject().put("result", result).put("message", message);
    }
}
