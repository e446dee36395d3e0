/*
 * Declares a Presenter of seven requests and a View whose Success callbacks are named after them.
 * Only isCompleteAllTask also has a Failed callback, and that callback takes no arguments.
 */
package com.fenrelix.project.contract;

import base.ui.BaseView;

import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.ContinuityRedBean;
import com.fenrelix.project.model.ContinuitySignTaskListBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.SignBean;
import com.fenrelix.project.model.SignInfoListBean;

import java.util.List;

public interface MySignContract {

    interface View extends BaseView {
        void getGlobalOSSuccess(GetGlobalOSBean result);

        void signInfoListSuccess(SignInfoListBean result);

        void getAccountInfoSuccess(AccountInfoBean result);

        void signSuccess(SignBean result);

        void continuitySignTaskListSuccess(List<ContinuitySignTaskListBean> result);

        /**
         * Receives a String, the same type isCompleteAllTask takes, instead of a result bean.
         */
        void isCompleteAllTaskSuccess(String ecpm);

        void isCompleteAllTaskFailed();

        void openContinuityRedSuccess(ContinuityRedBean result);
    }

    interface Presenter {

        void getGlobalOS();

        void signInfoList();

        void getAccountInfo();

        /**
         * The id goes in as a String, and the result returns as a SignBean through signSuccess.
         */
        void sign(String signId);

        void continuitySignTaskList();

        void isCompleteAllTask(String ecpm);

        void openContinuityRed(String id);
    }

}
