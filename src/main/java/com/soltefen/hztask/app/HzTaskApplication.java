package com.soltefen.hztask.app;

import android.app.Application;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.DaggerAppComponent;
import com.soltefen.hztask.R;

/**
 * The program's Application: utilcode, the app-wide component on the API base URL setting
 * (R.string.api_base_url), and ARouter with the generated routes.
 */
public class HzTaskApplication extends Application implements App {
    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        mAppComponent = DaggerAppComponent.builder()
                .application(this)
                .baseUrl(getString(R.string.api_base_url))
                .build();
        mAppComponent.appManager(); // follows the activities from the start, for ArmsUtils.startActivity
        RouterSetup.init(this);
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
