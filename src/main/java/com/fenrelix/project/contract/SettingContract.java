/*
 * Declares two Presenter actions, logOutAccount and outLogin, and View callbacks for log-out
 * success, log-out failure with a message, and finishAct.
 */
package com.fenrelix.project.contract;

import base.ui.BaseView;

public interface SettingContract {

    interface View extends BaseView {

        void logOutAccountSuccess();

        void logOutAccountFailed(String msg);

        void finishAct();

    }

    interface Presenter {
        void logOutAccount();

        void outLogin();
    }

}
