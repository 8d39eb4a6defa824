/*
 * Stand-in for the app's server (see StubServer): the endpoints of the app's UserApi.
 */
package com.soltefen.server;

import static com.soltefen.server.StubServer.fail;
import static com.soltefen.server.StubServer.ok;
import static com.soltefen.server.StubServer.status;

import com.soltefen.server.ServerState.User;
import com.soltefen.server.StubServer.Reply;
import com.soltefen.server.StubServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * UserApi: the user centre, password / pay password / operator changes (SMS checked), the share
 * QR info, withdrawal accounts, withdrawals (status 2 until a real name is given), coin records,
 * withdrawal records and subordinates. Lists are pages of {@link #PAGE_SIZE}, newest first.
 */
public class UserRoutes {
    public static final int PAGE_SIZE = 10;
    /** Reward record types (RewardRecordActivity's titles). */
    public static final String COMMISSION = "commissionReward", TEAM = "teamReward", MANAGE = "manageReward";

    /** A withdrawal account; mode "ALIPAY" or "WECHAT", username the holder's real name. */
    public static class Account {
        public long id;
        public long userId;
        public String mode;
        public String username;
        public String phone;
        public String qrImage;
    }

    /** A coin change of a user (type null for answers, ads and withdrawals). */
    public static class Reward {
        public long userId;
        public String type;
        public int balance;
        /** The subordinate whose recruitment gave it, or 0. */
        public long fromUserId;
        public String createTime;
    }

    /** A withdrawal; status one of successed, rejected, created, dkz, waiting. */
    public static class Withdrawal {
        public long userId;
        public long accountId;
        public int balance;
        public float realMoney;
        public String status = "created";
        public String remark = "";
        public String createTime;
    }

    /** This area's data and switches (tests may change them). */
    public static class Data {
        public final List<Account> accounts = new ArrayList<>();
        public final List<Reward> rewards = new ArrayList<>();
        public final List<Withdrawal> withdrawals = new ArrayList<>();
        /** Coins per yuan. */
        public int ratio = 100;
        /** User-centre switches: 1 shows the summary / coin-record items; withdrawalStatus 1 hides withdraw. */
        public int totalAppStatus = 1;
        public int balanceRecordStatus = 1;
        public int withdrawalStatus = 0;
        /** The QQ group the user tab asks to join before withdrawing ("" for none). */
        public String qqGroup = "";
        public String withdrawalTip = "<p>每日可提现一次，1-3个工作日到账。</p>";
    }

    public static Data data(ServerState state) {
        return state.area(Data.class);
    }

    /** Credits the user and keeps the record (tests and other areas). */
    public static Reward reward(ServerState state, User u, String type, int coins, long fromUserId) {
        synchronized (state) {
            Reward r = new Reward();
            r.userId = u.id;
            r.type = type;
            r.balance = coins;
            r.fromUserId = fromUserId;
            r.createTime = now();
            state.credit(u, coins);
            data(state).rewards.add(r);
            return r;
        }
    }

    static void register(StubServer s) {
        s.route("GET", "auction/user/center_info", req -> ok(centerInfo(req.state, req.user())));
        s.route("POST", "auction/user/change_password", req -> {
            User u = req.user();
            String password = req.need("password", "新密码不能为空");
            if (!u.password.equals(req.str("old_password"))) {
                return fail("原密码错误");
            }
            sms(req, u.phone);
            u.password = password;
            return ok(null, "密码已修改");
        });
        s.route("POST", "auction/user/set_pay_password", req -> {
            User u = req.user();
            String payPassword = req.need("pay_password", "二级密码不能为空");
            sms(req, u.phone);
            u.payPassword = payPassword;
            return ok(null, "二级密码已设置");
        });
        // The operator's own phone gets the code when the config asks for it.
        s.route("POST", "auction/user/set_operator", req -> {
            User u = req.user();
            String operator = req.need("operator", "操作员不能为空");
            if (Integer.valueOf(1).equals(req.state.config.get("operatorSmsVerifyStatus"))) {
                sms(req, operator);
            }
            u.operator = operator;
            return ok(null, "设置成功");
        });
        s.route("GET", "auction/user/share_qr", req -> {
            User u = req.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("qrCodeUrl", req.baseUrl + "img/qr_" + u.inviteCode + ".png");
            m.put("shareUrl", req.baseUrl + "share?code=" + u.inviteCode);
            m.put("inviteCode", u.inviteCode);
            return ok(m);
        });
        s.route("GET", "auction/withdrawal/info", req -> {
            User u = req.user();
            Data d = data(req.state);
            List<Account> list = accounts(d, u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("balance", u.balance);
            m.put("realMoney", (float) u.balance / d.ratio);
            m.put("subscriptionRatio", d.ratio + "金币=1元");
            m.put("remark", d.withdrawalTip);
            m.put("withWeChatStatus", hasMode(list, "WECHAT"));
            m.put("withAlipayStatus", hasMode(list, "ALIPAY"));
            m.put("withdrawalAccountList", list);
            return ok(m);
        });
        s.route("POST", "auction/withdrawal/add_account", req -> {
            User u = req.user();
            String mode = req.str("mode");
            if (!mode.equals("ALIPAY") && !mode.equals("WECHAT")) {
                return fail("提现方式错误");
            }
            Account a = new Account();
            a.username = req.need("real_name", "真实姓名不能为空");
            a.phone = req.need("account", "收款账号不能为空");
            a.qrImage = req.need("qr_image", "请添加收款码");
            payPassword(req, u);
            if (hasMode(accounts(data(req.state), u), mode) == 1) {
                return fail("该提现方式已添加");
            }
            a.id = req.state.newId();
            a.userId = u.id;
            a.mode = mode;
            data(req.state).accounts.add(a);
            return ok(null, "添加成功");
        });
        s.route("POST", "auction/withdrawal/del_account", req -> {
            Account a = account(req, req.user());
            data(req.state).accounts.remove(a);
            return ok(null, "删除成功");
        });
        // Checks run in order: account, pay password, amount, then the real name (status 2).
        s.route("POST", "auction/withdrawal/submit", req -> {
            User u = req.user();
            Account a = account(req, u);
            payPassword(req, u);
            int coins;
            try {
                coins = Integer.parseInt(req.str("balance"));
            } catch (NumberFormatException e) {
                return fail("提现金币错误");
            }
            if (coins <= 0 || coins > u.balance) {
                return fail("余额不足");
            }
            if (u.idNumber.isEmpty()) {
                return status(StubServer.REAL_NAME_NEEDED, "请先完成实名认证", null);
            }
            Data d = data(req.state);
            Withdrawal w = new Withdrawal();
            w.userId = u.id;
            w.accountId = a.id;
            w.balance = coins;
            w.realMoney = (float) coins / d.ratio;
            w.createTime = now();
            d.withdrawals.add(w);
            reward(req.state, u, null, -coins, 0);
            return ok(null, "提现申请已提交");
        });
        s.route("POST", "auction/withdrawal/real_name", req -> {
            User u = req.user();
            Account a = account(req, u);
            String idNumber = req.str("id_number").trim();
            if (!idNumber.matches("[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]")) {
                return fail("无效身份证号码");
            }
            if (!req.str("phone").trim().matches("1\\d{10}")) {
                return fail("无效手机号");
            }
            u.realName = a.username;
            u.idNumber = idNumber;
            return ok(null, "实名认证成功");
        });
        s.route("GET", "auction/withdrawal/records", req -> {
            User u = req.user();
            List<Withdrawal> list = new ArrayList<>();
            for (Withdrawal w : data(req.state).withdrawals) {
                if (w.userId == u.id) {
                    list.add(0, w);
                }
            }
            return page(req, list);
        });
        s.route("GET", "auction/user/reward_records", req -> page(req, records(req.state, req.user(), req.param("type"))));
        s.route("GET", "auction/user/subordinates", req -> {
            User u = req.user();
            long id = Long.parseLong(req.str("user_id").isEmpty() ? "0" : req.str("user_id"));
            User of = id == 0 ? u : req.state.users.get(id);
            // the user's own list or that of anyone in their team (the team list opens every row)
            User up = of;
            while (up != null && up != u) {
                up = up.superiorId == null ? null : req.state.users.get(up.superiorId);
            }
            if (up == null) {
                return fail("无权查看");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (User sub : subordinates(req.state, of)) {
                list.add(item(req.state, u, sub));
            }
            return page(req, list);
        });
        s.route("GET", "auction/user/team", req -> {
            User u = req.user();
            String keyword = req.str("keyword");
            List<Map<String, Object>> list = new ArrayList<>();
            List<User> level = subordinates(req.state, u);
            while (!level.isEmpty()) {
                List<User> next = new ArrayList<>();
                for (User sub : level) {
                    if (sub.phone.contains(keyword)) {
                        list.add(item(req.state, u, sub));
                    }
                    next.addAll(subordinates(req.state, sub));
                }
                level = next;
            }
            return page(req, list);
        });
    }

    static Map<String, Object> centerInfo(ServerState state, User u) {
        Data d = data(state);
        int guessedReward = 0;
        for (ServerState.Answer a : state.answers) {
            if (a.userId == u.id) {
                guessedReward += a.reward;
            }
        }
        int total = 0, today = 0, commission = 0, team = 0, manage = 0;
        String day = now().substring(0, 10);
        for (Reward r : records(state, u, null)) {
            total += Math.max(r.balance, 0);
            if (r.type != null && r.createTime.startsWith(day)) {
                today += r.balance;
            }
            commission += COMMISSION.equals(r.type) ? r.balance : 0;
            team += TEAM.equals(r.type) ? r.balance : 0;
            manage += MANAGE.equals(r.type) ? r.balance : 0;
        }
        User superior = u.superiorId == null ? null : state.users.get(u.superiorId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nickname", u.nickname);
        m.put("level", "LV" + u.level);
        m.put("avatar", u.avatar);
        m.put("phoneNumber", u.phone);
        m.put("balance", u.balance);
        m.put("guessedQty", u.guessed);
        m.put("guessedReward", guessedReward);
        m.put("totalReward", total);
        m.put("inviteNumber", subordinates(state, u).size());
        m.put("todayCommissionReward", today);
        m.put("totalCommissionReward", commission);
        m.put("teamCommissionReward", team);
        m.put("manageCommissionReward", manage);
        m.put("inviteCode", u.inviteCode);
        m.put("myOperatpr", u.operator);
        m.put("myInviter", superior == null ? "" : superior.nickname);
        m.put("qqGroup", d.qqGroup);
        m.put("withdrawalStatus", d.withdrawalStatus);
        m.put("totalAppStatus", d.totalAppStatus);
        m.put("balanceRecordStatus", d.balanceRecordStatus);
        m.put("payPasswordStatus", u.payPassword.isEmpty() ? 0 : 1);
        return m;
    }

    /**
     * The user's coin records, newest first (kept in the order they were made): of one type, or
     * (type null or empty) every coin change: rewarded answers and ads, withdrawals, commissions.
     */
    static List<Reward> records(ServerState state, User u, String type) {
        List<Reward> list = new ArrayList<>();
        for (Reward r : data(state).rewards) {
            if (r.userId == u.id && (type == null || type.isEmpty() || type.equals(r.type))) {
                list.add(0, r);
            }
        }
        return list;
    }

    static List<User> subordinates(ServerState state, User u) {
        List<User> list = new ArrayList<>();
        for (User sub : state.users.values()) {
            if (Long.valueOf(u.id).equals(sub.superiorId)) {
                list.add(0, sub);
            }
        }
        return list;
    }

    /** A subordinate as the viewer sees it (recruitmentReward: what recruiting them gave the viewer). */
    private static Map<String, Object> item(ServerState state, User viewer, User sub) {
        int recruitment = 0;
        for (Reward r : data(state).rewards) {
            if (r.userId == viewer.id && r.fromUserId == sub.id) {
                recruitment += r.balance;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", sub.id);
        m.put("nickname", sub.nickname);
        m.put("phone", sub.phone.length() == 11 ? sub.phone.substring(0, 3) + "****" + sub.phone.substring(7) : sub.phone);
        m.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(sub.createdAt)));
        m.put("inviteNumber", subordinates(state, sub).size());
        m.put("recruitmentReward", recruitment);
        return m;
    }

    private static List<Account> accounts(Data d, User u) {
        List<Account> list = new ArrayList<>();
        for (Account a : d.accounts) {
            if (a.userId == u.id) {
                list.add(a);
            }
        }
        return list;
    }

    private static int hasMode(List<Account> list, String mode) {
        for (Account a : list) {
            if (a.mode.equals(mode)) {
                return 1;
            }
        }
        return 0;
    }

    /** The user's account named by account_id, else Failure. */
    private static Account account(Request req, User u) {
        for (Account a : accounts(data(req.state), u)) {
            if (String.valueOf(a.id).equals(req.str("account_id"))) {
                return a;
            }
        }
        throw new StubServer.Failure("提现账号不存在");
    }

    /** A user with a pay password must send it in pay_password. */
    private static void payPassword(Request req, User u) {
        if (!u.payPassword.isEmpty() && !u.payPassword.equals(req.str("pay_password"))) {
            throw new StubServer.Failure("二级密码错误");
        }
    }

    private static void sms(Request req, String phone) {
        if (!req.state.checkSms(phone, req.str("captcha"))) {
            throw new StubServer.Failure("验证码错误");
        }
    }

    /** Page "page" (1-based) of the list. */
    private static Reply page(Request req, List<?> list) {
        int n = Math.max(1, Integer.parseInt(req.str("page").isEmpty() ? "1" : req.str("page")));
        int from = Math.min(list.size(), (n - 1) * PAGE_SIZE);
        return StubServer.page(new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE))), list.size());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
