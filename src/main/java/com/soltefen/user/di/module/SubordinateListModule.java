/*
 * Dagger module supplying the subordinate list adapter to SubordinateListComponent.
 */
package com.soltefen.user.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.mvp.ui.adapter.SubordinateListAdapter;

import java.util.ArrayList;

import dagger.Module;
import dagger.Provides;

/**
 * The activity and its presenter share this one adapter.
 */
@Module
public abstract class SubordinateListModule {

    /**
     * Cached once per component and built over an empty ArrayList, so rows can be added from the
     * first page on.
     */
    @ActivityScope
    @Provides
    static SubordinateListAdapter provideSubordinateListAdapter() {
        return new SubordinateListAdapter(new ArrayList<>());
    }
}
