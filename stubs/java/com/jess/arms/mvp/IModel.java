// Stand-in for MVPArms (com.jess.arms), which no registry serves: the members this app calls.
package com.jess.arms.mvp;

/** The model side of an MVP pair. */
public interface IModel {

    void onDestroy();
}
