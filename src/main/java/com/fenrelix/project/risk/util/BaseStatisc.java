/*
 * Builds analytics events and uploads them as JSON over HTTP. setPublicParam, setUserParam and
 * setEventType fill an Event.Builder with device facts from RiskDeviceUtil, user facts from
 * RiskUserUtil and an event type, and sendStatiscRequest posts a built Event. For ads,
 * checkCanRequestAd posts a risk-check map and returns the response stream without subscribing to
 * it. sendStatiscRequestForAd posts the same kind of map, folds the risk verdict into an Event,
 * and posts that event as a second request. Both ad paths read appId from the user model in
 * ProjectDataSourceUtil and userId from MMKV storage.
 */
package com.fenrelix.project.risk.util;

import android.text.TextUtils;
import android.util.Log;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;
import base.util.MMKVUtils;

import com.fenrelix.project.model.RequestParamBean;
import com.fenrelix.project.model.SmRiskBean;
import com.fenrelix.project.model.UserBean;
import com.fenrelix.project.risk.Event;
import com.fenrelix.project.util.GsonUtil;
import com.fenrelix.project.util.ProjectDataSourceUtil;
import com.example.gromore.bean.AdEvent;
import com.google.gson.Gson;
import com.ishumei.smantifraud.SmAntiFraud;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseStatisc {
    /**
     * Returns the same builder so calls can chain. Each value is read fresh on every call, so
     * values such as network type and charging state reflect the moment of the call, not the
     * moment the event happened.
     */
    public static Event.Builder setPublicParam(Event.Builder builder) {
        builder.setDeviceId(RiskDeviceUtil.getDeviceID())
                .setImei(RiskDeviceUtil.getImei())
                .setSmId(RiskDeviceUtil.getSmId())
                .setPhoneModel(RiskDeviceUtil.getPhoneModel())
                .setPhoneBrand(RiskDeviceUtil.getPhoneBrand())
                .setNetworkType(RiskDeviceUtil.getNetworkType())
                .setSimCt(RiskDeviceUtil.getSimCount())
                .setAppVersion(RiskDeviceUtil.getAppVersionName())
                .setIsDebug(RiskDeviceUtil.getIsDebug())
                .setIsFlush(RiskDeviceUtil.getIsFlush())
                .setIsVpn(RiskDeviceUtil.getIsVpn())
                .setIsBatter(RiskDeviceUtil.isCharging());
        return builder;
    }

    /**
     * A missing user model gives empty strings for userId, wxId and appId. The event time is the
     * current time formatted by RiskUserUtil when this runs.
     */
    public static Event.Builder setUserParam(Event.Builder builder){
        builder.setAppName(RiskUserUtil.getAppName())
                .setUserId(RiskUserUtil.getUserId())
                .setWxId(RiskUserUtil.getWxId())
                .setAppId(RiskUserUtil.getAppId())
                .setChannel(RiskUserUtil.getChannel())
                .setEventTime(RiskUserUtil.getEventTime());
        return builder;
    }

    /**
     * Returns the same builder after setting the type, matching the chaining style of the two
     * setters above.
     */
    public static Event.Builder setEventType(Event.Builder builder, String eventType){
        builder.setEventType(eventType);
        return builder;
    }


    /**
     * The event is serialized once for the body and again for the log line. The request runs on
     * the IO scheduler and its results arrive on the main thread, where neither success nor error
     * triggers any action, so a failed upload is not retried.
     */
    public static void sendStatiscRequest(Event event){
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtil.toJson(event));
        Log.e("BaseStatisc", "非广告埋点参数：" + GsonUtil.toJson(event));
        HttpManager.getServiceApi().requestEvent(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<Void>>() {
                    @Override
                    protected void _onNext(BaseResponse<Void> response) {
                        if(response.code == 200){
                            Void data = response.data;
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }


    /**
     * adEventType is fixed to "adShow", and adFinishType and rewardAmount are empty. The Flowable
     * is returned unsubscribed, so nothing is sent until the caller subscribes and chooses its own
     * schedulers.
     */
    public static Flowable<BaseResponse<SmRiskBean>> checkCanRequestAd(String adType, String codeId, String adId, String taskId) {
        Map<String, String> map = new HashMap<>();
        UserBean userModel = ProjectDataSourceUtil.INSTANCE.getUserModel();
        // appId falls back to "" when either the user model or its appId is null, so the JSON
        // always carries the key.
        map.put("appId", userModel != null && userModel.appId != null ? userModel.appId : "");
        map.put("userId", MMKVUtils.getString("userId"));
        map.put("os", "android");
        map.put("appVersion", RiskDeviceUtil.getAppVersionName());
        map.put("smId", SmAntiFraud.getDeviceId());
        map.put("deviceId", RiskDeviceUtil.getDeviceID());
        map.put("adEventType", "adShow");
        map.put("adType", adType);
        map.put("codeId", codeId);
        map.put("adId", adId);
        map.put("adFinishType", "");
        map.put("rewardAmount", "");
        map.put("taskId", taskId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtil.toJson(map));
        return HttpManager.getServiceApi().getAdRequestResult(body);
    }

    /**
     * Makes two chained requests. First comes the risk check, with fields taken from bean. On an
     * IO thread, map then turns that response into an Event body and flatMap posts it to
     * requestEvent. The event is sent only if the first call emits a value; an error in either
     * step reaches the empty error consumer.
     */
    public static void sendStatiscRequestForAd(AdEvent event, RequestParamBean bean) {
        Map<String, String> map = new HashMap<>();
        UserBean userModel = ProjectDataSourceUtil.INSTANCE.getUserModel();
        map.put("appId", userModel != null && userModel.appId != null ? userModel.appId : "");
        map.put("userId", MMKVUtils.getString("userId"));
        map.put("os", "android");
        map.put("appVersion", RiskDeviceUtil.getAppVersionName());
        map.put("smId", SmAntiFraud.getDeviceId());
        map.put("deviceId", RiskDeviceUtil.getDeviceID());
        map.put("adEventType", bean.getAdEventType());
        map.put("adType", bean.getAdType());
        map.put("codeId", bean.getCodeId());
        // The ad session id from bean is sent under the key "adId", the same key that
        // checkCanRequestAd fills from its adId argument.
        map.put("adId", bean.getAdSessionId());
        map.put("adFinishType", bean.getAdFinishType());
        map.put("rewardAmount", bean.getRewardAmount());
        map.put("taskId", bean.getTaskId());

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtil.toJson(map));
        HttpManager.getServiceApi().getAdRequestResult(body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<BaseResponse<SmRiskBean>, RequestBody>() {
                    @Override
                    public RequestBody apply(BaseResponse<SmRiskBean> smRiskBeanBaseResponse) throws Exception {
                        Event.Builder builder = new Event.Builder();
                        // Ad fields come from event, except the session id, which comes from bean;
                        // an empty ecpm is sent as "0".
                        builder.setAdId(event.getAdId())
                                .setAdSource(event.getAdSource())
                                .setCodeId(event.getCodeId())
                                .setAdPosition(event.getAdPosition())
                                .setAdType(event.getAdType())
                                .setRequestResult(event.getRequestResult())
                                .setLoadTime(event.getLoadTime())
                                .setAdSessionId(bean.getAdSessionId())
                                // 有可能获取不到 ecpm
                                .setEcpm(TextUtils.isEmpty(event.getEcpm()) ? "0" : event.getEcpm())
                                .setEventType(event.getEventType());

                        // Device and user fields are read when the risk response arrives, not when
                        // sendStatiscRequestForAd was called.
                        setPublicParam(builder);
                        setUserParam(builder);

                        // These reads expect data and its detail to be non-null. A null throws
                        // inside map, which ends the chain in the error consumer and skips the
                        // event upload.
                        builder.setSmRequestId(smRiskBeanBaseResponse.data.getRequestId());
                        builder.setSmResponseCode(smRiskBeanBaseResponse.data.getCode());
                        builder.setRiskLevel(smRiskBeanBaseResponse.data.getRiskLevel());
                        builder.setDescription(smRiskBeanBaseResponse.data.getDetail().getDescription());
                        // A fresh Gson turns the hits into a JSON string, so the event carries
                        // them as text rather than as a nested object.
                        builder.setHits(new Gson().toJson(smRiskBeanBaseResponse.data.getDetail().getHits()));

                        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtil.toJson(builder.build()));
                        Log.e("BaseStatisc", "广告埋点参数：" + GsonUtil.toJson(builder.build()));
                        return body;
                    }
                })
                .flatMap(new Function<RequestBody, Flowable<BaseResponse<Void>>>() {
                    @Override
                    public Flowable<BaseResponse<Void>> apply(RequestBody requestBody) throws Exception {
                        return HttpManager.getServiceApi().requestEvent(requestBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Void>>() {
                    @Override
                    public void accept(BaseResponse<Void> response) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
