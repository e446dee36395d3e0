/*
 * Declares the wx login MVP pair: the presenter takes the wx id, avatar and nickname, and the view
 * receives a UserBean or an error message.
 */
package com.fenrelix.project.contract

import base.ui.BaseView

import com.fenrelix.project.model.UserBean

interface WxLoginContract {

    interface View : BaseView {
        fun wxLoginSuccess(userBean: UserBean)

        fun wxLoginFailed(errorMsg: String?)
    }

    interface Presenter {
        fun wxLogin(wxId: String, wxImg: String, wxNickname: String)
    }
}
