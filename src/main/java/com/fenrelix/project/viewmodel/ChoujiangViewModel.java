/*
 * Backs the lucky-draw screen: getData fetches the draw info into liveData, luckDraw asks the
 * server for a draw and shows the result dialog, and completeTask reports the free-draw task.
 * judgePlayAd keeps a per-day call counter in MMKV under LAST_TIMESTAMP and LAST_COUNT and uses it
 * to decide whether this call should play an ad. All network calls run on the IO scheduler with
 * callbacks on the main thread, and failures are dropped without feedback.
 */
package com.fenrelix.project.viewmodel;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.util.DialogUtil;
import base.util.MMKVUtils;

import com.fenrelix.project.ad.bd.ui.bean.EarnTaskFinishBean;
import com.fenrelix.project.ad.bd.ui.bean.LuckBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.util.DateUtils;
import com.example.zhuanzhuan.TaskType;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

public class ChoujiangViewModel extends ViewModel {

    /**
     * MMKV keys: the time of the last judgePlayAd call in milliseconds, and how many calls have
     * been counted since the day last changed.
     */
    public final static String LAST_TIMESTAMP = "LAST_TIMESTAMP";
    public final static String LAST_COUNT = "LAST_COUNT";

    public final MutableLiveData<LuckBean> liveData = new MutableLiveData<>();

    public void getData(){
        Flowable<BaseResponse<LuckBean>> flowable = HttpManager.getMineServiceApi().getLuckInfo();
        flowable
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new ResourceSubscriber<BaseResponse<LuckBean>>() {
                    @Override
                    public void onNext(BaseResponse<LuckBean> response) {
                        // Only a non-null response with non-null data is posted, so observers of
                        // liveData are only ever handed a non-null LuckBean.
                        if(response != null){
                            if(response.data != null){
                                liveData.postValue(response.data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Sends times to the draw endpoint. The activity is needed to show the result dialog, and
     * mGetGlobalOSBean is forwarded to that dialog unchanged.
     */
    public void luckDraw(Activity activity, double times, GetGlobalOSBean mGetGlobalOSBean){
        Flowable<BaseResponse<EarnTaskFinishBean>> flowable = HttpManager.getMineServiceApi().luckDraw(times);
        flowable
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new ResourceSubscriber<BaseResponse<EarnTaskFinishBean>>() {
                    @Override
                    public void onNext(BaseResponse<EarnTaskFinishBean> response) {
                        if(response != null){
                            if(response.data != null){
                                // Runs on the main thread because of observeOn, where Android
                                // dialogs must be shown; nothing is shown when the response or its
                                // data is null.
                                DialogUtil.luckDrawDialog(activity,response.data.getAmount(),response.data.getRewardType(),mGetGlobalOSBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void completeTask(){
        // Reports the free-draw task as done; the server reply is ignored.
        Flowable<BaseResponse<String>> flowable = HttpManager.getMineServiceApi().completeTask(TaskType.FREE_CHOUJIANG);
        flowable
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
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
    }

    public boolean judgePlayAd(){
        long lastTime = MMKVUtils.getLong(LAST_TIMESTAMP,0);
        // On a new day the count starts again: this call counts 1 and returns false, like the very
        // first one.
        if (lastTime != 0L&&!DateUtils.isSameDay(lastTime, System.currentTimeMillis())) {
            // 现在是新的一天
            MMKVUtils.setLong(LAST_TIMESTAMP, System.currentTimeMillis());
            MMKVUtils.setInt(LAST_COUNT,1);
            return false;
        } else  {
            // 保存当前日期
            int lastCount = 1+MMKVUtils.getInt(LAST_COUNT,0);
            MMKVUtils.setInt(LAST_COUNT,lastCount);
            MMKVUtils.setLong(LAST_TIMESTAMP, System.currentTimeMillis());
            // Returns true only for an odd count and only once a timestamp exists. With no stored
            // timestamp, the first call counts 1 and returns false, the second counts 2 (false),
            // the third counts 3 (true), then 4 is false and 5 is true. The timestamp is rewritten
            // on every call, so the day check compares against the previous call.
            return lastCount%2==1&&lastTime!=0;
        }

    }

}
