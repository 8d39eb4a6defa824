package com.soltefen.hztask.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.hztask.mvp.contract.SplashContract;
import com.soltefen.hztask.mvp.ui.activity.SplashActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The presenter has an @Inject constructor and the rest comes from AppComponent, so no module.
 */
@ActivityScope
@Component(dependencies = AppComponent.class)
public interface SplashComponent {
    void inject(SplashActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        SplashComponent.Builder view(SplashContract.SplashView view);

        SplashComponent.Builder appComponent(AppComponent appComponent);

        SplashComponent build();
    }
}
