/*
 * Each method gets the CommonApi Retrofit service from the repository manager and returns its
 * Observable without subscribing to it. Threading, loading indicators and lifecycle are therefore
 * left to the caller, for example through the RxUtils transformers.
 */
package me.jessyan.armscomponent.commonsdk.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;
import me.jessyan.armscomponent.commonsdk.model.api.CommonApi;

public class CommonModel extends BaseModel {

    @Inject
    public CommonModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The type is sent as the form's event field, and the cookie is sent in the Cookie header.
     */
    public Observable<BaseResponse<Object>> sendSms(String mobile, String type, String cookie) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).sendSms(mobile, type, cookie);
    }

    public Observable<BaseResponse<VersionEntity>> checkVersion() {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).checkVersion();
    }

    /**
     * dataUri is the full data URI string, including its prefix; the reply's data is the URL of
     * the uploaded picture.
     */
    public Observable<BaseResponse<String>> uploadBase64Image(String dataUri) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).uploadBase64Image(dataUri);
    }
}
