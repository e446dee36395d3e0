/*
 * Loads data for the account page. Both methods send one request through HttpManager's service API
 * on an io thread and deliver to the inherited mView on the main thread. Each treats only a 200
 * with a non-null body as success. They differ in how they report failure: the account call only
 * tells the view that it failed, while the global-OS call passes the server or network message
 * along.
 */
package com.fenrelix.project.presenter;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;
import base.ui.BasePresenter;

import com.fenrelix.project.contract.MineFragmentContract;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.GetGlobalOSBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MineFragmentPresenter extends BasePresenter<MineFragmentContract.View> implements MineFragmentContract.Presenter {
    @Override
    public void getAccountInfo() {
        HttpManager.getServiceApi().getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<AccountInfoBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<AccountInfoBean> response) {
                        if (response.code == 200 && response.data != null) {
                            mView.getAccountInfoSuccess(response.data);
                        }else{
                            // getAccountInfoFailed takes no argument here, so response.msg is not
                            // passed on. The view cannot tell a refused request from a 200 that
                            // came without a body.
                            mView.getAccountInfoFailed();
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        // Transport errors use the same no-argument callback, so the view sees
                        // them the same way as a server refusal.
                        mView.getAccountInfoFailed();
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
                        // A 200 without data goes to the failure branch with the server's msg, so
                        // getGlobalOSSuccess never receives null.
                        if(response.code==200&& response.data!=null){
                            mView.getGlobalOSSuccess(response.data);
                        }else{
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
}
