/*
 * Declares a View extending BaseView and a Presenter, both with no methods.
 */
package com.fenrelix.project.contract;

import base.ui.BaseView;

public interface MainTabContract {

    interface View extends BaseView {

    }

    interface Presenter{

    }

}
