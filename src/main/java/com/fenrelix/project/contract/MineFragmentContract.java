/*
 * Declares a Presenter with getGlobalOS and getAccountInfo, and a View with a Success and a Failed
 * callback for each. Unlike getGlobalOSFailed, getAccountInfoFailed receives no message.
 */
package com.fenrelix.project.contract;

import base.ui.BaseView;

import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.GetGlobalOSBean;

public interface MineFragmentContract {

    interface View extends BaseView {

        void getGlobalOSSuccess(GetGlobalOSBean result);

        void getAccountInfoSuccess(AccountInfoBean result);

        void getGlobalOSFailed(String erroMsg);

        void getAccountInfoFailed();

    }

    interface Presenter {
        void getGlobalOS();

        void getAccountInfo();
    }

}
