/*
 * Each method issues one request and routes the reply to a matching view callback; no method
 * depends on another and none stores a result. Handling comes in three kinds. receiveNewsRed,
 * getAccountInfo and getGlobalOS need a 200 code plus non-null data, and send anything else to a
 * named failure callback. The sign-day, timed-red config and top-config queries check only the
 * code. The claim calls turn the numeric code into text for showErrorMsg. receiveTimeRed alone
 * builds a JSON body, and it carries two caller counts through to its success callback without
 * sending them.
 */
package com.fenrelix.project.presenter;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;
import base.ui.BasePresenter;

import com.fenrelix.project.contract.HomeFragmentContract;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.GoldReceiveBean;
import com.fenrelix.project.model.HomeTopConfigBean;
import com.fenrelix.project.model.NewsRedBean;
import com.fenrelix.project.model.QuestionReceiveBean;
import com.fenrelix.project.model.ReceiveTimeRedBean;
import com.fenrelix.project.model.RedReceiveBean;
import com.fenrelix.project.model.SignInfoListBean;
import com.fenrelix.project.model.SuspendChestReceiveBean;
import com.fenrelix.project.model.TimeRedConfigBean;
import com.fenrelix.project.util.GsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for the home tab. Requests run on io and deliver to mView on the main thread. Several
 * calls report success only and drop errors; the reward claims report a failure through the view's
 * showErrorMsg.
 */
public class HomeFragmentPresenter extends BasePresenter<HomeFragmentContract.View> implements HomeFragmentContract.Presenter {
    /**
     * Takes no arguments. A 200 with a body goes to receiveNewsRedSuccess; a missing body, another
     * code or a transport error all end in receiveNewsRedFailed with a message.
     */
    @Override
    public void receiveNewsRed() {
        HttpManager.getServiceApi().receiveNewsRed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<NewsRedBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<NewsRedBean> response) {
                        if (response.code == 200 && response.data != null) {
                            mView.receiveNewsRedSuccess(response.data);
                        } else {
                            mView.receiveNewsRedFailed(response.msg);
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.receiveNewsRedFailed(msg);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    @Override
    public void querySignDay() {
        HttpManager.getServiceApi().querySignDay()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<Boolean>>() {
                    @Override
                    protected void _onNext(BaseResponse<Boolean> response) {
                        // Only the code is checked, so a 200 passes data through even when it is
                        // null. Other codes and transport errors give the view no callback.
                        if (response.code == 200) {
                            mView.querySignDaySuccess(response.data);
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String msg) {

                    }
                });
    }

    @Override
    public void queryTimeRedConfig() {
        HttpManager.getServiceApi().queryTimeRedConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<TimeRedConfigBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<TimeRedConfigBean> response) {
                        // As with querySignDay, a 200 forwards the config without a null check,
                        // and any other outcome is silent.
                        if (response.code == 200) {
                            mView.queryTimeRedConfigSuccess(response.data);
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String msg) {

                    }
                });
    }

