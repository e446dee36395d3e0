/*
 * Calls the settings presenter's outLogin when isDoubleClick(time) is false; if mPresenter is
 * null, the click does nothing.
 */
package com.fenrelix.project.ui

import android.view.View
import base.util.isDoubleClick

class OutLoginClickListener(
    private val time: Long,
    private val activity: SettingActivity
):View.OnClickListener {
    override fun onClick(v: View?) {
        if (!isDoubleClick(time)) {
            activity.mPresenter?.outLogin()
        }
    }

}
