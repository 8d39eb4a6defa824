/*
 * Dagger component for the set-operator screen; the view bound in the builder becomes injectable,
 * AppComponent supplies app-wide objects, and inject fills the activity's fields.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.mvp.contract.SetOperatorContract;
import com.soltefen.user.mvp.ui.activity.SetOperatorActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface SetOperatorComponent {
    void inject(SetOperatorActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(SetOperatorContract.SetOperatorView view);

        Builder appComponent(AppComponent appComponent);

        SetOperatorComponent build();
    }
}
