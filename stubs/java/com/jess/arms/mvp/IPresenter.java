// Stand-in for MVPArms (com.jess.arms), which no registry serves: the members this app calls.
package com.jess.arms.mvp;

/** The presenter side of an MVP pair. */
public interface IPresenter {

    void onStart();

    void onDestroy();
}
