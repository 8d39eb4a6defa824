/*
 * Stand-in for the app's server (see StubServer): the endpoints of the app's LoginApi.
 */
package com.soltefen.server;

import static com.soltefen.server.StubServer.fail;
import static com.soltefen.server.StubServer.ok;

import com.soltefen.server.ServerState.User;
import com.soltefen.server.StubServer.Failure;
import com.soltefen.server.StubServer.Request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LoginApi: SMS codes, register (with an inviter's code, the inviter gets the recruitment reward),
 * login, password reset, user info, and the WeChat / QQ logins (which find users by the WeChat id or
 * QQ openid bound with wxbind).
 */
class LoginRoutes {

    static void register(StubServer s) {
        // verifycode is the SMS event ("register", "mobilelogin", ...); the Cookie header carries
        // the image captcha, required for "register" (its host is outside: only non-empty is checked).
        s.route("POST", "api.php?i=1&c=entry&p=UserBean&do=Apis&m=sz_yi&op=sendcode", req -> {
            String mobile = phone(req, "mobile");
            String event = req.str("verifycode");
            User u = req.state.userByPhone(mobile);
            if (event.equals("register")) {
                if (req.header("Cookie") == null || req.header("Cookie").trim().isEmpty()) {
                    return fail("图形验证码不能为空");
                }
                if (u != null) {
                    return fail("该手机号已注册");
                }
            } else if (!event.isEmpty() && u == null) {
                return fail("该手机号未注册");
            }
            req.state.sendSms(mobile, event.isEmpty() ? "sms" : event);
            return ok(null, "验证码已发送");
        });
        s.route("POST", "api.php?i=1&c=entry&p=UserBean&do=Apis&m=sz_yi&op=sendbindcode", req -> {
            String mobile = phone(req, "mobile");
            req.state.sendSms(mobile, "bind");
            return ok(null, "验证码已发送");
        });
        s.route("POST", "wanlshop/user/register", req -> {
            String mobile = phone(req, "mobile");
            String code = req.need("code", "验证码不能为空");
            String password = req.str("password");
            req.need("captcha", "图形验证码不能为空");
            if (req.state.userByPhone(mobile) != null) {
                return fail("该手机号已注册");
            }
            if (password.length() < 6) {
                return fail("登录密码不能小于六位数");
            }
            User superior = superior(req, req.str("invite_code"), req.str("superior_code"));
            if (!req.state.checkSms(mobile, code)) {
                return fail("验证码错误");
            }
            User u = req.state.addUser(mobile, password);
            u.payPassword = req.str("pay_password");
            recruit(req.state, u, superior);
            return ok(req.state.newToken(u), "注册成功");
        });
        // loginType "mobilelogin" logs in with the SMS code in verifycode; otherwise with the password.
        s.route("POST", "wanlshop/user/login", req -> {
            String account = req.need("account", "请输入手机号");
            User u = req.state.userByPhone(account);
            if (u == null) {
                return fail("账号不存在");
            }
            if (req.str("loginType").equals("mobilelogin")) {
                if (!req.state.checkSms(account, req.str("verifycode"))) {
                    return fail("验证码错误");
                }
            } else if (!u.password.equals(req.str("password"))) {
                return fail("密码错误");
            }
            return ok(req.state.newToken(u), "登录成功");
        });
        // captcha is the SMS code sent to the phone.
        s.route("POST", "wanlshop/user/resetpwd", req -> {
            String mobile = phone(req, "mobile");
            User u = req.state.userByPhone(mobile);
            if (u == null) {
                return fail("该手机号未注册");
            }
            String password = req.str("newpassword");
            if (password.length() < 6) {
                return fail("登录密码不能小于六位数");
            }
            if (!req.state.checkSms(mobile, req.str("captcha"))) {
                return fail("验证码错误");
            }
            u.password = password;
            return ok(null, "密码已重置");
        });
        s.route("GET", "auction/user/user_counts", req -> ok(userInfo(req.state, req.user())));
        // Binds the phone's user (created when new) to the WeChat id in bindcode and logs in.
        s.route("POST", "api.php?i=1&c=entry&p=UserBean&do=Apis&m=sz_yi&op=wxbind", req -> {
            String mobile = phone(req, "mobile");
            String weixin = req.need("bindcode", "微信授权已失效");
            User superior = superior(req, req.str("incode"), null);
            if (!req.state.checkSms(mobile, req.str("code"))) {
                return fail("验证码错误");
            }
            User u = req.state.userByPhone(mobile);
            if (u == null) {
                u = req.state.addUser(mobile, "");
                recruit(req.state, u, superior);
            }
            u.weixin = weixin;
            return ok(userInfo(req.state, u), "登录成功");
        });
        s.route("POST", "api.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.bind_weixin", req -> {
            String weixin = req.need("weixin", "微信授权失败");
            for (User u : req.state.users.values()) {
                if (weixin.equals(u.weixin)) {
                    return ok(userInfo(req.state, u), "登录成功");
                }
            }
            return fail("该微信未绑定手机号");
        });
        s.route("POST", "api.php?i=1&c=entry&p=UserBean&do=Apis&m=sz_yi&op=qqlogin", req -> {
            req.need("access_token", "QQ授权失败");
            String openId = req.need("openid", "QQ授权失败");
            for (User u : req.state.users.values()) {
                if (openId.equals(u.qqOpenId)) {
                    return ok(userInfo(req.state, u), "登录成功");
                }
            }
            return fail("该QQ未绑定手机号");
        });
    }

    /** The app's UserInfo JSON of a user. */
    static Map<String, Object> userInfo(ServerState state, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("superiorSmsVerifyStatus", state.superiorSmsVerifyStatus);
        return m;
    }

    /** Makes superior (if any) the new user's inviter and pays them the recruitment reward. */
    private static void recruit(ServerState state, User u, User superior) {
        if (superior != null) {
            u.superiorId = superior.id;
            UserRoutes.reward(state, superior, UserRoutes.COMMISSION, state.recruitmentReward, u.id);
        }
    }

    /** A field that must hold an 11-digit mobile number starting with 1. */
    private static String phone(Request req, String name) {
        String mobile = req.str(name).trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new Failure("手机号不能为空/不可用");
        }
        return mobile;
    }

    /**
     * The inviting user named by code (their phone or invite code), or null when code is empty.
     * smsCode, when given (or required by superiorSmsVerifyStatus "Y"), must be the code sent to
     * the superior's phone; null skips that check.
     */
    private static User superior(Request req, String code, String smsCode) {
        if (code.trim().isEmpty()) {
            return null;
        }
        User superior = req.state.userByPhone(code.trim());
        if (superior == null) {
            superior = req.state.userByInviteCode(code.trim());
        }
        if (superior == null) {
            throw new Failure("邀请人不存在");
        }
        if (smsCode != null && (!smsCode.isEmpty() || req.state.superiorSmsVerifyStatus.equals("Y"))
                && !req.state.checkSms(superior.phone, smsCode)) {
            throw new Failure("上级验证码错误");
        }
        return superior;
    }
}
