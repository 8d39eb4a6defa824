/*
 * Dagger component for the reward-record list; its module's activity-scoped adapter is created
 * once per component, so everything this component injects gets the same instance. The builder
 * requires both the view and AppComponent.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.module.RewardRecordModule;
import com.soltefen.user.mvp.contract.RewardRecordContract;
import com.soltefen.user.mvp.ui.activity.RewardRecordActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = RewardRecordModule.class, dependencies = AppComponent.class)
public interface RewardRecordComponent {
    void inject(RewardRecordActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(RewardRecordContract.RewardRecordView view);

        Builder appComponent(AppComponent appComponent);

        RewardRecordComponent build();
    }
}
