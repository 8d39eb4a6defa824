/*
 * Dagger component for the user tab fragment; FragmentScope makes UserPresenter one instance per
 * component, and the builder binds the view and AppComponent.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.soltefen.user.mvp.contract.UserContract;
import com.soltefen.user.mvp.ui.fragment.UserFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class)
public interface UserComponent {
    void inject(UserFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(UserContract.UserView view);

        Builder appComponent(AppComponent appComponent);

        UserComponent build();
    }
}
