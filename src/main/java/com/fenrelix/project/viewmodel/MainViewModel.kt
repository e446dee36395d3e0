/*
 * Requests configuration from HttpManager's service API and acts on the replies. The ad config is
 * stored through AdCheckManager. The version check either drives an UpdateAgent or reveals a
 * red-dot view. Each request runs on the IO scheduler, and its callbacks run on the Android main
 * thread. Both version paths also cache the login-check flag through ProjectDataSourceUtil.
 */
package com.fenrelix.project.viewmodel

import android.app.Activity
import android.view.View

import androidx.lifecycle.ViewModel

import base.extra.Toaster
import base.http.BaseResponse
import base.http.HttpManager
import base.update.UpdateAgent
import base.update.listener.OnCancelListener
import base.util.DeviceUtils

import com.fenrelix.project.model.VersionBean
import com.fenrelix.project.util.GsonUtil
import com.fenrelix.project.util.ProjectDataSourceUtil
import com.fenrelix.project.util.StringUtils
import com.fenrelix.project.widget.CircleImageView
import com.example.gromore.bean.AdCheckBean
import com.example.gromore.utils.AdCheckManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.ResourceSubscriber

class MainViewModel : ViewModel(){
    /**
     * Built on the first new-version reply and reused afterwards, so later checks call check() on
     * the agent made with the first activity and VersionBean.
     */
    var updateAgent: UpdateAgent? = null

    fun getAdConfig() {
        // Because of the safe calls, a null result from the API means nothing is subscribed and no
        // request is made.
        HttpManager.getServiceApi().getAdConfig()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResourceSubscriber<BaseResponse<AdCheckBean>>(){
                override fun onError(t: Throwable?) {

                }

                override fun onComplete() {

                }

                // Saving comes first so that the following getAdConfig reads the freshly stored
                // JSON.
                override fun onNext(adCheckBeans: BaseResponse<AdCheckBean>?) {
                    //保存广告开关
                    AdCheckManager.saveAdConfig(GsonUtil.toJson(adCheckBeans?.data))
                    //更新广告开关
                    AdCheckManager.getAdConfig()
                }

            })
    }

    /**
     * 检查新版本
     */
    fun checkUpdateVersion(activity: Activity, needTips: Boolean) {
        HttpManager.getServiceApi().checkVersion("03230", DeviceUtils.getMarketId())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResourceSubscriber<BaseResponse<VersionBean>>() {
                // A failed request shows the same toast as having no update, and only when
                // needTips is set.
                override fun onError(t: Throwable?) {
                    if (needTips) {
                        Toaster.toast("当前已是最新版本")
                    }
                }

                override fun onComplete() {
                }

                override fun onNext(t: BaseResponse<VersionBean>?) {
                    // Only a reply with code 200 and non-null data counts as valid; anything else
                    // goes to the else branch.
                    if (t != null && t.code == 200 && t.data != null) {
                        val data: VersionBean = t.data!!
                        //去除市场的标识，比较版本
                        val ocVersion = "1.1.1".split("_")[0]
                        // The local version drops everything from the first underscore, e.g.
                        // "1.1.1_x" would become "1.1.1"; this literal has none, so "1.1.1" is
                        // compared with the server's new version.
                        val hVersion = data.getNewVersion()
                        //有新版本
                        if (StringUtils.compareVersionName(ocVersion, hVersion)) {
                            // Reached only when compareVersionName(local, server) returns true.
                            if (updateAgent == null) {
                                updateAgent = UpdateAgent(activity, data, object : OnCancelListener {
                                    override fun onCancel() {
                                    }

                                })
                            }
                            updateAgent?.check();
                        }

                        //缓存是否强制登录后才能使用
                        if (t.data.getCheckAgreement() == 1) {
                            // Written on every valid reply, whether or not an update exists: a
                            // checkAgreement of 1 stores true, any other value stores false.
                            ProjectDataSourceUtil.saveLoginCheck(true)
                        } else {
                            ProjectDataSourceUtil.saveLoginCheck(false)
                        }

                    } else {
                        if (needTips) {
                            Toaster.toast("当前已是最新版本")
                        }
                    }
                }

            })
    }

    /**
     * Sends the same version request as checkUpdateVersion but only makes imageView visible on a
     * newer version. It never hides it, and a null view is ignored. Errors are dropped silently.
     */
    fun checkVersionRedShow(imageView: CircleImageView?) {
        HttpManager.getServiceApi().checkVersion("03230", DeviceUtils.getMarketId())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResourceSubscriber<BaseResponse<VersionBean>>() {
                override fun onError(t: Throwable?) {}

                override fun onComplete() {}

                override fun onNext(t: BaseResponse<VersionBean>?) {
                    if (t != null && t.code == 200 && t.data != null) {
                        //去除市场的标识，比较版本
                        val ocVersion = "1.1.1".split("_")[0]
                        val hVersion = t.data!!.getNewVersion()
                        //有新版本
                        if (StringUtils.compareVersionName(ocVersion, hVersion)) {
                            imageView?.visibility = View.VISIBLE
                        }

                        //缓存是否强制登录后才能使用
                        if (t.data.getCheckAgreement() == 1) {
                            ProjectDataSourceUtil.saveLoginCheck(true)
                        } else {
                            ProjectDataSourceUtil.saveLoginCheck(false)
                        }
                    }
                }

            })
    }

    override fun onCleared() {
        super.onCleared()

    }

    /**
     * onCleared does not touch updateAgent, so the owner must call this to dismiss the agent.
     */
    fun onDestroy() {
        updateAgent?.dismiss()
    }
}
