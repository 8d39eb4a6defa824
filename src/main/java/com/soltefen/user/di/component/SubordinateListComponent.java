/*
 * Dagger component for the subordinate list at activity scope; the module's adapter lives as long
 * as this component, and build succeeds only after both the view and AppComponent are given.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.module.SubordinateListModule;
import com.soltefen.user.mvp.contract.SubordinateListContract;
import com.soltefen.user.mvp.ui.activity.SubordinateListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = SubordinateListModule.class, dependencies = AppComponent.class)
public interface SubordinateListComponent {
    void inject(SubordinateListActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(SubordinateListContract.SubordinateListView view);

        Builder appComponent(AppComponent appComponent);

        SubordinateListComponent build();
    }
}
