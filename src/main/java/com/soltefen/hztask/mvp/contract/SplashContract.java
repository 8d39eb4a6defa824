/*
 * Holds the callbacks that SplashPresenter sends the splash view when the config load ends, one
 * for success and one for failure.
 */
package com.soltefen.hztask.mvp.contract;

import com.jess.arms.mvp.IView;

public interface SplashContract {

  interface SplashView extends IView {

    void loadConfigSuccessfully();

    void loadConfigFail();
  }
}
