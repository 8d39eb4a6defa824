/*
 * Builds a fragment-scoped graph that injects AdTaskFragment, with the fragment bound as
 * TaskContract.TaskView and TaskModule supplying the model.
 */
package com.soltefen.task.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.soltefen.task.di.module.TaskModule;
import com.soltefen.task.mvp.contract.TaskContract;
import com.soltefen.task.mvp.ui.fragment.AdTaskFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = TaskModule.class, dependencies = AppComponent.class)
public interface TaskComponent {
    void inject(AdTaskFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Despite its name, this binds the TaskView instance that the presenter receives.
         */
        @BindsInstance
        TaskComponent.Builder fragment(TaskContract.TaskView view);

        TaskComponent.Builder appComponent(AppComponent appComponent);

        TaskComponent build();
    }
}
