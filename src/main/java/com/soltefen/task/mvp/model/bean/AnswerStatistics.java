package com.soltefen.task.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's answer and ad counts from auction/answer/ans_info. Missing numbers stay 0.
 */
public class AnswerStatistics implements Serializable {
    @SerializedName("balance")
    private int balance;
    @SerializedName("today_answer_qty")
    private int todayAnswerQty;
    @SerializedName("answer_qty")
    private int answerQty;
    @SerializedName("guessed_qty")
    private int guessedQty;
    @SerializedName("guess_right_qty")
    private int guessRightQty;
    @SerializedName("guess_accuracy")
    private float guessAccuracy;
    @SerializedName("keep_guess_right_qty")
    private int keepGuessRightQty;
    @SerializedName("today_advert_qty")
    private int todayAdvertQty;
    @SerializedName("advert_qty")
    private int advertQty;

    public int getBalance() {
        return balance;
    }

    /** Answers given today; answerQty is the day's limit. */
    public int getTodayAnswerQty() {
        return todayAnswerQty;
    }

    public int getAnswerQty() {
        return answerQty;
    }

    public int getGuessedQty() {
        return guessedQty;
    }

    public int getGuessRightQty() {
        return guessRightQty;
    }

    /** In percent, e.g. 75.0 for three right of four. */
    public float getGuessAccuracy() {
        return guessAccuracy;
    }

    public int getKeepGuessRightQty() {
        return keepGuessRightQty;
    }

    /** Home ads watched today; advertQty is the day's limit. */
    public int getTodayAdvertQty() {
        return todayAdvertQty;
    }

    public int getAdvertQty() {
        return advertQty;
    }
}
