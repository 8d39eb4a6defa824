/*
 * Declares the callbacks through which the task presenter pushes questions, answer outcomes, ad
 * rewards, statistics and refresh completion to the screen; messages arrive through the inherited
 * showMessage.
 */
package com.soltefen.task.mvp.contract;

import com.jess.arms.mvp.IView;
import com.soltefen.task.mvp.model.bean.AnswerStatistics;
import com.soltefen.task.mvp.model.bean.Question;
import com.soltefen.task.mvp.model.bean.RewardInfo;

import java.util.List;

public interface TaskContract {

  interface TaskView extends IView {

    void setQuestionList(List<Question> questions);

    /**
     * Receives the reward amount, or 0 when the response carried no reward body.
     */
    void answerSuccessfully(int reward);

    void answerFail();

    void watchRewardAd();

    void showRewardCoin(int coin);

    void showRedPacketRewardDialog(RewardInfo reward);

    void showAnswerStatisticalInfo(AnswerStatistics statistics);

    void finishRefresh();
  }
}