    /**
     * total_can_time and can_count are not sent to the server. The callback captures them, which
     * Java allows because they are never reassigned, and hands them back to the view with the
     * result.
     */
    @Override
    public void receiveTimeRed(String type, String amount, int total_can_time, int can_count) {

        Map<String, String> map = new HashMap<>();
        map.put("actionType", type);
        // The amount argument is sent under the key ecpm, and type under actionType; these are the
        // body's only two keys.
        map.put("ecpm", amount);

        // The map becomes the JSON text of a UTF-8 JSON request body, as in the withdrawal request
        // of the cash presenter.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtil.toJson(map));

        HttpManager.getServiceApi().receiveTimeRed(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<List<ReceiveTimeRedBean>>>() {
                    @Override
                    protected void _onNext(BaseResponse<List<ReceiveTimeRedBean>> response) {
                        // Success is judged on the code alone, so a 200 may deliver a null list. A
                        // non-200 passes the server msg to receiveTimeRedFailed, and a transport
                        // error reaches the same failure callback with the network message.
                        if (response.code == 200) {
                            mView.receiveTimeRedSuccess(response.data, total_can_time, can_count);
                        } else {
                            mView.receiveTimeRedFailed(response.msg);
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.receiveTimeRedFailed(msg);
                    }
                });
    }

    @Override
    public void getAccountInfo() {
        HttpManager.getServiceApi().getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<AccountInfoBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<AccountInfoBean> response) {
                        // As in the cash presenter, only a 200 with a body counts as success;
                        // everything else, errors included, is reported to the view with a
                        // message.
                        if (response.code == 200 && response.data != null) {
                            mView.getAccountInfoSuccess(response.data);
                        } else {
                            mView.getAccountInfoFailed(response.msg);
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getAccountInfoFailed(msg);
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
                        // A 200 without data is treated as a failure, so getGlobalOSSuccess is
                        // only ever called with a non-null config.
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
    public void config() {
        HttpManager.getServiceApi().config()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<HomeTopConfigBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<HomeTopConfigBean> response) {
                        // A 200 forwards the top config as is, possibly null; other codes and
                        // transport errors are ignored.
                        if (response.code == 200) {
                            mView.configSuccess(response.data);
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String msg) {

                    }
                });
    }

    @Override
    public void goldReceive(String type) {
        // type is passed unchanged to the service call; no check is made on it here.
        HttpManager.getServiceApi().goldReceive(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<GoldReceiveBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<GoldReceiveBean> response) {
                        if (response.code == 200) {
                            mView.goldReceiveSuccess(response.data);
                        } else {
                            // The numeric code becomes text by string concatenation, so code 500
                            // reaches showErrorMsg as "500" next to the server's msg.
                            mView.showErrorMsg(response.msg, "" + response.code);
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String msg) {
                        // A transport error has no server code, so ERROR_DEFAULT is turned into
                        // text and sent in its place. This keeps showErrorMsg's two-string form
                        // for both kinds of failure.
                        mView.showErrorMsg(msg, "" + ERROR_DEFAULT);
                    }
                });
    }

    @Override
    public void redReceive(String type) {
        HttpManager.getServiceApi().redReceive(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<RedReceiveBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<RedReceiveBean> response) {
                        if (response.code == 200) {
                            // Same contract as goldReceive: 200 forwards possibly null data.
                            mView.redReceiveSuccess(response.data);
                        } else {
                            mView.showErrorMsg(response.msg, "" + response.code);
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.showErrorMsg(msg, "" + ERROR_DEFAULT);
                    }
                });
    }

    @Override
    public void questionReceive() {
        // The caller supplies no action type; a fixed local value is sent in its place.
        String actionType = "";
        HttpManager.getServiceApi().questionReceive(actionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<QuestionReceiveBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<QuestionReceiveBean> response) {
                        if (response.code == 200) {
                            mView.questionReceiveSuccess(response.data);
                        } else {
                            // Server refusals use the same msg and code-as-text pair as
                            // goldReceive and redReceive.
                            mView.showErrorMsg(response.msg, "" + response.code);
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.showErrorMsg(msg, "" + ERROR_DEFAULT);
                    }
                });
    }

    @Override
    public void questionDoubleReceive(String type) {
        // Unlike questionReceive, the type here comes from the caller and is passed through
        // unchanged.
        HttpManager.getServiceApi().questionDoubleReceive(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<Integer>>() {
                    @Override
                    protected void _onNext(BaseResponse<Integer> response) {
                        if (response.code == 200) {
                            // The reply body is a bare Integer, forwarded on a 200 without a null
                            // check.
                            mView.questionDoubleReceiveSuccess(response.data);
                        } else {
                            mView.showErrorMsg(response.msg, "" + response.code);
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.showErrorMsg(msg, "" + ERROR_DEFAULT);
                    }
                });
    }

    @Override
    public void suspendChestReceive() {
        // As in questionReceive, the action type is a local value, not a parameter.
        String actionType = "";
        HttpManager.getServiceApi().suspendChestReceive(actionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<SuspendChestReceiveBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<SuspendChestReceiveBean> response) {
                        if (response.code == 200) {
                            // A 200 forwards the chest result even when data is null; other codes
                            // go to showErrorMsg with the code as text.
                            mView.suspendChestReceiveSuccess(response.data);
                        } else {
                            mView.showErrorMsg(response.msg, "" + response.code);
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.showErrorMsg(msg, "" + ERROR_DEFAULT);
                    }
                });
    }

    @Override
    public void signInfoList() {
        HttpManager.getServiceApi().signInfoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<SignInfoListBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<SignInfoListBean> response) {
                        if (response.code == 200) {
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String msg) {

                    }
                });
    }
}
