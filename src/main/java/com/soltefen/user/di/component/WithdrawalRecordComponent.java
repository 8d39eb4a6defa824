/*
 * Dagger component for the withdrawal-record list at activity scope; the builder binds the view
 * and AppComponent, the module contributes one shared adapter, and inject fills the activity's
 * @Inject fields.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.module.WithdrawalRecordModule;
import com.soltefen.user.mvp.contract.WithdrawalRecordContract;
import com.soltefen.user.mvp.ui.activity.WithdrawalRecordActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = WithdrawalRecordModule.class, dependencies = AppComponent.class)
public interface WithdrawalRecordComponent {
    void inject(WithdrawalRecordActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(WithdrawalRecordContract.WithdrawalRecordView view);

        Builder appComponent(AppComponent appComponent);

        WithdrawalRecordComponent build();
    }
}
