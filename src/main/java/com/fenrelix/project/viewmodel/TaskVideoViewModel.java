/*
 * Loads the task list, picks the video-playing task, posts a progress line and copies its target
 * and done counts into static fields of EarnVideoCompleteDetailManager. It also registers a
 * listener on that manager's singleton that reports the PLAY_VIDEO task as completed. The listener
 * is set immediately, whether or not the list request succeeds.
 */
package com.fenrelix.project.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.util.DeviceUtils;

import com.fenrelix.project.ad.bd.ui.bean.EarnTaskBean;
import com.example.zhuanzhuan.TaskType;
import com.example.zhuanzhuan.util.EarnVideoCompleteDetailManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

public class TaskVideoViewModel extends ViewModel {

    public final MutableLiveData<String> liveDataBottom = new MutableLiveData<>();

    public void getData(){
        Flowable<BaseResponse<List<EarnTaskBean>>> flowable = HttpManager.getMineServiceApi().getTaskList(DeviceUtils.getMarketId(), "03230");
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse<List<EarnTaskBean>>, EarnTaskBean>() {
                    @Override
                    public EarnTaskBean apply(BaseResponse<List<EarnTaskBean>> listBaseResponse) throws Exception {
                        // The first task of type PLAY_VIDEO wins; if there is none, the first list
                        // entry is taken. This runs on the main thread because map follows
                        // observeOn.
                        for (EarnTaskBean mBean : listBaseResponse.data) {
                            if (mBean.getTaskType() == TaskType.PLAY_VIDEO) {
                                return mBean;
                            }
                        }
                        return listBaseResponse.data.get(0);
                    }
                }).subscribe(new ResourceSubscriber<EarnTaskBean>() {
                    @Override
                    public void onNext(EarnTaskBean bean) {
                        // Falls back to 5 videos with 0 done when no bean is given.
                        int taskNum= bean != null ? bean.getTaskNum() : 5;
                        int completeTaskNum= bean != null ? bean.getCompleteTaskNum() : 0;
                        // With taskNum 5 and completeTaskNum 3, the line carries 5 and 3.
                        liveDataBottom.postValue("看"+taskNum+"个可完成任务，已看"+completeTaskNum+"个，加油！");
                        // Unlike the article variant, there is no per-item time here, so only the
                        // two counters are stored.
                        EarnVideoCompleteDetailManager.totalVideoStep=taskNum;
                        EarnVideoCompleteDetailManager.currentStep=completeTaskNum;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Each time the listener fires, it sends one completeTask request for PLAY_VIDEO; the
        // reply is ignored and failures are dropped.
        EarnVideoCompleteDetailManager.getInstance().setListener(() -> {
            HttpManager.getMineServiceApi().completeTask(TaskType.PLAY_VIDEO).subscribeOn(Schedulers.io())//请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                    .subscribe(new ResourceSubscriber<BaseResponse<String>>() {
                        @Override
                        public void onNext(BaseResponse<String> response) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        });
    }



}
