/*
 * Performs the wx login request and turns its reply into view callbacks. wxLogin packs the wx
 * fields, device data and channel into a JSON body, sends it on the io scheduler and handles the
 * BaseResponse<UserBean> on the main thread. onNext sends null responses, non-200 codes and data
 * without a token to onError, which passes the message to wxLoginFailed. On success it copies the
 * wx fields into the UserBean and saves it. It then sends a first-login or repeat-login risk event
 * built from smResult, stores userId in MMKV and calls wxLoginSuccess.
 */
package com.fenrelix.project.presenter

import base.http.BaseResponse
import base.http.HttpManager
import base.ui.BasePresenter
import base.util.MMKVUtils

import com.fenrelix.project.contract.WxLoginContract
import com.fenrelix.project.model.UserBean
import com.fenrelix.project.risk.Event
import com.fenrelix.project.risk.LoginStatiscUtil
import com.fenrelix.project.risk.util.RiskDeviceUtil
import com.fenrelix.project.risk.util.RiskEventType
import com.fenrelix.project.risk.util.RiskUserUtil
import com.fenrelix.project.util.GsonUtil
import com.fenrelix.project.util.ProjectDataSourceUtil
import com.google.gson.Gson
import com.ishumei.smantifraud.SmAntiFraud

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.ResourceSubscriber

import okhttp3.MediaType
import okhttp3.RequestBody

class WxLoginPresenter : BasePresenter<WxLoginContract.View?>(), WxLoginContract.Presenter {
    override fun wxLogin(wxId: String, wxImg: String, wxNickname: String) {
        val map: HashMap<String, String> = HashMap<String, String>()
        map["appId"] = "03230"
        // The device id comes from the SmAntiFraud SDK that AppDelegateManager.initShuMeiSDK
        // creates.
        map["smId"] = SmAntiFraud.getDeviceId()
        map["wxId"] = wxId
        map["wxImg"] = wxImg
        map["wxNickname"] = wxNickname
        map["appVersion"] = RiskDeviceUtil.getAppVersionName()
        map["deviceId"] = RiskDeviceUtil.getDeviceID()
        map["userChannel"] = RiskUserUtil.getChannel()
        // GsonUtil serializes the map into a JSON body sent with a UTF-8 content type.
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            GsonUtil.toJson(map)
        )
        // Every step is a safe call, so if wxLogin returns null nothing is subscribed and neither
        // view callback fires.
        HttpManager.getServiceApi()
            .wxLogin(body)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResourceSubscriber<BaseResponse<UserBean>?>() {
                public override fun onNext(userBeanBaseResonse: BaseResponse<UserBean>?) {
                    if (userBeanBaseResonse == null) {
                        // Calling onError directly on this subscriber routes the failure to the
                        // view the same way as a network error.
                        onError(Throwable("server data empty"))
                        return
                    }
                    // Any code other than 200 fails the login with the server's msg, which may
                    // itself be null.
                    if (userBeanBaseResonse.code != 200) {
                        onError(Throwable(userBeanBaseResonse.msg))
                        return
                    }
                    // A token is required, so a response that has data but no token is treated
                    // like an empty one.
                    if (userBeanBaseResonse.data == null || userBeanBaseResonse.data?.token == null) {
                        onError(Throwable("server data empty"))
                        return
                    }
                    val userBean = userBeanBaseResonse.data
                    // The values the caller passed in overwrite the server's wx fields before the
                    // model is saved.
                    userBean?.wxImg = wxImg
                    userBean?.wxNickname = wxNickname
                    userBean?.wxId = wxId
                    ProjectDataSourceUtil.saveUserModel(userBean)
                    var type: String? = null
                    val eventBuilder: Event.Builder = Event.Builder()
                    // Only isFirstLogin equal to 1 selects firstLogin; 0, null or any other value
                    // selects nonFirstLogin.
                    type = if (userBean?.isFirstLogin == 1) {
                        RiskEventType.firstLogin.eventType
                    } else {
                        RiskEventType.nonFirstLogin.eventType
                    }
                    eventBuilder.setEventType(type)
                    // Each risk field falls back to null when smResult is absent, so the event is
                    // still sent without risk data.
                    eventBuilder.setSmRequestId(if (userBean?.smResult != null) userBean.smResult.requestId else null)
                    // the risk result may be missing; the response code is only set when present
                    userBean?.smResult?.code?.let { eventBuilder.setSmResponseCode(it) }
                    eventBuilder.setRiskLevel(if (userBean?.smResult != null) userBean.smResult.riskLevel else null)
                    eventBuilder.setDescription(if (userBean?.smResult != null) userBean.smResult.detail?.description else null)
                    // Gson turns a null hits value into the JSON literal null rather than leaving
                    // the field out.
                    eventBuilder.setHits(
                        Gson().toJson(
                            if (userBean?.smResult != null) userBean.smResult
                                .detail?.hits else null
                        )
                    )
                    LoginStatiscUtil.sendRequest(eventBuilder)
                    MMKVUtils.setString(
                        "userId",
                        if (userBeanBaseResonse.data != null) userBeanBaseResonse.data?.userId else null
                    )
                    // The view may be detached before the response arrives, so mView is checked
                    // before each callback.
                    if (mView != null) {
                        mView!!.wxLoginSuccess(userBean)
                    }
                }

                public override fun onError(t: Throwable?) {
                    if (mView != null) {
                        mView!!.wxLoginFailed(if (t != null) t.message else null)
                    }
                }

                // Completion needs no handling because onNext has already delivered the result or
                // the error.
                public override fun onComplete() {}
            })
    }
}
