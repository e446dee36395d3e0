/*
 * Drives the cash-out screen. Each public method sends one request through HttpManager's service
 * API on an io thread and hands the reply to the inherited mView on the Android main thread. Three
 * calls map a 200 code with non-null data to a success callback: getAccountInfo, withdrawalConfig
 * and getGlobalOS. Any other code, or a transport error, goes to a failure callback with the
 * message. getUserInfo also stores the returned user before notifying the view. withdrawalAmount
 * builds a JSON body from user and device details, then reports the server's outcome both to the
 * view and as a risk event to LoginStatiscUtil.
 */
package com.fenrelix.project.presenter;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;
import base.ui.BasePresenter;

import com.fenrelix.project.contract.CashContract;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.QueryWithdrawalLogBean;
import com.fenrelix.project.model.SmRiskBean;
import com.fenrelix.project.model.UserBean;
import com.fenrelix.project.model.WithdrawalConfigBean;
import com.fenrelix.project.risk.Event;
import com.fenrelix.project.risk.LoginStatiscUtil;
import com.fenrelix.project.risk.util.RiskDeviceUtil;
import com.fenrelix.project.risk.util.RiskEventType;
import com.fenrelix.project.risk.util.RiskUserUtil;
import com.fenrelix.project.util.GsonUtil;
import com.fenrelix.project.util.ProjectDataSourceUtil;
import com.google.gson.Gson;
import com.ishumei.smantifraud.SmAntiFraud;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * mView and ERROR_DEFAULT are not declared in this class and come from its supertypes. The class
 * keeps no fields of its own, so calls do not depend on one another.
 */
public class CashPresenter extends BasePresenter<CashContract.View> implements CashContract.Presenter {
    @Override
    public void getAccountInfo() {
        // subscribeOn puts the network call on the io pool and observeOn moves the callbacks to
        // the main thread, so every view method below runs on the UI thread. Every request in this
        // class uses the same chain.
        HttpManager.getServiceApi().getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<AccountInfoBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<AccountInfoBean> response) {
                        // Both a 200 code and a body are required. A 200 with null data falls to
                        // the failure branch and passes on the server's msg.
                        if (response.code == 200 && response.data != null) {
                            mView.getAccountInfoSuccess(response.data);
                        } else {
                            mView.getAccountInfoFailed(response.msg);
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        // _onError receives only a message string, which is forwarded as the
                        // failure reason.
                        mView.getAccountInfoFailed(msg);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    @Override
    public void withdrawalConfig(String type) {
        // type is passed straight to the service call with no check here.
        HttpManager.getServiceApi().withdrawalConfig(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<WithdrawalConfigBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<WithdrawalConfigBean> response) {
                        if (response.code == 200 && response.data != null) {
                            mView.withdrawalConfigSuccess(response.data);
                        } else {
                            mView.withdrawalConfigFailed(response.msg);
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.withdrawalConfigFailed(msg);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    @Override
    public void getGlobalOS() {
        HttpManager.getServiceApi().getGlobalOS()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<GetGlobalOSBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<GetGlobalOSBean> response) {
                        if (response.code == 200 && response.data != null) {
                            mView.getGlobalOSSuccess(response.data);
                        } else {
                            mView.getGlobalOSFailed(response.msg);
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getGlobalOSFailed(msg);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    @Override
    public void getUserInfo() {
        // The first argument is a fixed literal and the second is the device id from
        // RiskDeviceUtil; both are sent as given.
        HttpManager.getServiceApi().getUserInfo("03230", RiskDeviceUtil.getDeviceID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<UserBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<UserBean> response) {
                        // Only a 200 with a body has any effect. Other codes are dropped and the
                        // view gets no callback for them.
                        if (response.code == 200 && response.data != null) {
                            // The model is saved before the view callback is invoked.
                            ProjectDataSourceUtil.INSTANCE.saveUserModel(response.data);
                            mView.getUserInfoSuccess(response.data);
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getGlobalOSFailed(msg);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    @Override
    public void queryWithdrawalLog() {
        HttpManager.getServiceApi().queryWithdrawalLog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<List<QueryWithdrawalLogBean>>>() {
                    @Override
                    protected void _onNext(BaseResponse<List<QueryWithdrawalLogBean>> listBaseResponse) {
                        // An empty list is handled like a failure. For data of size 0 the view is
                        // not called, and it is called only with a non-empty list.
                        if (listBaseResponse.code == 200 && listBaseResponse.data != null && listBaseResponse.data.size() > 0) {
                            mView.queryWithdrawalLogSuccess(listBaseResponse.data);
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    // Transport errors are ignored, so a failed request gives the view no callback
                    // at all.
                    @Override
                    protected void _onError(String msg) {

                    }
                });
    }

    @Override
    public void withdrawalAmount(String type, String amount) {
        // The body is a flat string map that GsonUtil serializes to one JSON object. HashMap fixes
        // no key order, and JSON objects need none.
        Map<String, String> map = new HashMap<>();
        map.put("withdrawalType", type);
        map.put("amount", amount);
        map.put("userId", RiskUserUtil.getUserId());
        // The key is kept as band and carries the phone brand from RiskDeviceUtil.
        map.put("band", RiskDeviceUtil.getPhoneBrand());
        map.put("phoneModel", RiskDeviceUtil.getPhoneModel());
        map.put("deviceId", RiskDeviceUtil.getDeviceID());
        // smId is the device id from the SmAntiFraud SDK, separate from the deviceId taken from
        // RiskDeviceUtil above it.
        map.put("smId", SmAntiFraud.getDeviceId());
        map.put("appVersion", RiskDeviceUtil.getAppVersionName());
        map.put("os", "android");
        // The JSON text is wrapped as an OkHttp body with a UTF-8 JSON media type, so the request
        // carries it with that content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtil.toJson(map));

        HttpManager.getServiceApi().withdrawalAmount(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<SmRiskBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<SmRiskBean> response) {
                        // Every delivered response reaches the view, not only code 200. The view
                        // gets the raw code and msg and decides from them whether the withdrawal
                        // went through.
                        mView.withdrawalAmountSuccess(response.code, response.msg);
                        // The risk event is sent after the view is notified. Each field falls back
                        // to an empty string or 0 when the response has no data; description and
                        // hits also fall back when detail is null.
                        LoginStatiscUtil.sendRequest(
                                new Event.Builder()
                                        .setEventType(RiskEventType.withdrawal.getEventType())
                                        .setSmRequestId(null != response && null != response.data ? response.data.getRequestId() : "")
                                        .setSmResponseCode(null != response && null != response.data ? response.data.getCode() : 0)
                                        .setRiskLevel(null != response && null != response.data ? response.data.getRiskLevel() : "")
                                        .setDescription(null != response && null != response.data && null != response.data.getDetail() ? response.data.getDetail().getDescription() : "")
                                        .setHits(new Gson().toJson(null != response && null != response.data && null != response.data.getDetail() ? (Object) response.data.getDetail().getHits() : ""))

                        );

                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    // A failed request reaches the view as a failure code with the network message,
                    // which it shows; the risk log has no server result to record.
                    @Override
                    protected void _onError(String msg) {
                        mView.withdrawalAmountSuccess(ERROR_DEFAULT, msg);
                    }
                });
    }

}
