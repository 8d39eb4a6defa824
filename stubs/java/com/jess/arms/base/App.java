// Stand-in for MVPArms (com.jess.arms), which no registry serves: the members this app calls.
package com.jess.arms.base;

import androidx.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;

/** An Application that holds the app-wide Dagger component. */
public interface App {

    @NonNull
    AppComponent getAppComponent();
}
