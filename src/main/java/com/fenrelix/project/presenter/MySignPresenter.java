/*
 * Loads and submits sign-in data for the MySignContract view. Each presenter method makes one call
 * on HttpManager's service API, runs it on the RxJava io scheduler and delivers the result on the
 * Android main thread, where an HttpSubscriberNew callback passes the response data to the
 * matching view method. Results reach the view only when the response code is 200, and most
 * methods also drop a 200 response whose data is null. The methods share no state beyond the
 * inherited mView and do not depend on one another, so they can be called in any order and their
 * responses can arrive in any order.
 */
package com.fenrelix.project.presenter;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;
import base.ui.BasePresenter;
import base.util.DeviceUtils;

import com.fenrelix.project.contract.MySignContract;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.ContinuityRedBean;
import com.fenrelix.project.model.ContinuitySignTaskListBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.SignBean;
import com.fenrelix.project.model.SignInfoListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Only isCompleteAllTask reports failures to the view. In the other methods a non-200 code or a
 * request error ends quietly, with no view callback at all.
 */
public class MySignPresenter extends BasePresenter<MySignContract.View> implements MySignContract.Presenter {

    @Override
    public void signInfoList() {
        // subscribeOn moves the network call off the caller's thread, and observeOn runs _onNext
        // on the main thread, so the view methods it calls may touch the UI.
        HttpManager.getServiceApi().signInfoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<SignInfoListBean>>() {

                    @Override
                    protected void _onNext(BaseResponse<SignInfoListBean> baseResponse) {
                        // A code other than 200, such as 500, or a null data payload skips the
                        // view call entirely, so the view keeps whatever it showed before.
                        if (baseResponse.code == 200) {
                            if (baseResponse.data != null) {
                                mView.signInfoListSuccess(baseResponse.data);
                            }
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    // A failed request ends here with no view call, so the view gets neither
                    // signInfoListSuccess nor any error signal.
                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    @Override
    public void continuitySignTaskList() {
        HttpManager.getServiceApi().continuitySignTaskList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<List<ContinuitySignTaskListBean>>>() {

                    @Override
                    protected void _onNext(BaseResponse<List<ContinuitySignTaskListBean>> baseResponse) {
                        if (baseResponse.code == 200) {
                            if (baseResponse.data != null) {
                                // The list is passed on as it is; an empty list is still non-null
                                // and reaches the view.
                                mView.continuitySignTaskListSuccess(baseResponse.data);
                            }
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

    @Override
    public void sign(String signId) {
        // signId goes to the service API unchanged; nothing here checks it for null or empty.
        HttpManager.getServiceApi().sign(signId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<SignBean>>() {

                    @Override
                    protected void _onNext(BaseResponse<SignBean> baseResponse) {
                        // Unlike the loaders above, this does not check data for null, so a 200
                        // response without a body still calls signSuccess and the view receives
                        // null.
                        if (baseResponse.code == 200) {
                            mView.signSuccess(baseResponse.data);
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

    @Override
    public void getAccountInfo() {
        HttpManager.getServiceApi().getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<AccountInfoBean>>() {

                    @Override
                    protected void _onNext(BaseResponse<AccountInfoBean> baseResponse) {
                        if (baseResponse.code == 200) {
                            if (baseResponse.data != null) {
                                mView.getAccountInfoSuccess(baseResponse.data);
                            }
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

    @Override
    public void getGlobalOS() {
        HttpManager.getServiceApi().getGlobalOS()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<GetGlobalOSBean>>() {

                    @Override
                    protected void _onNext(BaseResponse<GetGlobalOSBean> baseResponse) {
                        if (baseResponse.code == 200) {
                            if (baseResponse.data != null) {
                                mView.getGlobalOSSuccess(baseResponse.data);
                            }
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

    @Override
    public void openContinuityRed(String rulesId) {
        HttpManager.getServiceApi().openContinuityRed(rulesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<ContinuityRedBean>>() {

                    @Override
                    protected void _onNext(BaseResponse<ContinuityRedBean> baseResponse) {
                        if (baseResponse.code == 200) {
                            // As in sign, data is not checked for null, so the view must accept a
                            // null result on a 200 response.
                            mView.openContinuityRedSuccess(baseResponse.data);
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
     * The ecpm argument is not part of the request, which carries DeviceUtils.getMarketId()
     * instead. The callback holds ecpm and hands it back to the view only on success.
     */
    @Override
    public void isCompleteAllTask(String ecpm) {
        HttpManager.getServiceApi().isCompleteAllTask(DeviceUtils.getMarketId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<Boolean>>() {

                    @Override
                    protected void _onNext(BaseResponse<Boolean> baseResponse) {
                        // Several cases share isCompleteAllTaskFailed: a non-200 code, a 200
                        // response with false or no data, and a failed request. The view cannot
                        // tell them apart.
                        if (baseResponse.code == 200 && Boolean.TRUE.equals(baseResponse.data)) {
                            mView.isCompleteAllTaskSuccess(ecpm);
                        } else {
                            mView.isCompleteAllTaskFailed();
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String message) {
                        mView.isCompleteAllTaskFailed();
                    }
                });
    }

}
