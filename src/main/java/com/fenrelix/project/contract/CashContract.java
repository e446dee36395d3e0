/*
 * Pairs a Presenter of six requests with a View that has a Success callback named after each one,
 * such as withdrawalAmount and withdrawalAmountSuccess. Failed callbacks with a message exist only
 * for getGlobalOS, getAccountInfo and withdrawalConfig.
 */
package com.fenrelix.project.contract;

import base.ui.BaseView;

import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.QueryWithdrawalLogBean;
import com.fenrelix.project.model.UserBean;
import com.fenrelix.project.model.WithdrawalConfigBean;

import java.util.List;

public interface CashContract {
    interface View extends BaseView {
        void getGlobalOSSuccess(GetGlobalOSBean result);
        void withdrawalConfigSuccess(WithdrawalConfigBean result);
        /**
         * code and message come from the withdrawal response, or are ERROR_DEFAULT and the error
         * text when the request fails.
         */
        void withdrawalAmountSuccess(int code, String message);
        void getAccountInfoSuccess(AccountInfoBean result);
        /**
         * The log arrives as a List of entries, not as a single bean.
         */
        void queryWithdrawalLogSuccess(List<QueryWithdrawalLogBean> result);
        void getUserInfoSuccess(UserBean result);

        /**
         * Failed callbacks carry only a message string, with no result bean.
         */
        void getGlobalOSFailed(String erroMsg);

        void getAccountInfoFailed(String erroMsg);

        void withdrawalConfigFailed(String erroMsg);
    }

    interface Presenter {
        void getGlobalOS();
        void getAccountInfo();
        void withdrawalConfig(String type);
        void queryWithdrawalLog();
        /**
         * Type and amount are passed as strings.
         */
        void withdrawalAmount(String type, String amount);
        void getUserInfo();
    }
}
