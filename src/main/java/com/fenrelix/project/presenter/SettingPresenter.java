/*
 * Handles two ways of leaving the account from the settings screen. outLogin clears the stored
 * user model locally and closes the screen. logOutAccount sends a log-out request to the server
 * while a loading dialog is shown, then reports success or failure to the view.
 */
package com.fenrelix.project.presenter;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;
import base.ui.BasePresenter;

import com.fenrelix.project.contract.SettingContract;
import com.fenrelix.project.util.ProjectDataSourceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingPresenter  extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {

    @Override
    public void outLogin() {
        // This is a local logout only: the user model is cleared before finishAct and no server
        // request is made.
        ProjectDataSourceUtil.INSTANCE.clearUserModel();
        mView.finishAct();
    }
    @Override
    public void logOutAccount() {
        showLoadingDialog(true);
        HttpManager.getServiceApi().logOutAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<Integer>>() {

                    @Override
                    protected void _onNext(BaseResponse<Integer> baseResponse) {
                        if (baseResponse.code == 200) {
                            // data is an Integer, and checking it for null first keeps the
                            // unboxing in == 1 from throwing. For example, code 200 with data 0 or
                            // null is reported as a failure carrying the server's msg.
                            if (baseResponse.data != null && baseResponse.data == 1) {
                                mView.logOutAccountSuccess();
                            } else {
                                mView.logOutAccountFailed(baseResponse.msg);
                            }
                        } else {
                            mView.logOutAccountFailed(baseResponse.msg);
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.logOutAccountFailed(message);
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void _onCompleted() {
                        // dismissLoadingDialog is also called in _onNext and _onError, so the
                        // dialog closes however the stream ends, even if that means it is
                        // dismissed more than once.
                        dismissLoadingDialog();
                    }
                });
    }
}
