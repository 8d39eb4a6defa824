// Stand-in for the GroMore ad SDK (com.bytedance.msdk.api.reward.RewardItem): the reward of a
// watched reward video, with the verification data in getCustomData().
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    boolean rewardVerify();

    float getAmount();

    Map<String, Object> getCustomData();
}
