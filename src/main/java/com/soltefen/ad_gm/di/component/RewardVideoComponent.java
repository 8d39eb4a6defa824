/*
 * Builds the reward video screen's graph: the builder takes the view instance and the
 * AppComponent, RewardVideoModule supplies the model, and inject fills RewardVideoAdActivity.
 */
package com.soltefen.ad_gm.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.ad_gm.di.module.RewardVideoModule;
import com.soltefen.ad_gm.mvp.contract.RewardVideoContract;
import com.soltefen.ad_gm.mvp.ui.activity.RewardVideoAdActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = RewardVideoModule.class, dependencies = AppComponent.class)
public interface RewardVideoComponent {
    void inject(RewardVideoAdActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given view so the presenter's constructor can receive it.
         */
        @BindsInstance
        RewardVideoComponent.Builder view(RewardVideoContract.View view);

        RewardVideoComponent.Builder appComponent(AppComponent appComponent);

        RewardVideoComponent build();
    }
}
