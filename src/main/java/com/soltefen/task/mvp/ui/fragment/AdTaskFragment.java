/*
 * Drives a quiz screen: the presenter supplies answer statistics and a batch of questions, the
 * fragment shows one question at a time by index, and a tapped option goes back to the presenter
 * with the question id. The answer callbacks advance the shared index and fetch a new batch once
 * it runs past the end, and a correct answer also plays the reward sound. Two ad paths also go
 * through the presenter: the video button asks it whether a home ad may play, and results for
 * request codes 274 and 275 become reward requests. Pull-to-refresh reloads everything through the
 * presenter.
 */
package com.soltefen.task.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.soltefen.task.R;
import com.soltefen.task.di.component.DaggerTaskComponent;
import com.soltefen.task.mvp.contract.TaskContract;
import com.soltefen.task.mvp.model.bean.AnswerStatistics;
import com.soltefen.task.mvp.model.bean.Question;
import com.soltefen.task.mvp.model.bean.RewardInfo;
import com.soltefen.task.mvp.presenter.TaskPresenter;
import com.soltefen.task.mvp.ui.adapter.QuestionOptionAdapter;
import com.soltefen.task.mvp.ui.dialog.RedPacketRewardDialog;
import com.soltefen.ad_gm.mvp.ui.activity.RewardVideoAdActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.armscomponent.commonres.utils.ImageLoader;
import me.jessyan.armscomponent.commonres.ui.XlxVoiceAdActivity;
import me.jessyan.armscomponent.commonres.view.dialog.ProgressDialog;
import me.jessyan.armscomponent.commonres.view.recyclerview.SpaceItemDecoration;
import me.jessyan.armscomponent.commonsdk.entity.AppConfig;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigManager;

/**
 * The route path string is what lookups must use; it differs from the class name.
 */
@Route(path = "/task/CyTaskFragment")
public class AdTaskFragment extends BaseFragment<TaskPresenter> implements TaskContract.TaskView, OnRefreshListener {
    private int mRedpacketBannerAdShowInterval;    //首页红包活动广告请求间隔
    private List<Question> mQuestionList; //题库
    /**
     * Reset to 0 by setQuestionList and advanced by one in each answer callback; a value at or
     * past the list size leads to a refetch instead of a display.
     */
    private int mQuestionIndex; //题库当前题目指针
    /**
     * Set only by showQuestionInfoByIndex; the option click handler reads its id, and options
     * appear only after it has been set.
     */
    private Question mCurrentQuestion;  //当前题目
    private ProgressDialog mProgresDialog;
    /**
     * Filled once in initData with the four word tiles in order; showQuestionInfoByIndex indexes
     * it from 0 to 3.
     */
    private List<TextView> mTvWords = new ArrayList<>();
    /**
     * Maps a fixed key to the sample id returned by SoundPool.load: key 1 is the answer click
     * sound and key 2 the reward sound.
     */
    private HashMap<Integer, Integer> soundID = new HashMap<>();
    private SoundPool mSoundPool;
    /**
     * Created lazily on the first reward and then reused.
     */
    private RedPacketRewardDialog mRedPacketRewardDialog;
    private int mShowRedPacketNumber = 0;

    public static AdTaskFragment newInstance() {
        return new AdTaskFragment();
    }

