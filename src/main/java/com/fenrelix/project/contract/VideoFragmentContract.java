/*
 * Declares a View extending BaseView and a Presenter, neither adding any methods.
 */
package com.fenrelix.project.contract;

import base.ui.BaseView;

public interface VideoFragmentContract {

    interface View extends BaseView {

    }

    interface Presenter{

    }

}
