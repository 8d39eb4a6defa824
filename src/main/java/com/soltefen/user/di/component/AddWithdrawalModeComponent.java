/*
 * Dagger component for adding a withdrawal mode: the builder binds the view instance and takes
 * AppComponent for app-wide objects, and inject fills the activity's fields; it has no module of
 * its own.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.mvp.contract.AddWithdrawalModeContract;
import com.soltefen.user.mvp.ui.activity.AddWithdrawalModeActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface AddWithdrawalModeComponent {
    void inject(AddWithdrawalModeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AddWithdrawalModeContract.AddWithdrawalModeView view);

        Builder appComponent(AppComponent appComponent);

        AddWithdrawalModeComponent build();
    }
}
