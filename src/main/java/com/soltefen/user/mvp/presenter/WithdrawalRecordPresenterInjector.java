/*
 * Static setters that each write one dependency straight into a field of a
 * WithdrawalRecordPresenter: the error handler, application, image loader, app manager, user model
 * and record adapter. No call order is enforced. Each method only assigns, so a presenter field
 * stays unset until its matching method runs, and a second call replaces the earlier value.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.ui.adapter.WithdrawaRecordAdapter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WithdrawalRecordPresenterInjector {

    public static void injectErrorHandler(WithdrawalRecordPresenter target, RxErrorHandler errorHandler) {
        target.mErrorHandler = errorHandler;
    }

    public static void injectApplication(WithdrawalRecordPresenter target, Application application) {
        target.mApplication = application;
    }

    public static void injectImageLoader(WithdrawalRecordPresenter target, ImageLoader imageLoader) {
        target.mImageLoader = imageLoader;
    }

    public static void injectAppManager(WithdrawalRecordPresenter target, AppManager appManager) {
        target.mAppManager = appManager;
    }

    public static void injectUserModel(WithdrawalRecordPresenter target, UserModel userModel) {
        target.mUserModel = userModel;
    }

    public static void injectAdapter(WithdrawalRecordPresenter target, WithdrawaRecordAdapter adapter) {
        target.mAdapter = adapter;
    }
}
