/*
 * Fetches the look-and-earn task list from the mine service on the IO scheduler and publishes it
 * on liveDataTaskList for a UI observer. The error and completion callbacks are empty, so a failed
 * load leaves the last published list in place.
 */
package com.fenrelix.project.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;

import com.fenrelix.project.model.KkzBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Holds the look-and-earn tasks (KkzBean items) loaded by getLookTaskInfo.
 */
public class KKZViewModel extends ViewModel {

    /**
     * Set to response.data unchanged, so a reply without data publishes null.
     */
    public final MutableLiveData<List<KkzBean>> liveDataTaskList = new MutableLiveData<>();

    public void getLookTaskInfo(){
        Flowable<BaseResponse<List<KkzBean>>> flowable = HttpManager.getMineServiceApi().getLookTaskInfo();
        flowable
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new HttpSubscriberNew<BaseResponse<List<KkzBean>>>() {


                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onNext(BaseResponse<List<KkzBean>> responseInfoBaseResponse) {
                        // postValue works from any thread; here it is already on the main thread
                        // because of observeOn.
                        liveDataTaskList.postValue(responseInfoBaseResponse.data);
                    }
                });
    }



}
