/*
 * Loads one of three record lists from the mine service (withdrawal log, phone log, coin log) on
 * an IO thread and publishes the received list through a single LiveData. All three methods share
 * liveDataCashList, so a screen observes one list whichever method it called. If two requests
 * overlap, the response that arrives last replaces the other. The error and completion callbacks
 * do nothing, so a failed request leaves the LiveData at its previous value.
 */
package com.fenrelix.project.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;

import com.fenrelix.project.model.CashCouponRecordBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CashCouponViewModel extends ViewModel {

    /**
     * Shared by all three loaders. It stays unset until the first response arrives and then
     * receives response.data unchanged, so a response with null data publishes null.
     */
    public final MutableLiveData<List<CashCouponRecordBean>> liveDataCashList = new MutableLiveData<>();

    public void getCashCouponList() {
        Flowable<BaseResponse<List<CashCouponRecordBean>>> flowable = HttpManager.getMineServiceApi().getWithdrawalLog();
        // subscribeOn moves the request to the IO scheduler and observeOn delivers the callbacks
        // on the main thread.
        flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<List<CashCouponRecordBean>>>() {


                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(BaseResponse<List<CashCouponRecordBean>> responseInfoBaseResponse) {
                        liveDataCashList.postValue(responseInfoBaseResponse.data);
                    }
                });
    }
    /**
     * Same pipeline as getCashCouponList but for the phone log, writing into the same
     * liveDataCashList.
     */
    public void getPhoneLogList() {
        Flowable<BaseResponse<List<CashCouponRecordBean>>> flowable = HttpManager.getMineServiceApi().getPhoneLog();
        flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<List<CashCouponRecordBean>>>() {


                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(BaseResponse<List<CashCouponRecordBean>> responseInfoBaseResponse) {
                        liveDataCashList.postValue(responseInfoBaseResponse.data);
                    }
                });
    }
    /**
     * Same pipeline again for the coin log; its result also lands in liveDataCashList.
     */
    public void getCoinLog() {
        Flowable<BaseResponse<List<CashCouponRecordBean>>> flowable = HttpManager.getMineServiceApi().getCoinLog();
        flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<List<CashCouponRecordBean>>>() {

                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(BaseResponse<List<CashCouponRecordBean>> responseInfoBaseResponse) {
                        liveDataCashList.postValue(responseInfoBaseResponse.data);
                    }
                });
    }
}
