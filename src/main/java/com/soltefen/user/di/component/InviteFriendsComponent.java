/*
 * Dagger component for the invite screen, scoped to the activity; build needs both the view
 * instance and AppComponent, and inject then fills the activity's @Inject fields.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.mvp.contract.InviteFriendsContract;
import com.soltefen.user.mvp.ui.activity.InviteFriendsActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface InviteFriendsComponent {
    void inject(InviteFriendsActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(InviteFriendsContract.InviteFriendsView view);

        Builder appComponent(AppComponent appComponent);

        InviteFriendsComponent build();
    }
}
