/*
 * Builds the login screen's graph: the builder binds the activity as LoginContract.View and takes
 * the AppComponent, and inject fills the activity's presenter.
 */
package com.soltefen.login.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.login.mvp.contract.LoginContract;
import com.soltefen.login.mvp.ui.activity.NewLoginActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * NewLoginPresenter, LoginModel and CommonModel are built by their @Inject constructors.
 */
@ActivityScope
@Component(dependencies = AppComponent.class)
public interface NewLoginComponent {
    void inject(NewLoginActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the activity instance so the presenter's constructor can receive it as its view.
         */
        @BindsInstance
        NewLoginComponent.Builder view(LoginContract.View view);

        NewLoginComponent.Builder appComponent(AppComponent appComponent);

        NewLoginComponent build();
    }
}
