/*
 * Loads the task list, picks the article-reading task and turns its numbers into two display
 * strings, plus static progress state on EarnArticleDetailManager and EarnConstants. It also
 * registers a listener on the EarnArticleDetailManager singleton that reports the SEE_FIVE_NEWS
 * task as completed when it fires. The listener is set at once, before the task list has arrived.
 */
package com.fenrelix.project.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.util.DeviceUtils;

import com.fenrelix.project.ad.bd.ui.bean.EarnTaskBean;
import com.example.zhuanzhuan.TaskType;
import com.example.zhuanzhuan.constant.EarnConstants;
import com.example.zhuanzhuan.util.EarnArticleDetailManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

public class TaskArticleViewModel extends ViewModel {

    public final MutableLiveData<String> liveDataBottom = new MutableLiveData<>();
    public final MutableLiveData<String> liveDataTip = new MutableLiveData<>();

    public void getData(){
        Flowable<BaseResponse<List<EarnTaskBean>>> flowable = HttpManager.getMineServiceApi().getTaskList(DeviceUtils.getMarketId(), "03230");
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse<List<EarnTaskBean>>, EarnTaskBean>() {
                    @Override
                    public EarnTaskBean apply(BaseResponse<List<EarnTaskBean>> listBaseResponse) throws Exception {
                        // Returns the first task whose type is SEE_FIVE_NEWS; if none matches, the
                        // first task in the list is used instead. This runs on the main thread,
                        // since map comes after observeOn.
                        for (EarnTaskBean mBean : listBaseResponse.data) {
                            if (mBean.getTaskType() == TaskType.SEE_FIVE_NEWS) {
                                return mBean;
                            }
                        }
                        return listBaseResponse.data.get(0);
                    }
                }).subscribe(new ResourceSubscriber<EarnTaskBean>() {
                    @Override
                    public void onNext(EarnTaskBean bean) {
                        // Defaults of 5 articles, 0 done and 30 seconds apply when no bean is
                        // given.
                        int taskNum= bean != null ? bean.getTaskNum() : 5;
                        int completeTaskNum= bean != null ? bean.getCompleteTaskNum() : 0;
                        int taskTime= bean != null ? bean.getTaskTime() : 30;
                        // For example, taskNum 5 and completeTaskNum 2 put 5 and 2 into the
                        // progress line, and taskTime 30 puts 30 into the tip.
                        liveDataBottom.postValue("看"+taskNum+"篇可完成任务，已看"+completeTaskNum+"篇，加油！");
                        liveDataTip.postValue("小提示：每篇文章至少阅读"+taskTime+"秒");
                        EarnArticleDetailManager.totalNewsStep = taskNum;
                        EarnArticleDetailManager.currentNewsStep = completeTaskNum;
                        // Converts seconds to milliseconds: taskTime 30 gives 30000.
                        EarnConstants.EARN_NEWS_DURING = taskTime * 1000;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Registered again on each getData call. Each time it fires, it sends one completeTask
        // request for SEE_FIVE_NEWS and ignores the reply.
        EarnArticleDetailManager.getInstance().setListener(() -> {
            HttpManager.getMineServiceApi().completeTask(TaskType.SEE_FIVE_NEWS).subscribeOn(Schedulers.io())//请求在新的线程中执行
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
