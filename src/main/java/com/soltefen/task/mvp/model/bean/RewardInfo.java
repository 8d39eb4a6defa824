/*
 * Holds the reward returned after an answer is submitted, mapped by Gson from the a_id, max_advert
 * and reward JSON keys; being Serializable, it can be placed in a Bundle or Intent extra.
 */
package com.soltefen.task.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardInfo implements Serializable {
    /**
     * a_id is kept as a string, not parsed into a number.
     */
    @SerializedName("a_id")
    private String answerId;
    @SerializedName("max_advert")
    private int maxReward;
    @SerializedName("reward")
    private int reward;

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getMaxReward() {
        return maxReward;
    }

    public void setMaxReward(int maxReward) {
        this.maxReward = maxReward;
    }
}
