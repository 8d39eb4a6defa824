/*
 * Stand-in for the app's server (see StubServer): the endpoints of the app's CommonApi.
 */
package com.soltefen.server;

import static com.soltefen.server.StubServer.fail;
import static com.soltefen.server.StubServer.ok;
import static com.soltefen.server.StubServer.raw;

import com.soltefen.server.ServerState.User;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CommonApi: SMS codes (the code goes to the server's log and waits in ServerState for the
 * register / password / operator checks), the newest app version, and picture upload (a data URI,
 * kept here and served back at uploads/NAME).
 */
class CommonRoutes {
    private static final Pattern DATA_URI = Pattern.compile("data:image/([a-zA-Z0-9+.-]+);base64,(.*)", Pattern.DOTALL);

    /** Uploaded pictures by file name. */
    static class Uploads {
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> types = new HashMap<>();
    }

    static void register(StubServer s) {
        // event "register" needs a phone not yet registered and the image captcha in the Cookie
        // header (only non-empty is checked); any other event needs a registered phone.
        s.route("POST", "wanlshop/sms/send", req -> {
            String mobile = req.str("mobile").trim();
            if (!mobile.matches("1\\d{10}")) {
                return fail("手机号不能为空/不可用");
            }
            String event = req.str("event");
            User u = req.state.userByPhone(mobile);
            if (event.equals("register")) {
                String cookie = req.header("Cookie");
                if (cookie == null || cookie.trim().isEmpty()) {
                    return fail("图形验证码不能为空");
                }
                if (u != null) {
                    return fail("该手机号已注册");
                }
            } else if (u == null) {
                return fail("该手机号未注册");
            }
            req.state.sendSms(mobile, event.isEmpty() ? "sms" : event);
            return ok(null, "验证码已发送");
        });
        s.route("GET", "wanlshop/common/version", req -> ok(req.state.version));
        s.route("POST", "wanlshop/common/upload_base64", req -> {
            req.user();
            Matcher m = DATA_URI.matcher(req.str("image"));
            if (!m.matches()) {
                return fail("图片格式错误");
            }
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(m.group(2));
            } catch (IllegalArgumentException e) {
                return fail("图片格式错误");
            }
            if (bytes.length == 0) {
                return fail("图片不能为空");
            }
            String ext = m.group(1).toLowerCase();
            String name = req.state.newId() + "." + ext;
            Uploads uploads = req.state.area(Uploads.class);
            uploads.files.put(name, bytes);
            uploads.types.put(name, "image/" + ext);
            return ok(req.baseUrl + "uploads/" + name, "上传成功");
        });
        s.route("GET", "uploads/*", req -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1);
            Uploads uploads = req.state.area(Uploads.class);
            byte[] bytes = uploads.files.get(name);
            if (bytes == null) {
                return new StubServer.Reply(404, "text/plain", new byte[0]);
            }
            return raw(uploads.types.get(name), bytes);
        });
    }
}
