/*
 * Dagger component for the change-password screen; with no module, each injected object comes from
 * an @Inject constructor, the bound view or AppComponent.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.mvp.contract.ChangePasswordContract;
import com.soltefen.user.mvp.ui.activity.ChangePasswordActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface ChangePasswordComponent {
    void inject(ChangePasswordActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Whatever is passed here is what the presenter receives as its view.
         */
        @BindsInstance
        Builder view(ChangePasswordContract.ChangePasswordView view);

        Builder appComponent(AppComponent appComponent);

        ChangePasswordComponent build();
    }
}
