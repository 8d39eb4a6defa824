/*
 * Dagger component for the account-withdrawal screen, one graph per activity scope: the builder
 * takes the view and AppComponent, the module adds a shared adapter, and inject fills the
 * activity's @Inject fields.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.module.AccountWithdrawalModule;
import com.soltefen.user.mvp.contract.AccountWithdrawalContract;
import com.soltefen.user.mvp.ui.activity.AccountWithdrawalActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AccountWithdrawalModule.class, dependencies = AppComponent.class)
public interface AccountWithdrawalComponent {
    void inject(AccountWithdrawalActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * build() fails if either view or appComponent was not supplied.
         */
        @BindsInstance
        Builder view(AccountWithdrawalContract.AccountWithdrawalView view);

        Builder appComponent(AppComponent appComponent);

        AccountWithdrawalComponent build();
    }
}
