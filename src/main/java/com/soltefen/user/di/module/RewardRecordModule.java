/*
 * Dagger module supplying the reward-record list adapter to RewardRecordComponent.
 */
package com.soltefen.user.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.mvp.ui.adapter.RewardRecordAdapter;

import java.util.ArrayList;

import dagger.Module;
import dagger.Provides;

/**
 * The activity and its presenter share this one adapter.
 */
@Module
public abstract class RewardRecordModule {

    /**
     * Cached once per component and built over an empty ArrayList, so rows can be added from the
     * first page on.
     */
    @ActivityScope
    @Provides
    static RewardRecordAdapter provideRewardRecordAdapter() {
        return new RewardRecordAdapter(new ArrayList<>());
    }
}
