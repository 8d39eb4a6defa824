/*
 * Binds RewardVideoModel wherever RewardVideoContract.Model is requested in the reward video
 * component.
 */
package com.soltefen.ad_gm.di.module;

import com.soltefen.ad_gm.mvp.contract.RewardVideoContract;
import com.soltefen.ad_gm.mvp.model.RewardVideoModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class RewardVideoModule {

    @Binds
    abstract RewardVideoContract.Model bindRewardVideoModel(RewardVideoModel model);
}
