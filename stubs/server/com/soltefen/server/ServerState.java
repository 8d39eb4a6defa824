/*
 * Stand-in for the app's server (see StubServer): its whole state, kept in memory.
 */
package com.soltefen.server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Everything the server knows, in memory; every answer is computed from it. Routes run while
 * holding this object's lock (StubServer), so they may change fields freely; other threads
 * (tests) call the synchronized methods.
 * Areas that keep their own data (withdrawals, records...) store it in {@link #area(Class)}, which
 * {@link #reset()} clears too.
 */
public class ServerState {

    /** A user. {@link #balance} is in coins (earned by answers, ads and commissions, spent by withdrawals). */
    public static class User {
        public long id;
        public String phone;
        public String password;
        public String payPassword = "";
        /** This user's own invite code, given to people they invite. */
        public String inviteCode;
        /** The inviting user's id, or null. */
        public Long superiorId;
        public String operator = "";
        public String nickname;
        public String avatar = "";
        public int level = 1;
        public int balance;
        public String realName = "";
        public String idNumber = "";
        public String weixin;
        public String qqOpenId;
        public long createdAt;
        /** The day (yyyy-MM-dd) the today* counters belong to; see {@link ServerState#today(User)}. */
        public String day = "";
        public int todayAnswers;
        public int todayAdverts;
        /** Answers ever given, right ones, and right ones in a row now. */
        public int guessed;
        public int guessedRight;
        public int streak;
    }

    /** A quiz question of questions.json; {@link #answer} is never sent to the app. */
    public static class Question {
        public long id;
        /** Four characters, the missing one written as "？". */
        public String title;
        /** Path on this server ("img/...") or a full URL; "" for none. */
        public String imageUrl;
        public List<String> options;
        public String answer;
    }

    /** One answer given by a user; its id is the app's answerId (a_id). */
    public static class Answer {
        public String id;
        public long userId;
        public long questionId;
        public String choice;
        public boolean right;
        public int reward;
        /** Coins the video ad after this answer gives (RewardInfo max_advert); paid once. */
        public int maxAdvert;
        public boolean advertRewarded;
    }

    /** One rewarded ad view (set_reward). */
    public static class AdView {
        public long userId;
        public String channel;
        public int mode;
        public String advertMoney;
        public String transId;
        public String answerId;
        public String data;
        public int reward;
    }

    // ---- rules (tests may change them) ----
    /** Answers a user may give per day. */
    public int answerLimit = 10;
    /** "home" ad views rewarded per day. */
    public int advertLimit = 5;
    /** Coins for a right answer. */
    public int answerReward = 10;
    /** Coins for the video ad after a right answer. */
    public int answerAdvertReward = 30;
    /** Coins for a "home" ad view. */
    public int homeAdvertReward = 50;
    /** Coins the inviter gets when someone registers with their code (a commissionReward record). */
    public int recruitmentReward = 100;
    /** UserInfo superiorSmsVerifyStatus: "Y" = registering with a superior needs the superior's SMS code. */
    public String superiorSmsVerifyStatus = "N";

    // ---- data ----
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Long> tokens = new HashMap<>();
    /** Pending SMS codes by phone. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<Question> questions = new ArrayList<>();
    public final List<Answer> answers = new ArrayList<>();
    public final List<AdView> adViews = new ArrayList<>();
    /** ecpm reports as sent (auction/callback/ecpm_ffqq). */
    public final List<String> ecpmReports = new ArrayList<>();
    /** App config as the app's AppConfig JSON (field name to value). */
    public final Map<String, Object> config = new LinkedHashMap<>();
    /** Latest app version as the app's VersionEntity JSON. */
    public final Map<String, Object> version = new LinkedHashMap<>();
    /** The server's log lines (also printed), e.g. the SMS codes "delivered". */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private final Random random = new Random();
    private long nextId;

    public ServerState() {
        reset();
    }

    /** Forgets everything and loads the initial data again. */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        smsCodes.clear();
        answers.clear();
        adViews.clear();
        ecpmReports.clear();
        areas.clear();
        log.clear();
        nextId = 1000;
        answerLimit = 10;
        advertLimit = 5;
        answerReward = 10;
        answerAdvertReward = 30;
        homeAdvertReward = 50;
        recruitmentReward = 100;
        superiorSmsVerifyStatus = "N";
        questions.clear();
        questions.addAll(loadQuestions());
        config.clear();
        config.put("redpacketBannerAdShowInterval", 3);
        config.put("xlxVoiceRedpacketCodeId", "945100001");
        config.put("operatorSmsVerifyStatus", 0);
        config.put("csjAppId", "5100001");
        config.put("csjRewardVideoCodeId", "945200001");
        config.put("loginRemark", "");
        version.clear();
        version.put("versionCode", 1);
        version.put("versionName", "1.0.0");
        version.put("content", "");
        version.put("downloadUrl", "");
    }

    /** The data of an area (one instance of type per reset; type needs a no-argument constructor). */
    public synchronized <T> T area(Class<T> type) {
        Object o = areas.get(type);
        if (o == null) {
            try {
                Constructor<T> c = type.getDeclaredConstructor();
                c.setAccessible(true);
                o = c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            areas.put(type, o);
        }
        return type.cast(o);
    }

    /** A new id (users, answers, records...). */
    public synchronized long newId() {
        return nextId++;
    }

    public synchronized void log(String line) {
        log.add(line);
        System.out.println("[server] " + line);
    }

    // ---- users and tokens ----

    /** Creates a user (no checks; routes check first). */
    public synchronized User addUser(String phone, String password) {
        User u = new User();
        u.id = newId();
        u.phone = phone;
        u.password = password;
        u.nickname = phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        do {
            u.inviteCode = Long.toString(100000 + random.nextInt(900000));
        } while (userByInviteCode(u.inviteCode) != null);
        u.createdAt = System.currentTimeMillis();
        users.put(u.id, u);
        return u;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByInviteCode(String code) {
        for (User u : users.values()) {
            if (u.inviteCode.equals(code)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByToken(String token) {
        Long id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** A new token for the user (older tokens stay valid). */
    public synchronized String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    // ---- SMS ----

    /** Makes a 6-digit code for the phone and "delivers" it: the server's log shows it. */
    public synchronized String sendSms(String phone, String event) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        log("SMS to " + phone + " (" + event + "): code " + code);
        return code;
    }

    /** True when code is the phone's pending code; the code is used up then. */
    public synchronized boolean checkSms(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    // ---- days, balance ----

    /** Resets the user's today* counters when their day has passed. */
    public synchronized void today(User u) {
        String day = LocalDate.now().toString();
        if (!day.equals(u.day)) {
            u.day = day;
            u.todayAnswers = 0;
            u.todayAdverts = 0;
        }
    }

    /** Adds coins to the user's balance. */
    public synchronized void credit(User u, int coins) {
        u.balance += coins;
    }

    // ---- questions ----

    public synchronized Question question(long id) {
        for (Question q : questions) {
            if (q.id == id) {
                return q;
            }
        }
        return null;
    }

    public synchronized Answer answer(String id) {
        for (Answer a : answers) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static List<Question> questionFile;

    /** questions.json beside this server's sources (stubs/server), read once. */
    private static synchronized List<Question> loadQuestions() {
        if (questionFile == null) {
            try {
                String json = new String(Files.readAllBytes(Paths.get("stubs/server/questions.json")), StandardCharsets.UTF_8);
                questionFile = StubServer.GSON.fromJson(json, new TypeToken<List<Question>>() { }.getType());
            } catch (IOException e) {
                throw new IllegalStateException("stubs/server/questions.json not found (run from the project root)", e);
            }
        }
        return questionFile;
    }
}
