/*
 * Stand-in for the app's server (see StubServer): the endpoints of the app's TaskApi.
 */
package com.soltefen.server;

import static com.soltefen.server.StubServer.fail;
import static com.soltefen.server.StubServer.ok;
import static com.soltefen.server.StubServer.raw;

import com.soltefen.server.ServerState.AdView;
import com.soltefen.server.ServerState.Answer;
import com.soltefen.server.ServerState.Question;
import com.soltefen.server.ServerState.User;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * TaskApi: the quiz (questions, answers with their rewards, the day's statistics) and the
 * rewarded ads (check_info, set_reward, ecpm reports); also the questions' images (img/ID.png,
 * a plain coloured square).
 */
class TaskRoutes {

    static void register(StubServer s) {
        s.route("GET", "auction/answer/lists", req -> {
            req.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Question q : req.state.questions) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", q.id);
                m.put("title", q.title);
                m.put("image_url", q.imageUrl.isEmpty() || q.imageUrl.contains("://") ? q.imageUrl : req.baseUrl + q.imageUrl);
                m.put("options", q.options);
                list.add(m);
            }
            return ok(list);
        });
        // A right answer earns answerReward coins and offers a video ad worth answerAdvertReward
        // (RewardInfo: a_id, reward, max_advert); a wrong one earns nothing.
        s.route("POST", "auction/answercore/start_ans", req -> {
            User u = req.user();
            req.state.today(u);
            if (u.todayAnswers >= req.state.answerLimit) {
                return fail("今日答题次数已用完！");
            }
            String ansId = req.str("ans_id");
            Question q = ansId.matches("\\d{1,18}") ? req.state.question(Long.parseLong(ansId)) : null;
            if (q == null) {
                return fail("题目不存在");
            }
            Answer a = new Answer();
            a.id = String.valueOf(req.state.newId());
            a.userId = u.id;
            a.questionId = q.id;
            a.choice = req.str("ans_correct");
            a.right = q.answer.equals(a.choice);
            req.state.answers.add(a);
            u.todayAnswers++;
            u.guessed++;
            if (!a.right) {
                u.streak = 0;
                return fail("回答错误，正确答案是“" + q.answer + "”");
            }
            u.guessedRight++;
            u.streak++;
            a.reward = req.state.answerReward;
            a.maxAdvert = req.state.answerAdvertReward;
            UserRoutes.reward(req.state, u, null, a.reward, 0);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("a_id", a.id);
            info.put("reward", a.reward);
            info.put("max_advert", a.maxAdvert);
            return ok(info, "回答正确，获得" + a.reward + "金币");
        });
        s.route("GET", "auction/answer/ans_info", req -> {
            User u = req.user();
            req.state.today(u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("balance", u.balance);
            m.put("today_answer_qty", u.todayAnswers);
            m.put("answer_qty", req.state.answerLimit);
            m.put("guessed_qty", u.guessed);
            m.put("guess_right_qty", u.guessedRight);
            m.put("guess_accuracy", u.guessed == 0 ? 0f : u.guessedRight * 100f / u.guessed);
            m.put("keep_guess_right_qty", u.streak);
            m.put("today_advert_qty", u.todayAdverts);
            m.put("advert_qty", req.state.advertLimit);
            return ok(m);
        });
        s.route("GET", "auction/advert/check_info", req -> {
            User u = req.user();
            req.state.today(u);
            if (!"home".equals(req.str("channels"))) {
                return fail("广告位不存在");
            }
            if (u.todayAdverts >= req.state.advertLimit) {
                return fail("今日观看次数已用完");
            }
            return ok(null, "可以观看");
        });
        // channels "answer": the video ad after the answer a_id, paid once; "home": counted
        // against the day's ad limit. data (encrypted by the app) is kept as sent.
        s.route("POST", "auction/advert/set_reward", req -> {
            User u = req.user();
            req.state.today(u);
            String channel = req.str("channels");
            int reward;
            if (channel.equals("answer")) {
                Answer a = req.state.answer(req.str("a_id"));
                if (a == null || a.userId != u.id || !a.right) {
                    return fail("答题记录不存在");
                }
                if (a.advertRewarded) {
                    return fail("该奖励已领取");
                }
                a.advertRewarded = true;
                reward = a.maxAdvert;
            } else if (channel.equals("home")) {
                if (u.todayAdverts >= req.state.advertLimit) {
                    return fail("今日观看次数已用完");
                }
                u.todayAdverts++;
                reward = req.state.homeAdvertReward;
            } else {
                return fail("广告位不存在");
            }
            AdView v = new AdView();
            v.userId = u.id;
            v.channel = channel;
            v.mode = req.str("is_mode").equals("1") ? 1 : 0;
            v.advertMoney = req.str("advert_money");
            v.transId = req.str("trans_id");
            v.answerId = req.str("a_id");
            v.data = req.str("data");
            v.reward = reward;
            req.state.adViews.add(v);
            UserRoutes.reward(req.state, u, null, reward, 0);
            return ok(reward, "恭喜获得" + reward + "金币");
        });
        s.route("POST", "auction/callback/ecpm_ffqq", req -> {
            req.state.ecpmReports.add(req.str("data"));
            return ok(null);
        });
        s.route("GET", "img/*", req -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".png", "");
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, c.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return raw("image/png", out.toByteArray());
        });
    }
}
