/*
 * Fetches user info for the device ID from RiskDeviceUtil and publishes the response body through
 * liveData for observers. The request runs on the IO scheduler, with callbacks on the main thread.
 */
package com.fenrelix.project.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import base.http.BaseResponse
import base.http.HttpManager

import com.fenrelix.project.model.UserBean
import com.fenrelix.project.risk.util.RiskDeviceUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.ResourceSubscriber

class MineViewModel : ViewModel() {
    val liveData = MutableLiveData<UserBean>()

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        HttpManager.getServiceApi().getUserInfo("03230", RiskDeviceUtil.getDeviceID())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResourceSubscriber<BaseResponse<UserBean>>() {
                override fun onError(t: Throwable?) {}

                override fun onComplete() {}

                override fun onNext(t: BaseResponse<UserBean>?) {
                    // A null response or body posts null, so observers must handle null; a failed
                    // request posts nothing and leaves the previous value.
                    liveData.postValue(t?.data)
                }

            })
    }

    override fun onCleared() {
        super.onCleared()
    }
}