    /**
     * The view fields are assigned by AdTaskFragment_ViewBinding when the layout is bound and set
     * back to null by its unbind.
     */
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_reward_coin)
    TextView tvRewardCoin;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;
    @BindView(R.id.tv_current_progress)
    TextView tvCurrentProgress;

    @BindView(R.id.rv_options)
    RecyclerView rvOptions;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.btn_redpacket_video)
    Button btnRedpacketVideo;

    //答案选项列表
    private QuestionOptionAdapter mQuestionOptionAdapter;

    private AppConfig mAppConfigInfo;

    @BindView(R.id.ll_question_cy)
    LinearLayout llQuestionCy;

    @BindView(R.id.tv_word_1)
    TextView tvWord1;
    @BindView(R.id.tv_word_2)
    TextView tvWord2;
    @BindView(R.id.tv_word_3)
    TextView tvWord3;
    @BindView(R.id.tv_word_4)
    TextView tvWord4;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The task component is built on top of the app-wide component and then injects this
        // fragment.
        DaggerTaskComponent.builder()
                .appComponent(appComponent)
                .fragment(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_task_cy, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The config may be absent; then the interval stays 0, and both ad entry points show the
        // empty-slot toast instead of starting an ad.
        this.mAppConfigInfo = AppConfigManager.getInstance().getAppConfigInfo();
        if(this.mAppConfigInfo != null) {
            mRedpacketBannerAdShowInterval = this.mAppConfigInfo.getRedpacketBannerAdShowInterval();
        }


        // The list order maps title characters to tiles: title entry 0 goes to tvWord1, through
        // entry 3 to tvWord4.
        mTvWords.add(tvWord1);
        mTvWords.add(tvWord2);
        mTvWords.add(tvWord3);
        mTvWords.add(tvWord4);

        initRefreshLayout();
        initRecyclerView();
        initSoundPool();

        tvQuestion.setVisibility(View.VISIBLE);
        tvBalance.setVisibility(View.INVISIBLE);
    }


    /**
     * 初始刷新型
     */
    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false); //只做刷新的处理
    }

    /**
     * 初始化选项类，答案选项
     */
    private void initRecyclerView() {
        // The span count of 2 goes only to the spacing decoration; the layout manager itself is a
        // vertical LinearLayoutManager.
        int spanCount = 2;
        int spacing = getResources().getDimensionPixelSize(R.dimen.public_dp_2);
        rvOptions.addItemDecoration(new SpaceItemDecoration(spacing, spanCount));
        ArmsUtils.configRecyclerView(rvOptions, new LinearLayoutManager(mContext));
        // The adapter starts with no data; each question's options arrive later through
        // setNewData.
        mQuestionOptionAdapter = new QuestionOptionAdapter(R.layout.item_question_option_cy, null);
        rvOptions.setAdapter(mQuestionOptionAdapter);

        mQuestionOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click sound plays before submitting, whether the answer turns out right or
                // wrong; the item is the option string itself and is sent with the current
                // question's id.
                playAnswer();
                String answer = (String) adapter.getItem(position);
                mPresenter.submitQuestionOption(mCurrentQuestion.getId(), answer);
            }
        });
    }

    private void initSoundPool() {
        //第一个参数表示同时播放的通道数，第二个参数指定流的类型，第三个参数指定流的品质
        mSoundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
        // SoundPool.load returns the sample id at once while decoding continues in the background.
        soundID.put(1, mSoundPool.load(getContext(), R.raw.answer, 1));
        soundID.put(2, mSoundPool.load(getContext(), R.raw.reward, 1));
    }

    private void playAnswer() {
        try {
            // Left and right volume 1, priority 0, no loop and normal rate; the catch also covers
            // a missing map entry, because unboxing a null Integer throws NullPointerException.
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playReward() {
        try {
            // Same playback settings as playAnswer, using the reward sample.
            mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is nulled after release, so a later play throws NullPointerException, which
        // the catch in playAnswer or playReward swallows.
        mSoundPool.release();
        mSoundPool = null;
    }

    @Override
    public void showAnswerStatisticalInfo(AnswerStatistics answerStatistics) {
        tvBalance.setText(String.valueOf(answerStatistics.getBalance()));

        // Builds a three-line summary: today's count over the daily limit, then guessed and
        // correct counts, then accuracy and the current streak, with each number in 18sp bold and
        // today's count in red; accuracy prints with two decimals and a percent sign, so 87.5
        // becomes 87.50%.
        SpanUtils.with(tvCurrentProgress)
                .append(String.valueOf(answerStatistics.getTodayAnswerQty()))
                .setFontSize(18, true)
                .setBold()
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.public_text_red))
                .append("/")
                .append(String.valueOf(answerStatistics.getAnswerQty()))
                .setFontSize(18, true)
                .setBold()
                .appendLine()

                .append("已猜: ")
                .append(String.valueOf(answerStatistics.getGuessedQty()))
                .setFontSize(18, true)
                .setBold()

                .append("，猜对: ")
                .append(String.valueOf(answerStatistics.getGuessRightQty()))
                .setFontSize(18, true)
                .setBold()
                .appendLine()

                .append("正确率: ")
                .append(String.format("%.2f%%", answerStatistics.getGuessAccuracy()))
                .setFontSize(18, true)
                .setBold()

                .append("，连对: ")
                .append(String.valueOf(answerStatistics.getKeepGuessRightQty()))
                .setFontSize(18, true)
                .setBold()
                .create();

        //今日已达到答题上限
        if (answerStatistics.getTodayAnswerQty() >= answerStatistics.getAnswerQty()) {
            // Equality already counts as used up, so at 20 of 20 the options are cleared and
            // nothing more can be tapped.
            tvQuestion.setText("今日答题次数已用完！");
            mQuestionOptionAdapter.setNewData(null);
        }

        // The same rule applies to ad views: at 5 of 5 the button is disabled and greyed;
        // otherwise it shows the count, such as 2/5, and is enabled again, which also undoes the
        // disabling done by cannotWatchRewardAd.
        if (answerStatistics.getTodayAdvertQty() >= answerStatistics.getAdvertQty()) {
            btnRedpacketVideo.setEnabled(false);
            btnRedpacketVideo.setText("今日观看次数已用完");
            btnRedpacketVideo.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
        } else {
            btnRedpacketVideo.setEnabled(true);
            btnRedpacketVideo.setText(String.format("看广告赚金币 %d/%d", answerStatistics.getTodayAdvertQty(), answerStatistics.getAdvertQty()));
            btnRedpacketVideo.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_red));
        }
    }

    @Override
    public void setQuestionList(List<Question> questionList) {
        this.mQuestionList = questionList;


        // A new batch always restarts at index 0; with an empty or null list, the previous
        // question stays on screen, because showQuestionInfoByIndex skips out-of-range indexes.
        mQuestionIndex = 0;
        showQuestionInfoByIndex(mQuestionIndex);
    }

    @Override
    public void answerSuccessfully(int reward) {
        // The index moves on before the check, so answering the last of 10 questions (index 9
        // becomes 10) requests a new batch instead of showing one; the reward sound plays in both
        // branches.
        mQuestionIndex++;
        //已答完当前题库
        if (this.mQuestionList == null ||
                this.mQuestionList.size() <= mQuestionIndex) {
            //重新拉去题库
            mPresenter.questionList();
        } else { //切换到下一题目
            showQuestionInfoByIndex(mQuestionIndex);
        }
        showRewardCoin(reward);
    }

    @Override
    public void answerFail() {
        // The same advance-or-refetch step as answerSuccessfully, without the reward sound.
        mQuestionIndex++;
        //已答完当前题库
        if (this.mQuestionList == null ||
                this.mQuestionList.size() <= mQuestionIndex) {
            //重新拉去题库
            mPresenter.questionList();
        } else { //切换到下一题目
            showQuestionInfoByIndex(mQuestionIndex);
        }
    }

    @Override
    public void watchRewardAd() {
        // The voice ad starts only when the config has a non-empty code id; otherwise the user
        // gets a toast.
        if (this.mAppConfigInfo != null && !TextUtils.isEmpty(this.mAppConfigInfo.getXlxVoiceRedpacketCodeId())) {
            XlxVoiceAdActivity.start(getActivity(), this.mAppConfigInfo.getXlxVoiceRedpacketCodeId());
        } else {
            showMessage("广告位不能为空！！");
        }
    }

    @OnClick(R.id.btn_redpacket_video)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_redpacket_video:
                // The click only asks the presenter, passing the scene "home"; starting the ad
                // itself happens in watchRewardAd.
                mPresenter.canWatchRewardAd("home");
                break;
            default:
                break;
        }
    }

    public void cannotWatchRewardAd() {
        // Disables the button and swaps in the gray rounded background; the button text is left
        // unchanged.
        btnRedpacketVideo.setEnabled(false);
        btnRedpacketVideo.setBackgroundResource(R.drawable.public_shape_radius5_gray);
    }

    @Override
    public void showRewardCoin(int reward) {
        playReward();
    }

    /**
     * 根据题库指针，显示一条题目信息
     */
    private void showQuestionInfoByIndex(int index) {
        // Calls with a null list or an out-of-range index change nothing, so callers need not
        // check the index first.
        if (this.mQuestionList != null && this.mQuestionList.size() > index) {
            this.mCurrentQuestion = mQuestionList.get(index);
            //显示题目
            String questionTitle = mCurrentQuestion.getTitle();
            tvQuestion.setText(questionTitle);
            String[] tvWordsStr = questionTitle.trim().split("");
            // The tiles are filled only when the split gives exactly four entries (split("") gives
            // no leading empty entry here): entries 0 to 3 fill tiles 0 to 3. With any other count,
            // the tiles keep the previous question's text.
            if(tvWordsStr != null && tvWordsStr.length == 4) {
                for(int i = 0; i < tvWordsStr.length; i++) {
                    String tvStr = tvWordsStr[i];
                    mTvWords.get(i).setText(tvStr);
                    // Both the ASCII and the full-width question mark mark the hidden character;
                    // that tile gets the focused background and every other tile the normal one,
                    // so backgrounds are reset for each four-entry title.
                    if(tvStr.equals("?") || tvStr.equals("？")) {
                        mTvWords.get(i).setBackgroundResource(R.mipmap.task_word_focused);
                    } else {
                        mTvWords.get(i).setBackgroundResource(R.mipmap.task_word_normal);
                    }
                }
            }

            // Hiding the view when there is no image URL keeps the previous question's image from
            // staying visible.
            ivQuestion.setVisibility(TextUtils.isEmpty(mCurrentQuestion.getImageUrl()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(mCurrentQuestion.getImageUrl())) {
                ImageLoader.loadImage(mContext, mCurrentQuestion.getImageUrl(), ivQuestion);
            }
            //显示答案
            mQuestionOptionAdapter.setNewData(mCurrentQuestion.getOptions());
        }
    }

    @Override
    public void finishRefresh() {
        // The refresh layout is nulled by unbind, so this check keeps a late callback from
        // throwing.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull re-requests all screen data; the spinner keeps running until finishRefresh is
        // called.
        mPresenter.requestDatas();
    }


    @Override
    public void showMessage(@NonNull String message) {
        // Empty or null messages are ignored rather than shown as a blank toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // A null intent fails here before reaching ArmsUtils.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    private void showProgress(boolean isShow) {
        // The dialog is created on first use and then reused; a hide before any show still creates
        // it and then dismisses it.
        if (mProgresDialog == null) {
            mProgresDialog = new ProgressDialog(getContext());
            mProgresDialog.setTitle(R.string.public_loading);
        }
        if (isShow) {
            mProgresDialog.show();
        } else {
            mProgresDialog.dismiss();
        }

    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public void showRedPacketRewardDialog(RewardInfo rewardInfo) {
        // One dialog is reused; while it is still showing, a further reward does not show it again.
        if (mRedPacketRewardDialog == null) {
            mRedPacketRewardDialog = new RedPacketRewardDialog();
            // The video is for the answer shown in the dialog; its result comes back as request 274.
            mRedPacketRewardDialog.setOnWatchVideoListener(new RedPacketRewardDialog.OnWatchVideoListener() {
                @Override
                public void onWatchVideo(RewardInfo reward) {
                    // The answer id from the dialog's reward info goes to the video screen
                    // together with the configured code id; an empty code id shows a toast
                    // instead.
                    if (mAppConfigInfo != null && !TextUtils.isEmpty(mAppConfigInfo.getCsjRewardVideoCodeId())) {
                        RewardVideoAdActivity.start(getActivity(), reward.getAnswerId(), mAppConfigInfo.getCsjRewardVideoCodeId());
                    } else {
                        showMessage("广告位不能为空！！");
                    }
                }
            });
        }
        if (!mRedPacketRewardDialog.isAdded()) {
            mRedPacketRewardDialog.setRewardInfo(rewardInfo);
            mRedPacketRewardDialog.show(getChildFragmentManager(), "RedPacketRewardDialog");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //当用户点击了取消、下载弹窗的暂停和取消，以及没有下载时点击下载或者安装，都会收到 RESULT_CANCELED的状态码,
        // 这里不需要给予任何奖励
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 答题场景的看广告结果
        if (requestCode == 274) {
            // A non-empty "data" extra is treated as an error report: it is forwarded to the
            // presenter, and no reward is requested.
            String errMsg;
            if (!TextUtils.isEmpty((errMsg = data.getStringExtra("data")))) {
                mPresenter.postErrorInfo(errMsg);
                showMessage("错误请求!!");
            } else {
                // Otherwise the click flag becomes 1 or 0 and is sent under the "answer" scene
                // with the reward, transaction id and answer id from the result.
                boolean isClick = data.getBooleanExtra("AdClicked", false);
                String reward = data.getStringExtra("reward");
                String transId = data.getStringExtra("transId");
                String answerId = data.getStringExtra("answerId");
                mPresenter.getVideoAdReward("answer", isClick ? 1 : 0, reward, transId, answerId);
            }
        } else if (requestCode == 275) { // 首页场景的看广告结果
            // The home scene has no transaction or answer id, so both are sent as empty strings.
            boolean isClick = data.getBooleanExtra("AdClicked", false);
            String reward = data.getStringExtra("reward");
            mPresenter.getVideoAdReward("home", isClick ? 1 : 0, reward, "", "");
        }
    }
}
